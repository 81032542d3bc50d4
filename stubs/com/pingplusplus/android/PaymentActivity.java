// Stand-in for the Ping++ payment screen com.pingplusplus.android.PaymentActivity (the SDK is not
// served by any registry). Views are built in code. It shows the charge it was given and answers
// unpaid whichever way it is left: "cancel" with error_msg "user_cancelled" for a charge that is a
// JSON object, "fail" with error_msg "invalid_charge" otherwise.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        JSONObject json = null;
        try {
            json = charge == null ? null : new JSONObject(charge);
        } catch (JSONException e) {
            // not a JSON object: answered as "fail" below
        }

        Intent result = new Intent();
        if (json != null) {
            result.putExtra("pay_result", "cancel");
            result.putExtra("error_msg", "user_cancelled");
            result.putExtra("extra_msg", "");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "invalid_charge");
            result.putExtra("extra_msg", charge == null ? "no charge" : "charge is not a JSON object");
        }
        setResult(RESULT_OK, result);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView info = new TextView(this);
        if (json != null) {
            info.setText("Payment\nchannel: " + json.optString("channel")
                    + "\namount: " + json.optString("amount")
                    + "\nsubject: " + json.optString("subject")
                    + "\nNo payment is taken here.");
        } else {
            info.setText("Payment\nThe charge could not be read.");
        }
        root.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(this);
        close.setText(json != null ? "Cancel" : "Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
