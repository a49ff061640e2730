/*
 * Tests the message centre against the fake server; its first three tabs show packets, notices and
 * 点播 requests, and a separate screen holds the book of WeChat ids. users() seeds a signed-in
 * account a and a second account b with gold. b then acts through the api, and startMain()
 * relaunches from WelcomeActivity so the app loads the fresh state. badges() reads each tab's dot,
 * row() skips list headers, and delete() confirms the long-press prompt.
 */
package me.ixvelin.addWeixin.views.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.MessageCountManager;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.notification.MessageView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageCentreTest extends AppTest {
	/**
	 * Records from the server store; tests set fields such as gold and wechat on them in place
	 * before the app calls the server.
	 */
	Store.User a, b;
	String tokenA, tokenB;

	/** Account a signed in on the app, b another user with some gold to give. */
	void users(String telA, String telB) throws Exception {
		tokenA = signedIn(telA);
		a = server.store().userByToken(tokenA);
		tokenB = register(telB, "secret1");
		b = server.store().userByToken(tokenB);
		// 30 gold covers the 5 and 3 that messageCentre spends.
		b.gold = 30;
	}

	/** The app from its launcher, after the last run's main screen closed (dropping its counts and alerts). */
	static Activity startMain() throws Exception {
		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().finish();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		return main;
	}

	static MessageGroupView openCentre(Activity main) throws Exception {
		main.findViewById(R.id.left_image).performClick();
		settle();
		// The centre is a page on the PageStack, not an activity, so it is read from the stack
		// top.
		return (MessageGroupView) PageStack.getInstance().getCurrentView();
	}

	static void tab(View root, int i) throws Exception {
		((ViewGroup) root.findViewById(R.id.tab)).getChildAt(i).performClick();
		settle();
	}

	/**
	 * One digit per tab, 1 where the tab's red dot is visible, so "0100" means only the second tab
	 * has unread items. It relies on each tab's first child holding the dot as its second child.
	 */
	static String badges(View root) {
		ViewGroup tabs = root.findViewById(R.id.tab);
		String dots = "";
		for (int i = 0; i < tabs.getChildCount(); i++)
			dots += ((ViewGroup) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE ? 1 : 0;
		return dots;
	}

	static View row(BaseListView list, int i) {
		// Header views come first among ListView children, so the index is offset by the header
		// count; only rows already laid out can be reached.
		return list.listView.getChildAt(list.listView.getHeaderViewsCount() + i);
	}

	/** Long-presses a row and confirms the deletion prompt. */
	static void delete(View row) throws Exception {
		row.performLongClick();
		View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(prompt).contains("确定删除这条记录？"));
		// Scans the dialog's touchable views for the one labelled 确定 and clicks it.
		for (View v : prompt.getTouchables())
			if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString()))
				v.performClick();
		settle();
	}

	@Test
	public void messageCentre() throws Exception {
		users("13811000001", "13811000002");
		api(tokenB, "method", "hongbao.send", "id", a.id, "score", "5", "msg", "你好呀");
		api(tokenB, "method", "dianbo.add", "id", a.id, "score", "3", "perform", "唱歌");
		MessageGroupView group = openCentre(startMain());
		View page = group.getCurrentPageView().getRootView();
		assertTrue(texts(page).contains(b.name + "\n你好呀\n+5金币"));
		// 红包 is read now; two notifications wait under 消息.
		assertEquals("0100", badges(group.getRootView()));
		page.findViewById(R.id.red_view).performClick();
		settle();
		assertEquals("抢到5金币", ShadowToast.getTextOfLatestToast());
		// Grabbing hides red_view, and the toast reports the 5 gold.
		assertEquals(View.GONE, page.findViewById(R.id.red_view).getVisibility());
		tab(group.getRootView(), 1);
		String notices = texts(group.getCurrentPageView().getRootView());
		assertTrue(notices.contains(b.name + "给你发了5金币的红包"));
		assertTrue(notices.contains(b.name + "向你点播：唱歌，打赏3金币"));
		// Viewing the notice tab clears its dot too, leaving all four tabs at 0.
		assertEquals("0000", badges(group.getRootView()));
		tab(group.getRootView(), 2);
		assertTrue(texts(group.getCurrentPageView().getRootView()).contains("点播：唱歌，打赏3金币 · 待完成"));
	}

	@Test
	public void deleteEntry() throws Exception {
		users("13811000011", "13811000012");
		api(tokenB, "method", "hongbao.send", "id", a.id, "score", "5");
		MessageGroupView group = openCentre(startMain());
		tab(group.getRootView(), 1);
		BaseListView notices = (BaseListView) group.getCurrentPageView();
		assertEquals(1, notices.adapter.getCount());
		delete(row(notices, 0));
		assertEquals(0, notices.adapter.getCount());
		// Deletion must remove a's notices from the server store, not only from the adapter.
		for (Store.Notice n : server.store().notices.values())
			assertFalse(n.userId.equals(a.id));
	}

	@Test
	public void alertsOneAfterAnother() throws Exception {
		users("13811000021", "13811000022");
		api(tokenB, "method", "hongbao.send", "id", a.id, "score", "5");
		// A server alert for a, with a route built from comments.get. Confirming it below must
		// leave MessageView on top.
		server.store().alert(a.id, "你的卡片有了新评论", "去看看", Store.route("comments.get"));
		startMain();
		// Any shown dialog counts, not only the latest.
		waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> texts(d.getWindow().getDecorView()).contains(b.name + "给你发了红包，获得5金币")));
		// The gold notice closes by itself after two seconds; the server's alert follows.
		waitFor(() -> dialogShows("你的卡片有了新评论"));
		View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		alert.findViewById(R.id.confirm).performClick();
		settle();
		assertTrue(PageStack.getInstance().getCurrentView() instanceof MessageView);
	}

	private static boolean dialogShows(String text) {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
	}

	@Test
	public void wxBook() throws Exception {
		users("13811000031", "13811000032");
		a.gold = 10;
		b.wechat = "wx_b032";
		// a sends b a packet and b grabs it, which gives a one account-count entry carrying b's
		// WeChat id.
		String packet = api(tokenA, "method", "hongbao.send", "id", b.id, "score", "5").getJSONObject("data").getJSONObject("info").getString("id");
		api(tokenB, "method", "hongbao.scramble", "id", packet);
		MessageGroupView group = openCentre(startMain());
		assertEquals(1, MessageCountManager.getInstance().getAccountCount());
		tab(group.getRootView(), 1);
		// The notice that b took the packet, with their WeChat id, opens the book of WeChat ids.
		row((BaseListView) group.getCurrentPageView(), 0).performClick();
		settle();
		MessageWxBookView book = (MessageWxBookView) PageStack.getInstance().getCurrentView();
		assertTrue(texts(book.getRootView()).contains(b.name + "\n微信号：wx_b032"));
		// Opening the book resets the account count to 0.
		assertEquals(0, MessageCountManager.getInstance().getAccountCount());
		delete(row(book, 0));
		assertEquals(0, book.adapter.getCount());
		// Deleting the book row also empties the server's wxaccounts.
		assertTrue(server.store().wxaccounts.isEmpty());
	}
}
