package cn.allanix.inprevious.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.allanix.inprevious.ui.MultiImageSelectorActivity;

/**
 * Opens the picture picker, MultiImageSelectorActivity, as the multi-image-selector library's
 * builder of the same name does: create().multi().count(n).start(activity, requestCode). The
 * picked paths come back in the result's "select_result" (ArrayList of String).
 */
public class MultiImageSelector {

    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final int MODE_MULTI = 1;

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private int mMode = MODE_MULTI;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * Lets the user pick several pictures, up to count.
     */
    public MultiImageSelector multi() {
        mMode = MODE_MULTI;
        return this;
    }

    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * Starts the picker for a result; without leave to read the device's storage it only says so.
     */
    public void start(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
