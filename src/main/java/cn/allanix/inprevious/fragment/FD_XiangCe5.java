/*
 * Shows the logged-in user's albums as cards in a gallery pager and lets the user open, lock or
 * unlock them. loadData posts a paging request, and its callback hands the decoded JSON to the
 * handler as message 0. The handler parses it into XiangCeListBean objects, copies them into data
 * and datas, and transData flattens them into the parallel string lists that SimpleAdapter draws.
 * Tapping the centred card opens the album detail, and tapping its status area opens a picker
 * whose result updateData posts before reloading. Album creation, detail screens and a 100/101
 * activity result all reload through the same loadData path, so init must run before the first
 * load.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.MyPageradaptertwo;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGiftBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import cn.allanix.inprevious.ui.XiangCeDetailActivity;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.GalleryViewPager;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.ScalePageTransformer;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.util.XiangCeDatePickerCallBack;
import cn.allanix.inprevious.util.XiangCeListCallBack;
import cn.allanix.inprevious.widget.XiangCeCustomDatePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * Acts as its own listener for list clicks (onItemClick), the launch popup (onCancel/onPositive),
 * popup dismissal (onDismiss) and the custom picker (handle), so all of these share the fragment's
 * fields.
 */
public class FD_XiangCe5 extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener, XiangCeCustomDatePicker.ResultHandler {

    private static final String TAG = "FD_XiangCe5";
    private Context mContext;
    private RelativeLayout rl_kongbuju;
    private TextView tv_miaoshu01;
    private TextView tv_miaoshu02;
    private TextView tv_kongdianji;
    /**
     * Holds the most recent parsed page; both lists are cleared and refilled together, so they
     * always hold the same albums in the same order.
     */
    private List<XiangCeListBean> data = new ArrayList<>();
    /**
     * Index source for onItemClick and onPositive and the input to transData, so a list position
     * here matches a pager position in the adapter.
     */
    private List<XiangCeListBean> datas = new ArrayList<>();
    private SuperSwipeRefresh lvMyDataSuperSwipeRefresh;
    private TextView tvHeadRefresh;
    private ContentLoadingProgressBar pbHeadRefresh;
    private TextView tvLoadmore;
    private ProgressBar pbLoadmore;
    private ImageButton back;
    private TextView commit_tv;
    private RelativeLayout relative;
    /**
     * Only true is ever assigned, so onItemClick takes its owner branch and detail screens receive
     * isMe=true.
     */
    private boolean isMe = true;
    private TextView title_tv;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * Set by onItemClick and read back by onPositive; it stays -1 until an item has been clicked.
     */
    private int position = -1;

    @BindView(R.id.viewpager)
    GalleryViewPager mViewPager;
    private HuaDongDongTaiCallBack huaDongDongTaiCallBack;
    private SimpleAdapter mPagerAdapter;

    private int ID;

    /**
     * Returns a fresh fragment on every call; no arguments bundle is attached because the user id
     * comes from USER_LOGIN_ID in init.
     */
    public static FD_XiangCe5 getInstance() {
        return new FD_XiangCe5();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once at creation; the adapter, intents and toasts in updateData use this
        // context rather than calling getActivity each time.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_xiangce5, null);
        ButterKnife.bind(this, view);
        rl_kongbuju = view.findViewById(R.id.rl_kongbuju);
        tv_miaoshu01 = view.findViewById(R.id.tv_miaoshu01);
        tv_miaoshu02 = view.findViewById(R.id.tv_miaoshu02);
        tv_kongdianji = view.findViewById(R.id.tv_kongdianji);
        // Repeats the lookup ButterKnife already did for this field, and the scale transformer is
        // then attached to that pager.
        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());

        // Forwards every touch on the root layout to the pager, so swipes that start beside the
        // narrow centred card still turn pages.
        view.findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        // init must come first because it sets userId and attaches mPagerAdapter, both of which
        // loadData and its handler message depend on.
        init();
        try {
            loadData();
        } catch (JSONException e) {
            // A failure while building the request JSON is only logged, and the view is still
            // returned with an empty pager.
            Log.e(TAG, "onCreate: " + e.getMessage());
        }

