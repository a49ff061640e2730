/*
 * Gives screen tests accounts and cards made through the server's API, a launch from
 * WelcomeActivity that leaves the started main activity in the static main, and finders that walk
 * the view tree by text or type. Taps, clicks, pulls and back all settle afterwards, so the next
 * check sees the screen the action leads to. click and back go through main, so start must run
 * before them.
 */
package me.ixvelin.addWeixin.views;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.robolectric.Robolectric;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.PullListLayout;

/** Drives the main activity's page stack as a user does: start, tap, pull, scroll, back. */
public abstract class Screens extends AppTest {
	/**
	 * Set by start and read by click and back; being static, it holds the activity of the last
	 * start.
	 */
	protected static Activity main;

	/** A card (one image) by the account behind token in topic tid; answers its id. */
	protected static String card(String token, String tid, String desc) throws Exception {
		// Every card uses the same server avatar image as its one item.
		return api(token, "method", "feed.add", "tid", tid, "desc", desc, "item", server.rootUrl() + "/avatar/c.png")
				.getJSONObject("data").getString("id");
	}

	/** Another account, named name, living in city; answers its token. */
	protected static String user(String tel, String name, String city) throws Exception {
		// All accounts share one password; the name and city are set by a second API call.
		String token = register(tel, "secret1");
		api(token, "method", "user.edit", "name", name, "location", city);
		return token;
	}

	/** Starts the app from its launcher (with a push's action, if any) and settles on the main screen. */
	protected static Activity start(String action) throws Exception {
		// The action extra is put in the intent even when null, which is how tests launch without
		// a push.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("action", action)).setup().get();
		settle();
		// The welcome screen starts the main activity, which next answers.
		main = next(welcome);
		settle();
		return main;
	}

	protected static BaseView top() {
		return PageStack.getInstance().getCurrentView();
	}

	protected static String shown() {
		return texts(top().getRootView());
	}

	protected static void tap(String text) throws Exception {
		tap(top().getRootView(), text);
	}

	/** Taps the shown text as a finger would: the nearest clickable view holding it gets the click. */
	protected static void tap(View root, String text) throws Exception {
		View v = find(root, text);
		// Climbs from the text's view to the nearest clickable ancestor; if none is clickable, the
		// click goes to the topmost view reached.
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		settle();
	}

	protected static View find(View v, String text) {
		// Views that aren't visible are skipped with all their children, so hidden text is never
		// found.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		// Children are searched in order and the first subtree holding the text wins; the search
		// runs on that child twice, once to test and once to answer.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), text) != null)
				return find(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	protected static View first(View v, Class<?> type) {
		// Descends only while v itself isn't of the type, so the answer is the first match in
		// depth-first order, v itself first.
		for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (first(((ViewGroup) v).getChildAt(i), type) != null)
				return first(((ViewGroup) v).getChildAt(i), type);
		return type.isInstance(v) ? v : null;
	}

	protected static ListView list() {
		return (ListView) first(top().getRootView(), ListView.class);
	}

	/** Taps the row of the top page's list that shows text. */
	protected static void item(String text) throws Exception {
		ListView list = list();
		int i = 0;
		// Only rows laid out on screen are searched; past the last one getChildAt answers null and
		// find throws, so the text must be in a shown row.
		while (find(list.getChildAt(i), text) == null)
			i++;
		// The adapter position is the row's index among the shown children plus the first visible
		// position.
		list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
		settle();
	}

	protected static void click(int id) throws Exception {
		main.findViewById(id).performClick();
		settle();
	}

	protected static void back() throws Exception {
		main.onBackPressed();
		settle();
	}

	/** Pulls the top page's list down past its refresh distance and lets go. */
	protected static void pull() throws Exception {
		View layout = first(top().getRootView(), PullListLayout.class);
		// Each pair is an action code and a y, all at x 100: down at 20, moves to 60 and 400, up
		// at 400, a drag of 380.
		for (float[] e : new float[][] { { 0, 20 }, { 2, 60 }, { 2, 400 }, { 1, 400 } })
			layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 100, e[1], 0));
		settle();
	}

	/** Drags the top page's list, then it scrolls to its last row. */
	protected static void scrollToEnd() throws Exception {
		View layout = first(top().getRootView(), PullListLayout.class);
		// Down at 300, a move to 250, then cancel; selecting the second-to-last row then brings
		// the end of the list on screen.
		for (float[] e : new float[][] { { 0, 300 }, { 2, 250 }, { 3, 250 } })
			layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 100, e[1], 0));
		list().setSelection(list().getCount() - 2);
		settle();
	}
}
