// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.Pingpp (the SDK is not served by
// any registry). It takes no money: createPayment opens PaymentActivity for a result, and that
// screen answers the caller's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data) with an
// unpaid "pay_result" ("cancel", or "fail" for a charge that is not a JSON object).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x50A1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
