package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell;
import me.ixvelin.addWeixin.feedops.DataManager;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing one's card: from one's home page, the card's "更多" and "编辑". */
public class EditStateTest extends AppTest {

	@Test
	public void editsOwnCard() throws Exception {
		String token = signedIn("13812000201");
		String a = server.rootUrl() + "/avatar/a.png", b = server.rootUrl() + "/avatar/b.png";
		api(token, "method", "feed.add", "tid", "3", "content", "去了海边", "images", "[\"" + a + "\",\"" + b + "\"]");
		Device.install();
		Device.picture("Camera", "sea");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		main.findViewById(R.id.user_head).performClick();
		settle();
		DataManager.getInstance().getCurrentView().getRootView().findViewById(R.id.more).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
		Activity edit = next(main);
		settle();
		assertTrue(texts(edit).contains("修改\n保存\n去了海边\n"));
		Device.tap(edit, "×");
		Device.tap(edit, "+");
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
		Activity album = next(edit);
		settle();
		Device.views(album.getWindow().getDecorView(), SingleImageSelectLocalCell.class).get(0).performClick();
		Device.tap(album, "完成(1/5)");
		Device.back(edit, album);
		settle();
		((EditText) edit.findViewById(R.id.edit)).setText("去了海边，还看了日落");
		edit.findViewById(R.id.right_txt).performClick();
		waitFor(edit::isFinishing);
		Store.Card card = Device.cardOf("13812000201");
		assertEquals("去了海边，还看了日落", card.desc);
		assertEquals(2, card.images.size());
		assertEquals(b, card.images.get(0));
		assertTrue(card.images.get(1).startsWith(server.rootUrl() + "/media/"));
		assertEquals(1, server.store().cards.size());
	}
}
