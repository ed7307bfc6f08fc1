/*
 * Shows a grid of photo albums for the logged-in user or for another user, loaded from a server.
 * Taps are routed to a detail screen, a password dialog or a gift popup, depending on whose albums
 * they are and on each album's type. init reads the host activity's intent to set isMe and userId,
 * and builds the adapter over the shared data list and the popup. loadData must run after init: it
 * clears that list, posts a JSON request and appends the decoded albums. onItemClick stores the
 * tapped position, which onPositive later reads back, and a result of 101 from album creation
 * reloads the list.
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
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter2;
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
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * Acts as the grid's tap handler, the gift popup's button listener and its dismiss listener, so
 * all three flows share the data list and the stored position.
 */
public class FD_XiangCe2 extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {

    /**
     * Also used as the OkGo request tag, so onDestroy can cancel requests this fragment started.
     */
    private static final String TAG = "FD_XiangCe2";
    private AlbumPhotoAdapter2 adapter;
    @BindView(R.id.photo_album_progress_bar)
    ContentLoadingProgressBar photoAlbumProgressBar;
    @BindView(R.id.photo_album_grid_view)
    GridView photoAlbumGridView;

    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    SharedPreferences sp;
    /**
     * The adapter holds this same list from init on, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<XiangCeListBean> data = new ArrayList<>();
    private int userId;
    private Context mContext;
    private DbManager dbManager;
    private boolean isMe = true;
    /**
     * Sent as the request's page number; nothing here assigns it, so it keeps its default of 0.
     */
    private int current;
    /**
     * Index of the last tapped album, -1 until a tap; onPositive reads data at this index.
     */
    private int position = -1;

