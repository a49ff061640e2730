/*
 * Reaches CardUserHomeView in two ways: from the avatar on another author's card on the 同城 tab,
 * where the home shows that author's name, city, profession and card, and from the signed-in
 * user's head icon, whose 我的收藏 entry lists a card collected through the API.
 */
package me.ixvelin.addWeixin.views;

import com.TelbeVan.SweetShow.R;
import com.lantafen.view.CardUserHomeView;
import com.lantafen.view.cell.CardPictureHeaderCell;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CardUserHomeTest extends Screens {

	@Test
	public void authorsHomeFromTheAvatarOnTheirCard() throws Exception {
		signedIn("13809000071");
		String zhang = user("13809000072", "老张", "北京");
		api(zhang, "method", "user.edit", "profession", "教育/科研");
		card(zhang, "5", "周末爬山");
		start(null);
		tap("同城");
		MainView home = (MainView) top();
		// Only one card exists, so the first header cell on the tab is that author's and its image
		// is the avatar.
		first(home.getCurrentPageView().getRootView(), CardPictureHeaderCell.class).findViewById(R.id.image).performClick();
		settle();
		assertTrue(top() instanceof CardUserHomeView);
		assertTrue(shown().startsWith("老张\n") && shown().contains("北京\n教育/科研\n") && shown().contains("周末爬山"));
	}

	@Test
	public void myCollectionFromMyHome() throws Exception {
		String mine = signedIn("13809000073");
		// The card is made by a second account and collected by the signed-in one before the app
		// starts, so the collection list already holds it.
		api(mine, "method", "collection.add", "id", card(user("13809000074", "阿花", "上海"), "2", "手冲咖啡"));
		start(null);
		click(R.id.user_head);
		tap("我的收藏");
		assertTrue(top() instanceof MyCollectionListView);
		assertTrue(shown().startsWith("我的收藏\n") && shown().contains("阿花") && shown().contains("手冲咖啡"));
	}
}
