/*
 * A LinearLayout built from XML whose only change is that it takes touches from its children.
 */
package me.ixvelin.addWeixin.views.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The comment block of a picture card: five comment cells then the "查看剩余…" line. The block
 * acts as one button: while it has a click listener it takes the touches its cells would get.
 */
public class CommentLayout extends LinearLayout {

	public CommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a click listener set, the layout intercepts every gesture from its first event, so
		// the cells never receive it. Without a listener the normal LinearLayout rule applies.
		return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
	}
}
