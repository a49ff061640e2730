/*
 * Drives the complaint flow end to end against the in-process server. A user's rating screen is
 * pushed straight onto the page stack, carrying the server's profile JSON for that user, and its
 * 投诉 opens the complaint page. Submitting is checked twice: first for the toast that demands a
 * reason, then for the report the fake server stores. Helpers and the server come from
 * CardFlowTest.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.widget.EditText;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.params.ActivityParams;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.views.ComplainView;
import me.ixvelin.addWeixin.views.notification.EvaluateView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Complaining about a user: from the rating screen's 投诉 to the complaint the server holds. */
public class ComplainViewTest extends CardFlowTest {

	@Test
	public void complainWithReasonAndText() throws Exception {
		String a = author("13810000401");
		Store.User other = server.store().userByToken(a);
		Activity main = start("13810000402");
		// The rating screen of a user, as a row of the 点播 list opens it.
		ActivityParams params = new ActivityParams();
		params.setUrl(EvaluateView.class.getName());
		params.getParams().put("kViewParam_json", JSON.parseObject(server.store().sbj(other, null, server.rootUrl()).toJSONString(),
				com.json.JsonObject.class));
		PageStack.getInstance().pushView(params);
		settle();
		tap(top().getRootView(), "投诉");
		waitFor(() -> top() instanceof ComplainView && withText(top().getRootView(), "辱骂骚扰") != null);

		tap(top().getRootView(), "完成");
		assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());

		tap(top().getRootView(), "辱骂骚扰");
		((EditText) top().getRootView().findViewById(R.id.edit)).setText("半夜一直发消息");
		tap(top().getRootView(), "完成");
		waitFor(() -> !server.store().reports.isEmpty() && top() instanceof EvaluateView);
		// Index 0 holds because the earlier submit without a reason stored no report. The chip
		// 辱骂骚扰 is expected to map to reason id 5.
		Store.Report report = server.store().reports.get(0);
		assertEquals(other.id, report.targetId);
		assertEquals("5", report.reasonId);
		assertTrue(report.cont.equals("半夜一直发消息"));
	}
}
