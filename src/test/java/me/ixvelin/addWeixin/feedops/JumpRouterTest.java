/*
 * Checks that JumpRouter.openUrl maps each app link, a method name after the APP prefix, to the
 * screen it pushes on the page stack, and that plain server pages open in CustomWebView. Every
 * route is opened from the main screen, recognised by the top view's simple class name, then
 * backed out so the next starts from MainView again. Server pages must load with the signed-in
 * token appended as auth, while pages elsewhere load unchanged. Links that start activities rather
 * than pages, and a link delivered as a new intent to a running main activity, are covered as
 * well.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.ixvelin.addWeixin.views.Screens;
import me.ixvelin.addWeixin.views.message.MessageGroupView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JumpRouterTest extends Screens {
	/**
	 * Prefix of every app link; the method name and its arguments follow as query text.
	 */
	static final String APP = "mstar://?method=";

	static String screen() {
		return top().getClass().getSimpleName();
	}

	@Test
	public void everyRouteOpensItsScreen() throws Exception {
		String token = signedIn("13809000091");
		String card = card(user("13809000092", "阿路", "北京"), "1", "路由卡片");
		String uid = server.store().userByTel("13809000092").id, web = server.rootUrl() + "/html?page=";
		start(null);
		// Each row is the link's tail after APP and the expected screen's simple name; a third
		// item is the page MessageGroupView's pager must show, and a null tail stands for the
		// server's shop page.
		String[][] routes = { { "user.get&id=" + uid, "CardUserHomeView" }, { "user.get", "CardUserHomeView" },
				{ "feed.get&id=" + card, "FeedDetailView" }, { "tag.get&id=1", "FeedListWithHeaderView" },
				{ "user.getEvaluates&id=" + uid, "UserEvaluateView" }, { "charts.users.get&type=1", "UserRankListView" },
				{ "activity.get", "DiscoverView" }, { "collection.list", "MyCollectionListView" },
				{ "exchangeWechat.receive.list", "MessageGroupView", "0" }, { "hongbao.scramble", "MessageGroupView", "0" },
				{ "hongbao.receiveList", "MessageGroupView", "0" }, { "messages.get", "MessageGroupView", "1" },
				{ "wxaccount.get", "MessageWxBookView" }, { "notification.get", "MessageView" }, { "comments.get", "MessageView" },
				{ "misc.html&ref=" + Uri.encode(web + "guide"), "CustomWebView" }, { null, "CustomWebView" } };
		for (String[] route : routes) {
			JumpRouter.openUrl(route[0] == null ? web + "shop" : APP + route[0]);
			settle();
			// The link's tail is the assertion message, so a failure names the route that failed.
			assertEquals(route[0], route[1], screen());
			if (route.length > 2)
				assertEquals(Integer.parseInt(route[2]), ((MessageGroupView) top()).pager.getCurrentItem());
			if (route[1].equals("CustomWebView"))
				assertTrue(shadowOf((WebView) first(top().getRootView(), WebView.class)).getLastLoadedUrl().endsWith("&auth=" + token));
			// Backing out after every route checks that each pushed exactly one page over
			// MainView.
			back();
			assertEquals("MainView", screen());
		}
		JumpRouter.openUrl(APP + "tags.get");
		JumpRouter.openUrl(APP + "payment");
		// The payment link starts PayActivity instead of pushing a page, so the check reads the
		// next activity started from main.
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".PayActivity"));
		JumpRouter.openUrl(APP + "feed.add&id=3");
		Activity create = next(main);
		// feed.add starts CreateCardActivity carrying the link's id as its tid extra, here 3.
		assertEquals("CreateCardActivity 3", create.getClass().getSimpleName() + " " + create.getIntent().getStringExtra("tid"));
		create.findViewById(R.id.tip).performClick();
		Intent page = shadowOf(create).getNextStartedActivity();
		assertTrue(page.getComponent().getClassName().endsWith(".WebActivity"));
		// The create screen's tip opens a WebActivity on the server's card page.
		assertTrue(page.getStringExtra("kViewParam_requestUrl").startsWith(web + "card"));
		// None of these activity starts pushed a page, so the stack is still on MainView.
		assertEquals("MainView", screen());
	}

	@Test
	public void outsidePageOpensWithoutTheToken() throws Exception {
		signedIn("13809000094");
		start(null);
		String outside = "http://example.org/page?x=1";
		// Both forms, misc.html wrapping the encoded outside link and the bare link, must load
		// exactly the outside address with no auth added.
		for (String link : new String[] { APP + "misc.html&ref=" + Uri.encode(outside), outside }) {
			JumpRouter.openUrl(link);
			settle();
			assertEquals(outside, shadowOf((WebView) first(top().getRootView(), WebView.class)).getLastLoadedUrl());
			back();
		}
	}

	@Test
	public void linkDeliveredToTheRunningMainScreen() throws Exception {
		signedIn("13809000093");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		settle();
		// The link arrives through newIntent on the already created main activity and must still
		// be routed.
		controller.newIntent(new Intent().setData(Uri.parse(APP + "activity.get")));
		settle();
		assertEquals("DiscoverView", screen());
	}
}
