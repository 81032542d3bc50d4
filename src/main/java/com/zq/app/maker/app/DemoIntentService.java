package com.zq.app.maker.app;

import android.app.IntentService;
import android.content.Intent;

/**
 * Receives the push SDK's intents; nothing in the app acts on them.
 */
public class DemoIntentService extends IntentService {

    public DemoIntentService() {
        super("DemoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
