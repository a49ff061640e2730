/*
 * Finds the same title-bar views as the plain title list, but over the typed-adapter list and its
 * own layout; it keeps no bar container and sets no click listener on the left button, so
 * subclasses wire any back action themselves.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public abstract class BaseExternTypeListView extends BaseTypeListView {

	protected TextView titleText;
	protected ImageButton leftButton, rightButton;
	protected TextView rightText;

	public BaseExternTypeListView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_list_with_title_bar;
	}

	@Override
	public void onLayoutReady() {
		super.onLayoutReady();
		leftButton = (ImageButton) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightButton = (ImageButton) findViewById(R.id.right_image);
		rightText = (TextView) findViewById(R.id.right_txt);
	}
}
