package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.widget.EditText;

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
import static org.junit.Assert.assertNull;

/** The identity card, the last step of registration, opened by the guide's button. */
public class ReleaseOwnStateTest extends OnDevice {

	static Activity fromGuide() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.button).performClick();
		return next(guide);
	}

	/** A new user's card with two album photos ends the registration. */
	@Test
	public void createsIdentityCard() throws Exception {
		Store.User me = server.store().userByToken(signedIn("13812000001"));
		me.step = 1;
		UserStore.saveRegisterStat(1);
		noMedia();
		photo("Camera", "me1");
		photo("Camera", "me2");
		Activity card = fromGuide();
		assertEquals("创建身份卡", texts(card).split("\n")[0]);
		pickPhotos(card, "添加图片", 2);
		((EditText) card.findViewById(R.id.edit)).setText("喜欢唱歌的程序员");
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		Store.Card saved = cardOf("13812000001");
		assertEquals("0 喜欢唱歌的程序员 2", saved.tid + " " + saved.desc + " " + saved.images.size());
		assertEquals(3, me.step);
		assertEquals(3, UserStore.getRegisterStat());
	}

	/** Media, at most 800 characters, and no WeChat or QQ number: a warning the user may overrule. */
	@Test
	public void checksWhatIsFilledIn() throws Exception {
		signedIn("13812000002");
		noMedia();
		photo("Camera", "c1");
		Activity card = fromGuide();
		EditText text = (EditText) card.findViewById(R.id.edit);
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("请添加图片或者视频～～", ShadowToast.getTextOfLatestToast());
		pickPhotos(card, "添加图片", 1);
		text.setText(new String(new char[801]).replace('\0', '好'));
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("亲，内容超过限制了!", ShadowToast.getTextOfLatestToast());
		text.setText("加我微信 abc12345");
		card.findViewById(R.id.right_txt).performClick();
		CommonTipDialog warning = (CommonTipDialog) ShadowDialog.getLatestDialog();
		assertEquals("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理", warning.getMessageView().getText().toString());
		assertNull(cardOf("13812000002"));
		tap(null, "确定");
		waitFor(card::isFinishing);
		assertEquals("加我微信 abc12345", cardOf("13812000002").desc);
	}
}
