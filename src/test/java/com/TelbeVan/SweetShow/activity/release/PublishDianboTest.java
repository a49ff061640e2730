/*
 * A fan who has been given gold asks the signed-in user for a 点播 through the API. The user opens
 * the request from the messages tab, adds a video, removes it, adds it again, swaps it for the
 * second video through its thumbnail, writes text and publishes. The checks cover the card's text
 * and video, the request's new state, and the user's gold.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;

import me.ixvelin.addWeixin.cell.LocalVideoCell;
import me.ixvelin.addWeixin.cell.message.MessageAcceptedCell;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.widget.UploadShowImageView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Completing a 点播 asked of one (the messages' 点播 tab) with a video from one's videos, removed and replaced first. */
public class PublishDianboTest extends OnDevice {

	/** The video at index in one's videos, through the button (if any) and "从相册中选择". */
	static void pickVideo(Activity screen, String button, int index) throws Exception {
		// With a null button the caller has already opened the chooser, as the thumbnail tap and
		// "从相册中选择" do before the last pick.
		if (button != null) {
			tap(screen, button);
			tap(null, "从相册中选择");
		}
		Activity videos = next(screen);
		settle();
		// Cells follow the provider's rows in order, so index 0 is "song" (4096 bytes) and index 1
		// is "dance" (5000 bytes).
		views(videos, LocalVideoCell.class).get(index).performClick();
		back(screen, videos);
		settle();
	}

	@Test
	public void performsDianbo() throws Exception {
		Store.User me = server.store().userByToken(signedIn("13812000301"));
		String fan = register("13812000302", "secret1");
		// Gold is set directly so that the fan can pay the 20 offered.
		server.store().userByToken(fan).gold = 100;
		api(fan, "method", "dianbo.add", "id", me.id, "score", "20", "secret", "0", "require", "唱首歌", "perform", "唱歌");
		noMedia();
		video("song", 4096);
		video("dance", 5000);
		Activity main = main();
		// Pushes the messages screen with tab 2, the 点播 tab.
		PageStack.getInstance().pushView(ViewFactory.messageTabsParams(2));
		settle();
		// Clicks every shown accepted cell; since only one request exists, this opens one screen.
		for (View cell : views(main, MessageAcceptedCell.class))
			if (cell.isShown())
				cell.performClick();
		Activity perform = next(main);
		assertTrue(texts(perform).contains("唱歌\n要求\n唱首歌\n打赏\n20金币"));
		pickVideo(perform, "添加视频", 0);
		tap(perform, "×");
		assertEquals(View.VISIBLE, perform.findViewById(R.id.addVideoBtn).getVisibility());
		pickVideo(perform, "添加视频", 0);
		views(perform, UploadShowImageView.class).get(0).getChildAt(0).performClick();
		tap(null, "从相册中选择");
		pickVideo(perform, null, 1);
		((EditText) perform.findViewById(R.id.edit)).setText("给你唱一首");
		perform.findViewById(R.id.right_txt).performClick();
		waitFor(perform::isFinishing);
		Store.Card card = cardOf("13812000301");
		assertEquals("给你唱一首", card.desc);
		// The media key is the last path segment of videoUrl. A length of 5000 rather than 4096
		// shows that the replacement video was uploaded.
		assertEquals(5000, server.store().media.get(card.videoUrl.replaceAll(".*/", "")).length);
		assertEquals(1, server.store().dianbos.values().iterator().next().state);
		assertEquals(20, me.gold);
	}
}
