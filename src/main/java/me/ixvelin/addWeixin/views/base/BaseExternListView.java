/*
 * Puts a title bar above the base pull-to-refresh list by using a layout with a title, then, once
 * that layout is ready, finds the bar container, title text, left and right image buttons and
 * right text so subclasses can fill them.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public abstract class BaseExternListView extends BaseListView {

	protected TextView titleText;
	protected ImageButton leftButton, rightButton;
	protected TextView rightText;
	protected RelativeLayout titleBarContainer;

	public BaseExternListView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_list_with_title;
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);
		leftButton = (ImageButton) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightButton = (ImageButton) findViewById(R.id.right_image);
		rightText = (TextView) findViewById(R.id.right_txt);
		// The layout must hold left_image, because a missing view leaves leftButton null and this
		// call would throw; the left image acts as the back control.
		leftButton.setOnClickListener(new BackClickListener(this));

	}
}
