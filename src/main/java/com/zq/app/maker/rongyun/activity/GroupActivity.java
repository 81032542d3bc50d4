/*
 * Activity that only runs the base creation step and sets no content view of its own.
 */
package com.zq.app.maker.rongyun.activity;

import android.app.Activity;
import android.os.Bundle;

public class GroupActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
