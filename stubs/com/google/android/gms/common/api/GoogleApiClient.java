// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not served
// by any registry): remembers the APIs it was built with and whether it is connected. No Google
// service is reached.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    private final Set<Api> apis;
    private boolean connected;

    private GoogleApiClient(Set<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public static class Builder {
        private final Set<Api> apis = new LinkedHashSet<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new LinkedHashSet<>(apis));
        }
    }
}
