/*
 * Inherits all its callback handling from WXCallbackActivity and adds nothing.
 */
package com.zq.app.maker.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
