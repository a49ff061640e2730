package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * The route overview ("全览") button of the guidance panel. It is built here and added to the
 * panel's parent view when that is a ViewGroup; its click goes to the listener set on it.
 */
public class OverviewPanel {
	private final TextView overviewView;

	public OverviewPanel(Context context, View parent) {
		overviewView = new TextView(context);
		overviewView.setText("全览");
		overviewView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		overviewView.setPadding(padding, padding, padding, padding);
		overviewView.setClickable(true);
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).addView(overviewView);
		}
		updateStyle(true);
	}

	public View getView() {
		return overviewView;
	}

	public void setListener(View.OnClickListener listener) {
		overviewView.setOnClickListener(listener);
	}

	/** Takes the button away at once, without its animation. */
	public void dismiss() {
		overviewView.clearAnimation();
		overviewView.setVisibility(View.GONE);
	}

	/** Same day and night backgrounds as the panel's other buttons. */
	public void updateStyle(boolean isDay) {
		overviewView.setBackgroundDrawable(JarUtils.getResources().getDrawable(
				isDay ? R.drawable.bg_black_with_big_corner : R.drawable.bg_black_shade_zero_to_ten));
		overviewView.setTextColor(isDay ? 0xFF3F484B : 0xFF88969E);
	}

	public void show() {
		overviewView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		overviewView.setVisibility(View.INVISIBLE);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			show();
		} else {
			hide();
		}
	}
}
