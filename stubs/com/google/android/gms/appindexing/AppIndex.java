// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndex (not served by
// any registry). Nothing is indexed on this device: start/end only answer whether the action could
// be reported, i.e. whether the client is connected and was built with AppIndex.API.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }

    public static final class AppIndexApi {
        private AppIndexApi() {
        }

        public static boolean start(GoogleApiClient client, Action action) {
            return canReport(client, action);
        }

        public static boolean end(GoogleApiClient client, Action action) {
            return canReport(client, action);
        }

        private static boolean canReport(GoogleApiClient client, Action action) {
            return client.isConnected() && client.hasApi(API);
        }
    }
}
