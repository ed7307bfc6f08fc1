/*
 * Shows a screen with a list view below a title bar. onCreate only inflates the layout and binds
 * the two views, and tapping the back image closes the activity.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;

/**
 * 异性圈界面
 */
public class DiffSexCircle extends BaseActivity {

    @BindView(R.id.chat_title_back)
    ImageView chatTitleBack;
    @BindView(R.id.dsc_list_view)
    ListView dscListView;
    private static final String TAG = "DiffSexCircle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diff_sex_circle);
        ButterKnife.bind(this);


    }


    @OnClick(R.id.chat_title_back)
    public void onClick() {
        finish();
    }


}
