package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ApplyPeopleNumBean;

import java.util.List;

/**
 * Grid adapter showing the company name and phone of each ApplyPeopleNumBean.
 */
public class ActivityRecordGVAdapter extends BaseAdapter {
    private Context context;

    private List<ApplyPeopleNumBean> data;

    /**
     * imgList must not be null because its size is read here; the list is held by reference, so
     * later changes to it show up on the next refresh.
     */
    public ActivityRecordGVAdapter(Context context, List<ApplyPeopleNumBean> imgList) {
        this.context = context;
        this.data = imgList;
        Log.e(TAG, "adapter------ " + data.size());
    }

    private final static String TAG = "ActiviyRecorderDetail";

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return  data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e(TAG, "adapter-getview------ " + data.size());
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_recorder_detail_item, null);
            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String phone=data.get(position).getPhone();

        // A null or empty phone sets blank text, so a recycled cell does not keep the previous
        // value.
        if (phone!=null&&!phone.equals(""))
            holder.tvPhone.setText(phone);
        else holder.tvPhone.setText("");

        String name=data.get(position).getEnterCompany();
        if (name!=null&&!name.equals(""))
            holder.tvName.setText(name);
        else holder.tvName.setText("");
        // Matches positions 1, 2, 5, 6, 9, 10 and so on; position 0 never matches because Java's %
        // keeps the sign (-1 % 4 is -1). Other positions get the layout's original background back.
        if ((position-1)%4==0||(position-2)%4==0){
            holder.bgll.setBackgroundResource(R.mipmap.xinxi_bg);
        } else {
            holder.bgll.setBackgroundDrawable(holder.defaultBg);
        }


        return convertView;
    }



    private class ViewHolder {
        public void initViews(View view) {
            tvName = view.findViewById(R.id.name_tv);
            tvPhone = view.findViewById(R.id.phone_tv);
            bgll=(LinearLayout)view.findViewById(R.id.bg_ll);
            defaultBg = bgll.getBackground();
        }

        TextView tvName;
        TextView tvPhone;
         LinearLayout bgll;
        Drawable defaultBg;

    }
}