    public static FD_XiangCe2 getInstance() {
        return new FD_XiangCe2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_xiangce, null);
        // Views must be bound before init, which configures the grid and the progress bar.
        ButterKnife.bind(this, view);
        // init creates the adapter, and loadData calls notifyDataSetChanged on it, so this order
        // is required.
        init();
        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
        return view;
    }

    private void loadData() throws JSONException {
        if (data != null) {
            // Clearing before the request keeps a reload from stacking new albums after the old
            // ones.
            data.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", current);
        // Server-side limit of 2 albums per page, while albumImagesSize caps each album's preview
        // images at 10.
        jsonObject.put("pageSize", 2);//相册列表最大个数
        jsonObject.put("userId", userId);//用户id
        jsonObject.put("albumImagesSize", 10);//相册内图片显示的最大个数
        Log.e(TAG, "loadData: 相册列表 UserID " + userId);

        // The body posted is whatever make1JObj builds from the parameter JSON, not the raw
        // parameters.
        String reqJson = make1JObj(jsonObject.toString());
        String serviceUrl = "http://api.example:8080/yuehuiApi/userAlbum.do";
        PostRequest request = OkGo.post(serviceUrl).tag(TAG);
        request.upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both the success and error callbacks hide the spinner and show the grid, so the
                // spinner stops after any reply.
                photoAlbumProgressBar.setVisibility(View.GONE);
                photoAlbumGridView.setVisibility(View.VISIBLE);
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String responseJson = basebean.getResponseJson();
                    // The decoded payload is parsed below as a JSON array of album objects.
                    String resp = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册数据 " + resp);
                    Type type = new TypeToken<List<XiangCeListBean>>() {
                    }.getType();
                    List<XiangCeListBean> temp = new Gson().fromJson(resp, type);
                    // A null or empty result leaves the list empty after the earlier clear, and no
                    // refresh is triggered.
                    if (temp != null && temp.size() > 0) {
                        data.addAll(temp);
                        // The owner flag is set before the refresh so the adapter redraws with it.
                        adapter.setMe(isMe);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-ok reply the server's own message text is shown.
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
        // With no extra, the fragment treats the albums as the user's own.
        isMe = getActivity().getIntent().getBooleanExtra("isMe", true);
        // Another user's id comes from the "id" extra. For example, isMe false with id 42 gives
        // userId 42, and isMe false with no id falls back to USER_LOGIN_ID.
        userId = isMe ? USER_LOGIN_ID : getActivity().getIntent().getIntExtra("id", USER_LOGIN_ID);
        dbManager = IPApp.getInstance().getDbManager();
        adapter = new AlbumPhotoAdapter2(data, getActivity());
        photoAlbumGridView.setAdapter(adapter);
        photoAlbumGridView.setOnItemClickListener(this);
        // Hidden until the first reply, while the spinner shows.
        photoAlbumGridView.setVisibility(View.GONE);
        photoAlbumProgressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
        //二级弹窗处理逻辑
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getActivity(), this);
        // The dismiss callback resets the background alpha that is dimmed when the popup opens.
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //最后一项，点击此项会生成相册
        if (position == data.size()) {
            if (isMe) {//自己只能生成相册
                // Request code 100 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(getActivity(), CreateNewAlbum.class), 100);
            }
        } else {
            // Stored so onPositive can find this album after a gift payment in the popup.
            this.position = position;
            XiangCeListBean photoListBean = this.data.get(position);
            //1.获取相册ID
            int albumId = photoListBean.getId();
            //2.获取相册类型（0免费，1收费，2密码）
            int type = photoListBean.getType();
            //3.获取相册name
            String name = photoListBean.getName();

            if (isMe) {
                startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                        .putExtra("albumId", albumId)
                        .putExtra("albumName", name)
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            } else {
                //1.别人的不能生成相册，只能浏览相册
                if (type == 2) {
                    // Type 2 albums of other users always go through the password dialog.
                    Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                    setUp1Dialog(photoListBean);
                } else if (type == 1) {
                    // A paid album opens directly once a gift has already been sent for it.
                    boolean hasSendGood = photoListBean.isHasSendGood();
                    if (hasSendGood) {
                        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                                .putExtra("albumId", albumId)
                                .putExtra("albumName", name)
                                .putExtra("albumType", type)
                                .putExtra("isMe", isMe));
                    } else {
                        Toast.makeText(getActivity(), "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                        //显示PopupWindow_启动悦
                        String giftIdList = photoListBean.getGiftIdList();
                        // The parser may return null, which keeps whatever list the popup already
                        // had, or a partial list.
                        List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                        if (tempGifts != null) {
                            popupWindowForLaunchYue.setList(tempGifts);
                        }
                        popupWindowForLaunchYue.showPopupWindow(view);
                        // Dims the host background; onDismiss sets it back to 1 when the popup
                        // closes.
                        backgroundAlpha(0);
                    }
                } else {
                    // Any other type, including 0, opens the album directly.
                    startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                            .putExtra("albumId", albumId)
                            .putExtra("albumName", name)
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe));
                }
            }
        }
    }

    //给密码类型的相册设置对话框
    public void setUp1Dialog(XiangCeListBean photoListBean) {
        // Declared final because the positive button's listener reads it later.
        final EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity()).setTitle("请输入密码")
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
                        // The password is only checked for emptiness here, then passed to
                        // AlbumPhotoDetail as the albumPwd extra.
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
        // Cancels the pending album requests tagged with TAG when the fragment ends.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for code 100 and result 101, the pair used for album creation.
        if (requestCode == 100 && resultCode == 101) {//新相册创建后刷新列表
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
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onPositive() {
        // Uses the position saved by onItemClick before the popup was shown.
        XiangCeListBean photoListBean = this.data.get(position);
        //1.获取相册ID
        int albumId = photoListBean.getId();
        //2.获取相册类型（0免费，1收费，2密码）
        int type = photoListBean.getType();
        //3.获取相册name
        String name = photoListBean.getName();
        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                .putExtra("albumId", albumId)
                .putExtra("albumName", name)
                .putExtra("albumType", type)
                .putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        // Restores full opacity after the dim applied when the popup opened.
        backgroundAlpha(1);
    }

    //吧服务器返回的礼物字符串转换成对象列表
    //giftInfo　"6,5;8,4;10,2"
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        // Stays null if splitting fails at once, for example on a null string, so callers must
        // handle a null return.
        List<MainGiftBean> tempGifts = null;
        try {
            // For "6,5;8,4" the groups are "6,5" and "8,4", giving gift 6 with count 5 and gift 8
            // with count 4.
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                // Each gift is looked up by id in the local database; the count goes into the
                // bean's tempCount, not into the database.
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
