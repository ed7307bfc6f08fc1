// Stands in for RongCloud IMKit 2.x (io.rong.imkit.plugin.IPluginModule), which the registry doesn't
// serve: one entry of the conversation screen's plugin row.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** Tapped: currentFragment is the conversation screen, extension its input bar. */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** A result that came back to the conversation screen. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
