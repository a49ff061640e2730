/*
 * Base of the card tests: accounts and cards made on the server before launch, a launch through
 * WelcomeActivity that ends on the 同城 tab, and finders over the view tree. Unlike Screens it keeps
 * no static main activity, so every helper takes the root or activity to search, and taps go to
 * the nearest view with a click listener. Lists are scrolled to reach cells not yet laid out,
 * idling the main looper after each step so new rows are bound.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.lantafen.view.cell.CardPictureCell;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.base.BaseView;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the card tests share: authors and cards made on the server, the app started signed in, and taps by text. */
public abstract class CardFlowTest extends AppTest {

	/** A finished account in Beijing (where the device is), so its cards show in the 同城 list. */
	protected static String author(String tel) throws Exception {
		String token = register(tel, "secret1");
		// Step 3 and the city are written straight into the store's user record, with no profile
		// API call.
		server.store().userByToken(token).step = 3;
		server.store().userByToken(token).location = "北京";
		return token;
	}

	/** Publishes a card in topic 1 with the given extra feed.add params (images by default); answers its id. */
	protected static String card(String token, String desc, String... media) throws Exception {
		// With no media the card gets one image item from the server's avatar path; passing media
		// replaces it.
		String[] p = media.length > 0 ? media : new String[] { "item", server.rootUrl() + "/avatar/c.png" };
		String[] all = new String[6 + p.length];
		// The fixed params fill the first six slots and the extras follow, so two media strings
		// make an eight-item array.
		System.arraycopy(new String[] { "method", "feed.add", "tid", "1", "content", desc }, 0, all, 0, 6);
		System.arraycopy(p, 0, all, 6, p.length);
		return api(token, all).getJSONObject("data").getString("id");
	}

	/** Signs tel in and starts the app as the launcher does: the main screen with its lists loaded, on the 同城 tab. */
	protected static Activity start(String tel) throws Exception {
		signedIn(tel);
		return launch();
	}

	/** Starts the app for the session it holds (see signedIn). */
	protected static Activity launch() throws Exception {
		// Unlike Screens.start, no action extra is put in the intent.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		// Launch ends on 同城, the list the card tests search.
		tap(main.getWindow().getDecorView(), "同城");
		return main;
	}

	/** Taps the card of the 同城 list that shows text and waits for its detail. */
	protected static FeedDetailView openCard(Activity main, String text) throws Exception {
		cardCell(main.getWindow().getDecorView(), text).findViewById(R.id.card_header).performClick();
		waitFor(() -> top() instanceof FeedDetailView && texts(top().getRootView()).contains(text));
		settle();
		return (FeedDetailView) top();
	}

	/** The picture card under root that shows text, scrolling its list down to it. */
	protected static CardPictureCell cardCell(View root, String text) throws Exception {
		CardPictureCell first = find(root, CardPictureCell.class);
		// If a picture cell is already shown, its parent is taken as the list; otherwise the first
		// visible ListView, and with neither the answer is null.
		ListView list = first != null ? (ListView) first.getParent() : find(root, ListView.class);
		// Up to 20 steps: each checks the laid-out rows, then selects row i + 1 and idles the main
		// looper so rows are rebound before the next check.
		for (int i = 0; list != null && i < 20; i++) {
			for (int j = 0; j < list.getChildCount(); j++) {
				if (list.getChildAt(j) instanceof CardPictureCell && texts(list.getChildAt(j)).contains(text)) {
					return (CardPictureCell) list.getChildAt(j);
				}
			}
			list.setSelection(i + 1);
			shadowOf(getMainLooper()).idle();
		}
		return null;
	}

	/** Scrolls the list of the top screen down by its height, as a swipe would, and answers the screen's texts. */
	protected static String scrolled() throws Exception {
		ListView list = find(top().getRootView(), ListView.class);
		// Scrolling by the list's own height moves one screen down.
		list.scrollListBy(list.getHeight());
		settle();
		return texts(top().getRootView());
	}

	protected static BaseView top() {
		return PageStack.getInstance().getCurrentView();
	}

	protected static <T> T find(View v, Class<T> type) {
		// Unlike Screens.first, a matching view that isn't visible is passed over and its children
		// searched.
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown view whose text is text. */
	protected static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares with the TextView's CharSequence as it is, so styled text matches
		// on its characters alone.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view a finger on the shown text under root reaches: the innermost one there that takes taps. */
	protected static View tappable(View root, String text) {
		View v = withText(root, text);
		// Uses hasOnClickListeners rather than isClickable, as Screens.tap does, to pick the
		// ancestor that gets the click.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	protected static void tap(View root, String text) throws Exception {
		tappable(root, text).performClick();
		settle();
	}

	/** Taps the button labelled text in the dialog shown last. */
	protected static void tapInDialog(String text) throws Exception {
		// The root searched is the decor view of the dialog shown last.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}
}
