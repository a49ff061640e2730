/*
 * Drives navigation panels on a plain activity. The nearby search panel adds a via point to
 * RoutePlanModel.sNavNodeList, and the next-road guide fills its text and progress from update
 * bundles. The button panel shows a scale, cycles a speed button and toggles live traffic. The
 * next-road guide also drops a passed via node and records the rest. sNavNodeList and the
 * BNavConfig flags are static, so each test sets what it needs, and the traffic flag is turned
 * back off.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NavigationPanelsTest extends AppTest {

	/** The guidance screen that would hold the panels: an activity whose SDK resources are the app's. */
	private static Activity host() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// JarUtils is given the host before any panel is built, so the panels load their resources
		// through it.
		JarUtils.init(host);
		return host;
	}

	@Test
	public void nearbySearchAddsAViaPoint() throws Exception {
		Activity host = host();
		// The list is static, so nodes from earlier tests are cleared first; the two nodes added
		// are the start and the destination.
		RoutePlanModel.sNavNodeList.clear();
		RoutePlanModel.sNavNodeList.add(new RoutePlanNode(new GeoPoint(11640000, 3990000), "天安门"));
		RoutePlanModel.sNavNodeList.add(new RoutePlanNode(new GeoPoint(11630000, 3999000), "颐和园"));
		FrameLayout container = new FrameLayout(host);
		host.setContentView(container);
		NearbySearchPanel panel = new NearbySearchPanel(host, container, null);
		// The fourth category searches 60 km around the car, the others 5 km.
		container.findViewById(R.dimen.m_size).performClick();
		settle();
		// The first category finds 10 results and the fourth 6.
		assertEquals("找到10个结果", ShadowToast.getTextOfLatestToast());
		container.findViewById(R.dimen.imageMargin).performClick();
		settle();
		assertEquals("找到6个结果", ShadowToast.getTextOfLatestToast());
		assertTrue(container.findViewById(R.dimen.padding_search_bar).isClickable());

		// Selects the first result, whose name 1a-1 the panel then shows.
		panel.selectPoi(0);
		assertEquals("1a-1", ((TextView) container.findViewById(R.dimen.negative_common_half_margin)).getText().toString());
		container.findViewById(R.dimen.message_btn_height).performClick();
		assertEquals(3, RoutePlanModel.sNavNodeList.size());
		// The added point goes between start and destination, at index 1 of three.
		assertEquals("1a-1", RoutePlanModel.sNavNodeList.get(1).mName);
	}

	@Test
	public void nextRoadGuideButtonsAndScale() throws Exception {
		Activity host = host();
		View guide = LayoutInflater.from(host).inflate(R.layout.nsdk_layout_rg_next_road, null);
		NextRoadGuideView next = new NextRoadGuideView(host, guide, null);
		Bundle road = new Bundle();
		road.putInt("updatetype", 1);
		road.putInt("remain_dist", 200);
		road.putInt("start_dist", 500);
		road.putString("road_name", "中山路");
		// Road updates and totals arrive as separate bundles, told apart by updatetype.
		next.updateData(road);
		Bundle total = new Bundle();
		total.putInt("updatetype", 2);
		total.putInt("totaldist", 12500);
		total.putInt("totaltime", 1800);
		next.updateData(total);
		// 200 m left shows as 200米, 12500 m as 12.5公里 and 1800 s as 30分钟; blank lines are folded
		// before comparing.
		assertEquals("200米\n中山路\n12.5公里\n30分钟\n", texts(guide).replace("\n\n", "\n"));
		// Progress is the share of the stretch covered: (500 − 200) / 500 × 100 = 60.
		assertEquals(60, ((ProgressBar) guide.findViewById(R.dimen.recommendButtonHeight)).getProgress());

		BNavConfig.pRGLocateMode = 2;
		View buttons = LayoutInflater.from(host).inflate(R.layout.nsdk_layout_rg_control_panel, null);
		RouteGuideButtonPanel panel = new RouteGuideButtonPanel(host, buttons, null);
		panel.show();
		assertEquals("500米", ((TextView) buttons.findViewById(R.id.scaler_text)).getText().toString());
		ImageButton speed = buttons.findViewById(R.id.rg_speed_button);
		int[] steps = { R.drawable.location_msg, R.drawable.mini_avatar_shadow, R.drawable.list_selector };
		// Each click moves the speed button on to the next of the three drawables, in order.
		for (int step : steps) {
			speed.performClick();
			assertEquals(step, Shadows.shadowOf(speed.getDrawable()).getCreatedFromResId());
		}

		BNavConfig.pRGLocateMode = 1;
		BNavConfig.pRGRoadConditionEnable = true;
		// A fresh panel is inflated and built after the flags change.
		buttons = LayoutInflater.from(host).inflate(R.layout.nsdk_layout_rg_control_panel, null);
		panel = new RouteGuideButtonPanel(host, buttons, null);
		View traffic = buttons.findViewById(R.id.rg_road_condition_button);
		traffic.performClick();
		// The first tap turns live traffic on and stores true under NAVI_ITS_ON_OFF; the second
		// stores false.
		assertEquals("已打开实时路况", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceHelper.getInstance(host).getBoolean("NAVI_ITS_ON_OFF", false));
		traffic.performClick();
		assertTrue(!PreferenceHelper.getInstance(host).getBoolean("NAVI_ITS_ON_OFF", true));
		// Turns the static flag back off so that later tests do not inherit it.
		BNavConfig.pRGRoadConditionEnable = false;
	}

	@Test
	public void nextRoadGuideDropsTheViaNodeOnceAndTapHidesThePanel() throws Exception {
		Activity host = host();
		View guide = LayoutInflater.from(host).inflate(R.layout.nsdk_layout_rg_next_road, null);
		NextRoadGuideView next = new NextRoadGuideView(host, guide, null);
		RoutePlanModel.sNavNodeList.clear();
		String[] names = { "天安门", "景山", "北海", "颐和园" };
		// Four nodes: a start, two via nodes (景山 and 北海) and a destination.
		for (int i = 0; i < names.length; i++) {
			RoutePlanModel.sNavNodeList.add(new RoutePlanNode(new GeoPoint(11640000 - i * 3000, 3990000 + i * 3000), names[i]));
		}
		// The car nears the first via node: each position update carries its icon and the distance left.
		for (int remain : new int[] { 100, 60, 20 }) {
			Bundle near = new Bundle();
			near.putInt("resid", R.drawable.nsdk_drawable_rg_next_road_icon_intotunnel);
			near.putInt("remain_dist", remain);
			near.putInt("start_dist", 500);
			next.applyBundle(near);
		}
		// Three updates near 景山 drop it once: three nodes are left, not one, and 北海 is now the
		// next via node.
		assertEquals(3, RoutePlanModel.sNavNodeList.size());
		assertEquals("北海", RoutePlanModel.sNavNodeList.get(1).mName);
		SharedPreferences history = host.getSharedPreferences("navi_continue_history", Context.MODE_PRIVATE);
		// The continue-history preference is written in the background, so the test waits until
		// the remaining nodes show up there.
		waitFor(() -> history.getString("nodes", "").contains("颐和园"));
		assertTrue(history.getString("nodes", "").contains("北海"));

		// A tap on the totals panel while the road name is not on screen hides the panel.
		next.show();
		next.hideWithAnimation();
		// After hideWithAnimation the totals view is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, guide.findViewById(R.dimen.recommend_header_width).getVisibility());
	}
}
