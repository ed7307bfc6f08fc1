/*
 * Shows one user's photo albums in a grid and decides what a tap on each album does. Views are
 * bound and `init` sets up the owner flag, the user id, the adapter and the gift popup before
 * `loadData` posts the user id and fills the shared `data` list from the JSON reply. Taps are
 * routed by `onItemClick`: owners open any album or create one, while visitors meet a password
 * dialog for type 2, a gift popup for unpaid type 1, or direct access otherwise. The popup calls
 * back into `onPositive`, `onCancel` and `onDismiss`, and `onPositive` relies on the `position`
 * stored by the last album tap.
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
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter3;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * Acts as the grid's item listener, the gift popup's button listener and the popup's dismiss
 * listener, so all three callbacks share this fragment's state.
 */
public class FD_XiangCe3 extends BaseFragment implements AdapterView.OnItemClickListener,
        PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {

    private static final String TAG = "FD_XiangCe3";

    @BindView(R.id.photo_album_progress_bar)
    ContentLoadingProgressBar photoAlbumProgressBar;
    @BindView(R.id.photo_album_grid_view)
    GridView photoAlbumGridView;

    SharedPreferences sp;
    private Context mContext;

    private AlbumPhotoAdapter3 adapter;

    /**
     * The adapter receives this exact list instance, so it is only cleared and appended to in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<XiangCeListBean> data = new ArrayList<>();//用来存放相册列表
    /**
     * Defaults to true and is overwritten in `init` from the host activity's "isMe" extra.
     */
    private boolean isMe = true;//是否是自己的相册

    private int userId;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * Stays -1 until an album is tapped; `onPositive` reads the album at this index.
     */
    private int position = -1;
    private DbManager dbManager;

    public static FD_XiangCe3 getInstance() {
        return new FD_XiangCe3();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_xiangce3, null);
        ButterKnife.bind(this, view);

        // `init` must run first, because `loadData` notifies the adapter and sends the `userId`
        // that `init` sets.
        init();

        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
        return view;
    }

    private void loadData() throws JSONException {
        // Emptying the list before each request keeps a reload after creating an album from
        // showing the old albums twice.
        data.clear();
        adapter.notifyDataSetChanged();
        Log.e(TAG, "loadData: 相册列表 UserID " + userId);
        // The body is built from the user id, for example userId 42 gives {"userId":42}, then
        // passed through `make1JObj`.
        String reqJson = make1JObj("{\"userId\":" + userId + "}");
        PostRequest stringPostRequest = OkGo.post("http://api.example:8080/yuehuiApi/userAlbum.do")
                .tag(TAG)
                .upJson(reqJson);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress bar is hidden and the grid shown whether or not the server
                        // reports success.
                        photoAlbumProgressBar.setVisibility(View.GONE);
                        photoAlbumGridView.setVisibility(View.VISIBLE);

                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        if (ok) {
                            String responseJson = basebean.getResponseJson();
                            // The payload is passed through `decodeResponse` before Gson reads it
                            // as a list of albums.
                            String resp = decodeResponse(responseJson);
                            Log.e(TAG, "onSuccess: 相册数据 " + resp);
                            Type type = new TypeToken<List<XiangCeListBean>>() {
                            }.getType();
                            List<XiangCeListBean> temp = new Gson().fromJson(resp, type);
                            // A null or empty list adds nothing, so the grid stays empty apart
                            // from any trailing cell the adapter draws.
                            if (temp != null && temp.size() > 0) {
                                data.addAll(temp);//添加数据（相册列表数据）
                                // The owner flag is handed to the adapter before the refresh so
                                // the new cells are drawn for the right viewer.
                                adapter.setMe(isMe);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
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

    private void init() {
        isMe = getActivity().getIntent().getBooleanExtra("isMe", true);
        // Owners always see the logged-in user's albums; visitors see the user in the "id" extra,
        // falling back to the logged-in id when it is absent.
        userId = isMe ? USER_LOGIN_ID : getActivity().getIntent().getIntExtra("id", USER_LOGIN_ID);
        dbManager = IPApp.getInstance().getDbManager();

        adapter = new AlbumPhotoAdapter3(data, getActivity());
        photoAlbumGridView.setAdapter(adapter);
        photoAlbumGridView.setOnItemClickListener(FD_XiangCe3.this);
        // The grid stays hidden until either request callback makes it visible.
        photoAlbumGridView.setVisibility(View.GONE);

        photoAlbumProgressBar.getIndeterminateDrawable().setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));

        //支付礼物后才可以查看的对话框
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getActivity(), this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell just past the last album is the add tile, e.g. with 3 albums, positions 0 to 2
        // are albums and 3 is the add tile; for visitors a tap there does nothing.
        if (position == data.size()) {//添加相册图标
            if (isMe) {
                //创建相册，回调在onActivityResult里
                startActivityForResult(new Intent(getActivity(), CreateNewAlbum.class), 100);
            }
        } else {
            // Stored so `onPositive` can open this album after the gift popup is confirmed.
            this.position = position;
            XiangCeListBean photoListBean = data.get(position);
            int albumId = photoListBean.getId();
            int type = photoListBean.getType();
            String name = photoListBean.getName();
            // Owners open their own albums directly, whatever the album type.
            if (isMe) {
                startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                        .putExtra("albumId", albumId)
                        .putExtra("albumName", name)
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            } else {//不是自己的相册
                // Type 2 albums are password protected, so the typed password is passed on to the
                // detail screen as an extra.
                if (type == 2) {
                    Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                    setUp1Dialog(photoListBean);
                } else if (type == 1) {//付费模式
                    // Type 1 albums open directly once a gift has already been sent; otherwise the
                    // gift popup is shown.
                    boolean hasSendGood = photoListBean.isHasSendGood();
                    if (hasSendGood) {//可以访问
                        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class).
                                putExtra("albumId", albumId).
                                putExtra("albumName", name).
                                putExtra("albumType", type).
                                putExtra("isMe", isMe));
                    } else {//不能访问
                        Toast.makeText(getActivity(), "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                        String giftIdList = photoListBean.getGiftIdList();
                        List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                        // When the gift string cannot be parsed, only the toast appears and no
                        // popup opens.
                        if (tempGifts != null) {
                            popupWindowForLaunchYue.setList(tempGifts);
                        } else {
                            return;
                        }

                        popupWindowForLaunchYue.showPopupWindow(view);
                        // The background is dimmed while the popup is open and restored in
                        // `onDismiss`.
                        backgroundAlpha(0);
                    }
                } else {
                    // Any other album type opens without a password or gift.
                    startActivity(new Intent(getActivity(), AlbumPhotoDetail.class).
                            putExtra("albumId", albumId).
                            putExtra("albumName", name).
                            putExtra("albumType", type).
                            putExtra("isMe", isMe));
                }
            }
        }
    }

    /**
     * Builds a non-cancelable password dialog; a trimmed, non-empty entry opens the album with the
     * password in the "albumPwd" extra, while an empty or whitespace-only entry only shows a
     * toast.
     */
    public void setUp1Dialog(final XiangCeListBean photoListBean) {

        final EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle("请输入密码")
                .setCancelable(false)
                .setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String albumPwd = et.getText().toString().trim();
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
                        }
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the tagged request keeps its callbacks from touching views and the activity
        // after the fragment is gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Albums are reloaded only when `CreateNewAlbum`, started with request code 100, returns
        // result code 101.
        if (requestCode == 100 && resultCode == 101) {
            //创建相册后重新加载数据
            try {
                loadData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCancel() {
        // Dismissing also triggers `onDismiss`, which restores the background.
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onPositive() {
        // Opens the album remembered by the last album tap, then closes the popup.
        XiangCeListBean photoListBean = data.get(position);
        int albumId = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();

        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class).
                putExtra("albumId", albumId).
                putExtra("albumName", name).
                putExtra("albumType", type).
                putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Parses "id,count;id,count" into gifts loaded from the local database, e.g. "3,2;5,1" gives
     * gift 3 with count 2 and gift 5 with count 1. A trailing ";" is dropped by `split`.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        try {
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String aGiftTeam : giftTeam) {
                //遍历礼物队伍
                String[] gift = aGiftTeam.split(",");
                //拆成单个礼物信息，gift[0]是礼物id，gift[1]是数量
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
            // Any exception discards the whole list, such as null input, an entry without a comma
            // or a non-numeric part; an empty string also fails because its single entry has no
            // count, and the null result tells the caller to skip the popup.
            tempGifts = null;
        }
        return tempGifts;
    }
}
