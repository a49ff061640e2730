package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.ixvelin.addWeixin.cell.LocalVideoCell;
import me.ixvelin.addWeixin.cell.message.MessageAcceptedCell;
import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Completing a 点播: from the 点播 asked of one in the messages, with a video from one's videos. */
public class PublishDianboTest extends AppTest {

	@Test
	public void performsDianbo() throws Exception {
		Store.User me = server.store().userByToken(signedIn("13812000301"));
		String fan = register("13812000302", "secret1");
		server.store().userByToken(fan).gold = 100;
		api(fan, "method", "dianbo.add", "id", me.id, "score", "20", "secret", "0", "require", "唱首歌", "perform", "唱歌");
		Device.install();
		Device.video("song");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		DataManager.getInstance().pushView(ViewFactory.messageTabsParams(2));
		settle();
		for (View cell : Device.views(main.getWindow().getDecorView(), MessageAcceptedCell.class))
			if (cell.isShown())
				cell.performClick();
		Activity perform = next(main);
		assertTrue(texts(perform).contains("唱歌\n要求\n唱首歌\n打赏\n20金币"));
		perform.findViewById(R.id.addVideoBtn).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
		Activity videos = next(perform);
		settle();
		Device.views(videos.getWindow().getDecorView(), LocalVideoCell.class).get(0).performClick();
		Device.back(perform, videos);
		settle();
		((EditText) perform.findViewById(R.id.edit)).setText("给你唱一首");
		perform.findViewById(R.id.right_txt).performClick();
		waitFor(perform::isFinishing);
		Store.Card card = Device.cardOf("13812000301");
		assertEquals("给你唱一首", card.desc);
		assertTrue(card.videoUrl.startsWith(server.rootUrl() + "/media/"));
		assertEquals(4096, server.store().media.get(card.videoUrl.replaceAll(".*/", "")).length);
		assertEquals(1, server.store().dianbos.values().iterator().next().state);
		assertEquals(20, me.gold);
	}
}
