/*
 * Base activity for the login screens. It links each screen to the shared RequestManager, shows a
 * toast with the server's error text on failed replies, and manages one loading dialog. Subclasses
 * call super.onResponse first to get the error toast, then tell requests apart by method path.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class BasesActivity extends Activity implements ResponseListener {

    /**
     * Obtained from RequestManager.getInstance in onCreate, so it is null until super.onCreate has
     * run.
     */
    public RequestManager requestManager;
    protected LoadingDialog loadingDialog;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        if (!response.isSuccess()) {
            String err = "";
            // Reading the error message may throw. The exception is printed and err stays empty,
            // so no toast appears.
            try {
                err = response.getErrorMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed reply with an empty message shows nothing.
            if (!StringUtils.isEmpty(err)) {
                showToast(err);
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, final Response response) {
        // runOnUiThread makes RequestResultRunnable run on the main thread whichever thread
        // delivers the failure.
        runOnUiThread(new RequestResultRunnable(this, response));
    }

    public void showLoading() {
        // onCreate already makes the dialog; this check covers any call where it is still null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Each call resets the dialog to its progress-and-message layout and hides the state view.
        loadingDialog.getProgressView().setVisibility(View.VISIBLE);
        loadingDialog.getMessageView().setVisibility(View.VISIBLE);
        loadingDialog.getStateView().setVisibility(View.GONE);
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing when no dialog exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = RequestManager.getInstance();
        // Registers this screen for replies; onDestroy clears the manager's listener.
        requestManager.addListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.setListener(null);
    }
}
