/*
 * Shows another user's profile. Each time the fragment resumes it posts the user's id as JSON; the
 * reply arrives on a Handler and Gson turns it into the info text, the signature, the tag and
 * hobby flow layouts, and one trip shown as an image grid, video, audio, album notice or text. The
 * host learns the follow flag, the user record and the trip's location through the
 * OnUserInfoFollow callbacks. Build it with getInstance so the person id is in the arguments
 * before onCreateView runs init. init wires the tag adapter and sets the order of the hobby
 * layouts that parseUserInfo indexes into.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.TagYunDongAdapter;
import cn.allanix.inprevious.bean.HomeBean;
import cn.allanix.inprevious.bean.UserInfo;
import cn.allanix.inprevious.ui.TimeLine;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.flowTag.FlowTagLayout;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FPID_info extends BaseFragment {

    private static final String TAG = "FPID_info";
    @BindView(R.id.item_fpid_basic_info_tv_content)
    TextView itemFpidBasicInfoTvContent;
    @BindView(R.id.item_fpid_basic_info_tv_content2)
    TextView itemFpidBasicInfoTvContent2;
    @BindView(R.id.item_fpid_tv_signture)
    TextView itemFpidTvSignture;
    @BindView(R.id.item_fpid_time_line_layout)
    FrameLayout itemFpidTimeLineLayout;
    @BindView(R.id.item_fhome_tv_date)
    TextView itemFhomeTvDate;
    @BindView(R.id.item_fhome_view_line)
    TextView itemFhomeViewLine;
    @BindView(R.id.item_fhome_tv_content)
    TextView itemFhomeTvContent;
    @BindView(R.id.item_fhome_btn_pw_more)
    ImageView itemFhomeBtnPwMore;
    @BindView(R.id.item_fhome_layout)
    FrameLayout itemFhomeLayout;
    @BindView(R.id.item_media_img_grid_cover)
    NoScrollGridView itemMediaImgGridCover;
    @BindView(R.id.item_media_tv_title)
    TextView itemMediaTvTitle;
    @BindView(R.id.item_media_tv_album_count)
    TextView itemMediaTvAlbumCount;
    @BindView(R.id.item_media_img_layout)
    FrameLayout itemMediaImgLayout;
    @BindView(R.id.item_media_video_title)
    TextView itemMediaVideoTitle;
    @BindView(R.id.item_media_video_player)
    JCVideoPlayerStandard itemMediaVideoPlayer;
    @BindView(R.id.item_media_video_layout)
    FrameLayout itemMediaVideoLayout;
    @BindView(R.id.item_media_audio_player)
    LinearLayout itemMediaAudioPlayer;
    @BindView(R.id.item_media_audio_length)
    TextView itemMediaAudioLength;
    @BindView(R.id.item_media_audio_layout)
    FrameLayout itemMediaAudioLayout;
    @BindView(R.id.item_media_album_tv_tip)
    TextView itemMediaAlbumTvTip;
    @BindView(R.id.item_media_album_layout)
    LinearLayout itemMediaAlbumLayout;
    @BindView(R.id.item_fpid_yue_list_layout)
    FrameLayout itemFpidYueListLayout;
    @BindView(R.id.item_media_txt_content)
    TextView itemMediaTxtContent;
    @BindView(R.id.item_fxiang_yd_iv_avatar)
    CircleImageView itemFxiangYdIvAvatar;
    @BindView(R.id.item_fxiang_yd_tv_name)
    TextView itemFxiangYdTvName;
    @BindView(R.id.item_fxiang_yd_tv_yue_title)
    TextView itemFxiangYdTvYueTitle;
    @BindView(R.id.item_fxiang_yd_tv_detail)
    TextView itemFxiangYdTvDetail;
    @BindView(R.id.item_fxiang_yd_tv_content)
    TextView itemFxiangYdTvContent;
    @BindView(R.id.item_fxiang_yd_tv_signtrue)
    TextView itemFxiangYdTvSigntrue;
    @BindView(R.id.flowLayout_file)
    FlowTagLayout flowLayoutFile;
    @BindView(R.id.flowLayout_life)
    FlowTagLayout flowLayoutLife;
    @BindView(R.id.flowLayout_yundong)
    FlowTagLayout flowLayoutYundong;
    @BindView(R.id.flowLayout_yinyue)
    FlowTagLayout flowLayoutYinyue;
    @BindView(R.id.flowLayout_book)
    FlowTagLayout flowLayoutBook;
    @BindView(R.id.flowLayout_addr)
    FlowTagLayout flowLayoutAddr;
    @BindView(R.id.item_fxiang_yd_tv_sex_age)
    TextView itemFxiangYdTvSexAge;

    /**
     * Adapter for the pipe-separated label string, bound to flowLayoutFile once in init and
     * refilled on every parse.
     */
    private TagYunDongAdapter<String> adapter4Tag;

    /**
     * Reused buffer for label tags; it is cleared before each refill so repeated loads from
     * onResume don't pile up duplicates.
     */
    private List<String> list4UserTag = new ArrayList<>();
    /**
     * Id of the profile being shown. It is read from the arguments in init, or -1 if none was set,
     * and sent as userId in every request.
     */
    private int personId;
    /**
     * Holds the last player returned by AudioUtils.parseAudio; onDestroy releases it if one was
     * ever created.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the id under "personId" in the fragment arguments, where init reads it back, so the
     * id survives the fragment being recreated.
     */
    public static FPID_info getInstance(int param) {
        FPID_info fpid_info = new FPID_info();
        Bundle bundle = new Bundle();
        bundle.putInt("personId", param);
        fpid_info.setArguments(bundle);
        return fpid_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, then binds the ButterKnife fields; init has to run after the
        // binding because it uses the flow layouts.
        View view = inflater.inflate(R.layout.fragment_pid_info, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Reloads on every resume, so returning from TimeLine or another screen refetches the profile
     * and redraws all sections.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void init() {
        personId = getArguments().getInt("personId", -1);

        // The label adapter is colored with setUpUserTagColor, while each hobby group later gets
        // its own adapter colored by its index.
        adapter4Tag = new TagYunDongAdapter<>(getContext());
        adapter4Tag.setUpUserTagColor();
        flowLayoutFile.setAdapter(adapter4Tag);

        // The order of this list matters: hobby group j from the server goes to flows.get(j), so
        // the life group comes first and the address group fifth. Clearing first keeps init
        // idempotent if the view is created again. flows is declared further down, but field
        // initializers run before any method, so it is never null here.
        flows.clear();
        flows.add(flowLayoutLife);
        flows.add(flowLayoutYundong);
        flows.add(flowLayoutYinyue);
        flows.add(flowLayoutBook);
        flows.add(flowLayoutAddr);
    }

    private List<FlowTagLayout> flows = new ArrayList<>();

    /**
     * Sends a single field, userId, wrapped by make1JObj. The 0 passed with the handler matches
     * the handler's case that parses user info.
     */
    private void loadData() {
        //构造请求
        JSONObject jO = new JSONObject();
        try {
            // put only throws for keys or values JSON can't hold; an int id never triggers it, so
            // the catch just prints the trace.
            jO.put("userId", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());

        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/otherUser2.do", reqJson, handler, 0);
    }

    /**
     * Set by the host; each callback checks for null, so a response that arrives before the
     * listener is set simply skips the callbacks.
     */
    private OnUserInfoFollow listener;

    public void setOnUserInfoFollow(OnUserInfoFollow listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that pass profile data from the parsed reply up to the hosting screen.
     */
    public interface OnUserInfoFollow {

        void onFollow(int guan);

        void onLocation(double longitude, double latitude);

        void onImgUrl(UserInfo.UserBean userMsg);
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * fragment, which is where the views can be touched. msg.what picks the parser and msg.obj
     * carries the raw JSON string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //解析数据
                    String infoResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 用户信息 " + infoResult);
                    parseUserInfo(infoResult);
                    break;
                case 1:
                    // The trip-list branch: it keeps only trips whose poster is not the logged-in
                    // user and hides the list layout in both outcomes.
                    String ydResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约定数据 " + ydResult);
                    HomeBean homeBean = new Gson().fromJson(ydResult, HomeBean.class);
                    List<HomeBean.TripsBean> trips = homeBean.getTrips();
                    if (trips != null && trips.size() > 0) {
                        itemFpidYueListLayout.setVisibility(View.GONE);
                        List<HomeBean.TripsBean> temp = new ArrayList<>();
                        for (HomeBean.TripsBean trip : trips) {
                            int id = trip.getUserMsg().getId();
                            if (id != USER_LOGIN_ID) {
                                temp.add(trip);
                            }
                        }
                        HomeBean.TripsBean bean = temp.get(0);
                    } else {
                        itemFpidYueListLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Parses the reply and fills the screen in stages. Each stage is wrapped in its own try, so a
     * bad birth date, label or hobby field only leaves its own section unfilled. Nothing is drawn
     * unless the reply has a user object. The trip is then handled outside those blocks.
     */
    private void parseUserInfo(String infoResult) {
        UserInfo userInfo = new Gson().fromJson(infoResult, UserInfo.class);
        if (userInfo != null) {
            UserInfo.TripBean trip = userInfo.getTrip();
            UserInfo.UserBean userMsg = userInfo.getUser();
            if (userMsg != null) {
                // The follow flag and the whole user bean go to the host first, before any view
                // work that might throw.
                int guan = userInfo.getGuan();
                if (listener != null) {
                    listener.onFollow(guan);
                }
                if (listener != null) {
                    listener.onImgUrl(userMsg);
                }
                String constellation = userMsg.getConstellation();
                String name = userMsg.getName();
                String city = userMsg.getCity();
                String hobby = userMsg.getHobby();
                String label = userMsg.getLabel();
                String autograph = userMsg.getAutograph();
                int sex = userMsg.getSex();

                // Saves the shown user's name in the "InPrevious" preferences under
                // chatTargetName; apply writes it asynchronously and overwrites any earlier value.
                SharedPreferences sp = getContext().getSharedPreferences("InPrevious", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("chatTargetName", name).apply();
                String sex_age;
                // Sex value 1 gives the female label; any other value, 0 or unknown included,
                // gives the male label.
                if (sex == 1) {
                    sex_age = "女";
                } else {
                    sex_age = "男";
                }
                // Any exception here, such as a null or short birth string or a non-numeric year,
                // skips both info blocks and the signature without a log entry.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
                    String current = sdf.format(new Date(System.currentTimeMillis()));
                    int currentYear = Integer.parseInt(current);
                    int birthYear = Integer.parseInt(userMsg.getBirth().substring(0, 4));
                    // The age counts calendar years only: the first four characters of the birth
                    // string are subtracted from the current year, so someone whose birthday
                    // hasn't come yet this year shows one year too many.
                    int birth = currentYear - birthYear;

                    String weight = userMsg.getWeight() + "kg";
                    StringBuilder info = new StringBuilder();
                    // The two StringBuilders fill two side-by-side columns: name, sign, height and
                    // city in one, and sex, age and weight in the other.
                    info.append("昵称    ").append(name).append("\n");
                    info.append("星座    ").append(constellation).append("\n");
                    info.append("身高    ").append(userMsg.getHeight()).append("cm").append("\n");
                    info.append("常住地   ").append(city);

                    StringBuilder info2 = new StringBuilder();
                    info2.append("性别    ").append(sex_age).append("\n");
                    info2.append("年龄    ").append(birth).append("岁").append("\n");
                    info2.append("体重    ").append(weight);

                    itemFpidBasicInfoTvContent.setText(info.toString());
                    itemFpidBasicInfoTvContent2.setText(info2.toString());
                    itemFpidTvSignture.setText(autograph);
                } catch (Exception e) {
                }

                try {
                    // Labels are separated by '|'. For example "a|b|c" gives three tags. A null
                    // label throws and gets logged, and the old tags stay.
                    String[] s1 = label.split("\\|");
                    list4UserTag.clear();
                    for (int i = 0; i < s1.length; i++) {
                        list4UserTag.add(s1[i]);
                    }
                    adapter4Tag.clearAndAddAll(list4UserTag);
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: 获取标签异常 " + e.getMessage());
                }

                try {
                    // Hobbies are comma-separated groups, each split on '|'. For example
                    // "run|swim,jazz" puts run and swim in the life layout and jazz in the sport
                    // layout. A sixth group would go past the five entries in flows; the exception
                    // is logged, and the groups already set stay visible.
                    String[] string = hobby.split(",");
                    for (int j = 0; j < string.length; j++) {
                        // Each group gets a new adapter whose color depends on its index j, so
                        // every layout keeps its own color.
                        TagYunDongAdapter<String> dongAdapter = new TagYunDongAdapter<>(getContext());
                        dongAdapter.setUpHobbyColor(j);

                        List<String> temp = new ArrayList<>();
                        temp.clear();

                        String[] split = string[j].split("\\|");
                        for (int i = 0; i < split.length; i++) {
                            temp.add(split[i]);
                        }


                        FlowTagLayout tagLayout = flows.get(j);
                        // The mode is set before the adapter is attached, so the layout applies it
                        // from the first time the tags are drawn.
                        tagLayout.setTagCheckedMode(2);
                        tagLayout.setAdapter(dongAdapter);
                        dongAdapter.onlyAddAll(temp);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parseUserInfo:\n" + e.getMessage());
                }
                // The trip section and the location callback run only when the reply has a trip;
                // they are not inside a try, so an exception in parseMedia stops this method here.
                if (trip != null) {
                    parseMedia(trip);
                    double longitude = trip.getLongitude();
                    double latitude = trip.getLatitude();
                    if (listener != null) {
                        listener.onLocation(longitude, latitude);
                    }
                    Log.e(TAG, "parseUserInfo: " + latitude + " >> " + longitude);
                }
            }
        }
    }

    /**
     * Draws a single trip and picks which media block is visible from tripType: 1 shows the image
     * grid, 2 audio, 3 video, 4 the album notice, and any other value the title as plain text.
     * Each branch sets the visibility of all five blocks, so a reload cleanly replaces whatever
     * the previous trip showed.
     */
    private void parseMedia(UserInfo.TripBean trip) {
        //媒体模块
        String time = trip.getTime();
        String subTime;
        if (time == null) {
            subTime = "";
        } else {
            // Keeps the text before the last '-', so "a-b-c" shows as "a-b". A non-null time must
            // contain at least one '-', or substring is given -1.
            subTime = time.substring(0, time.lastIndexOf("-"));
        }
        itemFhomeTvDate.setText(subTime);
        int tripType = trip.getTripType();
        List<UserInfo.TripBean.UserTripFilesBean> userTripFiles = trip.getUserTripFiles();
        String title = trip.getTitle();
        boolean isMe;
        // isMe changes only the album notice wording: a self notice for the logged-in user's own
        // trip, an invitation to look for anyone else's.
        if (trip.getUserId() == USER_LOGIN_ID) {
            isMe = true;
        } else {
            isMe = false;
        }
        if (tripType == 1) {
//                    媒体块
            List<String> tempImg = new ArrayList<>();
            for (UserInfo.TripBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            itemMediaImgLayout.setVisibility(View.VISIBLE);
            itemMediaVideoLayout.setVisibility(View.GONE);
            itemMediaAudioLayout.setVisibility(View.GONE);
            itemMediaAlbumLayout.setVisibility(View.GONE);
            itemMediaTxtContent.setVisibility(View.GONE);
            itemMediaTvTitle.setText(title);
            // The count label shows the raw number of file paths, zero included. The grid is set
            // up only when there is at least one.
            itemMediaTvAlbumCount.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                // A single image fills the grid in one column; two or more use four columns.
                if (tempImg.size() == 1) {
                    itemMediaImgGridCover.setNumColumns(1);
                } else {
                    itemMediaImgGridCover.setNumColumns(4);
                }
                itemMediaImgGridCover.setAdapter(new MediaImgAdapter(getActivity(),
                        tempImg, R.layout.item_media_root_img_gird));
                itemMediaImgGridCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener copies the list into an array on every click and passes the
                        // clicked position as the starting index for imageBrower.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }
        } else if (tripType == 3) {
            itemMediaImgLayout.setVisibility(View.GONE);
            itemMediaVideoLayout.setVisibility(View.VISIBLE);
            itemMediaAudioLayout.setVisibility(View.GONE);
            itemMediaAlbumLayout.setVisibility(View.GONE);
            itemMediaTxtContent.setVisibility(View.GONE);
            itemMediaVideoTitle.setText(title);
            // Video and audio both read only the first file entry, so these types expect at least
            // one file. The player is set up only when that path is non-null.
            String content = userTripFiles.get(0).getFilePath();
            if (content != null) {
                itemMediaVideoPlayer.setUp(content, 0, "");
            }
        } else if (tripType == 2) {
            itemMediaImgLayout.setVisibility(View.GONE);
            itemMediaVideoLayout.setVisibility(View.GONE);
            itemMediaAudioLayout.setVisibility(View.VISIBLE);
            itemMediaAlbumLayout.setVisibility(View.GONE);
            itemMediaTxtContent.setVisibility(View.GONE);
            final String s = userTripFiles.get(0).getFilePath();
            // Each click builds a new player through AudioUtils.parseAudio and stores it in the
            // field, then toggles play or pause on that new instance; only the latest one is
            // released in onDestroy.
            itemMediaAudioPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaPlayer = AudioUtils.parseAudio(itemMediaAudioLength, s);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
            });
        } else if (tripType == 4) {
            itemMediaImgLayout.setVisibility(View.GONE);
            itemMediaVideoLayout.setVisibility(View.GONE);
            itemMediaAudioLayout.setVisibility(View.GONE);
            itemMediaAlbumLayout.setVisibility(View.VISIBLE);
            itemMediaTxtContent.setVisibility(View.GONE);
            if (isMe) {
                itemMediaAlbumTvTip.setText("创建了一个相册");
            } else {
                itemMediaAlbumTvTip.setText("Ta创建了一个新相册,快去看看吧!");
            }
        } else {
            itemMediaImgLayout.setVisibility(View.GONE);
            itemMediaVideoLayout.setVisibility(View.GONE);
            itemMediaAudioLayout.setVisibility(View.GONE);
            itemMediaAlbumLayout.setVisibility(View.GONE);
            itemMediaTxtContent.setVisibility(View.VISIBLE);
            itemMediaTxtContent.setText(title);
        }
    }

    /**
     * Opens the TimeLine screen for the same person, passing the id under the extra key
     * "personID".
     */
    @OnClick({R.id.item_fpid_time_line_layout})
    public void onClick() {
        startActivity(new Intent(getContext(), TimeLine.class).putExtra("personID", personId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
