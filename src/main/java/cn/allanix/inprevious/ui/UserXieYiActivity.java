package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.view.View;

import cn.allanix.inprevious.R;

/**
 * 用户协议: the text of the user agreement, opened from Login and from the social sign-up screen.
 */
public class UserXieYiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xie_yi);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
