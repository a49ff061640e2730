/*
 * Registers a user, makes sure a chat account exists, and resumes the unfinished sign-up through
 * the login screen until the identity card screen. It then submits three times against the
 * screen's checks: with no media, with 801 characters, and with a contact number in the text. The
 * last raises a warning dialog, and confirming it publishes the card.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.dialog.CommonTipDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The identity card, the last step of registration, reached from the guide. */
public class ReleaseOwnStateTest extends OnDevice {

	/** Media, at most 800 characters, and no WeChat or QQ number: a warning the user may overrule. */
	@Test
	public void checksWhatIsFilledIn() throws Exception {
		String token = register("+86-13812000002", "secret1");
		try {
			// The chat account name is built from the part of the token after "+". Any exception,
			// such as one for an account that already exists, is ignored.
			EMChatManager.getInstance().createAccountOnServer("mixing_" + token.split("\\+")[1], "CHAT_PASSWORD");
		} catch (Exception alreadyThere) {
		}
		noMedia();
		photo("Camera", "c1");
		// Its registration unfinished, the user logs in again from the launcher and is led on to the card.
		Activity login = main();
		login.findViewById(R.id.text_view4).performClick();
		Activity phone = next(login);
		((EditText) phone.findViewById(R.id.phone)).setText("13812000002");
		((EditText) phone.findViewById(R.id.password)).setText("secret1");
		phone.findViewById(R.id.login).performClick();
		waitFor(phone::isFinishing);
		Activity card = identityCard(next(phone), "sweet_13812");
		EditText text = (EditText) card.findViewById(R.id.edit);
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("请添加图片或者视频～～", ShadowToast.getTextOfLatestToast());
		pickPhotos(card, "添加图片", 1);
		// new char[801] is all '\0'; replacing each one gives 801 × 好, one over the 800 limit.
		text.setText(new String(new char[801]).replace('\0', '好'));
		card.findViewById(R.id.right_txt).performClick();
		assertEquals("亲，内容超过限制了!", ShadowToast.getTextOfLatestToast());
		text.setText("加我微信 abc12345");
		card.findViewById(R.id.right_txt).performClick();
		CommonTipDialog warning = (CommonTipDialog) ShadowDialog.getLatestDialog();
		assertEquals("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理", warning.getMessageView().getText().toString());
		// Nothing reaches the server while the warning is open; only 确定 publishes.
		assertNull(cardOf("+86-13812000002"));
		tap(null, "确定");
		waitFor(card::isFinishing);
		assertEquals("加我微信 abc12345", cardOf("+86-13812000002").desc);
		assertEquals(3, server.store().userByToken(token).step);
	}
}
