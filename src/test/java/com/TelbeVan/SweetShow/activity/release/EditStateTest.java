/*
 * Walks through editing one's own card from start to finish. A card with two images is posted
 * through the API, and the media store is emptied and given one album photo. The test then goes
 * from the main screen through the home page and the card's menu to the edit screen, where it
 * removes a photo, picks the album photo, changes the text and saves. Last, it checks the stored
 * card and the home page.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;

import me.ixvelin.addWeixin.feedops.PageStack;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing one's card: one's home page, the card's "更多", "编辑". */
public class EditStateTest extends OnDevice {

	/** The first of two photos replaced by one from the album, the text changed; the home page shows the edit. */
	@Test
	public void editsOwnCard() throws Exception {
		String token = signedIn("13812000201");
		api(token, "method", "feed.add", "tid", "3", "content", "去了海边", "images", "[\"a.png\",\"b.png\"]");
		noMedia();
		photo("Camera", "sea");
		Activity main = main();
		main.findViewById(R.id.user_head).performClick();
		settle();
		PageStack.getInstance().getCurrentView().getRootView().findViewById(R.id.more).performClick();
		tap(null, "编辑");
		Activity edit = next(main);
		settle();
		assertTrue(texts(edit).startsWith("修改\n保存\n去了海边\n"));
		// tap presses the first visible "×" in tree order, which belongs to the first image; that
		// is why b.png moves to index 0.
		tap(edit, "×");
		pickPhotos(edit, "+", 1);
		((EditText) edit.findViewById(R.id.edit)).setText("去了海边，还看了日落");
		edit.findViewById(R.id.right_txt).performClick();
		waitFor(edit::isFinishing);
		Store.Card card = cardOf("13812000201");
		assertEquals("去了海边，还看了日落", card.desc);
		assertEquals("b.png", card.images.get(0));
		// The picked photo is uploaded and stored under the server's /media/ path, after the image
		// that remained.
		assertTrue(card.images.get(1).startsWith(server.rootUrl() + "/media/"));
		// Editing must change the existing card and not add a second one.
		assertEquals(1, server.store().cards.size());
		settle();
		assertTrue(texts(PageStack.getInstance().getCurrentView().getRootView()).contains("去了海边，还看了日落"));
	}
}
