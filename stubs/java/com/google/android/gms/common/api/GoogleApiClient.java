// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), which the
// registry doesn't serve in a usable form. Play services are not on this host: the client connects to
// nothing and does nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
