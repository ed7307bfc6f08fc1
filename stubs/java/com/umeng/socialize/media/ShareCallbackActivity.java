// Stand-in for Umeng share's ShareCallbackActivity (com.umeng.socialize.media), which the registry doesn't
// serve: the screen a share app calls back into. No share or sign-in runs here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
