/*
 * Shows online users as square cards in a RecyclerView and leaves tap handling to subclasses
 * through xiangqing. Each bind sizes the card to half the screen width, with margins that depend
 * on whether the position is even or odd. It then fills in avatar, name, age, height, income and
 * education from the bean at that position. Income and education codes are turned into display
 * text by StatusUtils.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.OnLineBackBean;
import cn.allanix.inprevious.util.StatusUtils;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 线上好友的RecyclerViewYi列表显示的适配器（item为竖着的类型）
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OnLineBackBean.UserPropertiesListBean> detailsBeen;

    public RecyclerAdapter(Context context, List<OnLineBackBean.UserPropertiesListBean> detailsBeen) {
        this.context = context;
        this.detailsBeen = detailsBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the card root's own layout size is not applied, and
        // onBindViewHolder sets the size explicitly.
        View v = LayoutInflater.from (context).inflate (R.layout.online_gv_item,null);
        return new ViewHolder (v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is read again on every bind.
        int width = wm.getDefaultDisplay().getWidth();
        // The cast needs the card root to carry margin-capable LayoutParams. Otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ViewHolder)holder).online_gv_ll.getLayoutParams();
        // Both branches make the card width/2 square with a 20 px bottom margin. Even positions
        // get a 10 px right margin and odd positions a 10 px left margin, so adjacent even and odd
        // cards sit 20 px apart. With width 1080 each card is 540 by 540.
        if (position%2==0){
            params.width = width/2;
            params.height=width/2;
            params.setMargins(0,0,10,20);
            ((ViewHolder)holder).online_gv_ll.setLayoutParams(params);
        }else {
            params.width=width/2;
            params.height=width/2;
            params.setMargins(10,0,0,20);
            ((ViewHolder)holder).online_gv_ll.setLayoutParams(params);
        }


        Glide.with(context).load(detailsBeen.get (position).getHeadUrl()).into(((ViewHolder) holder).online_gv_image_headPic);
        ((ViewHolder)holder).online_name_tv.setText(detailsBeen.get(position).getName());
        // The current year is formatted as four digits and parsed back to an int.
        String current = new SimpleDateFormat ("yyyy", Locale.CHINA).format(new Date (System.currentTimeMillis ()));
        int currentYear = Integer.parseInt(current);
        // The birth string must begin with a four-digit year, or substring or parseInt throws. The
        // age is the difference of year numbers only, without month or day.
        int birthYear = Integer.parseInt(detailsBeen.get(position).getBirth().substring(0,4));
        int births = currentYear-birthYear;
        ((ViewHolder)holder).online_gv_age_tv.setText (births+"岁");

        ((ViewHolder)holder).online_gv_height_tv.setText (detailsBeen.get(position).getHeight());

        // Concatenating with "" turns the salary and education values into strings before
        // StatusUtils maps them to titles.
        String shouRuTitle = StatusUtils.isShouRuTitle("" + detailsBeen.get(position).getSalary());
        ((ViewHolder)holder).online_gv_money_tv.setText (shouRuTitle);

        String xueLiTitle = StatusUtils.isXueLiTitle("" + detailsBeen.get(position).getEducation());
        ((ViewHolder)holder).online_gv_xueli_tv.setText (xueLiTitle);
        ((ViewHolder)holder).online_gv_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time is passed to the subclass.
                xiangqing(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return detailsBeen.size ();
    }

    /**
     * Subclasses receive the adapter position of the tapped card and decide what happens.
     */
    public abstract void xiangqing(int position);

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 图片 头像
         */
        public ImageView online_gv_image_headPic;
        /**
         * name
         */
        public TextView online_name_tv;
        /*
         * 年龄
         */
        public TextView online_gv_age_tv;
        /**
         * 身高
         */
        public TextView online_gv_height_tv;
        /**
         * 收入
         */
        public TextView online_gv_money_tv;
        /**
         * 学历
         */
        public TextView online_gv_xueli_tv;
        /**
         * 背景
         */
        public RelativeLayout online_gv_ll;


        /**
         * All views are looked up once here, so each bind only sets values.
         */
        public ViewHolder(View view) {
            super (view);
            online_gv_ll = view.findViewById (R.id.online_gv_ll);
            online_gv_image_headPic = view.findViewById (R.id.online_gv_image_headPic);
            online_name_tv = view.findViewById (R.id.online_name_tv);
            online_gv_age_tv = view.findViewById (R.id.online_gv_age_tv);
            online_gv_height_tv = view.findViewById (R.id.online_gv_height_tv);
            online_gv_money_tv = view.findViewById (R.id.online_gv_money_tv);
            online_gv_xueli_tv = view.findViewById (R.id.online_gv_xueli_tv);


        }
    }
}
