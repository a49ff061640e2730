/*
 * Checks that a place given through system properties reaches the server, the city feed, the city
 * switcher and the chat's map screen. at sets the three properties before the app starts, and home
 * clears them after each test so no later test sees a place. The chat tests reuse ChatTest's
 * helpers to reach an open chat first, then go into the map screen and back.
 */
package com.chat;

import android.app.Activity;

import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.TelbeVan.SweetShow.activity.release.OnDevice;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.CityRecommendView;
import me.ixvelin.addWeixin.views.base.BasePagerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocationTest extends OnDevice {

	/**
	 * Latitude and longitude are passed as text, so values that do not parse can be fed in, as the
	 * cancelled test does with question marks.
	 */
	private static void at(String lat, String lng, String city) {
		System.setProperty("sweetshow.location.lat", lat);
		System.setProperty("sweetshow.location.lng", lng);
		System.setProperty("sweetshow.location.city", city);
	}

	@After
	public void home() {
		for (String k : new String[] { "lat", "lng", "city" })
			System.clearProperty("sweetshow.location." + k);
	}

	/**
	 * A registered user with a location and one picture feed; the city page filters feeds by that
	 * location.
	 */
	private static void card(String tel, String city, String desc) throws Exception {
		String token = register(tel, "secret1");
		api(token, "method", "user.edit", "location", city);
		api(token, "method", "feed.add", "tid", "1", "desc", desc, "item", server.rootUrl() + "/avatar/c.png");
	}

	@Test
	public void locatedCityReachesRequestsAndCityLists() throws Exception {
		at("31.23", "121.47", "上海市");
		card("13813000021", "上海", "外滩夜景");
		card("13813000022", "北京", "故宫雪景");
		String token = signedIn("13813000023");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		next(welcome);
		settle();
		// The server stores the located point as latitude and longitude joined by a comma.
		assertEquals("31.23,121.47", server.store().userByToken(token).geo);

		BasePagerView home = (BasePagerView) PageStack.getInstance().getCurrentView();
		// Page 1 of the home pager is the city page, where the located 上海市 matches the card whose
		// user set 上海 and the 北京 card is left out.
		home.pager.setCurrentItem(1);
		settle();
		CityRecommendView city = (CityRecommendView) home.getCurrentPageView();
		String shown = texts(city.getRootView());
		assertTrue(shown.startsWith("上海市") && shown.contains("外滩夜景") && !shown.contains("故宫雪景"));

		// Tapping the city name opens the switcher, which lists the current city before the hot
		// cities.
		city.cityNameView.performClick();
		settle();
		assertTrue(texts(PageStack.getInstance().getCurrentView().getRootView()).startsWith("城市切换\n当前城市\n上海市\n热门城市\n上海\n"));
	}

	/** The place found on the map screen goes out from the chat, its address in the row. */
	@Test
	public void locationSentShowsItsAddress() throws Exception {
		at("22.54", "114.06", "深圳市");
		ChatActivity chat = ChatTest.open(ChatTest.chatList("13813000024", ChatTest.chatUser("13813000025")), 0);
		tap(chat, "位置");
		BaiduMapActivity map = (BaiduMapActivity) next(chat);
		settle();
		// Coordinates show with six decimals: 22.54 reads 22.540000.
		assertTrue(texts(map).contains("深圳市\n纬度 22.540000\n经度 114.060000"));
		tap(map, "发送");
		back(chat, map);
		waitFor(() -> texts(chat).contains("深圳市") && !texts(chat).contains("发送中"));
	}

	/** No place found, or the locating cancelled: the chat sends nothing. */
	@Test
	public void cancelledLocatingSendsNothing() throws Exception {
		// Question marks cannot be read as coordinates and the city is empty, so locating fails.
		at("?", "?", "");
		ChatActivity chat = ChatTest.open(ChatTest.chatList("13813000026", ChatTest.chatUser("13813000027")), 0);
		tap(chat, "位置");
		BaiduMapActivity map = (BaiduMapActivity) next(chat);
		settle();
		// On failure the map screen has no send button and a toast reports it; backing out sends
		// nothing.
		assertTrue(texts(map).contains("无法获取你的位置") && !texts(map).contains("发送"));
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		map.onBackPressed();
		back(chat, map);

		// Still locating (the screen as created): the dialog cancelled.
		tap(chat, "位置");
		// Only create runs, not resume, so the screen stays in its locating state with the
		// progress dialog up.
		map = Robolectric.buildActivity(BaiduMapActivity.class, Shadows.shadowOf(chat).getNextStartedActivity()).create().get();
		assertTrue(map.progressDialog.isShowing());
		map.progressDialog.cancel();
		back(chat, map);
		settle();
		assertTrue(map.isFinishing() && !map.progressDialog.isShowing());
		// One row remains, the peer's greeting: neither path sent a location.
		assertEquals(1, chat.listView.getCount());
	}
}
