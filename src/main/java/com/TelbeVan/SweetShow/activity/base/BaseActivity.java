/*
 * Common base for screens. onCreate inflates the subclass layout and reads an optional request URL
 * from the launching intent into a data loader. It then registers this activity as the shared
 * RequestManager's response listener, calls loadData and listens for EventBus event 8 to finish.
 * Subclasses fill hooks such as initView, createDataLoader, onNoRequestUrl, loadData and
 * onLoadFinished. Failures reach the UI through NetworkRunnable, delayed dialog changes go through
 * ActivityHandler codes, and screen changes use matching slide animations.
 */
package com.TelbeVan.SweetShow.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.umeng.analytics.MobclickAgent;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.ListState;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public abstract class BaseActivity extends Activity implements ResponseListener {
	protected RequestManager requestManager;
	protected DataHandler dataLoader;

	public LoadingDialog loadingDialog;
	/**
	 * Built with the instance, so messages can be posted before onCreate runs.
	 */
	public Handler handler = new ActivityHandler(this);

	protected abstract int getLayoutId();

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(ApiRequest request, Response result) {

	}

	protected void initView() {
	}

	protected void onLoadFinished() {

	}

	@Override
	public void onFailure(ApiRequest request, final Response result) {
		// Posted with runOnUiThread so the toast and dialog changes in NetworkRunnable happen on
		// the main thread.
		runOnUiThread(new NetworkRunnable(this, result));
	}

	public void loadData() {

	}

	public DataHandler createDataLoader() {
		return new ListState();
	}

	@Override
	public void finish() {
		super.finish();
		// The closing screen slides out to the right while the previous one comes back from the
		// left.
		overridePendingTransition(R.anim.left_to_center, R.anim.center_to_right);
	}

	protected void onNoRequestUrl() {
	}

	protected void showLoading() {
		// Creates a dialog if none exists yet, then shows the spinner and text and hides the
		// result image, undoing what showLoadingFailed set.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		loadingDialog.getProgressView().setVisibility(View.VISIBLE);
		loadingDialog.getLoadingTextView().setVisibility(View.VISIBLE);
		loadingDialog.getResultImageView().setVisibility(View.GONE);
		loadingDialog.show();
	}

	protected void showLoadingFailed() {
		// Needs loadingDialog to be non-null, which holds after onCreate. When the dialog is
		// visible it swaps the spinner for the unfinished icon, and code 2 makes ActivityHandler
		// dismiss it 500 ms later.
		if (loadingDialog.isShowing()) {
			loadingDialog.getProgressView().setVisibility(View.GONE);
			loadingDialog.getLoadingTextView().setVisibility(View.GONE);
			loadingDialog.getResultImageView().setVisibility(View.VISIBLE);
			loadingDialog.getResultImageView().setImageResource(R.mipmap.icn_loading_unfinished);
			handler.sendEmptyMessageDelayed(2, 500);
		}
	}

	protected String requestUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		try {
			// If getIntent throws, intent stays null and requestUrl is never read.
			intent = getIntent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initView runs before createDataLoader, so dataLoader is still null inside initView.
		initView();
		dataLoader = createDataLoader();
		if (intent != null) {
			requestUrl = intent.getStringExtra("kViewParam_requestUrl");
		}
		// A missing or empty URL goes to onNoRequestUrl and the loader gets no URL; otherwise the
		// loader is pointed at it.
		if (StringUtils.isEmpty(requestUrl)) {
			onNoRequestUrl();
		} else {
			dataLoader.setUrl(requestUrl);
		}
		// Replaces any dialog that showLoading created earlier.
		loadingDialog = new LoadingDialog(this);
		requestManager = RequestManager.getInstance();
		// Registered before loadData so responses to its requests reach this activity; onDestroy
		// sets the listener back to null.
		requestManager.setResponseListener(this);
		loadData();
		// Event type 8 reaches FinishListener, which finishes this activity on the UI thread.
		EventBus.getInstance().register(8, listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so a delayed dismiss or finish does not run after
		// destruction.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		loadingDialog.dismiss();
		EventBus.getInstance().unregister(listener);
		requestManager.setResponseListener(null);
	}

	/**
	 * Field initializers run before onCreate, so the listener exists when it is registered.
	 */
	protected EventListener listener = new FinishListener(this);
	protected Intent intent;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		handler.sendEmptyMessageDelayed(4, 1000);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The new screen slides in from the right while the current one slides out to the left.
		overridePendingTransition(R.anim.right_to_center, R.anim.center_to_left);
	}
}
