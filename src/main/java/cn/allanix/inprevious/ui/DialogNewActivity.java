package cn.allanix.inprevious.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.allanix.inprevious.R;

/**
 * A confirm dialog started for a result: it asks "titleText" (e.g. 删除该图片?) and, on 确定,
 * answers with "index" (the list position the caller sent) under the result code the caller
 * checks: 220 for MyMessageActivity, whose request 200 also receives the mind screens' 230; 22
 * for the publish screens. 取消, back or a tap outside answer RESULT_CANCELED. Every caller sends
 * "flag" 0, the only form known.
 */
public class DialogNewActivity extends AppCompatActivity {

    private static final int RESULT_DELETE = 22;
    private static final int RESULT_DELETE_MESSAGE = 220;

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_new);
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        String titleText = intent.getStringExtra("titleText");
        TextView dialogNewTitle = findViewById(R.id.dialog_new_title);
        if (titleText != null) {
            dialogNewTitle.setText(titleText);
        }
        findViewById(R.id.dialog_new_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.dialog_new_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(confirmCode(), new Intent().putExtra("index", index));
                finish();
            }
        });
    }

    private int confirmCode() {
        ComponentName caller = getCallingActivity();
        if (caller != null && MyMessageActivity.class.getName().equals(caller.getClassName())) {
            return RESULT_DELETE_MESSAGE;
        }
        return RESULT_DELETE;
    }
}
