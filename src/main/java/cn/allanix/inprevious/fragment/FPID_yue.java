/*
 * Shows a list of entries read from a JSON string held in the code. onCreateView inflates the
 * layout and binds pidYueListView. It then calls loadData() to fill data, and after that init() to
 * attach an adapter over the same list. Because the list is filled before the adapter is made, the
 * first layout already shows every entry. Each row's convert fills the text and picks two icons
 * from the item's person and type values.
 */
package cn.allanix.inprevious.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.FXiang_YD;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FPID_yue extends BaseFragment {
    private static final String TAG = "FPID_yue";
    @BindView(R.id.pid_yue_list_view)
    ListView pidYueListView;

    /**
     * Assigned in init() and kept so the adapter stays reachable from the fragment after it is
     * attached.
     */
    private GeneralAdapter<FXiang_YD> adapter;
    /**
     * Shared list: loadData() appends to it and init() passes the same reference to the adapter.
     */
    private List<FXiang_YD> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // until the fragment host attaches the view.
        View view = inflater.inflate(R.layout.fragment_pid_yue, null);
        // Must come before init(), which reads pidYueListView and would get null without the bind.
        ButterKnife.bind(this, view);
        loadData();
        init();
        return view;
    }

    private void loadData() {
        // The anonymous TypeToken subclass captures the generic List<FXiang_YD> type, which a
        // class literal cannot express, so Gson builds FXiang_YD elements instead of maps.
        Type type = new TypeToken<List<FXiang_YD>>() {
        }.getType();
        // Keys are unquoted, which Gson's lenient string parsing accepts; each of the three
        // records sets the numeric type and person fields that convert uses to pick icons.
        String json = "[{name:\"时光老人\",sex:\"男/24\",signture:\"猪圈下象棋\",type:0,title:\"吃货过七夕\",person:1,content:\"马上七夕了,单身狗希望能有个女伴和我一起吃美食,看电影,做一天情侣们都做的事\",detail:\"时间: 9月22日\\n地点: 丰台科技园附近\\n付款: 我请客\",cover:\"http://cdn.example/imgs/111576.jpg\"},\n" +
                "{name:\"蜡笔小新\",sex:\"男/14\",signture:\"GOGOGOGO!\",type:1,title:\"减肥困难户\",person:2,content:\"本人严重吃货,所以减肥严重的没有信心\\n有没有同伴一起监督减肥啊...\",detail:\"时间: 10月06日\\n地点: 望京SOHO附近\\n付款: 你请客\",cover:\"http://cdn.example/imgs/Cq9-dIkXEAA0HPa.jpg\"},\n" +
                "{name:\"sample_user\",sex:\"男/21\",signture:\"GW2!\",type:1,title:\"拖延症患者\",person:2,content:\"本人拖延症晚期,求搭救T_T~\",detail:\"时间: 10月06日\\n地点: 朝外SOHO附近\\n付款: 我请客\",cover:\"http://cdn.example/imgs/11091114356631.jpg\"}]";
        List<FXiang_YD> temp = new Gson().fromJson(json, type);
        data.addAll(temp);
    }

    private void init() {
        // convert runs for each visible row and fills the views from that row's item.
        pidYueListView.setAdapter(adapter = new GeneralAdapter<FXiang_YD>(getActivity(), data, R.layout.item_fpid_yue_list) {
            @Override
            public void convert(ViewsHolder holder, FXiang_YD item, int position) {
                holder.setText(R.id.item_fxiang_yd_tv_content, item.getContent());
                holder.setText(R.id.item_fxiang_yd_tv_detail, item.getDetail());
                TextView tvTitle = holder.getView(R.id.item_fxiang_yd_tv_yue_title);
                tvTitle.setText(item.getTitle());
                Drawable drawablePerson;
                // Only a person value of exactly 1 gets the first icon; any other value, 2
                // included, gets the second.
                if (item.getPerson() == 1) {
                    drawablePerson = context.getResources().getDrawable(R.mipmap.danren);
                } else {
                    drawablePerson = context.getResources().getDrawable(R.mipmap.duoren);
                }
                //这一步必须要做,否则不会显示.
                drawablePerson.setBounds(0, 0, drawablePerson.getMinimumWidth(), drawablePerson.getMinimumHeight());
                // Places the chosen icon to the right of the title text.
                tvTitle.setCompoundDrawables(null, null, drawablePerson, null);
                ImageView ivYDType = holder.getView(R.id.item_fxiang_yd_iv_yue_type);
                // A type of 0 selects the first image; every other value, such as 1 here, selects
                // the second.
                if (item.getType() == 0) {
                    ivYDType.setImageResource(R.mipmap.meishi);
                } else {
                    ivYDType.setImageResource(R.mipmap.yundong);
                }
            }
        });
    }
}
