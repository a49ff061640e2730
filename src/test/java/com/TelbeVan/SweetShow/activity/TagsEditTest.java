package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.activity.release.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.ixvelin.addWeixin.cell.tag.TagsCell;
import me.ixvelin.addWeixin.dialog.TipDialog;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.feedops.ViewFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One's interest tags: picked from the tag library by category, or written; saved with interest.add. */
public class TagsEditTest extends AppTest {

	/** The tag editor on the signed-in user's tags (as the server has them), as ViewFactory opens it. */
	static Activity openEditor(String tel, String... tags) throws Exception {
		String token = signedIn(tel);
		String[] params = new String[2 + tags.length * 2];
		params[0] = "method";
		params[1] = "interest.add";
		for (int i = 0; i < tags.length; i++) {
			params[2 + i * 2] = "tag_" + i;
			params[3 + i * 2] = tags[i];
		}
		api(token, params);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		String mine = api(token, "method", "user.get").getJSONObject("data").getJSONObject("info").getJSONObject("sbj")
				.getString("interests");
		ViewFactory.startTagsEdit(main, true, com.a.a.a_2.c(mine));
		return next(main);
	}

	static void addOwn(Activity editor, String name) throws Exception {
		Device.tap(editor, "+ 添加标签");
		((TipDialog) ShadowDialog.getLatestDialog()).getContentView().performClick();
		settle();
		Device.views(editor.getWindow().getDecorView(), EditText.class).get(0).setText(name);
		Device.tap(editor, "添加");
	}

	/** One tag removed, one picked from the library, one written: the server holds exactly these. */
	@Test
	public void editsInterestTags() throws Exception {
		Activity editor = openEditor("13812000501", "美食", "爬山");
		assertTrue(texts(editor).contains("美食\n删除\n爬山\n自定义\n删除\n"));
		Device.tap(editor, "删除");
		Device.tap(editor, "+ 添加标签");
		((TipDialog) ShadowDialog.getLatestDialog()).getTitleView().performClick();
		Activity library = next(editor);
		settle();
		Device.views(library.getWindow().getDecorView(), TagsCell.class).get(1).getAddImage().performClick();
		Device.tap(library, "确定");
		Device.back(editor, library);
		addOwn(editor, "钓鱼");
		Device.tap(editor, "完成");
		waitFor(editor::isFinishing);
		assertEquals("标签已保存", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("爬山", "才艺", "钓鱼"), server.store().userByToken(UserStore.getAuthToken()).interests);
	}

	/** At most tagNum (5) tags, none twice or empty; the library needs one pick and allows what is left. */
	@Test
	public void keepsTagLimits() throws Exception {
		Activity editor = openEditor("13812000502", "爬山", "钓鱼", "读书");
		addOwn(editor, "");
		assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
		addOwn(editor, "钓鱼");
		assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
		Device.tap(editor, "+ 添加标签");
		((TipDialog) ShadowDialog.getLatestDialog()).getTitleView().performClick();
		Activity library = next(editor);
		settle();
		Device.tap(library, "确定");
		assertEquals("至少选中一个", ShadowToast.getTextOfLatestToast());
		List<TagsCell> rows = Device.views(library.getWindow().getDecorView(), TagsCell.class);
		for (int i = 1; i < 4; i++)
			rows.get(i).getAddImage().performClick();
		assertEquals("最多选中2个", ShadowToast.getTextOfLatestToast());
		Device.tap(library, "确定");
		Device.back(editor, library);
		addOwn(editor, "游泳");
		assertEquals("最多5个标签", ShadowToast.getTextOfLatestToast());
	}
}
