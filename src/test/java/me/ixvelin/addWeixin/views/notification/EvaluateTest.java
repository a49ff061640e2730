package me.ixvelin.addWeixin.views.notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import me.ixvelin.addWeixin.views.base.BaseListView;
import me.ixvelin.addWeixin.views.base.BaseView;
import server.Store;

public class EvaluateTest extends AppTest {

	static BaseView current() {
		return DataManager.getInstance().getCurrentView();
	}

	@Test
	public void rateUser() throws Exception {
		String mine = signedIn("13811000201");
		String other = register("13811000202", "secret1");
		Store.User a = server.store().userByToken(mine), b = server.store().userByToken(other);
		a.gold = 20;
		b.wechat = "wx_b202";
		String id = api(mine, "method", "hongbao.send", "id", b.id, "score", "5").getJSONObject("data").getJSONObject("info").getString("id");
		api(other, "method", "hongbao.scramble", "id", id);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		JumpRouter.openUrl("sweetshow://app?method=wxaccount.get");
		settle();
		System.out.println("BOOK " + current() + texts(current().getRootView()));
		((BaseListView) current()).listView.getChildAt(0).performClick();
		settle();
		BaseView eval = current();
		System.out.println("EVAL " + eval + texts(eval.getRootView()));
		eval.getRootView().findViewById(R.id.good).performClick();
		((EditText) eval.getRootView().findViewById(R.id.edit)).setText("很靠谱");
		eval.getRootView().findViewById(R.id.submit).performClick();
		settle();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " now " + current() + " evals " + server.store().evaluations.size());
		JumpRouter.openUrl("sweetshow://app?method=user.getEvaluates&id=" + b.id);
		settle();
		System.out.println("EVALS " + current() + texts(current().getRootView()));
	}
}
