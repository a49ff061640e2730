package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.robolectric.Robolectric;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.PullListLayout;

/** Drives the main activity's page stack as a user does: start, tap, pull, scroll, back. */
public abstract class Screens extends AppTest {
	protected static Activity main;

	/** A card by the account behind token in topic tid (images only); answers its id. */
	protected static String card(String token, String tid, String desc) throws Exception {
		return api(token, "method", "feed.add", "tid", tid, "desc", desc, "item", server.rootUrl() + "/avatar/c.png")
				.getJSONObject("data").getString("id");
	}

	/** An account named name, living in city, that the app does not hold; answers its token. */
	protected static String user(String tel, String name, String city) throws Exception {
		String token = register(tel, "secret1");
		api(token, "method", "user.edit", "name", name, "location", city);
		return token;
	}

	/** Starts the app from its launcher (with an optional push action) and settles on the main screen. */
	protected static Activity start(String action) throws Exception {
		// The app left by an earlier test ends as a user leaves it; this start is a fresh one.
		if (main != null)
			main.finish();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("action", action)).setup().get();
		settle();
		main = next(welcome);
		settle();
		return main;
	}

	protected static BaseView top() {
		return DataManager.getInstance().getCurrentView();
	}

	/** The texts of the page on top of the stack. */
	protected static String shown() {
		return texts(top().getRootView());
	}

	/** Taps the shown text as a finger would: the nearest clickable view holding it. */
	protected static void tap(String text) throws Exception {
		tap(top().getRootView(), text);
	}

	protected static void tap(View root, String text) throws Exception {
		View v = find(root, text);
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		settle();
	}

	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	protected static ListView list() {
		return (ListView) first(top().getRootView(), ListView.class);
	}

	protected static View first(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = first(((ViewGroup) v).getChildAt(i), type);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Taps the row of the top page's list that shows text. */
	protected static void item(String text) throws Exception {
		ListView list = list();
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				settle();
				return;
			}
		throw new AssertionError("no row " + text);
	}

	protected static void back() throws Exception {
		main.onBackPressed();
		settle();
	}

	/** Pulls the top page's list down past its refresh distance and lets go. */
	protected static void pull() throws Exception {
		PullListLayout layout = (PullListLayout) first(top().getRootView(), PullListLayout.class);
		touch(layout, MotionEvent.ACTION_DOWN, 20);
		touch(layout, MotionEvent.ACTION_MOVE, 60);
		touch(layout, MotionEvent.ACTION_MOVE, 400);
		touch(layout, MotionEvent.ACTION_UP, 400);
		settle();
	}

	/** Drags the top page's list to its last row. */
	protected static void scrollToEnd() throws Exception {
		PullListLayout layout = (PullListLayout) first(top().getRootView(), PullListLayout.class);
		touch(layout, MotionEvent.ACTION_DOWN, 300);
		touch(layout, MotionEvent.ACTION_MOVE, 250);
		touch(layout, MotionEvent.ACTION_CANCEL, 250);
		list().setSelection(list().getCount() - 2);
		settle();
	}

	static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}
}
