/*
 * Opens DiscoverView through an action link passed to start, then checks its hot and newest topic
 * lists with their card counts and a topic page's newest and hottest orders. Two cards are made in
 * topic 3 and one of them is commented on; a new topic is added with no cards.
 */
package me.ixvelin.addWeixin.views.discover;

import org.junit.Test;

import me.ixvelin.addWeixin.views.Screens;
import me.ixvelin.addWeixin.views.feed.FeedListWithHeaderView;

import static org.junit.Assert.assertTrue;

public class DiscoverViewTest extends Screens {

	@Test
	public void discoverHotAndNewestThenTopicCards() throws Exception {
		String mine = signedIn("13809000061");
		String trip = card(mine, "3", "大理的云");
		card(mine, "3", "洱海");
		api(mine, "method", "comment.add", "reply", trip, "cont", "美");
		api(mine, "method", "tag.add", "name", "露营", "desc", "帐篷和星空");
		start("mstar://?method=activity.get");
		assertTrue(top() instanceof DiscoverView);
		assertTrue(shown().contains("热门\n最新\n旅行\n分享旅途中的风景  2张卡片\n"));
		tap("最新");
		assertTrue(shown().contains("热门\n最新\n露营\n帐篷和星空  0张卡片\n"));
		tap("热门");
		tap("旅行");
		assertTrue(top() instanceof FeedListWithHeaderView);
		// The topic page opens showing 洱海, the card made last, and not 大理的云; 最热 turns that round,
		// showing the commented card.
		assertTrue(shown().startsWith("旅行\n") && shown().contains("洱海") && !shown().contains("大理的云"));
		tap("最热");
		assertTrue(shown().contains("大理的云") && !shown().contains("洱海"));
	}
}
