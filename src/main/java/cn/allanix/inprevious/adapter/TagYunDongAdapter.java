/*
 * Adapts a list of tag entries for a flow-tag view, inflating one TextView per entry. Entries may
 * be PerTagBean, which supplies both text and selection state, or plain String, which supplies
 * text only; entries of any other type get no text. Two optional styles are switched on by calls
 * made before the views are drawn: setUpHobbyColor picks one fixed background for every tag, and
 * setUpUserTagColor gives each tag a random one of six backgrounds.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.PerTagBean;
import cn.allanix.inprevious.widget.flowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagYunDongAdapter<T>
        extends BaseAdapter
        implements OnInitSelectedPosition {


    private static final String TAG = "TagYunDongAdapter";
    private final Context mContext;
    private final List<T> mDataList;
    private int tagCheckedMode;
    /**
     * Acts only as a flag: -1 means the random style is off, and setUpUserTagColor sets it to 1.
     * Nothing shown resets it.
     */
    private int randomColor = -1;

    /**
     * Holds the drawable resource chosen by setUpHobbyColor, or -1 while no hobby style is set.
     */
    private int hobbyColor = -1;

    /**
     * Indexed by the random value computed in getView; the six entries match the range 0 to 5 that
     * getView produces.
     */
    private int[] colors = new int[]{
            R.drawable.round_been_addr_bg,
            R.drawable.round_rectangle_bg,
            R.drawable.round_shenghuo_bg,
            R.drawable.round_shu_bg,
            R.drawable.round_yinyue_bg,
            R.drawable.round_yundong_bg

    };

    /**
     * 构造方法
     *
     * @param ctx 上下文对象
     */
    public TagYunDongAdapter(Context ctx) {
        mContext = ctx;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置convertView
        convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_yundong, null);
        TextView tagTv = convertView.findViewById(R.id.tv_tag_yundong);

        T entity = mDataList.get(position);
        if (entity instanceof PerTagBean) {
            PerTagBean perTagBean = (PerTagBean) entity;
            tagTv.setText(perTagBean.getTag());
            boolean tagSelect = perTagBean.isTagSelect();
            Log.e(TAG, "getView: 是否选择过 " + tagSelect);
            tagTv.setSelected(tagSelect);
        }


        if (hobbyColor != -1) {
            tagTv.setTextSize(12f);
            tagTv.setPressed(true);
            tagTv.setSelected(true);
            tagTv.setBackgroundResource(hobbyColor);
        }
        // This runs after the hobby style, so when both styles are on, the random background
        // replaces the hobby one and the tag is no longer pressed.
        if (randomColor != -1) {
            //生成随机数 0 1 2 3 4 5
            double v = Math.random() * 10 - 4;

            tagTv.setPressed(false);
            int abs = Math.abs((int) v);

            Log.e(TAG, "setUpUserTagColor: 随机值 " + abs);
            tagTv.setTextSize(12f);
            tagTv.setBackgroundResource(colors[abs]);
        }


        if (entity instanceof String) {
            tagTv.setText((String) entity);
        }
        return convertView;
    }

    /**
     * 只添加数据
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 先清空 再添加
     */
    public void clearAndAddAll(List<T> datas) {
        Log.e(TAG, "clearAndAddAll: 个人标签填充 " + datas.size());
        // Clearing before calling onlyAddAll lets its single notifyDataSetChanged cover both
        // steps.
        mDataList.clear();
        onlyAddAll(datas);
    }

    /**
     * 给用户标签产生随机颜色
     */
    public void setUpUserTagColor() {
        randomColor = 1;
    }

    /**
     * 热点标签
     */
    public void setUpHobbyColor(int drawable) {

        // Indexes 0 and 5 both map to the shenghuo background, and any index outside 0 to 5 gets
        // the yinyue one. The choice is read in getView, so it affects only views drawn
        // afterwards.
        switch (drawable) {
            case 0:
                hobbyColor = R.drawable.round_shenghuo_bg;
                break;
            case 1:
                hobbyColor = R.drawable.round_yundong_bg;
                break;
            case 2:
                hobbyColor = R.drawable.round_yinyue_bg;
                break;
            case 3:
                hobbyColor = R.drawable.round_shu_bg;
                break;
            case 4:
                hobbyColor = R.drawable.round_been_addr_bg;
                break;
            case 5:
                hobbyColor = R.drawable.round_shenghuo_bg;
                break;
            default:
                hobbyColor = R.drawable.round_yinyue_bg;
                break;

        }


    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Java's % keeps the sign of the dividend, so this is true only for negative odd positions
        // and returns false for every real list position.
        return position % 2 == -1;
    }

}
