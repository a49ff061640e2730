/*
 * Seeds a's notification screen with every kind of entry b can cause: a packet, a good rating, a
 * grabbed packet carrying b's WeChat id and a comment on a's card. It then opens the screen by
 * link and checks the unread list, the filter popup and the other two tabs. The card is put into
 * the store directly rather than through the api.
 */
package me.ixvelin.addWeixin.views.notification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import server.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageViewTest extends AppTest {

	@Test
	public void notificationsAcceptedAndComments() throws Exception {
		String tokenA = signedIn("13811000401"), tokenB = register("13811000402", "secret1");
		Store.User a = server.store().userByToken(tokenA), b = server.store().userByToken(tokenB);
		b.gold = 20;
		a.gold = 10;
		b.wechat = "wx_b402";
		api(tokenB, "method", "hongbao.send", "id", a.id, "score", "5");
		// type 2 is the good rating, shown as 好评 below.
		api(tokenB, "method", "evaluate.add", "id", a.id, "cont", "人很好", "type", "2");
		String packet = api(tokenA, "method", "hongbao.send", "id", b.id, "score", "5").getJSONObject("data").getJSONObject("info").getString("id");
		api(tokenB, "method", "hongbao.scramble", "id", packet);
		Store.Card card = new Store.Card();
		card.id = "c402";
		card.userId = a.id;
		card.tid = "1";
		card.images.add("http://127.0.0.1/c402.png");
		server.store().cards.put(card.id, card);
		api(tokenB, "method", "comment.add", "reply", card.id, "cont", "好看");
		android.app.Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		next(welcome);
		settle();
		// A link to the notifications (as in a server alert) opens the message screen.
		JumpRouter.openUrl("mstar://?method=notification.get");
		settle();
		MessageView view = (MessageView) PageStack.getInstance().getCurrentView();
		String unread = texts(view.getRootView());
		assertTrue(unread.contains("1人\n筛选"));
		assertTrue(unread.contains(b.name + "给了你好评：人很好"));
		assertTrue(unread.contains(b.name + "给你发了5金币的红包"));
		// Filter: 红包 only.
		view.filterView.findViewById(R.id.filter).performClick();
		assertTrue(view.filterView.popupWindow.isShowing());
		ListView filters = view.filterView.filterView.findViewById(R.id.list);
		// Position 3 and id 3 select the fourth filter. Choosing it closes the popup and reloads
		// the list.
		filters.performItemClick(filters.getChildAt(3), 3, 3);
		settle();
		String packets = texts(view.getRootView());
		assertFalse(view.filterView.popupWindow.isShowing());
		assertTrue(packets.contains(b.name + "给你发了5金币的红包"));
		assertFalse(packets.contains("人很好"));
		ViewGroup tabs = view.getRootView().findViewById(R.id.tab);
		tabs.getChildAt(1).performClick();
		settle();
		// The second tab lists the WeChat ids of users who took a's packets, here b's.
		assertTrue(texts(view.getRootView()).contains(b.name + "\n微信号：wx_b402"));
		tabs.getChildAt(2).performClick();
		settle();
		// The third tab lists comments on a's cards with the commenter's name.
		assertTrue(texts(view.getRootView()).contains(b.name + "\n好看"));
	}
}
