/*
 * Holds the name text, phone text and background layout of one RecyclerView row. They are looked
 * up once at construction, so binding code can set them without repeated findViewById calls.
 */
package cn.allanix.inprevious.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;

class MyViewHolder extends RecyclerView.ViewHolder{
    TextView tvName;
    TextView tvPhone;
    LinearLayout bgll;

    public MyViewHolder(View itemView) {
        super(itemView);
        tvName =  itemView.findViewById(R.id.name_tv);
        tvPhone =  itemView.findViewById(R.id.phone_tv);
        bgll = itemView.findViewById(R.id.bg_ll);
    }
}
