/*
 * Keeps one progress dialog per screen, made on first use and not cancelable. Each
 * showProgressDialog call reuses it, and onDestroy dismisses it.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens (P: the screen's presenter type): a progress dialog.
 */
public class BaseActivity<P> extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void disMissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a showing dialog is not left attached to the window
        // being destroyed.
        disMissProgress();
        super.onDestroy();
    }
}
