package com.zq.app.lib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment with the helpers its subclasses share: messages, a progress dialog and navigation.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to, set in onAttach.
     */
    protected Context context;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The intent that started the host activity.
     */
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Started from this fragment, so the result comes back to its own onActivityResult.
     */
    public void toActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showWarning(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showWarning(int resId) {
        showWarning(context.getString(resId));
    }

    public void showAlert(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showInfo(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a progress dialog with this message, reusing the one already shown.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
