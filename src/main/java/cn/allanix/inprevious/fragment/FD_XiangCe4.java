/*
 * Shows the current user's photo albums in a ListView with pull-to-refresh and push-to-load-more,
 * and routes each album tap by whose album it is and its type. Every load goes through loadData,
 * which posts a userAlbum request. Its decoded reply comes back through the handler as message 0,
 * which fills the two album lists behind the adapter. Refresh, load-more, the album-edit screens
 * and onActivityResult all reset or advance the paging fields before calling loadData. The handler
 * reads the tag field to decide whether to replace or append. Paid albums open a gift pop-up whose
 * confirm button sends an unlock request, and locked albums ask for a password first.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter4;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.ui.XiangCeDetailActivity;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SuperSwipeRefreshTwo;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.util.XiangCeFocusCallBack;
import cn.allanix.inprevious.util.XiangCeListCallBack;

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
 * Acts as its own listener for list taps, the paid-item pop-up, that pop-up's dismissal and the
 * refresh layout's pull and push events.
 */
public class FD_XiangCe4 extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener,
        SuperSwipeRefreshTwo.OnPullRefreshListener, SuperSwipeRefreshTwo.OnPushLoadMoreListener {

    private Context mContext;

    private static final String TAG = "FD_XiangCe4";

    @BindView(R.id.photo_album_list_view)
    ListView photoAlbumListView;

    private ImageButton back;                 //返回
    private TextView title_tv;                //标题
    private TextView commit_tv;               //编辑

    /**
     * Holds only the most recent page, because loadData clears it before every request.
     */
    private List<XiangCeListBean> data = new ArrayList<>();
    /**
     * Backs the adapter and every tap handler. On a refresh it is replaced, and on a load-more the
     * new page is appended, so it grows page by page.
     */
    private List<XiangCeListBean> datas = new ArrayList<>();//过滤新数据进行展示
    private AlbumPhotoAdapter4 adapter;
    private int userId;
    private boolean isMe = true; //自己的好友标识
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * Index of the last item tapped through onItemClick. onPositive reads it with datas.get, so it
     * must point at a valid row before the paid-item pop-up is confirmed.
     */
    private int position = -1;//防止一个bug
    private DbManager dbManager;
    private HuaDongDongTaiCallBack huaDongDongTaiCallBack;
    // 下拉刷新
    private SuperSwipeRefreshTwo lvMyDataSuperSwipeRefresh;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    /**
     * Paging state: PAGING_CURRENT_PAGE counts load-more steps from 0, PAGING_TOTAL_PAGE caps
     * them, and pages (current page times 10) is the value sent as "page".
     */
    private int PAGING_FROM = 0; //第几页
    private int PAGING_CURRENT_PAGE = 0;  //当前页
    private int PAGING_TOTAL_PAGE = 10; //总也数
    private int pages; //页数
    private int ID;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    /**
     * Still 0 for the first load, so that load is handled like a refresh and replaces the lists
     * rather than appending.
     */
    private int tag; //标记3代表下拉刷新4代表上拉加载更多
    private boolean isScrollIdle = true;

    private RelativeLayout rl_kongbuju;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;
    private TextView tv_kongdianji;
    private RelativeLayout relative;

    private int positions;
    SharedPreferences sp;


    public static FD_XiangCe4 getInstance(){
        return new FD_XiangCe4();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_xiangce4,null);

        ButterKnife.bind(this, view);
        lvMyDataSuperSwipeRefresh = view.findViewById(R.id.lv_myData_superSwipeRefresh_Two);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);

        init();
        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: "+e.getMessage());
        }

        return view;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 0 carries a decoded
     * album reply, 2 is a pull-to-refresh, 3 is a load-more and 5 carries the unlock-request
     * reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String resp = (String) msg.obj;
                    // An empty reply ("[]" or "") leaves the current list alone. The empty-state
                    // layout shows only when no albums have been loaded at all.
                    if ((resp.equals("[]") || resp == null ||resp.equals(""))) {
                        if(datas.size() > 0){
                            rl_kongbuju.setVisibility(View.GONE);
                        }else
                            rl_kongbuju.setVisibility(View.VISIBLE);
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                        // A failed load-more gives back the page step that loadStart took, so the
                        // next push asks for the same page again.
                        if (tag == 4) {
                            PAGING_CURRENT_PAGE--;
                        }

                    } else {
                        rl_kongbuju.setVisibility(View.GONE);
                        Type type = new TypeToken<List<XiangCeListBean>>() {
                        }.getType();
                        List<XiangCeListBean> temp = new Gson().fromJson(resp, type);
                        if (temp.size() != 0) {
                            // Anything other than a load-more (tag 4) starts the lists afresh. On
                            // a load-more, data already holds only this page, so
                            // datas.addAll(data) appends just the new rows.
                            if (tag != 4) {
                                data.clear();
                                datas.clear();
                            }
                            data.addAll(temp);
                            datas.addAll(data);
                            adapter.setMe(isMe);
                            lvMyDataSuperSwipeRefresh.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            rl_kongbuju.setVisibility(View.VISIBLE);
                            // A parsed but empty list also undoes the page step. Here that happens
                            // whatever tag is set, and the footer is stopped with a "no more"
                            // toast.
                            PAGING_CURRENT_PAGE--;
                            lvMyDataSuperSwipeRefresh.setLoadMore(false);//设置false才会刷新
                            lvMyDataSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
                // Pull-to-refresh: back to page 0, so pages = 0 * 10 = 0, then reload. The list
                // itself changes only when message 0 arrives later.
                case 2: {
                    lvMyDataSuperSwipeRefresh.setRefreshing(false);
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;

                    try {
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
                // Load-more. Clearing data here is repeated inside loadData, so the reply alone
                // decides what gets appended.
                case 3: {
                    tag = 4;
                    data.clear();
                    // With a cap of 10, pushes are allowed while the counter is 0 through 9.
                    // loadStart raises it to 1 through 10, so the page values sent run 10, 20, …
                    // 100. Once the counter reaches 10, the footer shows a prompt to refresh
                    // instead.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        lvMyDataSuperSwipeRefresh.setLoadMore(false);//设置false才会刷新
                        try {
                            loadStart();//开启刷新方法
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        lvMyDataSuperSwipeRefresh.setLoadMore(false);//设置false才会刷新
                    }
                }
                break;
                // Result of the unlock request in xiangceKaiSuo; it is only logged and the list is
                // not reloaded.
                case 5:{
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 动态解锁的结果\n "+sendResult);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts page, pageSize 10, userId and albumImagesSize 5, wrapped by make1JObj. The request is
     * tagged with TAG so onDestroy can cancel it. userId must already be set by init.
     */
    private void loadData() throws JSONException {
        data.clear();
        Log.e(TAG, "loadData: 相册列表 UserID "+userId );
        JSONObject jsonObject = new JSONObject();
        // Sends pages (0, 10, 20 …), not the page counter itself.
        jsonObject.put("page", pages);
        jsonObject.put("pageSize", 10);
        jsonObject.put("userId",userId);
        jsonObject.put("albumImagesSize", 5);
        String reqJson = make1JObj(jsonObject.toString());
        OkGo.post("http://api.example:8080/yuehuiApi/userAlbum.do").tag(TAG).upJson(reqJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The list starts hidden in init and is shown on the first reply, whether
                        // it succeeded or failed.
                        photoAlbumListView.setVisibility(View.VISIBLE);
                        Basebean basebean = Basebean.parseJson(s);
                        boolean ok = basebean.isOk();
                        if(ok){
                            String responseJson = basebean.getResponseJson();
                            // The body is checked with Basebean and decoded with decodeResponse.
                            // The decoded text is then handed to the handler as message 0, so all
                            // list changes happen in one place.
                            String resp = decodeResponse(responseJson);
                            Log.e(TAG, "onSuccess: 相册数据 "+resp);
                            Log.e(TAG, " resp:" + resp);
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.obj = resp;
                            handler.sendMessage(message);
                        }else{
                            // When the server reports a failure, the spinner stops and the
                            // server's message is shown. No paging field is rolled back on this
                            // path.
                            lvMyDataSuperSwipeRefresh.setRefreshing(false);
                            String message1 = basebean.getMessage().getMessage();
                            Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e(TAG, "onError: "+e.getMessage());
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        photoAlbumListView.setVisibility(View.VISIBLE);
                        lvMyDataSuperSwipeRefresh.setRefreshing(false);
                    }
                });

}

    /**
     * Sets up the empty-state text and upload link, the user id, the callbacks that reload after
     * album changes, the refresh header and footer, the adapter and the pop-up. It must run before
     * loadData, because loadData and the handler use the fields it fills.
     */
    private void init() {
        //没有任何照片我就一直显示
        tv_miaoshu02.setText("上传相册可以有更多的礼物和小伙伴呦");
        tv_kongdianji.setText("去上传相册>>");
        tv_kongdianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CreateNewAlbum.class);
                startActivity(intent);
            }
        });



        userId = USER_LOGIN_ID;
        dbManager = IPApp.getInstance().getDbManager();

        // Registered statically on the create and detail screens. When either reports an album
        // change, this fragment reloads from page 0 in replace mode (tag 3).
        CreateNewAlbum.registCallBack(new XiangCeListCallBack() {
            @Override
            public void updatexiangce() {
                tag = 3;
                PAGING_CURRENT_PAGE = 0;
                pages = 0;
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        XiangCeDetailActivity.registCallBack(new XiangCeListCallBack() {
            @Override
            public void updatexiangce() {
                tag = 3;
                PAGING_CURRENT_PAGE = 0;
                pages = 0;
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // 设置下拉刷新圆圈颜色
        lvMyDataSuperSwipeRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        // 设置下拉刷新事件监听
        lvMyDataSuperSwipeRefresh.setOnPullRefreshListener(this);
        // 设置上拉加载更多时间监听
        lvMyDataSuperSwipeRefresh.setOnPushLoadMoreListener(this);
        // 设置下拉刷新的头
        lvMyDataSuperSwipeRefresh.setHeaderView(createHeadView());
        // 设置上啦加载更多的头
        lvMyDataSuperSwipeRefresh.setFooterView(createFootView());
        // 开始刷新
        lvMyDataSuperSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                lvMyDataSuperSwipeRefresh.setRefreshing(true);
            }
        });

        // The adapter shares the datas list itself, so changes made in the handler only need
        // notifyDataSetChanged.
        adapter = new AlbumPhotoAdapter4(datas,getActivity());
        photoAlbumListView.setAdapter(adapter);
        // Taps coming from inside a row's custom view take the same path as onItemClick, except
        // that they record the index in positions rather than position.
        adapter.registCallBack(new XiangCeFocusCallBack() {
            @Override
            public void loseFocus(int position) {
                Log.e(TAG, "自定义view点击时回调过来了------>");
                Log.e(TAG, "onItemClick点击事件-------->");
                positions = position;
                XiangCeListBean photoListBean = datas.get(position);

                int id = photoListBean.getId();
                int type = photoListBean.getType();
                String name = photoListBean.getName();
                if (isMe) {
                    startActivityForResult(new Intent(getActivity(), XiangCeDetailActivity.class)
                            .putExtra("albumId", id)
                            .putExtra("albumName", name)
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe), 100);

                } else {
                    // Type 2 asks for a password first. Type 1 opens directly only if a gift was
                    // already sent, and otherwise offers the gift pop-up. Any other type opens
                    // directly.
                    if (type == 2) {//加密相册
                        Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                        setUp1Dialog(photoListBean);
                    } else if (type == 1){
                        boolean hasSendGood = photoListBean.isHasSendGood();
                        if(hasSendGood){
                            startActivity(new Intent(getActivity(), XiangCeDetailActivity.class)
                                    .putExtra("albumId", id)
                                    .putExtra("albumName", name)
                                    .putExtra("albumType", type)
                                    .putExtra("isMe", isMe));
                        }else{
                            //解析礼物信息
                            String giftIdList = photoListBean.getGiftIdList();
                            // Only the first parsed gift is shown. If parsing returns null or an
                            // empty list, the pop-up gets an empty path and a count of 0.
                            List<IPGiftBean> tempGifts = parseGiftString(giftIdList);
                            String gift= "";
                            int number = 0;
                            if(tempGifts!=null && !tempGifts.isEmpty()) {
                                gift = tempGifts.get(0).getPathUrl();
                                number = tempGifts.get(0).getTempCount();
                            }
                            //充值提示框
                            DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext,gift,number);
                            if (!daTingPopWindow.isShowing()) {
                                daTingPopWindow.showAtLocation(tv_miaoshu01, Gravity.CENTER, 0, 0);
                            } else {
                                daTingPopWindow.dismiss();
                            }
                            // Confirming the pop-up sends the unlock request for this album id.
                            daTingPopWindow.regist(new TiJiaoListener() {
                                @Override
                                public void commit() {
                                    xiangceKaiSuo(id);//开始支付
                                }
                            });

                        }
                    }
                    else {
                        startActivity(new Intent(getActivity(), XiangCeDetailActivity.class)
                                .putExtra("albumId", id)
                                .putExtra("albumName", name)
                                .putExtra("albumType", type)
                                .putExtra("isMe", isMe));
                    }

                }
            }
        });
        photoAlbumListView.setOnItemClickListener(this);
        // Stays hidden until loadData gets its first reply.
        photoAlbumListView.setVisibility(View.GONE);
        // Records whether the list is idle each time the scroll state changes.
        photoAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e(TAG, "onScroll进来了----->");

            }

        });
        //点击付款 查看相册
        popupWindowForLaunchYue = new PopupWindowForLaunchYue(getActivity(),this);
        // Dismissing the paid-item pop-up restores the window alpha through onDismiss.
        popupWindowForLaunchYue.setOnDismissListener(this);
        popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
        popupWindowForLaunchYue.setPw4LyInfo();
    }

    /**
     * Stores a single callback; a later call replaces the earlier one.
     */
    public void registCallBack(HuaDongDongTaiCallBack callBack){
        huaDongDongTaiCallBack = callBack;
    }

    /**
     * Same routing as the adapter callback above, but it remembers the row in position for
     * onPositive and anchors the gift pop-up on the tapped row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        Log.e("zhao", "item点击");
        this.position = position;
        XiangCeListBean photoListBean = datas.get(position);

        int id1 = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();
        if (isMe) {
            startActivityForResult(new Intent(getActivity(), XiangCeDetailActivity.class)
                    .putExtra("albumId", id1)
                    .putExtra("albumName", name)
                    .putExtra("albumType", type)
                    .putExtra("isMe", isMe), 100);

        } else {
            if (type == 2) {//加密相册
                Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                setUp1Dialog(photoListBean);
            } else if (type == 1){
                boolean hasSendGood = photoListBean.isHasSendGood();
                if(hasSendGood){
                    startActivity(new Intent(getActivity(), XiangCeDetailActivity.class)
                            .putExtra("albumId", id1)
                            .putExtra("albumName", name)
                            .putExtra("albumType", type)
                            .putExtra("isMe", isMe));
                }else{
                    //解析礼物信息
                    String giftIdList = photoListBean.getGiftIdList();
                    List<IPGiftBean> tempGifts = parseGiftString(giftIdList);
                    String gift= "";
                    int number = 0;
                    if(tempGifts!=null && !tempGifts.isEmpty()) {
                        gift = tempGifts.get(0).getPathUrl();
                        number = tempGifts.get(0).getTempCount();
                    }
                    //充值提示框
                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext,gift,number);
                    if (!daTingPopWindow.isShowing()) {
                        daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {
                        daTingPopWindow.dismiss();
                    }
                    daTingPopWindow.regist(new TiJiaoListener() {
                        @Override
                        public void commit() {
                            xiangceKaiSuo(id1);//开始支付
                        }
                    });

                }
            }
            else {
                startActivity(new Intent(getActivity(), XiangCeDetailActivity.class)
                        .putExtra("albumId", id1)
                        .putExtra("albumName", name)
                        .putExtra("albumType", type)
                        .putExtra("isMe", isMe));
            }

        }
    }

    /**
     * Sends the album id through loadDataByOkgo under TAG. The 5 matches the handler's case 5,
     * where the reply is logged. If building the JSON fails, the request is still sent, without
     * the id.
     */
    public void xiangceKaiSuo(int albumId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", albumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userTripSendGoods.do", reqJson, handler, 5, 18, 20);
    }

    /**
     * The entered password goes to AlbumPhotoDetail along with the album fields, and nothing is
     * checked here. An empty or all-space entry keeps the dialog open with a toast.
     */
    public void setUp1Dialog(XiangCeListBean photoListBean) {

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
        // Cancels every request tagged TAG, which covers both the album list and unlock calls.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used when opening your own album. A 101 result from the detail
        // screen reloads from page 0 in replace mode.
        if (requestCode == 100 && resultCode == 101) {
            tag = 3;
            PAGING_CURRENT_PAGE = 0;
            pages = 0;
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
        // Uses the index saved by onItemClick, not the one saved by the adapter callback.
        XiangCeListBean photoListBean = datas.get(position);
        int id = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();
        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class)
                .putExtra("albumId", id)
                .putExtra("albumName", name)
                .putExtra("albumType", type)
                .putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        // Brings the window back to full opacity once the pop-up closes.
        backgroundAlpha(1);
    }

    //解析礼物信息
    private List<IPGiftBean> parseGiftString(String giftIdList){
        // Turns "id,count;id,count;" into gift beans looked up by id in the local database, with
        // each count stored through setTempCount. For example, "1,10;2,20;" yields gift 1 with 10
        // and gift 2 with 20, since split drops the trailing empty piece.
        List<IPGiftBean> tempGifts = null;
        try{
            //value 示例：1,10;2,20;3,30;4,20;5,10;6,6;
            String[] giftTeam = giftIdList.split(";");
            // A null input throws before this line, so the method returns null. A later failure
            // returns the gifts parsed so far.
            tempGifts = new ArrayList<>();
            for(String s:giftTeam){
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                // If an id is not found locally, setTempCount throws. The loop stops there, and
                // the entries already added are kept.
                IPGiftBean byId = dbManager.findById(IPGiftBean.class,gId);
                byId.setTempCount(gNum);
                tempGifts.add(byId);
                Log.e(TAG, "parseGiftString: "+gId+" --- "+gNum );
            }

        }catch (Exception e){
            Log.e(TAG, "parseGiftString: "+e.getMessage() );
        }
        //用;进行拆分，用，进行拆分 获得的数据
        return tempGifts;
    }

    @Override
    public void onRefresh() { // 下拉刷新
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // The refresh is handed to the handler as message 2, which resets paging and reloads.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
        pbHeadRefresh.setVisibility(View.GONE);
        // The header text shows whether releasing now will start a refresh.
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onLoadMore() { // 上拉加载更多
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n" + "总页数 " + PAGING_TOTAL_PAGE + "\n" + "FORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // The load-more is handed to the handler as message 3, which checks the page cap before
        // loading.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        // The footer text shows whether releasing now will start a load.
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    private View createHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);
        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // Tints the header spinner with the same blue used for the refresh circle.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));
        return view;
    }

    /**
     * Builds the footer and keeps its text and progress views in fields, so onLoadMore,
     * onPushEnable and the handler can update them.
     */
    private View createFootView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);
        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    private void loadStart() throws JSONException {



        // The counter is raised before the request and lowered again by the handler when the page
        // comes back empty. For example, counter 2 sends page 20.
        PAGING_CURRENT_PAGE++;//page
        pages = PAGING_CURRENT_PAGE * 10;

        try {
            loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
