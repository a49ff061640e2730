/*
 * Reaches SystemSettingView from the signed-in user's home and checks its entries: editing
 * nickname, occupation and city in IndividualInfoView, which reach the server only on 保存, the
 * guide and contact web pages, cache size and clearing, the update check, and the profile's input
 * rules. Input dialogs are filled through enter and list entries are picked with item, so each
 * step settles before the next check.
 */
package me.ixvelin.addWeixin.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import com.TelbeVan.SweetShow.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.views.webview.CustomWebView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemSettingViewTest extends Screens {

	/**
	 * Each test signs in its own number, so its profile starts unedited; the token is answered for
	 * checking page addresses.
	 */
	static String settings(String tel) throws Exception {
		String token = signedIn(tel);
		start(null);
		click(R.id.user_head);
		tap("设置");
		return token;
	}

	/** Types text into the open input dialog and confirms it. */
	static void enter(String text) throws Exception {
		// The latest dialog must be an AlertDialog holding an EditText; its positive button
		// confirms the input.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void editProfileNickname() throws Exception {
		settings("13809000081");
		item("编辑资料");
		assertTrue(top() instanceof IndividualInfoView);
		item("昵称");
		enter("星星");
		// The new nickname shows on the page before saving, but the store changes only on 保存,
		// which then returns to the settings page.
		assertTrue(shown().contains("昵称\n星星\n"));
		tap("保存");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof SystemSettingView);
		assertEquals("星星", server.store().userByTel("13809000081").name);
	}

	@Test
	public void pickOccupationAndCity() throws Exception {
		settings("13809000082");
		item("编辑资料");
		item("职业");
		assertTrue(top() instanceof OccupationView);
		item("教育/科研");
		item("所在城市");
		assertTrue(top() instanceof LocationView);
		// Picking a city in LocationView returns to the profile page with both picks shown.
		tap("杭州");
		assertTrue(shown().contains("所在城市\n杭州\n职业\n教育/科研\n"));
		tap("保存");
		Store.User me = server.store().userByTel("13809000082");
		assertEquals("杭州 教育/科研", me.location + " " + me.profession);
	}

	@Test
	public void guidePagesCacheAndUpdateCheck() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
		// 3 << 20 bytes is 3 MiB, written into the cache directory before launch so the settings
		// page shows 3.00MB; clearing deletes the file and shows 0M.
		Files.write(cached.toPath(), new byte[3 << 20]);
		String token = settings("13809000083");
		assertTrue(shown().contains("清理缓存\n3.00MB\n"));
		item("新手指南");
		assertTrue(top() instanceof CustomWebView && shown().startsWith("新手指南"));
		String page = shadowOf((WebView) first(top().getRootView(), WebView.class)).getLastLoadedUrl();
		// The guide is a server page, so it ends with the session token as auth.
		assertTrue(page.contains("page=guide") && page.endsWith("auth=" + token));
		back();
		item("联系我们");
		assertTrue(shown().startsWith("联系我们"));
		back();
		item("清理缓存");
		assertTrue(shown().contains("清理缓存\n0M\n") && !cached.exists());
		item("检查更新");
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing() && texts(tip.getWindow().getDecorView()).contains("当前是最新版本"));
	}

	@Test
	public void profileInputRules() throws Exception {
		settings("13809000084");
		item("编辑资料");
		tap("保存");
		assertEquals("资料没有修改", ShadowToast.getTextOfLatestToast());
		item("昵称");
		// A nickname of one space counts as empty.
		enter(" ");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		item("微信号");
		enter("1a");
		tap("保存");
		assertEquals("您输入的微信号格式不对", ShadowToast.getTextOfLatestToast());
		// The rejected 微信号 keeps the profile page open and nothing is stored.
		assertTrue(top() instanceof IndividualInfoView && server.store().userByTel("13809000084").wechat == null);
	}
}
