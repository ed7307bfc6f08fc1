/*
 * Lets the user answer up to three multiple-choice questions tied to a girl id and uploads the
 * chosen answers. loaddata posts the girl id, and message 0 of the handler parses the reply into
 * XinSiHistory, copies its questions into baseMarkTypeDisplayList and shows the first question on
 * three answer buttons. Tapping an answer resolves questionId and answerId by matching the
 * displayed texts against that list. Commit removes the question, records a UserMarkHistory and,
 * on the third commit or once no questions remain, posts the collected list. Message 1 handles the
 * upload reply, and a failed upload calls restoreLastCommit to undo the newest commit.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import cn.allanix.inprevious.bean.SuccessBean;
import cn.allanix.inprevious.bean.UserMarkHistory;
import cn.allanix.inprevious.bean.UserMarkHistoryRequest;
import cn.allanix.inprevious.bean.XinSiHistory;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMindActivity extends BaseActivity {
    private static final String TAG = "SetMindActivity";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_set_mind)
    LinearLayout activitySetMind;
    @BindView(R.id.question_tv)
    TextView questionTv;
    @BindView(R.id.answerA_tv)
    Button answerATv;
    @BindView(R.id.answerB_tv)
    Button answerBTv;
    @BindView(R.id.answerC_tv)
    Button answerCTv;
    @BindView(R.id.commitAnswer_tv)
    TextView commitAnswerTv;
    @BindView(R.id.passAnswer_tv)
    TextView passAnswerTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    /**
     * Read from the launching intent extras girlid (with boyid below); -1 when the extra is
     * missing. girl_id goes into the list request, the upload request and every recorded answer.
     */
    private int girl_id;
    private XinSiHistory xinSiHistory;
    private List<XinSiHistory.BaseMarkTypeDisplayListBean> baseMarkTypeDisplayLists;
    private List<XinSiHistory.BaseMarkTypeDisplayListBean.BaseMarkBean> baseMark;
    private int boy_id;
    /**
     * Working list of questions still unanswered: commit removes from it, restoreLastCommit
     * appends back to it, and the answer buttons search it by question text.
     */
    private List<XinSiHistory.BaseMarkTypeDisplayListBean> baseMarkTypeDisplayList = new ArrayList<>();
    /**
     * Login id from shared preferences, -1 if none is stored; copied into each recorded answer.
     */
    private int userId;
    /**
     * questionId and answerId stay 0 until an answer button finds matching texts; commit requires
     * both to be non-zero and resets them after recording.
     */
    private int questionId;
    private int answerId;
    /**
     * Number of commits made on this screen; it decides whether the next question is shown,
     * whether an answer is recorded and when the upload fires.
     */
    private int commitTag;
    /**
     * Answers collected for upload, in commit order; the newest entry is dropped when an upload
     * fails.
     */
    private List<UserMarkHistory> userMarkHistoryList;
    private String userMarkHistoryListString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mind);
        ButterKnife.bind(this);
        initview();
        loaddata();
    }

    /**
     * The request body is a JSON object holding only girlId; the handler and code 0 passed here
     * match case 0 of handleMessage, which parses the reply.
     */
    private void loaddata() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("girlId",girl_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();

        loadDataByOkgo(TAG,"http://app.example:8080/yuehuiApi/myUserMarkHistory.do", make1JObj(s),
                handler,0);


    }

    private void initview() {
        // Must run before loaddata, because loaddata reads the girl_id set here.
        userId = IPApp.getInstance().getSP().getInt("loginId", -1);
        titleTv.setText("设置心思");
        Intent intent = getIntent();
        girl_id = intent.getIntExtra("girlid", -1);
        boy_id = intent.getIntExtra("boyid", -1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userMarkHistoryList= new ArrayList<>();
    }

    /**
     * Created without a looper argument, so it runs on the thread that created the activity and
     * can update views directly; case 0 loads the questions, case 1 handles the upload reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String success = (String) msg.obj;
                    Log.e(TAG, "handleMessage:设置心思列表返回值-----> " + success);
                    Gson gson = new Gson();

                    xinSiHistory = gson.fromJson(success, XinSiHistory.class);
                    if (xinSiHistory != null) {
                        if (xinSiHistory.getBaseMarkTypeDisplayList() != null) {
                            baseMarkTypeDisplayLists = xinSiHistory.getBaseMarkTypeDisplayList();
                            // The reply's questions are appended to the working list, not swapped
                            // in, so the list keeps its own identity for later removals and
                            // restores.
                            baseMarkTypeDisplayList.addAll(baseMarkTypeDisplayLists);
                            if (baseMarkTypeDisplayList.size() > 0) {
                                questionTv.setText(baseMarkTypeDisplayList.get(0).getBaseMarkTypeName());
                                // The three buttons read answer entries 0 to 2, so each question
                                // is expected to carry at least three answers; a null name leaves
                                // that button's previous text.
                                if (baseMarkTypeDisplayList.get(0).getBaseMark() != null) {
                                    baseMark = baseMarkTypeDisplayList.get(0).getBaseMark();
                                    if (baseMark.get(0).getName() != null) {
                                        answerATv.setText(baseMark.get(0).getName());
                                    }
                                    if (baseMark.get(1).getName() != null) {
                                        answerBTv.setText(baseMark.get(1).getName());
                                    }
                                    if (baseMark.get(2).getName() != null) {
                                        answerCTv.setText(baseMark.get(2).getName());
                                    }
                                }
                            }


                        }

                    }

                    break;
                case 1:
                    String success1 = (String) msg.obj;
                    Log.e(TAG, "handleMessage:关注别人 " + success1);
                    Gson gson1 = new Gson();
                    // For an ok reply the screen closes with result code 230; otherwise the last
                    // commit is undone so the question can be answered again.
                    SuccessBean successBean = gson1.fromJson(success1, SuccessBean.class);
                    boolean ok = successBean.isOk();
                    if (ok) {
                        Toast.makeText(SetMindActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        setResult(230);
                        finish();
                    } else {
                        Toast.makeText(SetMindActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                        restoreLastCommit();
                    }

                    break;
            }
        }
    };
    /**
     * Index into baseMarkTypeDisplayList of the question currently shown.
     */
    private int positio = 0;
    /**
     * Question removed by the most recent commit, kept so a failed upload can put it back.
     */
    private XinSiHistory.BaseMarkTypeDisplayListBean lastCommitted;

    /**
     * Undoes one commit: it lowers the counter, drops the newest recorded answer and appends the
     * question at the end of the list, so skipping reaches it after the others. Only one question
     * is held here, so only the latest commit can be restored.
     */
    private void restoreLastCommit() {
        commitTag = commitTag - 1;
        userMarkHistoryList.remove(userMarkHistoryList.size() - 1);
        baseMarkTypeDisplayList.add(lastCommitted);
    }

    @OnClick({R.id.passAnswer_tv, R.id.commitAnswer_tv, R.id.answerA_tv, R.id.answerB_tv, R.id.answerC_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Skip clears the highlight and both ids, then moves to the next index and wraps to 0;
            // for example, with 3 questions at positio 2 it shows question 0.
            case R.id.passAnswer_tv: //跳过
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);

                questionId = 0;
                answerId = 0;
                positio = positio + 1;
                if (positio == baseMarkTypeDisplayList.size()) {
                    positio = 0;
                }
                if (baseMarkTypeDisplayList.size() > 0) {
                    questionTv.setText(baseMarkTypeDisplayList.get(positio).getBaseMarkTypeName());
                    if (baseMarkTypeDisplayList.get(positio).getBaseMark() != null) {
                        baseMark = baseMarkTypeDisplayList.get(positio).getBaseMark();
                        if (baseMark.get(0).getName() != null) {
                            answerATv.setText(baseMark.get(0).getName());
                        }
                        if (baseMark.get(1).getName() != null) {
                            answerBTv.setText(baseMark.get(1).getName());
                        }
                        if (baseMark.get(2).getName() != null) {
                            answerCTv.setText(baseMark.get(2).getName());
                        }
                    }
                }
                break;
            case R.id.commitAnswer_tv: //提交
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);

                if (questionId != 0 && answerId != 0) {//判断当前题是否有答案
                    // The answered question leaves the list before the index moves; for example,
                    // with 5 questions at positio 0 the list drops to 4 and positio becomes 1,
                    // wrapping to 0 when it reaches the new size.
                    lastCommitted = baseMarkTypeDisplayList.remove(positio);
                    positio = positio + 1;
                    if (positio >= baseMarkTypeDisplayList.size()) {
                        positio = 0;
                    }

                    if (commitTag < 2) { //当answer提交次数小于2次时  防止数组越界报空指针
                        if (baseMarkTypeDisplayList.size() > 0) {
                            questionTv.setText(baseMarkTypeDisplayList.get(positio).getBaseMarkTypeName());
                            if (baseMarkTypeDisplayList.get(positio).getBaseMark() != null) {
                                baseMark = baseMarkTypeDisplayList.get(positio).getBaseMark();
                                if (baseMark.get(0).getName() != null) {
                                    answerATv.setText(baseMark.get(0).getName());
                                }
                                if (baseMark.get(1).getName() != null) {
                                    answerBTv.setText(baseMark.get(1).getName());
                                }
                                if (baseMark.get(2).getName() != null) {
                                    answerCTv.setText(baseMark.get(2).getName());
                                }

                            }
                        }
                    }

                    // The counter rises before the checks below, so the first three commits record
                    // an answer and any later commit records none.
                    commitTag = commitTag + 1;
                    UserMarkHistoryRequest userMarkHistoryRequest = new UserMarkHistoryRequest();
                    if (commitTag < 4) {//最多记录三次答案
                        UserMarkHistory userMarkHistory = new UserMarkHistory();
                        userMarkHistory.setMarkTypeId(questionId);
                        userMarkHistory.setMarkId(answerId);
                        userMarkHistory.setUserId(userId);
                        userMarkHistory.setGirlId(girl_id);
                        Log.e(TAG, "userMarkHistory1----->" + userMarkHistory.getMarkTypeId());
                        userMarkHistoryList.add(userMarkHistory);
                        questionId = 0;
                        answerId = 0;
                    }

                    // For example, with only 2 questions the second commit empties the list at
                    // commitTag 2 and uploads two records; commits after the third trigger no
                    // upload.
                    if (commitTag == 3 || (commitTag < 3 && baseMarkTypeDisplayList.isEmpty())) { //第三次提交或题目已答完时上传
                        userMarkHistoryRequest.setGirlId(girl_id);
                        userMarkHistoryRequest.setUserMarkHistoryList(userMarkHistoryList);
                        try {
                            // The request carries girl_id and the whole collected list; if
                            // serialization throws, the string from an earlier attempt is sent
                            // instead.
                            userMarkHistoryListString = new Gson().toJson(userMarkHistoryRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.e(TAG, "userMarkHistoryListString----->" + userMarkHistoryListString);

                        String s = make1JObj(userMarkHistoryListString);
                        OkGo.post("http://app.example:8080/yuehuiApi/myUserMarkHistoryUpdate.do")
                                .upJson(s)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {

                                        // The reply is forwarded to case 1 of the handler rather
                                        // than handled inside the callback.
                                        Message message = handler.obtainMessage();
                                        message.what = 1;
                                        message.obj = s;
                                        handler.sendMessage(message);
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        Toast.makeText(SetMindActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                                        // A network error shows the failure toast and undoes the
                                        // last commit directly, without going through the handler.
                                        restoreLastCommit();
                                    }
                                });
                    }

                } else {
                    Toast.makeText(SetMindActivity.this, "请选择答案", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.answerA_tv:
                answerATv.setBackgroundResource(R.mipmap.daan_xz);
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);
                // The answer is resolved by text. The question whose name equals the shown
                // question text gives questionId and resets positio, then the answer whose name
                // equals this button's text gives answerId. If nothing matches, both ids keep
                // their earlier values, which are 0 after a commit or skip, so commit then asks to
                // choose an answer.
                for (int i = 0; i < baseMarkTypeDisplayList.size(); i++) {
                    String questiontext = baseMarkTypeDisplayList.get(i).getBaseMarkTypeName();
                    if (questiontext.equals(questionTv.getText().toString())) {
                        questionId = baseMarkTypeDisplayList.get(i).getBaseMarkTypeID(); //题ID
                        positio = i;
                        List<XinSiHistory.BaseMarkTypeDisplayListBean.BaseMarkBean> baseMark = baseMarkTypeDisplayList.get(i).getBaseMark();
                        for (int j = 0; j < baseMark.size(); j++) {
                            String answertext = answerATv.getText().toString();
                            if (answertext.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId();//答案ID
                            }

                        }
                    }
                }

                Log.e(TAG, "answerId____" + answerId + "questionId________" + questionId);
                break;
            // Same text matching as answer A, compared against this button's text.
            case R.id.answerB_tv:
                answerBTv.setBackgroundResource(R.mipmap.daan_xz);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerCTv.setBackgroundResource(R.mipmap.daanbg);
                for (int i = 0; i < baseMarkTypeDisplayList.size(); i++) {
                    String questiontext = baseMarkTypeDisplayList.get(i).getBaseMarkTypeName();
                    if (questiontext.equals(questionTv.getText().toString())) {
                        questionId = baseMarkTypeDisplayList.get(i).getBaseMarkTypeID(); // 题ID
                        positio = i;
                        List<XinSiHistory.BaseMarkTypeDisplayListBean.BaseMarkBean> baseMark = baseMarkTypeDisplayList.get(i).getBaseMark();
                        for (int j = 0; j < baseMark.size(); j++) {
                            String answertext = answerBTv.getText().toString();
                            if (answertext.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId(); //答案ID
                            }

                        }
                    }
                }

                Log.e(TAG, "answerId____" + answerId + "questionId________" + questionId);
                break;
            // Same text matching as answer A, compared against this button's text.
            case R.id.answerC_tv:
                answerCTv.setBackgroundResource(R.mipmap.daan_xz);
                answerATv.setBackgroundResource(R.mipmap.daanbg);
                answerBTv.setBackgroundResource(R.mipmap.daanbg);
                for (int i = 0; i < baseMarkTypeDisplayList.size(); i++) {
                    String questiontext = baseMarkTypeDisplayList.get(i).getBaseMarkTypeName();
                    if (questiontext.equals(questionTv.getText().toString())) {
                        questionId = baseMarkTypeDisplayList.get(i).getBaseMarkTypeID(); //题ID
                        positio = i;
                        List<XinSiHistory.BaseMarkTypeDisplayListBean.BaseMarkBean> baseMark = baseMarkTypeDisplayList.get(i).getBaseMark();
                        for (int j = 0; j < baseMark.size(); j++) {
                            String answertext = answerCTv.getText().toString();
                            if (answertext.equals(baseMark.get(j).getName())) {
                                answerId = baseMark.get(j).getId(); //答案ID
                            }

                        }
                    }
                }

                Log.e(TAG, "answerId____" + answerId + "questionId________" + questionId);
                break;
        }
    }
}
