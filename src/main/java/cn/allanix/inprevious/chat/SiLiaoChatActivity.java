/*
 * Activity that, on creation, only runs the BaseActivity setup and then shows the
 * activity_si_liao_chat layout.
 */
package cn.allanix.inprevious.chat;

import android.os.Bundle;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.BaseActivity;

/**
 *
 * @功能描述 私聊界面
 */
public class SiLiaoChatActivity extends BaseActivity {

    private static final String TAG = "SiLiaoChatActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_liao_chat);
    }

}
