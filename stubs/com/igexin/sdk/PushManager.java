// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (the SDK is not served by any
// registry). initialize starts the app's push service; registerPushIntentService remembers the
// service that Getui would hand received messages to (no push server is reached here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushIntentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends Service> intentService) {
        pushIntentService = intentService;
    }
}
