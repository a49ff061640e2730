/*
 * Drives a card's detail page against the in-process fake server. Opening a card lists its
 * comments, and a comment earns gold and can answer another comment. Empty, flagged and overlong
 * text is refused, and your own comments can be deleted. The favourite heart stays in step across
 * the detail, the feed and the collection list. Cards and comments are seeded through api calls by
 * a separate author, then the app runs as a second number. comment() finds results by their text,
 * so each test uses distinct texts.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import me.ixvelin.addWeixin.dialog.CreateCardSuccessDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedDetailViewTest extends CardFlowTest {

	/** Types text into the detail's input and taps 发送. */
	private static void send(FeedDetailView detail, String text) throws Exception {
		((EditText) detail.getRootView().findViewById(R.id.input)).setText(text);
		detail.getRootView().findViewById(R.id.send).performClick();
		settle();
	}

	/**
	 * Scans the server's comments for the first exact text match. Null means the comment is not
	 * stored, which the refusal and deletion checks rely on.
	 */
	private static Store.Comment comment(String cont) {
		for (Store.Comment c : server.store().comments.values())
			if (c.cont.equals(cont))
				return c;
		return null;
	}

	@Test
	public void openCardShowsItsComments() throws Exception {
		String a = author("13810000101");
		String id = card(a, "周末去爬山");
		api(a, "method", "comment.add", "reply", id, "cont", "风景真好");
		FeedDetailView detail = openCard(start("13810000102"), "周末去爬山");
		assertTrue(texts(detail.getRootView()).contains("周末去爬山"));
		assertTrue(scrolled().contains("风景真好"));
	}

	@Test
	public void commentEarnsGoldAndReplyNamesTheAuthor() throws Exception {
		// A reward of 5 makes the dialog's +5金币 and the asserted balance of 5 after one comment
		// follow from this setting.
		server.setting("commentGold", "5");
		String a = author("13810000111");
		String id = card(a, "新做的蛋糕");
		api(a, "method", "comment.add", "reply", id, "cont", "欢迎来尝");
		FeedDetailView detail = openCard(start("13810000112"), "新做的蛋糕");
		String me = server.store().userByTel("13810000112").name;
		String authorName = server.store().userByToken(a).name;

		send(detail, "看起来很好吃");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreateCardSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+5金币"));
		assertEquals(5, server.store().userByTel("13810000112").gold);
		waitFor(() -> scrolled().contains("看起来很好吃"));

		// A tap on the author's comment answers it.
		tap(detail.getRootView(), "欢迎来尝");
		// The hint names the author of the tapped comment. The reply is then shown as "me 回复
		// author" and stored with at set to that comment's id.
		assertEquals("回复" + authorName + ":", ((EditText) detail.getRootView().findViewById(R.id.input)).getHint().toString());
		send(detail, "一定去");
		waitFor(() -> scrolled().contains(me + " 回复 " + authorName));
		assertEquals(comment("欢迎来尝").id, comment("一定去").at);
	}

	@Test
	public void emptySensitiveAndOverlongCommentsAreNotPosted() throws Exception {
		String a = author("13810000121");
		card(a, "晨跑打卡");
		FeedDetailView detail = openCard(start("13810000122"), "晨跑打卡");

		send(detail, "");
		assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());

		send(detail, "加我微信聊");
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(texts(tip.getWindow().getDecorView()).contains("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理"));
		// Cancelling the warning must leave the typed text in the input for editing.
		tapInDialog("取消");
		assertEquals("加我微信聊", ((EditText) detail.getRootView().findViewById(R.id.input)).getText().toString());

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 501; i++)
			longText.append('好');
		send(detail, longText.toString());
		waitFor(() -> "评论太长了".equals(ShadowToast.getTextOfLatestToast()));
		// Neither the flagged text nor the 501-character one may reach the store.
		assertTrue(comment("加我微信聊") == null && comment(longText.toString()) == null);
	}

	@Test
	public void ownCommentIsDeletedAfterConfirming() throws Exception {
		String a = author("13810000131");
		String id = card(a, "猫咪睡午觉");
		api(a, "method", "comment.add", "reply", id, "cont", "作者的话");
		Activity main = start("13810000132");
		// Posted with the app's own token, so this comment belongs to the viewer and can be
		// deleted.
		api(UserStore.getAuthToken(), "method", "comment.add", "reply", id, "cont", "我的评论");
		FeedDetailView detail = openCard(main, "猫咪睡午觉");
		scrolled();

		// Someone else's comment on someone else's card offers no deletion.
		assertFalse(tappable(detail.getRootView(), "作者的话").performLongClick());
		tappable(detail.getRootView(), "我的评论").performLongClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你确定删除这条评论吗？"));
		tapInDialog("确定");
		waitFor(() -> comment("我的评论") == null && !scrolled().contains("我的评论"));
		assertTrue(scrolled().contains("作者的话"));
	}

	@Test
	public void favouriteShowsOnTheCardAndInMyCollection() throws Exception {
		String a = author("13810000141");
		String id = card(a, "海边日落");
		// A card collected earlier (on another phone) shows as collected.
		String me = signedIn("13810000142");
		api(me, "method", "collection.add", "id", card(a, "雪山"));
		Activity main = launch();
		assertTrue(cardCell(main.getWindow().getDecorView(), "雪山").findViewById(R.id.give_wx).isSelected());
		FeedDetailView detail = openCard(main, "海边日落");
		View heart = detail.getRootView().findViewById(R.id.give_wx);
		// The heart turns selected immediately; the server's favs, holding the auth suffix, are
		// checked only afterwards.
		heart.performClick();
		assertTrue(heart.isSelected());
		waitFor(() -> server.store().cards.get(id).favs.contains(UserStore.getAuthSuffix()));

		detail.getRootView().findViewById(R.id.left_image).performClick();
		settle();
		// The detail left stops listening for card events.
		Field bus = EventBus.class.getDeclaredField("listeners");
		bus.setAccessible(true);
		assertFalse(bus.get(EventBus.getInstance()).toString().contains("FeedEventListener"));
		assertTrue(cardCell(main.getWindow().getDecorView(), "海边日落").findViewById(R.id.give_wx).isSelected());
		main.findViewById(R.id.user_head).performClick();
		waitFor(() -> top() != null && withText(top().getRootView(), "我的收藏") != null);
		tap(top().getRootView(), "我的收藏");
		waitFor(() -> top() instanceof me.ixvelin.addWeixin.views.MyCollectionListView && withText(top().getRootView(), "海边日落") != null);
		View collected = cardCell(top().getRootView(), "海边日落").findViewById(R.id.give_wx);
		assertTrue(collected.isSelected());

		// Un-favouriting in the collection clears the card's favs and drops its row from the list.
		collected.performClick();
		assertFalse(collected.isSelected());
		waitFor(() -> server.store().cards.get(id).favs.isEmpty() && withText(top().getRootView(), "海边日落") == null);
	}

	@Test
	public void twoCardsFavouritedInQuickSuccessionAreBothCollected() throws Exception {
		String a = author("13810000151");
		String lake = card(a, "湖面"), valley = card(a, "山谷");
		Activity main = start("13810000152");
		// No settling between the two clicks: both requests must reach the server, not only the
		// last.
		cardCell(main.getWindow().getDecorView(), "湖面").findViewById(R.id.give_wx).performClick();
		cardCell(main.getWindow().getDecorView(), "山谷").findViewById(R.id.give_wx).performClick();
		waitFor(() -> server.store().cards.get(lake).favs.contains(UserStore.getAuthSuffix())
				&& server.store().cards.get(valley).favs.contains(UserStore.getAuthSuffix()));
	}
}
