/*
 * Shows one row per UserChildrenListBean with its avatar, nickname and children count, and reuses
 * rows through ViewHolder.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.UserChainBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
    private List<UserChainBean.UserChildrenListBean> contentBeen;
    private LayoutInflater inflater;

    public EvaluationAdapter(Context context, List<UserChainBean.UserChildrenListBean> contentBeen) {
        this.contentBeen = contentBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is read live on each call, so edits to the caller's list change the row count.
        return contentBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for each position, and getItemId returns 0, so row data is reachable only
        // through the list passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.user_chain_item, null);
            holder = new ViewHolder();
            holder.user_head = convertView.findViewById(R.id.user_head);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.two_user_tv = convertView.findViewById(R.id.two_user_tv);
            convertView.setTag(holder);
        }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // A null URL sets the placeholder explicitly, so a recycled row never keeps the
            // previous user's avatar. A non-null URL goes to the shared ImageLoader, which must be
            // initialised before the first row is shown.
            if (contentBeen.get(position).getHeadUrl() != null){

                ImageLoader.getInstance().displayImage(contentBeen.get(position).getHeadUrl(),holder.user_head);
            }else{
                holder.user_head.setImageResource(R.mipmap.touxiang);
            }
            holder.user_name.setText(contentBeen.get(position).getNickName());
            holder.two_user_tv.setText(contentBeen.get(position).getChildrenCnt());
            return convertView;
    }

    /**
     * Holds the three child views found once at inflation, so recycled rows skip the lookups.
     */
    class ViewHolder{
        CircleImageView user_head;
        TextView user_name;
        TextView two_user_tv;

    }
}
