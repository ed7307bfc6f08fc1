package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ApplyPeopleNumBean;

import java.util.List;

/**
 * RecyclerView counterpart of ActivityRecordGVAdapter, with the same item layout and binding
 * rules.
 */
public class ActivityRecordRecyclerviewAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflate;
    private List<ApplyPeopleNumBean> mData;
    public ActivityRecordRecyclerviewAdapter(Context mContext,LayoutInflater mInflate,List<ApplyPeopleNumBean> mData){
        this.mContext=mContext;
        this.mInflate=mInflate;
        this.mData=mData;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mInflate.inflate(R.layout.activity_recorder_detail_item, viewGroup, false);
        MyViewHolder mViewHolder=new MyViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        String phone=mData.get(i).getPhone();
        // A null or empty value shows blank text so a rebound holder does not keep the old value.
        if (phone!=null&&!phone.equals(""))
            myViewHolder.tvPhone.setText(phone);
        else myViewHolder.tvPhone.setText("");

        String name=mData.get(i).getEnterCompany();
        if (name!=null&&!name.equals(""))
            myViewHolder.tvName.setText(name);
        else myViewHolder.tvName.setText("");
        // Same pattern as the grid adapter: positions 1, 2, 5, 6 and so on; the others get the
        // layout's white background back.
        if ((i-1)%4==0||(i-2)%4==0){
            myViewHolder.bgll.setBackgroundResource(R.mipmap.xinxi_bg);
        } else {
            myViewHolder.bgll.setBackgroundResource(R.color.color_white);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
