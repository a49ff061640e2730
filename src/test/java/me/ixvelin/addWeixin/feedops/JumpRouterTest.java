package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.PayActivity;
import com.TelbeVan.SweetShow.activity.WebActivity;
import com.TelbeVan.SweetShow.activity.release.CreateCardActivity;
import com.lantafen.view.CardUserHomeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.ixvelin.addWeixin.views.MainView;
import me.ixvelin.addWeixin.views.MyCollectionListView;
import me.ixvelin.addWeixin.views.Screens;
import me.ixvelin.addWeixin.views.UserRankListView;
import me.ixvelin.addWeixin.views.discover.DiscoverView;
import me.ixvelin.addWeixin.views.feed.FeedDetailView;
import me.ixvelin.addWeixin.views.feed.FeedListWithHeaderView;
import me.ixvelin.addWeixin.views.message.MessageGroupView;
import me.ixvelin.addWeixin.views.message.MessageWxBookView;
import me.ixvelin.addWeixin.views.notification.MessageView;
import me.ixvelin.addWeixin.views.notification.UserEvaluateView;
import me.ixvelin.addWeixin.views.webview.CustomWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JumpRouterTest extends Screens {
	static final String APP = "sweetshow://app?method=";

	@Test
	public void everyRouteOpensItsScreen() throws Exception {
		String token = signedIn("13809000091");
		String card = card(user("13809000092", "阿路", "北京"), "1", "路由卡片");
		String uid = server.store().userByTel("13809000092").id;
		start(null);
		Object[][] routes = { { "user.get&id=" + uid, CardUserHomeView.class }, { "user.get", CardUserHomeView.class },
				{ "feed.get&id=" + card, FeedDetailView.class }, { "tag.get&id=1", FeedListWithHeaderView.class },
				{ "user.getEvaluates&id=" + uid, UserEvaluateView.class }, { "charts.users.get&type=1", UserRankListView.class },
				{ "activity.get", DiscoverView.class }, { "collection.list", MyCollectionListView.class },
				{ "exchangeWechat.receive.list", MessageGroupView.class, 0 }, { "hongbao.scramble", MessageGroupView.class, 0 },
				{ "hongbao.receiveList", MessageGroupView.class, 0 }, { "messages.get", MessageGroupView.class, 1 },
				{ "wxaccount.get", MessageWxBookView.class }, { "notification.get", MessageView.class },
				{ "comments.get", MessageView.class },
				{ "misc.html&ref=" + Uri.encode(server.rootUrl() + "/html?page=guide"), CustomWebView.class },
				{ null, CustomWebView.class } };
		for (Object[] route : routes) {
			JumpRouter.openUrl(route[0] == null ? server.rootUrl() + "/html?page=shop" : APP + route[0]);
			settle();
			assertTrue(route[0] + " " + top(), ((Class<?>) route[1]).isInstance(top()));
			if (route.length > 2)
				assertEquals(route[2], ((MessageGroupView) top()).pager.getCurrentItem());
			if (top() instanceof CustomWebView)
				assertTrue(shadowOf((WebView) first(top().getRootView(), WebView.class)).getLastLoadedUrl().endsWith("&auth=" + token));
			back();
			assertTrue(top() instanceof MainView);
		}
		JumpRouter.openUrl(APP + "tags.get");
		JumpRouter.openUrl(APP + "payment");
		assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		JumpRouter.openUrl(APP + "feed.add&id=3");
		Activity create = next(main);
		assertTrue(create instanceof CreateCardActivity && "3".equals(create.getIntent().getStringExtra("tid")));
		create.findViewById(R.id.tip).performClick();
		Intent web = shadowOf(create).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("kViewParam_requestUrl").contains("page=card"));
		assertTrue(top() instanceof MainView);
	}

	@Test
	public void linkDeliveredToTheRunningMainScreen() throws Exception {
		signedIn("13809000093");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		settle();
		controller.newIntent(new Intent().setData(Uri.parse(APP + "activity.get")));
		settle();
		assertTrue(top() instanceof DiscoverView);
	}
}
