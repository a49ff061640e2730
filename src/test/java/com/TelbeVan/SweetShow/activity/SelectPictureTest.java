/*
 * Tests the local photo and video pickers opened from a card screen. picker taps a button on the
 * card, then an option in the menu that appears (tap with a null view), and answers the picker
 * screen once it has settled. keepsPickerRules first checks the empty messages, then fills the
 * media store with six Camera photos and one WeiXin photo. It selects all six Camera photos,
 * switches to the WeiXin album, and checks that the limit still holds across albums.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.TelbeVan.SweetShow.activity.release.OnDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell;
import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local albums and videos a card's media come from. */
public class SelectPictureTest extends OnDevice {

	static Activity picker(Activity card, String button, String option) throws Exception {
		tap(card, button);
		tap(null, option);
		Activity picker = next(card);
		settle();
		return picker;
	}

	/** Empty stores say so; a card takes at most 6 photos, whichever albums they come from. */
	@Test
	public void keepsPickerRules() throws Exception {
		signedIn("13812000601");
		noMedia();
		Activity card = cardScreen("2");
		// With no media at all, both the photo picker and the video picker show their empty
		// messages.
		assertTrue(texts(picker(card, "添加图片", "本地相册")).startsWith("没有图片\n"));
		assertTrue(texts(picker(card, "添加视频", "从相册中选择")).contains("没有找到视频"));
		for (int i = 0; i < 6; i++)
			photo("Camera", "p" + i);
		photo("WeiXin", "w");
		Activity album = picker(card, "添加图片", "本地相册");
		// Clicking every cell selects all six Camera photos, which fills the quota of six.
		for (SingleImageSelectLocalCell photo : views(album, SingleImageSelectLocalCell.class))
			photo.performClick();
		tap(album, "Camera ▾");
		settle();
		ListView albums = views(views(album, SelectLocalAlbumMenu.class).get(0), ListView.class).get(0);
		// The second row of the album menu is WeiXin, as the title checked next confirms.
		albums.performItemClick(albums.getChildAt(1), 1, 1);
		settle();
		assertTrue(texts(album).startsWith("WeiXin ▾\n完成(6/6)\n"));
		// Its one photo reuses the first Camera row, whose two spare cells hide.
		assertEquals(1, views(album, SingleImageSelectLocalCell.class).stream().filter(View::isShown).count());
		// Tapping the one WeiXin photo must be refused, since six are already chosen in another
		// album.
		views(album, SingleImageSelectLocalCell.class).get(0).performClick();
		assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
	}
}
