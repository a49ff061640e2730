/*
 * Screen where the user enters a WeChat ID and sees it valued in gold. onCreate sets the title,
 * shows "?" as the gold value, and wires the close button, the confirm text and a text watcher.
 * startRotateAnimation spins the gold panel once. Any reply hides the loading dialog; a successful
 * one opens an EnterHujiaDialog whose message quotes ConfigManager's goldInit price.
 */
package com.TelbeVan.SweetShow.activity.Login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.nineoldandroids.animation.ObjectAnimator;

import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.dialog.EnterHujiaDialog;
import me.ixvelin.addWeixin.feedops.ConfigManager;

public class InPutWxActivity extends BasesActivity {
	protected ImageButton leftButton;
	protected TextView titleText;
	EditText wxInput;
	TextView goldText;
	EnterHujiaDialog enterHujiaDialog;
	private View goldLayout;
	boolean hasShownDialog = false;
	private TextView confirmText;
	/**
	 * Created once and attached to every dialog built in onResponse.
	 */
	DialogInterface.OnKeyListener keyListener = new WxKeyListener(
			this);

	final void startRotateAnimation() {
		// Turns the gold panel one full turn around its vertical axis, from 0 to 360 degrees, in
		// 600 ms. GoldAnimationListener is called on each update.
		ObjectAnimator animator = ObjectAnimator.ofFloat(goldLayout,
				"rotationY", new float[] { 0.0F, 360.0F }).setDuration(600L);
		animator.addUpdateListener(new GoldAnimationListener(this));
		animator.start();
	}

	@Override
	public void onResponse(ApiRequest request, Response response) {
		super.onResponse(request, response);
		// The dialog is hidden for every reply, before the success check, so a failed request also
		// clears it.
		hideLoading();
		if (response.isSuccess()) {
			// A new dialog is built on each successful reply instead of being reused.
			enterHujiaDialog = new EnterHujiaDialog(this);
			// With a goldInit of 10, the message ends in "10金币".
			enterHujiaDialog.messageText
					.setText(
							"微信设置成功,别人查看你的微信号需要支付"
									+ ConfigManager.getInstance().goldInit + "金币");
			enterHujiaDialog.confirmButton.setOnClickListener(new WxDialogConfirmListener(this));
			enterHujiaDialog.setOnKeyListener(keyListener);
			enterHujiaDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_wx);
		goldLayout = findViewById(R.id.gold_layout);
		leftButton = (ImageButton) findViewById(R.id.left_image);
		leftButton.setOnClickListener(new WxCloseListener(this));
		goldText = (TextView) findViewById(R.id.gold);
		goldText.setText("?");
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("微信号估值");
		wxInput = (EditText) findViewById(R.id.input_wx);
		confirmText = (TextView) findViewById(R.id.text_view1);
		confirmText.setOnClickListener(new WxSubmitListener(this));
		wxInput.addTextChangedListener(new WxTextWatcher(this));
	}
}
