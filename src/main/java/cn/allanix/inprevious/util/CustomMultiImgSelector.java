/*
 * Multi-image selector screen that only adds an error-level log line after onCreate, onResume,
 * onStop and onDestroy each call the parent.
 */
package cn.allanix.inprevious.util;

import android.os.Bundle;
import android.util.Log;

import cn.allanix.inprevious.ui.MultiImageSelectorActivity;

public class CustomMultiImgSelector extends MultiImageSelectorActivity {

    private static final String TAG = "CustomMultiImgSelector";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent runs first, so its setup is done before the log line.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }
}
