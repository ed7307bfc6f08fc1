/*
 * Lists a user's albums in a grid and decides how each one may be opened. init reads the isMe and
 * userId extras, builds AlbumPhotoAdapter over data, hides the grid behind a progress bar and
 * prepares the gift popup. loadData then posts the user id and fills data from the decoded reply.
 * A tap at index data.size() starts CreateNewAlbum for one's own albums, and result 101 reloads
 * the list. Other taps open AlbumPhotoDetail directly, ask for a password for type 2 albums, or
 * show the gift popup for type 1 albums without a sent gift, whose positive button then opens the
 * album remembered in position.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter;
import cn.allanix.inprevious.bean.AlbumPhotoListBean;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.MainGiftBean;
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
 * Serves as the grid click listener, the popup's button listener and the popup's dismiss listener.
 */
public class AlbumPhotos extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {
    private static final String TAG = "AlbumPhotos";
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.photo_album_grid_view)
    GridView photoAlbumGridView;
    @BindView(R.id.photo_album_progress_bar)
    ContentLoadingProgressBar photoAlbumProgressBar;
    private AlbumPhotoAdapter adapter;
    private List<AlbumPhotoListBean> data = new ArrayList<>();
    /**
     * Overwritten from the "isMe" extra, again defaulting to true. It sets the adapter's mode and
     * decides which tap paths apply.
     */
    private boolean isMe = true;
    /**
     * Set to -1 when the extra is missing, and that value is still sent to the server.
     */
    private int userId;
    /**
     * Index of the last tapped album, kept so onPositive can find that album after the gift popup
     * closes; it is -1 until an album is tapped.
     */
    private int position = -1;
    /**
     * Used in parseGiftString to look up gift records by id.
     */
    private DbManager dbManager;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photos);
        ButterKnife.bind(this);
        init();
        // loadData declares JSONException, which is only logged here.
        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    private void loadData() throws JSONException {
        // Clearing first keeps a reload after creating an album from listing the old albums twice.
        data.clear();
        adapter.notifyDataSetChanged();
        Log.e(TAG, "loadData: 相册列表 UserID " + userId);
        // The body is built by concatenation; for example, userId 42 gives {"userId":42} before
        // make1JObj processes it.
        String reqJson = make1JObj("{\"userId\":" + userId + "}");
        PostRequest request = OkGo.post("http://api.example:8080/yuehuiApi/userAlbum.do").tag(TAG).upJson(reqJson);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both the success and the error callbacks swap the progress bar for the grid, so
                // the grid appears even when loading fails.
                photoAlbumProgressBar.setVisibility(View.GONE);
                photoAlbumGridView.setVisibility(View.VISIBLE);
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String responseJson = basebean.getResponseJson();
                    String cipher = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册数据 " + cipher);
                    // TypeToken carries the generic List<AlbumPhotoListBean> type, so Gson builds
                    // typed elements instead of plain maps.
                    Type type = new TypeToken<List<AlbumPhotoListBean>>() {
                    }.getType();
                    List<AlbumPhotoListBean> temp = new Gson().fromJson(cipher, type);
                    // setMe is only called when albums arrive; with a null or empty list the
                    // adapter keeps its earlier mode and data stays empty.
                    if (temp != null && temp.size() > 0) {
                        data.addAll(temp);
                        adapter.setMe(isMe);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the server's message text is shown as is.
                    Toast.makeText(AlbumPhotos.this, basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(AlbumPhotos.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                photoAlbumProgressBar.setVisibility(View.GONE);
                photoAlbumGridView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void init() {
        layoutTvTitle.setText("相册");
        Intent intent = getIntent();
        isMe = intent.getBooleanExtra("isMe", true);
        userId = intent.getIntExtra("userId", -1);
        dbManager=IPApp.getInstance().getDbManager();
        // The adapter shares the data list, so the in-place clear and addAll calls followed by
        // notifyDataSetChanged are what refresh the grid.
        adapter = new AlbumPhotoAdapter(data, this);
        photoAlbumGridView.setAdapter(adapter);
        photoAlbumGridView.setOnItemClickListener(this);
        // The grid stays hidden until the first reply or error arrives.
        photoAlbumGridView.setVisibility(View.GONE);
        // Tints the indeterminate spinner with colorPrimary; SRC_ATOP keeps the drawable's shape
        // and replaces its color.
        photoAlbumProgressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
        popupWindowForLaunchYue=new PopupWindowForLaunchYue(this,this);
        popupWindowForLaunchYue.setOnDismissListener(this);
        // The popup text is set once here and reused for every locked album; only the gift list
        // changes per tap.
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();
    }

    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to size-1 map to albums, so with 3 albums a tap at position 3 lands here.
        // When isMe is false the tap does nothing.
        if (position == data.size()) {// 列表末尾的新建相册项
            if (isMe)
                startActivityForResult(new Intent(AlbumPhotos.this, CreateNewAlbum.class), 100);
        } else {
            // Kept for onPositive, which runs later, after the gift popup is confirmed.
            this.position=position;
            final AlbumPhotoListBean photoListBean = data.get(position);
            final int albumId = photoListBean.getId();
            final int albumType = photoListBean.getType();
            final String albumName = photoListBean.getName();
                // For the owner every type opens directly without a password, so AlbumPhotoDetail
                // receives no albumPwd.
                if (isMe) {// 自己，公开，私密，都可以进入
                    startActivity(new Intent(this, AlbumPhotoDetail.class)
                            .putExtra("albumId", albumId)
                            .putExtra("albumName", albumName)
                            .putExtra("albumType", albumType)
                            .putExtra("isMe", isMe));
                } else if (albumType == 2) {
                    // 相册设置私密, 弹框让用户输入密码
                    Toast.makeText(this, "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                    // The dialog collects the password and passes it on to AlbumPhotoDetail, which
                    // sends it only for type 2.
                    setUp1Dialog(photoListBean);
                } else if (albumType == 1) {
                    // 别人的加锁相册: 未送过礼物则弹出礼物界面
                    boolean hasSendGood=photoListBean.isHasSendGood();
                    // A gift already sent opens the album right away.
                    if (hasSendGood) {
                        startActivity(new Intent(this, AlbumPhotoDetail.class)
                                .putExtra("albumId", albumId)
                                .putExtra("albumName", albumName)
                                .putExtra("albumType", albumType)
                                .putExtra("isMe", isMe));
                    } else {
                        Toast.makeText(this, "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                        // The required gifts come as a string, and parseGiftString turns them into
                        // MainGiftBean entries; a null result leaves the popup with whatever list
                        // it held before.
                        String giftIdList = photoListBean.getGiftIdList();
                        List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                        if(tempGifts!=null){
                            popupWindowForLaunchYue.setList(tempGifts);
                        }
                        popupWindowForLaunchYue.showPopupWindow(view);
                        // Dims the window while the popup is shown; onDismiss restores alpha 1.
                        backgroundAlpha(0);
                    }
                } else {
                    // Every remaining type, including 0, opens without any check.
                    startActivity(new Intent(this, AlbumPhotoDetail.class)
                            .putExtra("albumId", albumId)
                            .putExtra("albumName", albumName)
                            .putExtra("albumType", albumType)
                            .putExtra("isMe", isMe));
                }
        }
    }

    /**
     * setCancelable(false) means only the two buttons close the dialog.
     */
    public void setUp1Dialog(final AlbumPhotoListBean photoListBean) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle("请输入密码")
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
                        // The password is only checked for being non-empty here. A wrong one comes
                        // back in AlbumPhotoDetail.loadData as code -13, which closes that screen.
                        String albumPwd = et.getText().toString().trim();
                        if (!TextUtils.isEmpty(albumPwd)) {
                            startActivity(new Intent(AlbumPhotos.this, AlbumPhotoDetail.class)
                                    .putExtra("albumId", photoListBean.getId())
                                    .putExtra("albumName", photoListBean.getName())
                                    .putExtra("albumType", photoListBean.getType())
                                    .putExtra("isMe", isMe)
                                    .putExtra("albumPwd", albumPwd));
                            dialog.dismiss();
                        } else {
                            Toast.makeText(AlbumPhotos.this, "密码为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending album list requests tagged TAG when the screen goes away.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code leaves the list unchanged; JSONException from loadData is only printed.
        if (requestCode == 100 && resultCode == 101) {// 创建了新相册，列表刷新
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
        // Dismissing the popup also fires onDismiss, which restores the window alpha.
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onPositive() {
        // Depends on position having been set by onItemClick before the popup was shown.
        final AlbumPhotoListBean photoListBean = data.get(position);
        final int albumId = photoListBean.getId();
        final int albumType = photoListBean.getType();
        final String albumName = photoListBean.getName();
        startActivity(new Intent(this, AlbumPhotoDetail.class)
                .putExtra("albumId", albumId)
                .putExtra("albumName", albumName)
                .putExtra("albumType", albumType)
                .putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    // 格式: "礼物ID,数量;礼物ID,数量"
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        // For example, "3,2;7,1" splits into the pairs (3,2) and (7,1). Each id is looked up in
        // the local gift table, and the number after the comma becomes its tempCount. Any
        // exception stops the loop and returns the list built so far, such as from a pair without
        // a comma, a non-numeric part, or a lookup that fails. A null input throws before the list
        // exists, so null is returned.
        List<MainGiftBean> tempGifts = null;
        try {
            String[] giftTeam = giftIdList.split(";");
            tempGifts=new ArrayList<>();
            for (String s : giftTeam) {
                String[] giftParts = s.split(",");
                String giftId = giftParts[0];
                String giftNum = giftParts[1];
                int gId=Integer.parseInt(giftId);
                int gNum=Integer.parseInt(giftNum);
                MainGiftBean giftBean=dbManager.findById(MainGiftBean.class,gId);
                giftBean.setTempCount(gNum);
                tempGifts.add(giftBean);
                Log.e(TAG, "parseGiftString: "+gId+" --- "+gNum );
            }
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: "+e.getMessage() );
        }
        return tempGifts;
    }
}