        return view;
    }

    @BindView(R.id.root)
    RelativeLayout root;
    private DbManager dbManager;
    private int pages;
    private int userId;

    /**
     * Builds the album list request: page from pages, 10 albums per page, the user from userId,
     * and up to 5 images per album; pages is never assigned here, so page 0 is requested.
     */
    private void loadData() throws JSONException {
        data.clear();
        Log.e(TAG, "loadData: 相册列表 UserID " + userId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", pages);
        jsonObject.put("pageSize", 10);
        jsonObject.put("userId", userId);
        jsonObject.put("albumImagesSize", 5);
        String reqJson = make1JObj(jsonObject.toString());
        // Tagging the request with TAG lets onDestroy cancel it if the response arrives after the
        // fragment is gone.
        OkGo.<String>post("http://api.example:8080/yuehuiApi/userAlbum.do").tag(TAG).upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A non-ok envelope shows the server's message and leaves the current cards
                // untouched; only an ok envelope is decoded and passed on.
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    //获得response Json 数据
                    String responseJson = basebean.getResponseJson();
                    String resp = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册数据 " + resp);
                    Log.e(TAG, " resp:" + resp);
                    // The decoded string travels as message 0 so that parsing and adapter updates
                    // run in handleMessage rather than inside the network callback.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = resp;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(getActivity(), basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    SharedPreferences sp;

    /**
     * Wires the empty-state prompt to CreateNewAlbum, sets the user id and database, registers the
     * reload callbacks and creates the adapter before any data exists.
     */
    private void init() {
        sp = IPApp.getInstance().getSP();
        Log.i("zhao", "相册init");
        tv_miaoshu02.setText("上传相册可以有更多的礼物和小伙伴呦");
        tv_kongdianji.setText("去上传相册>>");
        tv_kongdianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateNewAlbum.class);
                startActivity(intent);
            }
        });
        // The album list is always for the logged-in user, since userId is taken from
        // USER_LOGIN_ID and not from fragment arguments.
        userId = USER_LOGIN_ID;
        dbManager = IPApp.getInstance().getDbManager();

        // CreateNewAlbum and XiangCeDetailActivity each receive a callback that re-runs loadData,
        // so new or edited albums appear without reopening this fragment.
        CreateNewAlbum.registCallBack(new XiangCeListCallBack() {
            @Override
            public void updatexiangce() {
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
                try {
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Log.i("zhao", "相册init----");
        // Created empty here; transData later fills it, and the handler's notifyDataSetChanged
        // assumes it is already set on the pager.
        mPagerAdapter = new SimpleAdapter(getActivity());
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void registCallBack(HuaDongDongTaiCallBack callBack) {
        huaDongDongTaiCallBack = callBack;
    }

    /**
     * Created with the looper of the thread that constructs the fragment, and it dispatches on
     * msg.what: 0 carries album JSON from loadData, 5 carries the unlock result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String resp =(String)msg.obj;
                    // A null, empty or "[]" response leaves the existing cards as they are instead
                    // of clearing them.
                    if (resp == null || resp.equals("[]") || resp.equals("")) {
                        //没有数据就不需要处理了
                    } else {
                        Type type = new TypeToken<List<XiangCeListBean>>() {
                        }.getType();
                        List<XiangCeListBean> temp = new Gson().fromJson(resp, type);
                        // Any non-empty result replaces the cards instead of appending to them;
                        // for example, 3 albums produce 3 pages and drop whatever was shown
                        // before.
                        if (temp.size() == 0) {
                            PAGING_CURRENT_PAGE--;
                            lvMyDataSuperSwipeRefresh.setLoadMore(false);
                            lvMyDataSuperSwipeRefresh.setRefreshing(false);
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            data.clear();
                            datas.clear();
                            data.addAll(temp);
                            datas.addAll(data);
                            transData(datas);
                            mPagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // The unlock request from xiangceKaiSuo ends here, and its result is only logged.
                case 5:
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 动态解锁的结果\n " + sendResult);
                    break;
            }
        }
    };


    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    private int PAGING_TOTAL_PAGE = 10;

    private boolean isScrollIdle = true;


    /**
     * Keeps five parallel lists indexed by page position (cover URL, id, name, status label, image
     * count); getCount uses mList, so all five must stay the same length.
     */
    public class SimpleAdapter extends MyPageradaptertwo {
        private final Context mContext;
        private final List<String> mList = new ArrayList<>();
        private final List<String> album_ids = new ArrayList<>();
        private List<String> album_names;
        private List<String> album_statuss;
        private List<String> album_numbers;

        private LayoutInflater inflater;
        private ImageView iv_xiangce_image;
        private TextView xiangce_name;
        private TextView tv_xiangce_sum;

        private LinearLayout ll_status;
        private TextView tv_status;
        private RelativeLayout rl_xiagnce_quanbu;


        public SimpleAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            album_names = new ArrayList<>();
            album_statuss = new ArrayList<>();
            album_numbers = new ArrayList<>();

        }

        /**
         * Replaces every list in one step to keep them aligned; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void addAll(List<String> list, List<String> albums, List<String> names, List<String> statuss, List<String> numbers) {
            mList.clear();
            album_ids.clear();
            album_names.clear();
            album_statuss.clear();
            album_numbers.clear();
            mList.addAll(list);
            album_ids.addAll(albums);
            album_names.addAll(names);
            album_statuss.addAll(statuss);
            album_numbers.addAll(numbers);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            // The view lookups run only when a fresh view is inflated, and the fields keep
            // whichever views were inflated last.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.xiangce_adapter, null);
                rl_xiagnce_quanbu = convertView.findViewById(R.id.rl_xiagnce_quanbu);

                iv_xiangce_image = convertView.findViewById(R.id.iv_xiangce_image);
                xiangce_name = convertView.findViewById(R.id.xiangce_name);
                tv_xiangce_sum = convertView.findViewById(R.id.tv_xiangce_sum);

                ll_status = convertView.findViewById(R.id.ll_status);
                tv_status = convertView.findViewById(R.id.tv_status);

            }
            // The sentinel that transData stores for albums without images is swapped for the app
            // logo; any other entry is loaded as an image URI.
            iv_xiangce_image.setTag(position);
            // placeholder entries show the app logo
            if ("www.baidu.com".equalsIgnoreCase(mList.get(position))) {
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.logo, iv_xiangce_image);
            } else {
                ImageLoader.getInstance().displayImage(mList.get(position), iv_xiangce_image);
            }

            xiangce_name.setText(album_names.get(position));
            tv_status.setText(album_statuss.get(position));
            tv_xiangce_sum.setText(album_numbers.get(position));

            // Acts only when the tapped card is the pager's current item, so tapping a side card
            // does nothing here.
            rl_xiagnce_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, mViewPager.getCurrentItem() + "------" + position);
                    if (mViewPager.getCurrentItem() == position) {
                        Toast.makeText(mContext, "点击的位置是:::" + position, Toast.LENGTH_SHORT).show();
                        String ids = album_ids.get(position);
                        // Falls back to album id 0 if the stored id string fails to parse.
                        int album_id = 0;
                        try {
                            album_id = Integer.parseInt(ids);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(getActivity(), XiangCeDetailActivity.class);
                        intent.putExtra("albumId", album_id);
                        intent.putExtra("isMe", true);
                        // Request code 100 is matched in onActivityResult, which reloads only when
                        // the detail screen returns result code 101.
                        startActivityForResult(intent,100);
                    }
                }
            });

            // Reads the cached gift list from preferences; if that preference is empty, ipGiftBeen
            // keeps its previous value, which may be null, before the picker is built.
            ll_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String giftListString = sp.getString("giftListString","");
                    if (giftListString!=null&&!"".equalsIgnoreCase(giftListString)){
                        Type type = new TypeToken<List<MainGiftBean>>(){}.getType();
                        ipGiftBeen = new Gson().fromJson(giftListString, type);
                    }
                    xiangCeCustomDatePicker = new XiangCeCustomDatePicker(getContext(), FD_XiangCe5.this,ipGiftBeen);
                    xiangCeCustomDatePicker.setIsLoop(true);
                    xiangCeCustomDatePicker.show("");
                    xiangCeCustomDatePicker.regist(new XiangCeDatePickerCallBack() {
                        @Override
                        public void transforData(int id, int count, String status) {
                            // The picker's choice is posted for the album at this card's position,
                            // because album_ids is indexed the same way as the pages.
                            updateData(id, count, status, album_ids.get(position));
                        }
                    });
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

    }

    /**
     * Chooses by album type when the viewer is not the owner: 2 asks for a password, 1 needs a
     * gift unless one was already sent, and any other type opens directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        XiangCeListBean photoListBean = datas.get(position);
        int id1 = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();
        if (isMe) {
            startActivityForResult(new Intent(getActivity(), XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe),100);
        } else {
            if (type == 2) {
                Toast.makeText(getActivity(), "您需要联系小主取得密码才可以访问yo", Toast.LENGTH_SHORT).show();
                setUp1Dialog(photoListBean);
            } else if (type == 1) {
                boolean hasSendGood = photoListBean.isHasSendGood();
                if (hasSendGood) {
                    startActivity(new Intent(getActivity(), XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
                } else {
                    Toast.makeText(getActivity(), "您需要支付一定的礼物才可以进入访问yo", Toast.LENGTH_SHORT).show();
                    String giftIdList = photoListBean.getGiftIdList();
                    String gift = "";
                    int number = 0;
                    // Only the first parsed gift is offered; for example, "3,2;7,1" shows gift 3
                    // with count 2, and a null or empty parse leaves an empty path and count 0.
                    List<IPGiftBean> tempGifts = parseGiftString(giftIdList);
                    if (tempGifts != null && !tempGifts.isEmpty()) {
                        gift = tempGifts.get(0).getPathUrl();
                        number = tempGifts.get(0).getTempCount();
                    }
                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                    if (!daTingPopWindow.isShowing()) {
                        daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {
                        daTingPopWindow.dismiss();
                    }

                    // Confirming in the gift popup sends the unlock request for this album id.
                    daTingPopWindow.regist(new TiJiaoListener() {
                        @Override
                        public void commit() {
                            xiangceKaiSuo(id1);
                        }
                    });
                }
            } else {
                startActivity(new Intent(getActivity(), XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
            }
        }
    }

    /**
     * Posts the album id to the unlock endpoint through loadDataByOkgo; the reply returns to the
     * handler as message 5.
     */
    public void xiangceKaiSuo(int albumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", albumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userTripSendGoods.do", reqJson, handler, 5);
    }


    /**
     * Shows a non-cancellable masked-text prompt; a non-blank trimmed password opens
     * AlbumPhotoDetail with it, while a blank one only shows a toast.
     */
    public void setUp1Dialog(XiangCeListBean photoListBean) {
        final EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity()).setTitle("请输入密码").setCancelable(false).setView(et).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String albumPwd = et.getText().toString().trim();
                if (!TextUtils.isEmpty(albumPwd)) {
                    startActivity(new Intent(getActivity(), AlbumPhotoDetail.class).putExtra("albumId", photoListBean.getId()).putExtra("albumName", photoListBean.getName()).putExtra("albumType", photoListBean.getType()).putExtra("isMe", isMe).putExtra("albumPwd", albumPwd));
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
        // Cancels any pending request tagged TAG, from loadData or updateData, so their callbacks
        // cannot touch a destroyed fragment.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for the detail request (100) when it returns 101; other results fall
        // straight through to the superclass.
        if (requestCode == 100 && resultCode == 101) {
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

    /**
     * Uses the position stored by the last onItemClick to choose which album to open.
     */
    @Override
    public void onPositive() {
        XiangCeListBean photoListBean = datas.get(position);
        int id = photoListBean.getId();
        int type = photoListBean.getType();
        String name = photoListBean.getName();
        startActivity(new Intent(getActivity(), AlbumPhotoDetail.class).putExtra("albumId", id).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
        popupWindowForLaunchYue.dismiss();
    }

    @Override
    public void onDismiss() {
        // Passes 1 to backgroundAlpha when a popup closes.
        backgroundAlpha(1);
    }

    private XiangCeCustomDatePicker xiangCeCustomDatePicker;
    private List<MainGiftBean> ipGiftBeen;

    // giftIdList format: "giftId,count;giftId,count;..."
    private List<IPGiftBean> parseGiftString(String giftIdList) {
        List<IPGiftBean> tempGifts = null;
        try {
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                IPGiftBean byId = dbManager.findById(IPGiftBean.class, gId);
                byId.setTempCount(gNum);
                tempGifts.add(byId);
                Log.e(TAG, "parseGiftString: " + gId + " --- " + gNum);
            }
        } catch (Exception e) {
            Log.e(TAG, "parseGiftString: " + e.getMessage());
        }
        return tempGifts;
    }


    /**
     * Builds one entry per album in list order; the status label comes from type 0, type 1 or any
     * other value, and albums with no images get the logo sentinel in place of a cover URL.
     */
    public void transData(List<XiangCeListBean> totalList) {
        List<XiangCeListBean.AlbumImageListBean> photoList = new ArrayList<>();
        List<String> imagesList = new ArrayList<>();
        List<String> album_ids = new ArrayList<>();
        List<String> album_names = new ArrayList<>();
        List<String> album_statuss = new ArrayList<>();
        List<String> album_numbers = new ArrayList<>();

        for (int i = 0; i < totalList.size(); i++) {
            XiangCeListBean xiangCeListBean;
            Log.e(TAG, "totalList.size()------->" + totalList.size());
            xiangCeListBean = totalList.get(i);
            int album_id = xiangCeListBean.getId();
            String album_name = xiangCeListBean.getName();
            int status = xiangCeListBean.getType();
            String ablum_status;
            if (status == 0) {
                ablum_status = "公开";
            } else if (status == 1) {
                ablum_status = "加锁";
            } else {
                ablum_status = "私密";
            }

            int album_number = xiangCeListBean.getSum();
            if (xiangCeListBean.getAlbumImageList() == null || xiangCeListBean.getAlbumImageList().isEmpty()) {
                imagesList.add("www.baidu.com");
            } else {
                Log.i("TAG", "第一张图片的url------>" + xiangCeListBean.getAlbumImageList().get(0).getUrl());
                photoList.add(xiangCeListBean.getAlbumImageList().get(0));
                imagesList.add(xiangCeListBean.getAlbumImageList().get(0).getUrl());
            }

            album_ids.add(album_id + "");
            album_names.add(album_name);
            album_statuss.add(ablum_status);
            album_numbers.add(album_number + "");

        }

        // Keeps up to 5 pages alive on each side; for example, 3 albums give a limit of 3 and 8
        // albums give 5.
        mViewPager.setOffscreenPageLimit(Math.min(imagesList.size(), 5));
        mPagerAdapter.addAll(imagesList, album_ids, album_names, album_statuss, album_numbers);

    }


    /**
     * Required by XiangCeCustomDatePicker.ResultHandler; picker results arrive through the
     * callback registered in getView.
     */
    @Override
    public void handle(String time) {
    }

    private int tag;

    /**
     * Turns the picker's status label back into a type: the labels transData uses for 1 and 2 map
     * to 1 and 2, and anything else maps to 0. Only type 1 sends giftIdList, in the same
     * "id,count" form that parseGiftString reads (gift 4, count 3 gives "4,3"). An unparsable
     * album id is sent as -1.
     */
    private void updateData(int gift_id, int gift_count, String status, String id_string) {
        int type = 0;
        if (status.equalsIgnoreCase("加锁")) {
            type = 1;
        } else if (status.equalsIgnoreCase("私密")) {
            type = 2;
        }
        String gift_string = gift_id + "," + gift_count;
        int xiangce_id = -1;
        try {
            xiangce_id = Integer.parseInt(id_string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 1) {
                jsonObject.put("giftIdList", gift_string);
            }

            jsonObject.put("type", type);
            jsonObject.put("id", xiangce_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reqJson = make1JObj(jsonObject.toString());
        OkGo.<String>post("http://api.example:8080/yuehuiApi/userAlbumUpdate.do").tag(TAG).upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    //获得response Json 数据
                    String responseJson = basebean.getResponseJson();
                    String resp = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册修改数据 " + resp);
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    tag = 3;
                    try {
                        // A successful update reloads the list; the notify right after it runs
                        // before that reload's response arrives, so it redraws the current lists.
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPagerAdapter.notifyDataSetChanged();

                } else {
                    // A non-ok envelope only shows the server's message, and no reload follows.
                    Toast.makeText(mContext, basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
