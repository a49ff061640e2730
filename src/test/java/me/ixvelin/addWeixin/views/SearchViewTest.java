/*
 * Checks SearchView: a query submitted with the keyboard's search action lists matching cards on
 * the card tab, the 用户 tab changes the hint and finds accounts whose home shows their cards, an
 * empty query is refused with a toast, and 取消 returns to MainView.
 */
package me.ixvelin.addWeixin.views;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;
import com.lantafen.view.CardUserHomeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchViewTest extends Screens {

	static void search(String text) throws Exception {
		EditText edit = (EditText) top().getRootView().findViewById(R.id.edit);
		edit.setText(text);
		// Submitting goes through the editor action, as the keyboard's search key does.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	@Test
	public void searchCardsThenUsers() throws Exception {
		signedIn("13809000051");
		card(user("13809000052", "猫奴", "北京"), "4", "我家的猫咪");
		String dog = user("13809000053", "狗哥", "上海");
		card(dog, "4", "柯基");
		start(null);
		click(R.id.search);
		search("猫咪");
		SearchView page = (SearchView) top();
		String cards = texts(page.getCurrentPageView().getRootView());
		assertTrue(cards.contains("我家的猫咪") && !cards.contains("柯基"));

		tap("用户");
		assertEquals("搜索用户", ((EditText) page.getRootView().findViewById(R.id.edit)).getHint().toString());
		search("狗哥");
		// The name is searched within the current tab's page view rather than the whole search
		// screen.
		tap(page.getCurrentPageView().getRootView(), "狗哥");
		assertTrue(top() instanceof CardUserHomeView && shown().contains("柯基"));
	}

	@Test
	public void emptySearchIsRefusedAndCancelGoesBack() throws Exception {
		signedIn("13809000054");
		start(null);
		click(R.id.search);
		search("");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		tap("取消");
		assertTrue(top() instanceof MainView);
	}
}
