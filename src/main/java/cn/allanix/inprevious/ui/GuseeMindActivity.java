/*
 * Runs a guessing screen where the user answers, one at a time, questions about the user
 * identified by girlId. onCreate reads that id from the launching Intent and posts a list request;
 * the reply arrives in the handler as what 0 and fills the question and three answer views from
 * the first entry. Tapping an answer resolves questionId and answerId from the loaded list, and
 * the commit button sends them with code 1. Each correct reply moves the shared counter tag to the
 * next entry. After three correct guesses, or at the end of the list, the screen closes and opens
 * a private chat with that user.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.GuessBackBean;
import cn.allanix.inprevious.bean.GuseeMindListBean;
import cn.allanix.inprevious.bean.UserMarkHistory;
import cn.allanix.inprevious.bean.UserMarkHistoryRequest;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuseeMindActivity extends BaseActivity {

    private static final String TAG = "GuseeMindActivity";

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.question_tv)
    TextView questionTv;
    @BindView(R.id.answerA_tv)
    TextView answerATv;
    @BindView(R.id.answerB_tv)
    TextView answerBTv;
    @BindView(R.id.answerC_tv)
    TextView answerCTv;
    @BindView(R.id.activity_set_mind)
    LinearLayout activitySetMind;
    @BindView(R.id.commitAnswer_tv)
    TextView commitAnswerTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    /**
     * Target id from the "girlid" extra, -1 when the extra is absent; it is sent with both
     * requests and used as the chat target id.
     */
    private int girlId;
    private SharedPreferences sp;
    /**
     * Read from the "loginId" preference, -1 when unset, and sent as the user id of each submitted
     * answer.
     */
    private int userId;
    /**
     * Options of the question currently on screen, taken from the entry at index tag; the answer
     * lookups in onClick search only this list.
     */
    private List<GuseeMindListBean.UserMarkHistoryListBean.TempMarkTypeMapBean.BaseMarkBean> baseMark;
    /**
     * -1 means no option has been resolved yet; commit is refused while either this or questionId
     * is -1, and both are reset after each correct guess.
     */
    private int answerId=-1;
    private int questionId=-1;
    private List<UserMarkHistory> userMarkHistoryList;
    private String userMarkHistoryListString;
    /**
     * Entries from every list reply are appended, so the index tag refers to this accumulated
     * order.
     */
    private List<GuseeMindListBean.UserMarkHistoryListBean> userMarkHistoryListBeanList=new ArrayList<>();
    private String other_userId;
    private String other_headUrl;
    private String other_nickName;
    private String chatTargetHeadurl;
    private String chatTargetName;
    /**
     * Number of correct guesses so far, which is also the index of the question on screen: after
     * the first correct reply tag is 1 and entry 1 is shown.
     */
    private int tag=0;
    /**
     * Handles server replies, branching on the what code passed with each request; obj is read as
     * the JSON reply text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://猜心思列表
                    String json1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage:猜心思列表返回值-----> " + json1);
                    Gson gson1 = new Gson();
                    GuseeMindListBean guseeMindListBean = gson1.fromJson(json1, GuseeMindListBean.class);
                    if (guseeMindListBean.getUserMarkHistoryList() != null) {
                        List<GuseeMindListBean.UserMarkHistoryListBean> userMarkHistoryListBeen = guseeMindListBean.getUserMarkHistoryList();
                        // Appends rather than replaces, then shows entry 0, which is the current
                        // question while tag is still 0.
                        userMarkHistoryListBeanList.addAll(userMarkHistoryListBeen);
                        //拿到列表数据就直接设置
                        if (userMarkHistoryListBeanList.size()>0) {
                            questionTv.setText(userMarkHistoryListBeanList.get(0).getMarkTypeName());
                            if (userMarkHistoryListBeanList.get(0).getTempMarkTypeMap() != null) {
                                if (userMarkHistoryListBeanList.get(0).getTempMarkTypeMap().getBaseMark() != null) {
                                    baseMark = userMarkHistoryListBeanList.get(0).getTempMarkTypeMap().getBaseMark();

                                    // Reads options 0 to 2 without a size check, so the entry's
                                    // base mark list must hold at least three items or get throws;
                                    // a null name leaves that view's text unchanged.
                                    if (baseMark.get(0).getName() !=null) {
                                        answerATv.setText(baseMark.get(0).getName());
                                    }
                                    if (baseMark.get(1).getName() !=null) {
                                        answerBTv.setText(baseMark.get(1).getName());
                                    }
                                    if (baseMark.get(2).getName() !=null) {
                                        answerCTv.setText(baseMark.get(2).getName());
                                    }



                                }

                            }

                        }
                    }
                    break;
                case 1://猜心思


                    String json11 = (String) msg.obj;

                    Log.e(TAG, "handleMessage:猜心思 " + json11);
                    Gson gson11 = new Gson();
                    GuessBackBean guessBackBean=gson11.fromJson(json11,GuessBackBean.class);
                    // A true isAnswer means the server accepted the guess.
                    boolean tag1=guessBackBean.isAnswer();
                    if(tag1) {
                        Toast.makeText(GuseeMindActivity.this, "您猜对了心思", Toast.LENGTH_SHORT).show();
                        // Counted before the range test: with five entries the third correct guess
                        // makes tag 3 and closes the screen; with two entries the second makes tag
                        // 2, equal to the size, and closes it as well.
                        tag++;
                        if (userMarkHistoryListBeanList.size() > 0) {
                            if (tag < 3 && tag < userMarkHistoryListBeanList.size()) {
                                // Clears the selection highlight and both ids, so the next
                                // question needs a fresh choice before commit.
                                answerATv.setBackgroundResource(R.mipmap.daanbg);
                                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                                answerCTv.setBackgroundResource(R.mipmap.daanbg);
                                questionId=-1;
                                answerId=-1;
                                questionTv.setText(userMarkHistoryListBeanList.get(tag).getMarkTypeName());
                                if (userMarkHistoryListBeanList.get(tag).getTempMarkTypeMap() != null) {
                                    if (userMarkHistoryListBeanList.get(tag).getTempMarkTypeMap().getBaseMark() != null) {
                                        baseMark = userMarkHistoryListBeanList.get(tag).getTempMarkTypeMap().getBaseMark();
                                        if (baseMark.get(0).getName() !=null) {
                                            answerATv.setText(baseMark.get(0).getName());
                                        }
                                        if (baseMark.get(1).getName() !=null) {
                                           answerBTv.setText(baseMark.get(1).getName());
                                        }
                                        if (baseMark.get(2).getName() !=null) {
                                            answerCTv.setText(baseMark.get(2).getName());
                                        }

                                    }

                                }

                            } else {
                                // the result has to be set before finish() so the caller receives it
                                setResult(230);
                                finish();
                                // Code after finish() still runs, so the chat is opened from here
                                // with girlId as the target.
                                startChat(girlId,other_headUrl,other_nickName);
                            }
                        }

                    }else{
                        // On a wrong guess tag and the chosen ids are kept, so the same answer can
                        // be committed again without tapping.
                        Toast.makeText(GuseeMindActivity.this, "您猜错了心思", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2://猜心思得轨迹

                    // Only logged; no request in this class uses code 2.
                    String json111 = (String) msg.obj;
                    Log.e(TAG, "handleMessage:猜心思得轨迹 " + json111);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gusee_mind);
        ButterKnife.bind(this);
        initview();
        loaddata();
    }

    /**
     * Builds {"girlId": n}, wraps it with make1JObj and posts it tagged with TAG, asking for the
     * reply as what 0. onCreate calls initview first, so girlId holds the Intent value rather than
     * the field default 0.
     */
    private void loaddata() {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e(TAG, "girlid------------->" + girlId);
            jsonObject.put("girlId", girlId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userMarkHistoryString = jsonObject.toString();

        loadDataByOkgo(TAG,"http://app.example:8080/yuehuiApi/myUserMarkHistory.do",make1JObj(userMarkHistoryString),handler,0);
    }

    /**
     * Must run before loaddata: it fills girlId, userId and the peer fields from preferences and
     * the launching Intent.
     */
    private void initview() {
        sp= IPApp.getInstance().getSP();
        userId=sp.getInt("loginId",-1);
        titleTv.setText("猜心思");
        Intent openInentient = getIntent();
        // A missing extra gives -1, which is then sent as the target id.
        girlId = openInentient.getIntExtra("girlid", -1);
        Log.e(TAG, "girlid------>" + girlId);
        other_userId = openInentient.getStringExtra("other_userId");
        other_headUrl= openInentient.getStringExtra("other_userId");
        other_nickName = openInentient.getStringExtra("other_nickName");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Each answer case highlights its own view and dims the other two. It then searches the loaded
     * entries for the one whose base mark type name equals the question text and takes its
     * markTypeId as questionId. Within that match it looks through baseMark for the option whose
     * name equals the tapped view's text and takes that option's id. If nothing matches, the ids
     * keep their earlier values, which are -1 after a reset.
     */
    @OnClick({R.id.answerA_tv, R.id.answerB_tv, R.id.answerC_tv, R.id.commitAnswer_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.answerA_tv:
                answerATv.setBackgroundResource(R.mipmap.daan_xz);
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);
                for (int i = 0; i < userMarkHistoryListBeanList.size(); i++) {
                    GuseeMindListBean.UserMarkHistoryListBean.TempMarkTypeMapBean tempMarkTypeMap = userMarkHistoryListBeanList.get(i).getTempMarkTypeMap();
                    // Every loaded entry must carry a TempMarkTypeMap here, since it is read
                    // without a null check.
                    String baseMarkTypeName = tempMarkTypeMap.getBaseMarkTypeName();
                    //从父类中那对应名称保证跟问题的名称相等，取出problemID
                    if (baseMarkTypeName.equals(questionTv.getText().toString())) {
                        questionId = userMarkHistoryListBeanList.get(i).getMarkTypeId();
                        tempMarkTypeMap.getBaseMark();
                        //从子类中取出答案id，保证子类的name跟答案的名称相等
                        for (int j = 0; j < baseMark.size(); j++) {
                            String s = answerATv.getText().toString();
                            // If several options share the view's text, the last one in baseMark
                            // wins.
                            if (s.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId();
                            }
                        }
                    }
                }
                Log.e(TAG, "answerId____" + answerId + "questionId" + "________" + questionId);
                break;
            case R.id.answerB_tv:
                answerBTv.setBackgroundResource(R.mipmap.daan_xz);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);
                for (int i = 0; i < userMarkHistoryListBeanList.size(); i++) {
                    GuseeMindListBean.UserMarkHistoryListBean.TempMarkTypeMapBean tempMarkTypeMap = userMarkHistoryListBeanList.get(i).getTempMarkTypeMap();
                    String baseMarkTypeName = tempMarkTypeMap.getBaseMarkTypeName();
                    //从父类中那对应名称保证跟问题的名称相等，取出problemID
                    if (baseMarkTypeName.equals(questionTv.getText().toString())) {
                        questionId = userMarkHistoryListBeanList.get(i).getMarkTypeId();
                        tempMarkTypeMap.getBaseMark();
                        //从子类中取出答案id，保证子类的name跟答案的名称相等
                        for (int j = 0; j < baseMark.size(); j++) {
                            String s = answerBTv.getText().toString();
                            if (s.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId();
                            }
                        }
                    }
                }
                Log.e(TAG, "answerId____" + answerId + "questionId" + "________" + questionId);
                break;
            case R.id.answerC_tv:
                answerCTv.setBackgroundResource(R.mipmap.daan_xz);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                for (int i = 0; i < userMarkHistoryListBeanList.size(); i++) {
                    GuseeMindListBean.UserMarkHistoryListBean.TempMarkTypeMapBean tempMarkTypeMap = userMarkHistoryListBeanList.get(i).getTempMarkTypeMap();
                    String baseMarkTypeName = tempMarkTypeMap.getBaseMarkTypeName();
                    //从父类中那对应名称保证跟问题的名称相等，取出problemID
                    if (baseMarkTypeName.equals(questionTv.getText().toString())) {
                        questionId = userMarkHistoryListBeanList.get(i).getMarkTypeId();
                        tempMarkTypeMap.getBaseMark();
                        //从子类中取出答案id，保证子类的name跟答案的名称相等
                        for (int j = 0; j < baseMark.size(); j++) {
                            String s = answerCTv.getText().toString();
                            if (s.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId();
                            }
                        }
                    }
                }
                Log.e(TAG, "answerId____" + answerId + "questionId" + "________" + questionId);
                break;
            // Sends exactly one answer record per commit: questionId as markTypeId, answerId as
            // markId and the logged-in userId, inside a request that also carries girlId.
            case R.id.commitAnswer_tv:
                if (questionId != -1 && answerId != -1) {
                    UserMarkHistoryRequest userMarkHistoryRequest = new UserMarkHistoryRequest();
                    userMarkHistoryList = new ArrayList<>();
                    UserMarkHistory userMarkHistory1 = new UserMarkHistory();
                    userMarkHistory1.setMarkTypeId(questionId);
                    userMarkHistory1.setMarkId(answerId);
                    userMarkHistory1.setUserId(userId);
                    userMarkHistoryRequest.setGirlId(girlId);
                    Log.e(TAG, "userMarkHistory1----->" + userMarkHistory1.getMarkTypeId());
                    userMarkHistoryList.add(userMarkHistory1);
                    userMarkHistoryRequest.setUserMarkHistoryList(userMarkHistoryList);
                    try {
                        // If serialization throws, the string keeps its previous value, which is
                        // null for the first answer sent.
                        userMarkHistoryListString = new Gson().toJson(userMarkHistoryRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "userMarkHistoryListString----->" + userMarkHistoryListString);
                    String reqJson = make1JObj(userMarkHistoryListString);

                    // The reply returns as what 1 and decides whether the screen advances.
                    loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/cai.do", reqJson, handler, 1);
                } else {
                    Toast.makeText(GuseeMindActivity.this, "您未选择答案", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the stored user token only to log whether one exists. The parameters shadow the fields
     * of the same names, and their values are copied into chatTargetName and chatTargetHeadurl.
     * The chat opens with the given id, converted to a String, as its target.
     */
    private void startChat(int chatOtherId, String other_headUrl, String other_nickName) {
        sp = IPApp.getInstance().getSP();
        String chatOtherToken  = sp.getString("userToken", "");
        Log.e(TAG, "startChat: 用户Token " + (chatOtherToken.isEmpty() ? "empty" : "present"));
         chatTargetName = other_nickName;
         chatTargetHeadurl = other_headUrl;
        RongIM.getInstance().startPrivateChat(GuseeMindActivity.this, String.valueOf(chatOtherId), "标题");
    }
}
