/*
 * Shows this app's label and version name, read once in onCreate from the package manager's record
 * of the app's own package; the back button only closes the screen.
 */
package cn.allanix.inprevious.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.allanix.inprevious.R;

/**
 * 关于我们: the app's name and version as the package manager reports them.
 */
public class AboutUsActivity extends BaseActivity {

    private static final String TAG = "AboutUsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView aboutName = findViewById(R.id.about_name);
        TextView aboutVersion = findViewById(R.id.about_version);
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 asks for the basic record only, which already holds applicationInfo and
            // versionName.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            aboutName.setText(info.applicationInfo.loadLabel(pm));
            // For example, versionName "2.1" shows as "版本 2.1".
            aboutVersion.setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure both labels keep the text the layout gives them, and the error is only
            // logged.
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }
}
