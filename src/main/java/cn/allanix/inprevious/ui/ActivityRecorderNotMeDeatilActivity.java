/*
 * Shows the read-only detail of an activity record that belongs to someone else. The activity
 * reads the ActionRecordBean passed in the launching Intent under "bean" and copies its fields
 * into the bound views. The caller must supply that extra; without it the first getter call
 * throws. Empty optional fields leave the layout's default text, and the sign-up area stays
 * hidden.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.ImageAdapter;
import cn.allanix.inprevious.bean.ActionRecordBean;
import cn.allanix.inprevious.widget.NoScrollGridView;

import java.util.List;

/**
 * 报名记录非自己详情
 */
public class ActivityRecorderNotMeDeatilActivity extends BaseActivity{

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.item_fal_tv_title)
    TextView itemFalTvTitle;
    @BindView(R.id.item_fal_tv_date)
    TextView itemFalTvDate;
    @BindView(R.id.item_fal_tv_addr)
    TextView itemFalTvAddr;
    @BindView(R.id.item_fal_tv_other_info)
    TextView itemFalTvOtherInfo;
    @BindView(R.id.item_fal_gird_imgs)
    NoScrollGridView itemFalGirdImgs;
    @BindView(R.id.item_fal_btn_enter)
    TextView itemFalBtnEnter;
    @BindView(R.id.activity_recorder_not_me_deatil)
    LinearLayout activityRecorderNotMeDeatil;
    @BindView(R.id.baoming_ll)
    LinearLayout baomingLl;
    /**
     * Comes from the Intent in initview and is read only there; it is not restored from
     * savedInstanceState.
     */
    private ActionRecordBean actionRecordBean;
    private List<ActionRecordBean.ActiveImagesVOListBean> activeImagesVOList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_not_me_deatil);
        ButterKnife.bind(this);
        initview();
    }

    /**
     * Fills every view in one pass from the Intent bean; nothing here reloads data later.
     */
    private void initview() {
        titleTv.setText("活动详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The sign-up area is always hidden here, so the enter button inside it cannot be used on
        // this screen.
        baomingLl.setVisibility(View.GONE);
        // A missing or differently typed "bean" extra makes this null, and the next line then
        // throws.
        actionRecordBean = (ActionRecordBean) getIntent().getSerializableExtra("bean");
        // Title, date and address are set only when non-null and non-empty, so a blank value keeps
        // the layout's default text instead of showing a bare label.
        if(actionRecordBean.getActiveTitle()!=null&&!actionRecordBean.getActiveTitle().equals("")){
            itemFalTvTitle.setText(actionRecordBean.getActiveTitle());
        }
        if(actionRecordBean.getStartTime()!=null&&!actionRecordBean.getStartTime().equals("")){
            itemFalTvDate.setText("活动时间 : "+actionRecordBean.getStartTime());
        }
        if(actionRecordBean.getAddress()!=null&&!actionRecordBean.getAddress().equals("")){
            itemFalTvAddr.setText("活动地点 : "+actionRecordBean.getAddress());
        }
        StringBuilder sblv=new StringBuilder();
        String persionLimit = actionRecordBean.getPersionLimit();
        String authorUserName = actionRecordBean.getAuthorUserName();
        String contactNumber = actionRecordBean.getContactNumber();
        String enterEndTime = actionRecordBean.getEnterEndTime();
        String comment = actionRecordBean.getComments();
        // The quota line is always added, while each later line is added only when its value is
        // non-null. For example, a null contact number and an empty comment give quota, organizer
        // and deadline lines plus "备注 : " with nothing after it.
        sblv.append("活动名额 : "+persionLimit+"人内\n");
        if(authorUserName!=null){
            sblv.append("组织者 : "+authorUserName+"\n");
        }
        if(contactNumber!=null){
            sblv.append("联系电话 : "+contactNumber+"\n");
        }
        if(enterEndTime!=null){
            sblv.append("报名截止日期 : "+enterEndTime+"\n");
        }
        if(comment!=null){
            sblv.append("备注 : "+comment+"\n");
        }
        itemFalTvOtherInfo.setText(sblv.toString());
        activeImagesVOList = actionRecordBean.getActiveImagesVOList();
        // The grid gets an adapter only when at least one image exists; otherwise it keeps
        // whatever adapter it had, none on a fresh view.
        if(activeImagesVOList!=null&&activeImagesVOList.size()>0){
            ImageAdapter adapter=new ImageAdapter(this,activeImagesVOList);
            itemFalGirdImgs.setAdapter(adapter);
        }

    }
}
