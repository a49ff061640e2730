/*
 * Drives MainView through the Screens helpers: its three tabs, title-bar shortcuts and unread
 * badge, the recommended list with load-more, refresh and topic filters, the 同城 list by picked
 * city, the rich-user ranking by period, and the empty page's retry. Each test builds its accounts
 * and cards on the server first and calls start only afterwards, so the first load already sees
 * them. Shown texts are checked as the newline-joined string that texts answers.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.ExchangeWxActivity;
import com.alibaba.fastjson.JSONObject;
import com.lantafen.view.CardUserHomeView;

import org.junit.Test;

import server.Store;

import me.ixvelin.addWeixin.views.feed.FeedDetailView;
import me.ixvelin.addWeixin.views.message.MessageGroupView;
import me.ixvelin.addWeixin.widget.LoadingNothingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainViewTest extends Screens {

	@Test
	public void mainScreenTabsShortcutsAndBadge() throws Exception {
		String mine = signedIn("13809000001");
		String other = user("13809000002", "小美", "上海");
		// A comment by another account on the user's own card is what the badge later counts as 1.
		api(other, "method", "comment.add", "reply", card(mine, "1", "我的卡片"), "cont", "真好看");
		// Twelve cards make the feed long enough to select row 5 and scroll back from it.
		for (int i = 0; i < 12; i++)
			card(other, "2", "美食" + i);
		start(null);
		MainView home = (MainView) top();
		assertTrue(shown().contains("推荐\n同城\n排行榜\n"));
		TextView badge = (TextView) main.findViewById(R.id.push_num);
		// The badge count arrives after loading, so it is waited for rather than read once.
		waitFor(() -> "1".equals(badge.getText().toString()));

		tap("同城");
		assertEquals(1, home.pager.getCurrentItem());
		tap("推荐");
		ListView feed = ((RecommendView) home.getCurrentPageView()).getListView();
		feed.setSelection(5);
		settle();
		// Tapping the title bar scrolls the recommended list back to its first row.
		click(R.id.title_bar);
		assertEquals(0, feed.getFirstVisiblePosition());

		click(R.id.left_image);
		assertTrue(top() instanceof MessageGroupView);
		back();
		click(R.id.search);
		assertTrue(top() instanceof SearchView);
		back();
		click(R.id.user_head);
		assertTrue(top() instanceof CardUserHomeView && shown().contains("我的卡片"));
		back();
		assertTrue(top() == home);
		click(R.id.hongbao);
		// The hongbao button starts ExchangeWxActivity rather than pushing a page.
		assertTrue(next(main) instanceof ExchangeWxActivity);
	}

	@Test
	public void recommendedCardsRefreshMoreAndFilter() throws Exception {
		signedIn("13809000011");
		String wang = user("13809000012", "阿才", "广州"), mei = user("13809000013", "阿美", "广州");
		for (int i = 0; i < 5; i++)
			card(wang, "1", "唱歌" + i);
		for (int i = 0; i < 20; i++)
			card(mei, "2", "美食" + i);
		start(null);
		// The first page shows only 阿美's twenty cards, made last; 阿才's five appear only after
		// scrolling to the end loads more.
		assertTrue(texts(list()).contains("阿美") && !texts(list()).contains("阿才"));
		scrollToEnd();
		assertTrue(texts(list()).contains("阿才"));

		// A like on 阿才's new card is what puts it in the header's first tile after the refresh;
		// the list is returned to its first row before pulling.
		api(mei, "method", "vote.add", "type", "zan", "id", card(wang, "1", "新歌"));
		list().setSelection(0);
		settle();
		pull();
		// tile is the same view through all the topic taps below; its tag holds a card's JSON, so
		// each filter's header is checked by reading desc from it.
		View tile = ((ViewGroup) first(top().getRootView(), HeaderMstarRecommendView.class)).getChildAt(0);
		assertEquals("新歌", ((JSONObject) tile.getTag()).getString("desc"));

		tap("才艺");
		assertTrue(texts(list()).contains("阿才") && !texts(list()).contains("阿美"));
		card(mei, "4", "猫粮");
		tap("萌宠");
		// The 萌宠 filter's header shows 猫粮, the card just posted with topic 4.
		assertEquals("猫粮", ((JSONObject) tile.getTag()).getString("desc"));
		View page = ((MainView) top()).getCurrentPageView().getRootView();
		assertTrue(!texts(page).contains("这里空空如也"));
		tap("运动");
		// 运动 has no cards, so the empty notice shows, the header tile is hidden and a 全部 entry is
		// offered to go back.
		waitFor(() -> texts(page).contains("这里空空如也"));
		assertTrue(texts(page).contains("全部") && tile.getVisibility() == View.INVISIBLE);
		tap("全部");
		waitFor(() -> texts(list()).contains("阿美"));
		assertTrue(!texts(page).contains("这里空空如也"));
	}

	@Test
	public void sameCityCardsFollowLocationAndPickedCity() throws Exception {
		signedIn("13809000021");
		card(user("13809000022", "老王", "北京"), "2", "烤鸭");
		card(user("13809000023", "小美", "上海"), "2", "小笼包");
		start(null);
		tap("同城");
		MainView home = (MainView) top();
		String city = texts(home.getCurrentPageView().getRootView());
		// The list starts on the city shown, 北京, with only that city's card.
		assertTrue(city.contains("北京 ▾") && city.contains("烤鸭") && !city.contains("小笼包") && !city.contains("发卡片"));
		tap("北京 ▾");
		tap("上海");
		city = texts(home.getCurrentPageView().getRootView());
		assertTrue(top() == home && city.contains("上海 ▾") && city.contains("小笼包") && !city.contains("烤鸭"));
		tap("上海 ▾");
		// No card is in 深圳, so the page shows the empty notice while keeping the picked city.
		tap("深圳");
		View page = home.getCurrentPageView().getRootView();
		waitFor(() -> texts(page).contains("这里空空如也"));
		assertTrue(texts(page).contains("深圳 ▾") && !texts(page).contains("小笼包"));
		tap("深圳 ▾");
		tap("北京");
		waitFor(() -> texts(page).contains("烤鸭"));
		assertTrue(texts(page).contains("北京 ▾") && !texts(page).contains("这里空空如也"));
	}

	@Test
	public void chartsAndUserRankingByPeriod() throws Exception {
		signedIn("13809000031");
		user("13809000032", "阿豪", "北京");
		user("13809000033", "老李", "上海");
		// Gold is moved directly in the store; the second move, 500 to 老李, is dated 40 days back,
		// so it counts in 总榜 but not in 今日 or 本月.
		Store store = server.store();
		synchronized (store) {
			store.moveGold(store.userByTel("13809000032"), null, 100, "hongbao");
			store.moveGold(store.userByTel("13809000033"), null, 500, "hongbao");
			store.moves.get(1).ts -= 40 * 86400;
		}
		start(null);
		tap("排行榜");
		assertTrue(shown().contains("本周土豪榜\n阿豪 100金币"));
		tap("本周土豪榜");
		// The ranking page opens with 今日 selected and 阿豪's 100 gold first.
		assertTrue(top() instanceof UserRankListView && shown().startsWith("本周土豪榜\n今日\n本周\n本月\n总榜\n1. 阿豪\n100金币\n"));
		assertTrue(find(top().getRootView(), "今日").isSelected());
		tap("总榜");
		assertTrue(shown().contains("1. 老李\n500金币\n2. 阿豪\n100金币"));
		tap("本月");
		// A move 40 days old falls outside 本月, so 老李 drops out.
		assertTrue(shown().contains("1. 阿豪") && !shown().contains("老李"));
	}

	@Test
	public void retryBackToTopAndBack() throws Exception {
		signedIn("13809000041");
		String mei = user("13809000042", "小美", "上海");
		for (int i = 0; i < 20; i++)
			card(mei, "2", "美食" + i);
		// The API base comes from a system property; pointing it at an unreachable local port
		// makes the first load fail, and restoring it before the retry lets the retry load.
		String api = System.getProperty("sweetshow.api.url");
		System.setProperty("sweetshow.api.url", "http://127.0.0.1:1/api?");
		start(null);
		RecommendView feed = (RecommendView) ((MainView) top()).getCurrentPageView();
		assertTrue(texts(feed.getRootView()).contains("这里空空如也"));
		System.setProperty("sweetshow.api.url", api);
		((LoadingNothingView) first(feed.getRootView(), LoadingNothingView.class)).getImageView().performClick();
		settle();
		assertTrue(texts(list()).contains("小美") && !texts(feed.getRootView()).contains("这里空空如也"));

		list().setSelection(8);
		settle();
		// Scrolled to row 8, the list layout shows its back-to-top button, whose click returns to
		// row 0.
		View up = feed.pullListLayout.getTopButton();
		assertEquals(View.VISIBLE, up.getVisibility());
		up.performClick();
		settle();
		assertEquals(0, list().getFirstVisiblePosition());

		tap("小美");
		assertTrue(top() instanceof FeedDetailView);
		back();
		assertTrue(top() instanceof MainView);
		// Backing out of MainView finishes the main activity.
		back();
		assertTrue(main.isFinishing());
	}
}
