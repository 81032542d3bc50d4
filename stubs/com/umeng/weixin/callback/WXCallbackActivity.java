// Stand-in for Umeng's WeChat callback screen com.umeng.weixin.callback.WXCallbackActivity (the
// SDK is not served by any registry). WeChat is not linked here, so there is no callback to
// process: the screen closes as soon as it is opened.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
