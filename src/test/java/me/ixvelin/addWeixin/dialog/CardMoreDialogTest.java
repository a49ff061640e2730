/*
 * Exercises the options sheet behind a picture card's more button, using CardFlowTest's server and
 * view helpers. Another account sees no edit, delete or pin option on a card, and a second report
 * of the same card is refused without adding a report on the server. On the signed-in user's own
 * home the sheet offers edit, delete and report, and pinning, deleting and editing each change the
 * card's record in the server store. Every card is created through the API before the page is
 * opened, so it is already in the list that loads.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.views.feed.CardFlowTest;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CardMoreDialogTest extends CardFlowTest {

	/** Opens the option sheet of the picture card showing text and answers the options it offers. */
	private static String sheet(View root, String text) throws Exception {
		// cardCell scrolls the list until it finds a picture card showing the text, so the text
		// must be on such a card; otherwise it answers null and this click throws.
		cardCell(root, text).findViewById(R.id.more).performClick();
		settle();
		// The latest dialog is the sheet just opened, so the texts of its decor view are the
		// option labels joined, which callers test with contains.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void reportSomeoneElsesCardOnce() throws Exception {
		String a = author("13810000201");
		String id = card(a, "吉他弹唱");
		Activity main = start("13810000202");
		String options = sheet(main.getWindow().getDecorView(), "吉他弹唱");
		// Edit, delete and pin are owner options, so none of them shows to another account.
		assertFalse(options.contains("编辑") || options.contains("删除") || options.contains("置顶"));
		tapInDialog("举报");
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		Store.Report report = server.store().reports.get(0);
		assertEquals(id, report.targetId);

		// The sheet is opened again because picking an option closes it; the repeat must come back
		// with the already-reported toast and leave exactly one report in the store.
		sheet(main.getWindow().getDecorView(), "吉他弹唱");
		tapInDialog("举报");
		waitFor(() -> "你已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.store().reports.size());
	}

	@Test
	public void pinAndDeleteOwnCardsOnMyHome() throws Exception {
		Activity main = start("13810000211");
		String token = UserStore.getAuthToken();
		String old = card(token, "第一张");
		String newer = card(token, "第二张");
		main.findViewById(R.id.user_head).performClick();
		// The head icon opens the user's own home page; waiting for the first card's cell guards
		// against checking before the list has loaded.
		waitFor(() -> top() instanceof com.lantafen.view.CardUserHomeView && cardCell(top().getRootView(), "第一张") != null);

		String options = sheet(top().getRootView(), "第一张");
		assertTrue(options.contains("编辑") && options.contains("删除") && options.contains("举报"));
		tapInDialog("置顶");
		waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
		// Pinning is checked on the server, through the card's top timestamp becoming positive.
		assertTrue(server.store().cards.get(old).topTs > 0);

		sheet(top().getRootView(), "第二张");
		tapInDialog("删除");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.store().cards.containsKey(newer));
		// The store loses the card as soon as the delete succeeds, but the page's list updates
		// later, hence the second wait.
		waitFor(() -> !texts(top().getRootView()).contains("第二张"));
	}

	@Test
	public void editOwnCardFromTheSheet() throws Exception {
		Activity main = start("13810000221");
		String id = card(UserStore.getAuthToken(), "初稿");
		main.findViewById(R.id.user_head).performClick();
		waitFor(() -> top() instanceof com.lantafen.view.CardUserHomeView && cardCell(top().getRootView(), "初稿") != null);
		sheet(top().getRootView(), "初稿");
		tapInDialog("编辑");
		// Edit starts a new activity whose text field holds the card's current text; the test
		// replaces it and saves with the title bar's right button.
		Activity edit = next(main);
		EditText text = (EditText) edit.findViewById(R.id.edit);
		assertEquals("初稿", text.getText().toString());
		text.setText("定稿");
		edit.findViewById(R.id.right_txt).performClick();
		waitFor(() -> "定稿".equals(server.store().cards.get(id).desc));
		// Saving new text must keep the card's single image.
		assertEquals(1, server.store().cards.get(id).images.size());
	}
}
