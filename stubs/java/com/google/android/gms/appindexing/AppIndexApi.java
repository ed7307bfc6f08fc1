// Stand-in for Google app indexing's AppIndexApi (com.google.android.gms.appindexing), which the registry
// doesn't serve: starting and ending a viewed-page action does nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndexApi {

    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
