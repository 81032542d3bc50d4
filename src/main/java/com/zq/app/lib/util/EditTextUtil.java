/*
 * Hides the soft keyboard. hideKeyboard takes a window token from the given view, or else from the
 * focused view or the decor view of the activity that findActivity finds by unwrapping context,
 * and hands it to the input method service.
 */
package com.zq.app.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for input screens.
 */
public class EditTextUtil {

    /**
     * Hides the soft keyboard from view's window; with a null view, from the window of the
     * activity that context belongs to.
     */
    public static void hideKeyboard(Context context, View view) {
        IBinder token = null;
        if (view != null) {
            token = view.getWindowToken();
        } else {
            // With no view, the token comes from the activity found behind context; a context with
            // no activity behind it leaves the token null.
            Activity activity = findActivity(context);
            if (activity != null) {
                View focus = activity.getCurrentFocus();
                token = focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken();
            }
        }
        // A view that is not attached to a window also gives a null token, and then nothing is
        // hidden.
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    private static Activity findActivity(Context context) {
        // Each wrapper layer is unwrapped until an Activity turns up; reaching a context that is
        // not a ContextWrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
