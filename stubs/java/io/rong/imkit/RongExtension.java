// Stands in for RongCloud IMKit 2.x (io.rong.imkit.RongExtension), which the registry doesn't serve: the
// conversation screen's input bar (the input box, the send button and the plugin row), handed to a
// plugin's onClick.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
