// Stand-in for Google app indexing's AppIndex (com.google.android.gms.appindexing), which the registry
// doesn't serve: the service handle and an index API that records nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
