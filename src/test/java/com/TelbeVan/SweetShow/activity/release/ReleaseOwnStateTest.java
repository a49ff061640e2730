package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.feedops.UserStore;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The identity card, the last step of registration: from the guide, with photos from the albums. */
public class ReleaseOwnStateTest extends AppTest {

	/** The guide's button opens the identity card; a new user's card goes up with two album photos. */
	@Test
	public void createsIdentityCard() throws Exception {
		Store.User me = server.store().userByToken(signedIn("13812000001"));
		me.step = 1;
		UserStore.saveRegisterStat(1);
		Device.install();
		Device.picture("Camera", "me1");
		Device.picture("Camera", "me2");
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.button).performClick();
		Activity card = next(guide);
		assertTrue(texts(card).contains("创建身份卡"));
		card.findViewById(R.id.addImageBtn).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
		Activity album = next(card);
		settle();
		for (android.view.View photo : Device.views(album.getWindow().getDecorView(), me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell.class))
			photo.performClick();
		Device.tap(album, "完成(2/6)");
		Device.back(card, album);
		settle();
		((EditText) card.findViewById(R.id.edit)).setText("喜欢唱歌的程序员");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		Store.Card saved = Device.cardOf("13812000001");
		assertEquals("0", saved.tid);
		assertEquals("喜欢唱歌的程序员", saved.desc);
		assertEquals(2, saved.images.size());
		assertEquals(3, me.step);
		assertEquals(3, UserStore.getRegisterStat());
	}

	/** What must be filled in: media, at most 800 characters, and no WeChat or QQ number (a warning that may be overruled). */
	@Test
	public void checksWhatIsFilledIn() throws Exception {
		signedIn("13812000002");
		Device.install();
		Device.picture("Camera", "c1");
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.button).performClick();
		Activity card = next(guide);
		EditText text = (EditText) card.findViewById(R.id.edit);
		text.setText("你好");
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("请添加图片或者视频～～", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.addImageBtn).performClick();
		Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
		Activity album = next(card);
		settle();
		Device.views(album.getWindow().getDecorView(), me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell.class).get(0).performClick();
		Device.tap(album, "完成(1/6)");
		Device.back(card, album);
		settle();
		text.setText(new String(new char[801]).replace('\0', '好'));
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("亲，内容超过限制了!", ShadowToast.getTextOfLatestToast());
		text.setText("加我微信 abc12345");
		card.findViewById(R.id.right_txt).performClick();
		CommonTipDialog warning = (CommonTipDialog) ShadowDialog.getLatestDialog();
		assertEquals("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理", warning.getMessageView().getText().toString());
		assertEquals(null, Device.cardOf("13812000002"));
		Device.tap(warning.getWindow().getDecorView(), "确定");
		waitFor(card::isFinishing);
		assertEquals("加我微信 abc12345", Device.cardOf("13812000002").desc);
	}
}
