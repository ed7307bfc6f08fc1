/*
 * Shows a grid of photo albums for either the logged-in user or another user, and decides how each
 * album may be entered. init reads isMe and an id from the host activity's intent, builds the
 * adapter over the shared data list and prepares a payment popup. loadData then posts a page
 * request and fills data from the decoded response. Tapping the position just past the last album
 * opens CreateNewAlbum for the owner, and that screen's result code 101 reloads the grid. For
 * another user's album, type 2 asks for a password, and type 1 opens only after a gift was sent,
 * otherwise showing the popup of required gifts parsed from giftIdList. Any other type opens
 * directly, and the popup's positive action opens the album saved in position.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter;
import cn.allanix.inprevious.bean.AlbumPhotoListBean;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 *
 * 相册的Fragment界面
 */
public class FD_XiangCe extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {

    private static final String TAG = "FD_XiangCe";

    /**
     * Set in init and used only by parseGiftString to look up each MainGiftBean by id.
     */
    private DbManager dbManager;

    public static FD_XiangCe getInstance() {
        return new FD_XiangCe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    // Fragment 创建视图时调用
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_xiangce, null);

        // Binding must come before init, which reads photoAlbumGridView and photoAlbumProgressBar.
        ButterKnife.bind(this, view);

        // init sets adapter and userId, both of which loadData needs, so it runs first.
        init();

