/*
 * Builds a bottom-anchored, full-width, non-cancelable dialog where the user picks a status from a
 * wheel and a gift from a horizontal row of images, with a count stepper. The constructor copies
 * the gift list, creates the dialog and wires the buttons and image clicks. show() then refills
 * the status list, attaches the wheel listener and selects the second status before displaying the
 * dialog. Confirm reads the shared fields liwu_index, liwu_counts and status_text and passes them
 * to the callback set through regist, so regist has to be called before confirm is tapped.
 */
package cn.allanix.inprevious.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.util.ScreenUtils;
import cn.allanix.inprevious.util.XiangCeDatePickerCallBack;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XiangCeCustomDatePicker {

    private static final int MAX_MONTH = 12;
    private static final int MAX_HOUR = 23;
    private static final int MIN_HOUR = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;

    private static final String TAG = "XiangCeCustomDatePicker";
    private Dialog datePickerDialog;
    private DatePickerView year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private LinearLayout ll_waiceng;
    private Context context;
    private LayoutInflater layoutInflater;
    private int screenWidth;
    private ResultHandler handler;
    /**
     * Bit mask where HOUR (1) plus MINUTE (2) gives 3, meaning both bits are set; disScrollUnit
     * resets or toggles these bits.
     */
    private int scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

    /**
     * Gate checked by showSpecificTime; both the constructor and show set it to true.
     */
    private boolean canAccess = false;

    private XiangCeDatePickerCallBack xiangCeDatePickerCallBack;

    /**
     * Entries for the status wheel; the initial status_text equals the entry at index 1, which is
     * also the entry selected by default.
     */
    private String[] status={"加锁","公开","私密"};
    private String status_text="公开";

    /**
     * The child at position i of ll_waiceng shows the gift at position i of this list, so a tapped
     * child's index looks up the gift here.
     */
    private List<MainGiftBean> url_list;
    private TextView quxiao,queding,jianhao,jiahao,shuliang;
    private LinearLayout ll_liwujiashuliang;
    private ArrayList<String> status_list;

    //当前礼物位置
    private int liwu_index;

    //前一个位置
    private int last_position=-1;

    //当前礼物数量
    private int liwu_counts;

    /**
     * The values are distinct bits so that they can be added or XORed into scrollUnits.
     */
    public enum SCROLL_TYPE {
        HOUR(1), MINUTE(2);
        SCROLL_TYPE(int value) {
            this.value = value;
        }

        public int value;
    }

    public XiangCeCustomDatePicker() {
    }

    /**
     * initDialog must run before initView, because initView looks up every view inside the
     * dialog's content.
     */
    public XiangCeCustomDatePicker(Context context,
                                   ResultHandler resultHandler, List<MainGiftBean> gift_list) {
        canAccess=true;
        this.context = context;
        this.handler = resultHandler;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.url_list = new ArrayList<MainGiftBean>();
        for (MainGiftBean ipGiftBean : gift_list) {
            this.url_list.add(ipGiftBean);
        }
        initDialog();
        initView();
    }

    /**
     * The null check means a second call reuses the dialog that already exists.
     */
    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.xiangce_custom_date_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = window.getAttributes();
            // Widens the window to the full pixel width of the default display.
            p.width = dm.widthPixels;
            window.setAttributes(p);
        }
    }

    private void initView() {
        year_pv = datePickerDialog.findViewById(R.id.year_pv);
        shuliang=(TextView)datePickerDialog.findViewById(R.id.shuliang);
        jianhao=(TextView)datePickerDialog.findViewById(R.id.jianhao);
        jiahao=(TextView)datePickerDialog.findViewById(R.id.jiahao);
        queding=(TextView)datePickerDialog.findViewById(R.id.queding);
        quxiao=(TextView)datePickerDialog.findViewById(R.id.quxiao);

        ll_waiceng=(LinearLayout)datePickerDialog.findViewById(R.id.ll_waiceng);
        ll_liwujiashuliang = datePickerDialog.findViewById(R.id.ll_liwujiashuliang);
        // The count row stays hidden until the first status entry is chosen on the wheel.
        ll_liwujiashuliang.setVisibility(View.GONE);

        //默认为一个
        shuliang.setText("1");

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePickerDialog.dismiss();

            }
        });

        //这里礼物是不可以为0个

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //最终礼物id
                int gift_position=liwu_index>0?liwu_index:0;
                Log.e(TAG,"gift_position-------->"+gift_position);
                int gift_id=url_list.get(gift_position).getId();
                //最终礼物数量

                int gift_count=liwu_counts>0?liwu_counts:1;

                String status=status_text;

                xiangCeDatePickerCallBack.transforData(gift_id,gift_count,status);

                datePickerDialog.dismiss();

            }
        });

        jiahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is read back from the label, so the label is the source of truth; for
                // example "3" becomes 4 and is shown as "4".
                int count=Integer.parseInt(shuliang.getText().toString());
                count++;
                String max_text=""+count;
                shuliang.setText(max_text);

                liwu_counts=count;

            }
        });

        jianhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count=Integer.parseInt(shuliang.getText().toString());
                // The count never goes below 1: from 1 it stays 1, and from 2 it becomes 1.
                if (count<=1){
                    count=1;
                }else{
                    count--;
                }
                String max_text=""+count;
                shuliang.setText(max_text);
                liwu_counts=count;

            }
        });

        for (MainGiftBean ipGiftBean : url_list) {

            int gift_id=ipGiftBean.getId();
            String gifturl = ipGiftBean.getPathUrl();

            ImageView iv_image=new ImageView(context);
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The selector background shows the highlight when selectView calls setSelected on
            // this view.
            iv_image.setBackgroundResource(R.drawable.selector_xiangcetanchuang);

            // The size is 110 by 110 raw pixels with 5 pixel side margins, not density-scaled
            // units.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(110,110);
            params.setMargins(5,0,5,0);
            iv_image.setLayoutParams(params);

            Glide.with(context).load(gifturl).into(iv_image);

            ll_waiceng.addView(iv_image);
        }

        // Children were added in list order, so the copied index currentIndex matches the gift
        // position in url_list.
        final int iv_count=ll_waiceng.getChildCount();
        for (int i=0;i<iv_count;i++){
            final int currentIndex=i;
            View view=ll_waiceng.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(TAG,"点击事件进来了----->");
                    selectView(currentIndex);

                }
            });
        }

    }

    /**
     * Highlights the tapped image, clears the previous highlight and records the index that
     * confirm will send; last_position is -1 until the first tap.
     */
    public void selectView(final int index){

        Log.e(TAG,"index---->"+index);

        this.liwu_index=index;

        //对应view点亮
        View view=ll_waiceng.getChildAt(index);
        view.setSelected(true);

        //当前位置和上次位置不同
        if (index!=last_position){

            //当上一次状态不是-1，直接去上次图片去掉点亮状态
            if (last_position!=-1){
                View last_view=ll_waiceng.getChildAt(last_position);
                last_view.setSelected(false);

            }
        }

        //更新上次位置
        last_position=index;

        int width=view.getLeft();
        int width_px=view.getMeasuredWidth();

        // Distance from the screen center to the view center; for example left 230, width 110 and
        // screen 1080 give 230+55-540 = -255.
        int off_set=width+width_px/2-screenWidth/2;

    }

    public void regist(XiangCeDatePickerCallBack callBack) {
        this.xiangCeDatePickerCallBack = callBack;
    }

    public interface ResultHandler {
        void handle(String time);
    }



    private void initParameter() {

    }

    /**
     * Rebuilds the status list on every show, then loads it into the wheel.
     */
    private void initTimer() {


        initArrayList();

        for(String mes:status){
            status_list.add(mes);
        }

        loadComponent();
    }



    /**
     * 数字不足两位添0
     *
     * @param timeUnit
     * @return
     */
    private String formatTimeUnit(int timeUnit) {
        return timeUnit < 10 ? "0" + String.valueOf(timeUnit) : String.valueOf(timeUnit);
    }


    private void initArrayList() {

        if (status_list == null)
            status_list = new ArrayList<>();
        // Clearing first keeps repeated show calls from appending the three entries again.
        status_list.clear();

    }


    private void loadComponent() {

        year_pv.setData(status_list);
        // Selects index 1, the same default entry held in status_text.
        year_pv.setSelected(1);


        executeScroll();
    }



    private void addListener() {

        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

                // Stores the choice for confirm, and shows the count row only for the first status
                // entry.
                status_text=text;

                if (text.equalsIgnoreCase("加锁")){
                    ll_liwujiashuliang.setVisibility(View.VISIBLE);
                }else{
                    ll_liwujiashuliang.setVisibility(View.GONE);
                }

                datePickerDialog.invalidateOptionsMenu();
            }
        });


    }

    private void executeAnimator(View view) {
        // The view fades out and back in while scaling to 1.3 and back over 200 ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1);
        ObjectAnimator animQQ = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(200);
        animQQ.start();
    }

    private void executeScroll() {

        // Scrolling is allowed only when there is more than one entry; with the three fixed
        // statuses this is true.
        year_pv.setCanScroll(status_list.size() > 1);

    }


    /**
     * With no arguments, the mask resets to 3; otherwise each type toggles its bit, so from 3
     * passing HOUR and MINUTE gives 3^1=2, then 2^2=0.
     */
    private int disScrollUnit(SCROLL_TYPE... scrollUnits) {
        if (scrollUnits == null || scrollUnits.length == 0) {
            this.scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        } else {
            for (SCROLL_TYPE type : scrollUnits) {
                this.scrollUnits ^= type.value;
            }
        }
        return this.scrollUnits;
    }

    /**
     * 显示弹窗
     */
    public void show(String time) {

        //显示弹窗可用
        canAccess = true;

        initParameter();
        //加载状态数据
        initTimer();

        addListener();

        setSelectedTime(time);

        datePickerDialog.show();
    }

    /**
     * 显示具体时间
     */
    public void showSpecificTime(boolean show) {
        // Returns early unless the constructor or show has run; hour_pv and minute_pv are
        // null-checked before use.
        if (!canAccess) {

            return;
        }
        if (show) {
            disScrollUnit();
            if (hour_pv != null) hour_pv.setVisibility(View.VISIBLE);
            if (minute_pv != null) minute_pv.setVisibility(View.VISIBLE);
        } else {
            disScrollUnit(SCROLL_TYPE.HOUR, SCROLL_TYPE.MINUTE);
            if (hour_pv != null) hour_pv.setVisibility(View.GONE);
            if (minute_pv != null) minute_pv.setVisibility(View.GONE);
        }
    }

    /**
     * 是否循环滚动
     *
     * @param isLoop
     */
    public void setIsLoop(boolean isLoop) {
        year_pv.setIsLoop(isLoop);

    }

    /**
     * 选中第二个状态（传入的时间不使用）
     */
    public void setSelectedTime(String time) {


        year_pv.setSelected(status_list.get(1));

        executeScroll();
    }

    /**
     * 判断字符串表示的时间是否有效

     * @param date     需要判断的时间 数据格式

     * @return 输入日期格式是否合法
     */
    private boolean isValidDate(String date, String template) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.CHINA);
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13, and any exception
            // reports the date as invalid.
            format.setLenient(false);
            format.parse(date);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

}
