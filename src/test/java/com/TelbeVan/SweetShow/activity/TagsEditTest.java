/*
 * Tests editing interest tags from the user's own page. openEditor signs in, puts the given tags
 * on the server user, and saves that user's JSON from user.get as the sign-in would. It then walks
 * the main screen's page stack through 设置, 编辑资料 and 兴趣标签, using item, which taps a list row by its
 * first text. addOwn writes a custom tag through the 自定义标签 dialog. main is static so that the
 * tests can reach the main screen after openEditor returns.
 */
package com.TelbeVan.SweetShow.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.release.OnDevice;

import com.json.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import me.ixvelin.addWeixin.cell.tag.TagsCell;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One's interest tags: picked from the tag library, or written; saved with interest.add. */
public class TagsEditTest extends OnDevice {
	static Activity main;

	/** The tag editor, from one's home: "设置", "编辑资料", "兴趣标签". */
	static Activity openEditor(String tel, String... tags) throws Exception {
		String token = signedIn(tel);
		// The interests are added on the server before the app reads the user, so the editor opens
		// with them.
		server.store().userByToken(token).interests.addAll(Arrays.asList(tags));
		// The user as the sign-in stores it.
		UserStore.saveUserJson(JsonObject.parseObject(api(token, "method", "user.get").getJSONObject("data").getJSONObject("info")
				.getString("sbj")));
		main = main();
		main.findViewById(R.id.user_head).performClick();
		settle();
		// The search starts from the current page's root view on the page stack, so 设置 is found
		// among what that page shows.
		tap(PageStack.getInstance().getCurrentView().getRootView(), "设置");
		settle();
		item("编辑资料");
		item("兴趣标签");
		return next(main);
	}

	/** Taps the row of the current list that starts with the title; answers the row's texts. */
	static String item(String title) throws Exception {
		// Only rows that exist as child views are searched, so a row scrolled out of sight is not
		// found; the position passed adds the child index to the first visible position.
		for (ListView list : views(PageStack.getInstance().getCurrentView().getRootView(), ListView.class))
			for (int i = 0; i < list.getChildCount(); i++)
				if (texts(list.getChildAt(i)).startsWith(title + "\n")) {
					String row = texts(list.getChildAt(i));
					list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
					settle();
					return row;
				}
		// The error names the missing title, which shows which page the walk reached instead.
		throw new AssertionError("no row " + title);
	}

	static void addOwn(Activity editor, String name) throws Exception {
		tap(editor, "+ 添加标签");
		tap(null, "自定义标签");
		settle();
		views(editor, EditText.class).get(0).setText(name);
		tap(editor, "添加");
	}

	/** One tag removed, one picked from the library, one written: the server holds exactly these. */
	@Test
	public void editsInterestTags() throws Exception {
		Activity editor = openEditor("13812000501", "美食", "爬山");
		assertTrue(texts(editor).contains("美食\n删除\n爬山\n自定义\n删除\n"));
		// tap hits the first 删除, which removes 美食.
		tap(editor, "删除");
		tap(editor, "+ 添加标签");
		tap(null, "从标签库中选择");
		Activity library = next(editor);
		settle();
		// The second library row's add button is picked; the saved list shows it as 才艺.
		views(library, TagsCell.class).get(1).getAddImage().performClick();
		tap(library, "确定");
		back(editor, library);
		addOwn(editor, "钓鱼");
		tap(editor, "完成");
		waitFor(editor::isFinishing);
		assertEquals("标签已保存", ShadowToast.getTextOfLatestToast());
		// The server keeps the order: the tag that remained, then the library pick, then the
		// written tag.
		assertEquals(Arrays.asList("爬山", "才艺", "钓鱼"), server.store().userByToken(UserStore.getAuthToken()).interests);
		PageStack.getInstance().getCurrentView().onResume(); // as the main screen does when back on top
		settle();
		assertEquals("兴趣标签\n爬山、才艺、钓鱼\n", item("兴趣标签"));
	}

	/** At most tagNum (5) tags, none empty or twice; the library wants a pick and allows only what is left. */
	@Test
	public void keepsTagLimits() throws Exception {
		Activity editor = openEditor("13812000502", "爬山", "钓鱼", "读书");
		// An empty name and a duplicate name are each refused by toast before any limit is
		// checked.
		addOwn(editor, "");
		assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
		addOwn(editor, "钓鱼");
		assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
		tap(editor, "+ 添加标签");
		tap(null, "从标签库中选择");
		Activity library = next(editor);
		settle();
		tap(library, "确定");
		assertEquals("至少选中一个", ShadowToast.getTextOfLatestToast());
		List<TagsCell> rows = views(library, TagsCell.class);
		// With three tags held and five allowed, the library accepts two picks, so the third tap
		// is refused with 最多选中2个.
		for (int i = 1; i < 4; i++)
			rows.get(i).getAddImage().performClick();
		assertEquals("最多选中2个", ShadowToast.getTextOfLatestToast());
		tap(library, "确定");
		back(editor, library);
		// The two library picks bring the count to five, so a written sixth is refused.
		addOwn(editor, "游泳");
		assertEquals("最多5个标签", ShadowToast.getTextOfLatestToast());
	}
}
