/*
 * Follows one path through rating another user. a pays b a packet that b grabs, which puts b's
 * WeChat id in a's book. The book row opens b's rating page, whose right button leads to a
 * complaint; the rating is then submitted, and b's home page shows it among b's evaluations.
 * Screens are opened by JumpRouter links and read from the PageStack top through current().
 */
package me.ixvelin.addWeixin.views.notification;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.views.ComplainView;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.views.message.MessageWxBookView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EvaluateTest extends AppTest {

	static BaseView current() {
		return PageStack.getInstance().getCurrentView();
	}

	@Test
	public void rateReportAndReadEvaluations() throws Exception {
		String tokenA = signedIn("13811000201"), tokenB = register("13811000202", "secret1");
		Store.User a = server.store().userByToken(tokenA), b = server.store().userByToken(tokenB);
		// 20 gold lets a send the 5-gold packet.
		a.gold = 20;
		b.wechat = "wx_b202";
		String packet = api(tokenA, "method", "hongbao.send", "id", b.id, "score", "5").getJSONObject("data").getJSONObject("info").getString("id");
		api(tokenB, "method", "hongbao.scramble", "id", packet);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		next(welcome);
		settle();
		JumpRouter.openUrl("mstar://?method=wxaccount.get");
		settle();
		// A WeChat id in the book opens the rating of its owner.
		((BaseListView) current()).listView.getChildAt(0).performClick();
		settle();
		// Left and opened again: only the rating shown answers its submission.
		PageStack.getInstance().handleBack();
		((BaseListView) current()).listView.getChildAt(0).performClick();
		settle();
		// eval is the second rating page; the later clicks rely on it being current again once the
		// complaint page closes, as checked after the report.
		View eval = current().getRootView();
		assertTrue(texts(eval).contains(b.name));
		eval.findViewById(R.id.right_txt).performClick();
		settle();
		ComplainView complain = (ComplainView) current();
		complain.getRootView().findViewById(R.id.right_txt).performClick();
		assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
		((android.view.ViewGroup) complain.getRootView().findViewById(R.id.reason_container)).getChildAt(2).performClick();
		complain.getRootView().findViewById(R.id.right_txt).performClick();
		settle();
		Store.Report report = server.store().reports.get(0);
		assertEquals(b.id, report.targetId);
		assertEquals("3", report.reasonId);
		assertTrue(current() instanceof EvaluateView);
		eval.findViewById(R.id.submit).performClick();
		// Submit checks text before grade: empty text gives one toast, text without a grade
		// another, and neither reaches the store.
		assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) eval.findViewById(R.id.edit)).setText("很靠谱");
		eval.findViewById(R.id.submit).performClick();
		assertEquals("未选择评价等级!", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().evaluations.isEmpty());
		eval.findViewById(R.id.good).performClick();
		eval.findViewById(R.id.submit).performClick();
		settle();
		Store.Evaluation e = server.store().evaluations.values().iterator().next();
		// A single concatenated check: from a, to b, type 2 for the good button, and the text 很靠谱.
		assertEquals(a.id + b.id + 2 + "很靠谱", e.fromId + e.toId + e.type + e.cont);
		// Submitting closes the rating and returns to the book it came from.
		assertTrue(current() instanceof MessageWxBookView);
		// b's home links to b's evaluations.
		JumpRouter.openUrl("mstar://?method=user.get&id=" + b.id);
		settle();
		current().getRootView().findViewById(R.id.evaluate_layout).performClick();
		settle();
		String evaluations = texts(current().getRootView());
		assertTrue(evaluations.contains(b.name + "的评价"));
		assertTrue(evaluations.contains(a.name + "\n【好评】很靠谱"));
	}
}
