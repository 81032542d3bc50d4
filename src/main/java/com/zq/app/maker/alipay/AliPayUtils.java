package com.zq.app.maker.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment and authorisation for one screen. The SDK calls block, so they run on a worker
 * thread; their results are handled on the main thread.
 */
public class AliPayUtils {

    /**
     * Receives the outcome of authV2: "授权成功" or "授权失败".
     */
    public interface Auth {
        void info(String info);
    }

    private static final String RESULT_STATUS = "resultStatus";
    private static final String STATUS_SUCCESS = "9000";

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Auth auth;

    public AliPayUtils(Activity activity) {
        this.activity = activity;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Pays with the signed order string; the outcome is shown as a toast.
     */
    public void payOrder(final String orderInfo) {
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result == null ? null : result.get(RESULT_STATUS);
                        String message = STATUS_SUCCESS.equals(status) ? "支付成功" : "支付失败";
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Asks for authorisation with the signed auth string; the outcome goes to the Auth set by
     * setAuth.
     */
    public void authV2(final String authInfo) {
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String info = isAuthorised(result) ? "授权成功" : "授权失败";
                        if (auth != null) {
                            auth.info(info);
                        } else {
                            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Authorised when the status is 9000 and the "result" field carries result_code=200.
     */
    private static boolean isAuthorised(Map<String, String> result) {
        if (result == null || !STATUS_SUCCESS.equals(result.get(RESULT_STATUS))) {
            return false;
        }
        String body = result.get("result");
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        for (String pair : body.split("&")) {
            if (pair.equals("result_code=200") || pair.equals("result_code=\"200\"")) {
                return true;
            }
        }
        return false;
    }
}
