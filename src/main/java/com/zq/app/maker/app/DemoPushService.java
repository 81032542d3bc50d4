package com.zq.app.maker.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service handed to the push SDK at start-up; it binds to nothing and does no work of
 * its own.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
