// Stand-in for Google Play services' Api (com.google.android.gms.common.api), which the registry doesn't
// serve in a usable form: names a service a GoogleApiClient can be built with.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
