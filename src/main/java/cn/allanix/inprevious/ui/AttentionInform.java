/*
 * Binds a title, a back button and a list from its layout; this class never fills the list, and
 * pressing the back button finishes the activity.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;

public class AttentionInform extends BaseActivity {

    private static final String TAG = "AttentionInform";

    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.lv_attentionInform)
    ListView lvAttentionInform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_inform);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.layout_btn_back)
    public void onClick(View view) {

        // The only case matched is the back button, which is the single view id this click handler
        // is bound to.
        switch (view.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            default:
                break;
        }

    }
}
