/*
 * Shows one user's album list and routes a tap on an album to the right next step. init reads the
 * intent extras to decide whose albums to fetch and whether the viewer owns them. loadData then
 * posts a paged query, and its parsed reply fills the list the adapter shares. A tap shares the
 * album into a chat, opens the owner's editable detail, or, for another user's paid album, shows a
 * gift popup whose confirmation sends an unlock request. Refresh, paging and the replies to
 * loadDataByOkgo requests all pass through the handler by message code.
 */
package cn.allanix.inprevious.ui;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.AlbumPhotoAdapter4;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.GalleryViewPager;
import cn.allanix.inprevious.util.HuaDongDongTaiCallBack;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.util.ToChatCallBack;
import cn.allanix.inprevious.util.XiangCeFocusCallBack;
import cn.allanix.inprevious.util.XiangCeListCallBack;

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
 * 功能描述：个人相册
 */
public class OtherPersonXiangceActivity5 extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {
	
	private static final java.lang.String TAG = "OtherPersonXiangce";
	/**
	 * Static so the chat screen can set it through registChatCallBack before this activity exists.
	 * It must be set before a share reply (message 10) arrives.
	 */
	private static ToChatCallBack toChatCallBack;
	SharedPreferences sp;
	private android.widget.ImageButton back;
	private android.widget.TextView title_tv;
	private android.widget.TextView commit_tv;
	private RelativeLayout relative;
	private SuperSwipeRefresh lvMyDataSuperSwipeRefresh;
	private ProgressBar pbLoadmore;
	private TextView tvLoadmore;
	private RelativeLayout root;
	private ContentLoadingProgressBar pbHeadRefresh;
	private TextView tvHeadRefresh;
	private GalleryViewPager mViewPager;
	private boolean isChat;
	private Context mContext;
	private String target_chatId;
	private int ID;
	private int tag;
	private int PAGING_FROM = 0;
	private int PAGING_CURRENT_PAGE = 0;
	/**
	 * Load-more stops once PAGING_CURRENT_PAGE reaches this. With 10, at most ten extra pages are
	 * requested, with offsets 10 through 100.
	 */
	private int PAGING_TOTAL_PAGE = 10;
	private AlbumPhotoAdapter4 adapter;
	/**
	 * The adapter gets this same list object in init, so the list is changed in place with clear
	 * and addAll and never reassigned.
	 */
	private List<XiangCeListBean> data = new ArrayList<>();
	private int userId;
	private List<MainGiftBean> temp2;
	/**
	 * Both this and positions are set to the tapped row in onItemClick. onPositive reads position
	 * and the unlock reply reads positions, so neither may run while they still hold -1.
	 */
	private int position = -1;
	private int positions = -1;
	private boolean isMe;
	private boolean isScrollIdle = true;
	private DbManager dbManager;
	private HuaDongDongTaiCallBack huaDongDongTaiCallBack;
	private PopupWindowForLaunchYue popupWindowForLaunchYue;
	private int serect_flag;
	/**
	 * Value sent as page: the current page times 10, so page 2 gives 20.
	 */
	private int pages;
	/**
	 * Album id of the last tap, handed to the chat callback when the share reply arrives.
	 */
	private int xiangce_final_id;
	/**
	 * Codes 5 and 10 are the ones passed to loadDataByOkgo in this class, with the reply string in
	 * obj. Codes 3 and 4 restart the list and fetch the next page.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 3://下拉刷新
					lvMyDataSuperSwipeRefresh.setRefreshing(false);
					tag = 3;
					PAGING_CURRENT_PAGE = 0;
					// Page 0 gives offset 0, so the list restarts from the first ten albums.
					pages = PAGING_CURRENT_PAGE * 10;
					try {
						loadData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// loadData is asynchronous, so this redraw runs before the reply and shows the
					// list it just emptied. The reply triggers its own redraw.
					adapter.notifyDataSetChanged();
					break;
				case 4://上拉加载
					tag = 4;
					// Cleared here and again in loadData, so each page replaces the list rather
					// than extending it.
					data.clear();
					if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {//如果当前页小于总页数,证明后面还有数据,继续加载
						tvLoadmore.setText("刷新数据");
						lvMyDataSuperSwipeRefresh.setLoadMore(false);
						try {
							loadStart();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(OtherPersonXiangceActivity5.this, "暂无新内容", Toast.LENGTH_SHORT).show();
						tvLoadmore.setText("刷新数据");
						lvMyDataSuperSwipeRefresh.setLoadMore(false);
					}
					break;
				case 5:
					String sendResult = (String) msg.obj;
					Log.e(TAG, "handleMessage: 相册解锁的结果\n " + sendResult);
					// Sets the flag on the tapped row locally, before the reload clears the list
					// and refills it from the server.
					XiangCeListBean xiangCeListBean = data.get(positions);
					xiangCeListBean.setHasSendGood(true);
					try {
						loadData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				
				case 10:
					String simiResult = (String) msg.obj;
					Log.e(TAG, "handleMessage: 私密相册授权结果 " + simiResult);
					// Hands the shared album's id to the chat screen. The activity was already
					// finished right after the share request went out.
					toChatCallBack.transToChat(OtherPersonXiangceActivity5.this.xiangce_final_id);
					break;
				
			}
		}
	};
	
	public static OtherPersonXiangceActivity5 getInstance() {
		return new OtherPersonXiangceActivity5();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpersonxiangce_five);
		ButterKnife.bind(this);
		relative = findViewById(R.id.relativeLayout);
		back = findViewById(R.id.back);
		title_tv = findViewById(R.id.title_tv);
		commit_tv = findViewById(R.id.commit_tv);
		root = findViewById(R.id.root);
		mViewPager = findViewById(R.id.viewpager);
		// init must run after the views are found, because it sets title_tv and back. It must also
		// run before loadData, which needs userId and isChat from the intent.
		init();
		
		try {
			loadData();
		} catch (JSONException e) {
		}
	}
	
	//获取相册列表
	private void loadData() throws JSONException {
		// Cleared before the request is sent, so a failed or empty reply leaves the list empty.
		data.clear();
		Log.e(TAG, "loadData: 相册列表 UserID " + userId);
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("page", pages);
		jsonObject.put("pageSize", 10);
		jsonObject.put("userId", userId);
		
		jsonObject.put("albumImagesSize", 5);
		// Recomputed on every call: 1 when the screen was opened from a chat, 0 otherwise.
		if (isChat) {
			serect_flag = 1;
		} else {
			serect_flag = 0;
		}
		jsonObject.put("secretFlag", serect_flag);
		
		Log.e(TAG, "jsonObject.toString---->" + jsonObject.toString());
		// The body is the JSON passed through make1JObj. The reply's payload goes through
		// decodeResponse before Gson reads it as a list of albums.
		String requests = make1JObj(jsonObject.toString());
		PostRequest request = OkGo.post("http://api.example:8080/yuehuiApi/userAlbum.do")
				.tag(TAG)
				.upJson(requests);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Basebean basebean = Basebean.parseJson(s);
				boolean isSuccess = basebean.isOk();
				if (isSuccess) {
					String result = basebean.getResponseJson();
					result = decodeResponse(result);
					Log.e(TAG, "onSuccess: 相册数据 " + result);
					Type listType = new TypeToken<List<XiangCeListBean>>() {
					}.getType();
					List<XiangCeListBean> temp = new Gson().fromJson(result, listType);
					// A null or empty list leaves the adapter untouched, but the spinner below
					// still stops.
					if (temp != null && temp.size() > 0) {
						data.addAll(temp);
						Log.e(TAG, "第二步---isMe---->" + isMe);
						adapter.setMe(isMe);
						adapter.notifyDataSetChanged();
					}
					if (lvMyDataSuperSwipeRefresh != null) {
						lvMyDataSuperSwipeRefresh.setRefreshing(false);
					}
				} else {
					// When the server reports failure, its own message is shown and the list stays
					// empty.
					Toast.makeText(OtherPersonXiangceActivity5.this, basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Log.e(TAG, "onError: " + e.getMessage());
				Toast.makeText(OtherPersonXiangceActivity5.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void init() {
		
		temp2 = loadGiftList2();
		title_tv.setText("相册");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherPersonXiangceActivity5.this.finish();
			}
		});
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing.
		ID = intent.getIntExtra("id", -1);
		isChat = intent.getBooleanExtra("isChat", false);//判断是否是聊天进入
		target_chatId = intent.getStringExtra("target_chatId");
		
		// The viewer owns the list only if the requested id is the logged-in user and the screen
		// was not opened from a chat. From a chat, even one's own albums are treated as another
		// user's.
		if (USER_LOGIN_ID != ID) {
			userId = ID;
			isMe = false;
		} else {
			userId = USER_LOGIN_ID;
			
			if (isChat) {//判断是否是聊天界面进入的
				isMe = false;
			} else {
				isMe = true;
			}
			
		}
		Log.e(TAG, "第一步---isMe---->" + isMe);
		dbManager = IPApp.getInstance().getDbManager();
		
		//创建相册和删除相册,修改相册之后在相册列表进行修改
		if (isMe && !isChat) {//是自己
			// Both screens keep this callback and call it after an album is created, edited or
			// deleted, so this list reloads. It is registered only for the owner's non-chat view.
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
		}
		
		//传递数据源
		adapter = new AlbumPhotoAdapter4(data, this);
		if (isMe) {//如果是自己，自己不需要给自己礼物
			// For the owner, the adapter's focus callback only logs.
			adapter.registCallBack(new XiangCeFocusCallBack() {
				@Override
				public void loseFocus(int position) {
					Log.e(TAG, "自定义view滑动时回调过来了------>");
				}
			});
		}
		
		// This activity is the popup's click listener (onCancel and onPositive) and also its
		// dismiss listener (onDismiss).
		popupWindowForLaunchYue = new PopupWindowForLaunchYue(this, this);
		popupWindowForLaunchYue.setOnDismissListener(this);
		popupWindowForLaunchYue.setPW4LY("此条目为付费项目\n请支付后查看");
		popupWindowForLaunchYue.setPw4LyInfo();
	}
	
	public void registCallBack(HuaDongDongTaiCallBack callBack) {
		this.huaDongDongTaiCallBack = callBack;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		this.position = position;
		this.positions = position;
		XiangCeListBean photoListBean = data.get(position);
		final int id1 = photoListBean.getId();
		int type = photoListBean.getType();
		String name = photoListBean.getName();
		Log.e(TAG, "id1----->" + id1);
		xiangce_final_id = id1;
		if (isChat) {
			// When opened from a chat, target_chatId must hold an integer string, or parseInt
			// throws before the share is sent.
			int target_chatId2 = Integer.parseInt(target_chatId);
			//进行传递到聊天界面
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("visitorId", target_chatId2);
				jsonObject.put("albumId", id1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String json_string = make1JObj(jsonObject.toString());
			// The reply comes back as message 10, and finish runs at once without waiting for it.
			loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/userAlbumShare.do", json_string, handler, 10);
			finish();
		} else {
			//判断是否是自己，如果是，进入自己作品的专辑，否则进入他人作品的专辑
			if (isMe) {
				// Request code 100 pairs with onActivityResult, which reloads the list when the
				// detail screen returns result 101.
				startActivityForResult(new Intent(this, XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe), 100);
			} else {//私密相册他人不能查看，付费相册需解锁后查看
				if (type == 2) {//2是加密
					Toast.makeText(this, "私密相册不能查看", Toast.LENGTH_SHORT).show();
				} else if (type == 1) {//1是付费
					boolean hasSendGood = photoListBean.isHasSendGood();
					if (hasSendGood) {//判断解锁
						startActivity(new Intent(this, XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
					} else {//没有解锁，弹出确认是否支付弹框
						String giftIdList = photoListBean.getGiftIdList();
						// The popup shows only the first parsed gift's image and count. With no
						// gifts it gets the defaults set just below.
						List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
						
						String gift = "";
						int number = 0;
						if (tempGifts != null && !tempGifts.isEmpty()) {
							gift = tempGifts.get(0).getPathUrl();
							number = tempGifts.get(0).getTempCount();
						}
						// Shown centred over the tapped row's view.
						DaTingPopWindow daTingPopWindow = new DaTingPopWindow(this, gift, number);
						if (!daTingPopWindow.isShowing()) {
							daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
						} else {
							daTingPopWindow.dismiss();
						}
						
						// Confirming in the popup sends the unlock request for this album, and the
						// reply comes back as message 5.
						daTingPopWindow.regist(new TiJiaoListener() {
							@Override
							public void commit() {
								//通知后台，相册解锁
								xiangceKaiSuo(id1);
							}
						});
					}
				} else {//普通
					startActivity(new Intent(this, XiangCeDetailActivity.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
				}
				
			}
		}
	}
	
	/**
	 * Posts the album id to the send-goods endpoint. The handler's case 5 then marks the row at
	 * positions unlocked and reloads, so this relies on onItemClick having set positions.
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
	 * Asks for an album password and opens AlbumPhotoDetail with it. Blank or whitespace-only
	 * input only shows a toast and starts nothing.
	 */
	public void setUp1Dialog(final XiangCeListBean photoListBean) {
		final EditText et = new EditText(this);
		// Adding the password variation to text input masks what is typed.
		et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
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
						String albumPwd = et.getText().toString().trim();
						if (!TextUtils.isEmpty(albumPwd)) {
							startActivity(new Intent(OtherPersonXiangceActivity5.this, AlbumPhotoDetail.class).putExtra("albumId", photoListBean.getId()).putExtra("albumName", photoListBean.getName()).putExtra("albumType", photoListBean.getType()).putExtra("isMe", isMe).putExtra("albumPwd", albumPwd));
							dialog.dismiss();
						} else {
							Toast.makeText(OtherPersonXiangceActivity5.this, "密码为空", Toast.LENGTH_SHORT).show();
						}
					}
				})
				.create().show();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels OkGo requests tagged TAG, which includes every loadData request.
		OkGo.getInstance().cancelTag(TAG);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the detail screen started with request code 100 returns result 101.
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
	
	@Override
	public void onPositive() {
		// position comes from the last onItemClick. This path opens AlbumPhotoDetail, while the
		// tap path opens XiangCeDetailActivity.
		XiangCeListBean photoListBean = data.get(position);
		final int id1 = photoListBean.getId();
		int type = photoListBean.getType();
		String name = photoListBean.getName();
		startActivity(new Intent(this, AlbumPhotoDetail.class).putExtra("albumId", id1).putExtra("albumName", name).putExtra("albumType", type).putExtra("isMe", isMe));
		popupWindowForLaunchYue.dismiss();
	}
	
	@Override
	public void onDismiss() {
		// Restores full background opacity when the popup closes.
		backgroundAlpha(1);
	}
	
	/**
	 * Turns a string like 3,2;7,1 into the temp2 gifts with ids 3 and 7, setting their tempCount
	 * to 2 and 1. The count is written onto the beans held in temp2, so a later call overwrites
	 * it. An error is logged and the gifts collected so far are returned: null input, a pair
	 * without a comma, or a non-number. Null input returns null, because the list is created only
	 * after split.
	 */
	private List<MainGiftBean> parseGiftString(String giftIdList) {//id列表 形如   id,num;id,num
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
				Log.e(TAG, "onItemClick: 分割礼物 ---礼物id--->" + giftId + "   --礼物数量---> " + giftNum);
				
				// Every bean with a matching id is added, so duplicate ids in temp2 give duplicate
				// entries. Ids not found in temp2 are skipped silently.
				for (MainGiftBean ipGiftBean : temp2) {
					if (ipGiftBean.getId() == gId) {//把被赠送的礼物保存到临时成员变量 临时礼物id,  临时每个数量
						tempGifts.add(ipGiftBean);
						ipGiftBean.setTempCount(gNum);
					}
				}
			}
			Log.e(TAG, "parseGiftString: 分割礼物\n 返回的礼物数量 " + tempGifts.size() + "   --数组大小 " + giftTeam.length);
		} catch (Exception e) {
			Log.e(TAG, "parseGiftString: " + e.getMessage());
			return tempGifts;
		}
		return tempGifts;
	}
	
	/**
	 * Advances one page and fetches it, so from page 0 it sets pages to 10.
	 */
	private void loadStart() throws JSONException {
		PAGING_CURRENT_PAGE++;
		pages = PAGING_CURRENT_PAGE * 10;
		try {
			loadData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces any earlier callback, so the last registration wins.
	 */
	public static void registChatCallBack(ToChatCallBack callBack) {
		toChatCallBack = callBack;
	}
}