        // A JSONException while building the request body is logged, and the view is returned
        // without starting a request.
        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }

        return view;
    }

    private void loadData() throws JSONException {
        // The list is emptied and the adapter notified before the request, so a reload starts from
        // a blank grid and the reply is appended to an empty list.
        data.clear();
        adapter.notifyDataSetChanged();

        Log.e(TAG, "loadData: 相册列表 UserID " + userId);

        JSONObject jsonObject = new JSONObject();
        // Page 0, 10 albums per page, and 5 as albumImagesSize.
        jsonObject.put("page", 0);
        jsonObject.put("pageSize", 10);
        jsonObject.put("userId", userId);
        jsonObject.put("albumImagesSize", 5);

        String reqJson = make1JObj(jsonObject.toString());

        OkGo.post("http://app.host.example:8080/yuehuiApi/userAlbum.do")
                .tag(TAG).upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The spinner is hidden and the grid shown on every reply, before checking
                        // whether the server reported success; onError does the same.
                        photoAlbumProgressBar.setVisibility(View.GONE);
                        photoAlbumGridView.setVisibility(View.VISIBLE);

                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        if (ok == true) {
                            String responseJson = basebean.getResponseJson();
                            String decodeJson = decodeResponse(responseJson);
                            Log.e(TAG, "onSuccess: 相册数据 " + decodeJson);

                            Type type = new TypeToken<List<AlbumPhotoListBean>>() {
                            }.getType();
                            List<AlbumPhotoListBean> temp = new Gson().fromJson(decodeJson, type);
                            // A null or empty list leaves the grid blank; otherwise isMe is passed
                            // to the adapter before the refresh.
                            if (temp != null && temp.size() > 0) {
                                data.addAll(temp);
                                adapter.setMe(isMe);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a server-side failure, the server's message text is shown as a
                            // toast.
                            Toast.makeText(getActivity(), basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: " + e.getMessage());
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        photoAlbumProgressBar.setVisibility(View.GONE);
                        photoAlbumGridView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @BindView(R.id.photo_album_grid_view)
    GridView photoAlbumGridView;

    @BindView(R.id.photo_album_progress_bar)
    ContentLoadingProgressBar photoAlbumProgressBar;

    /**
     * Passed to the adapter in init; loadData mutates it and then calls notifyDataSetChanged.
     */
    private List<AlbumPhotoListBean> data = new ArrayList<>();
    private AlbumPhotoAdapter adapter;
    SharedPreferences sp;
    private Context mContext;
    private boolean isMe = true;
    private int userId;
    private void init() {

        // A missing isMe extra is treated as the owner viewing their own albums.
        isMe = getActivity().getIntent().getBooleanExtra("isMe", true);

        // Example: isMe false with an id extra of 42 fetches user 42, while isMe true ignores the
        // extra and uses USER_LOGIN_ID.
        userId = isMe ? USER_LOGIN_ID : getActivity().getIntent().getIntExtra("id", USER_LOGIN_ID);
        dbManager = IPApp.getInstance().getDbManager();

        adapter = new AlbumPhotoAdapter(data, getActivity());
        photoAlbumGridView.setAdapter(adapter);
        photoAlbumGridView.setOnItemClickListener(this);

        // The grid stays hidden until loadData's success or error callback makes it visible again.
        photoAlbumGridView.setVisibility(View.GONE);

        // Tints the indeterminate spinner with colorPrimary; SRC_ATOP keeps the drawable's shape
        // and replaces its colour.
        photoAlbumProgressBar.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));

        // The popup calls onCancel and onPositive on this fragment, and closing it reaches
        // onDismiss.
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getActivity(), this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to data.size() is one past the last album, for example 3 when there are
        // three albums, and serves as the add entry. Owners get CreateNewAlbum with request code
        // 100; other users get no reaction.
        if (position == data.size()) {
            if (isMe) {
                Intent intent = new Intent(getActivity(), CreateNewAlbum.class);
                startActivityForResult(intent, 100);
            }

        } else {

            // Stored so that onPositive knows which album the gift popup was opened for.
            this.position = position;
            //自己的全部查看

            //别人的 公开的直接送礼后查看 私有的只能获取密码后方可查看

            AlbumPhotoListBean photoListBean = data.get(position);
            int id1 = photoListBean.getId();
            int type = photoListBean.getType();
            String name = photoListBean.getName();

            // Owners open any album directly, whatever its type.
            if (isMe) {
                startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                        .putExtra("albumId", id1)
                        .putExtra("albumName", name)
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            } else {
                // Type 2 needs a password from setUp1Dialog, which is not checked in this fragment
                // but passed on as albumPwd.
                if (type == 2) {
                    Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                    setUp1Dialog(photoListBean);
                } else if (type == 1) {
                    // Type 1 opens directly once hasSendGood is set; otherwise the popup lists the
                    // gifts parsed from giftIdList.
                    boolean hasSendGood = photoListBean.isHasSendGood();
                    if (hasSendGood) {
                        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                                .putExtra("albumId", id1)
                                .putExtra("albumName", name)
                                .putExtra("albumType", type)
                                .putExtra("isMe", isMe));
                    } else {
                        Toast.makeText(getActivity(), "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                        String giftIdList = photoListBean.getGiftIdList();
                        List<MainGiftBean> tempGifts = parseGiftString(giftIdList);

                        // parseGiftString returns null only when giftIdList itself is null, and in
                        // that case setList is skipped.
                        if (tempGifts != null) {
                            popupWindowForLaunchYue.setList(tempGifts);
                        }
                        popupWindowForLaunchYue.showPopupWindow(view);
                        // Paired with backgroundAlpha(1) in onDismiss, which runs when the popup
                        // closes.
                        backgroundAlpha(0);
                    }
                } else {
                    // Any type other than 1 or 2 opens directly.
                    startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                            .putExtra("albumId", id1)
                            .putExtra("albumName", name)
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe));
                }
            }
        }
    }

    //设置密码弹出框
    public void setUp1Dialog(final AlbumPhotoListBean photoListBean) {

        // The two flags together give a text field whose input is masked.
        final EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // only its buttons do.
        new AlertDialog.Builder(getActivity()).setTitle("请输入密码").setCancelable(false)
                .setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        String albumPwd = et.getText().toString().trim();
                        // Input is trimmed first, so an entry of only spaces counts as empty: a
                        // toast is shown and no album screen is started.
                        if (!TextUtils.isEmpty(albumPwd)) {
                            startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                                    .putExtra("albumId", photoListBean.getId())
                                    .putExtra("albumName", photoListBean.getName())
                                    .putExtra("albumType", photoListBean.getType())
                                    .putExtra("isMe", isMe)
                                    .putExtra("albumPwd", albumPwd));
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the album request tagged with TAG if it is still running.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 comes from the add entry in onItemClick; result 101 reloads the grid, and
        // other results are ignored.
        if (requestCode == 100) {
            if (resultCode == 101) {
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进入规则的弹出框：
     */
    private PopupWindowForLaunchYue popupWindowForLaunchYue;

    @Override
    public void onCancel() {

        // Dismissing the popup also fires onDismiss, which restores the background alpha.
        popupWindowForLaunchYue.dismiss();

    }

    /**
     * Stays -1 until an album is tapped. onPositive depends on onItemClick having set it first,
     * since data.get(-1) would throw.
     */
    private int position = -1;

    @Override
    public void onPositive() {

        // Opens the album remembered from the last tap, and only then dismisses the popup.
        AlbumPhotoListBean photoListBean = data.get(position);
        int id1 = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();

        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                .putExtra("albumId", id1)
                .putExtra("albumName", name)
                .putExtra("albumType", type)
                .putExtra("isMe", isMe));

        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {

        backgroundAlpha(1);
    }


    /**
     * Parses entries of the form id,count separated by semicolons. For example, "3,2;7,1" gives
     * gift 3 with count 2 and gift 7 with count 1, each looked up in dbManager and given its count
     * through setTempCount. Any failure, such as an entry without a comma or a non-numeric part,
     * is logged and returns the gifts gathered so far. A null giftIdList fails before the list is
     * created, so the method returns null.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                MainGiftBean byId = dbManager.findById(MainGiftBean.class, gId);
                byId.setTempCount(gNum);
                tempGifts.add(byId);
                Log.e(TAG, "parseGiftString: " + gId + " --- " + gNum);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: " + e.getMessage());
        }

        return tempGifts;
    }

}
