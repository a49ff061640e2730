package com.TelbeVan.SweetShow.activity.mstar;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.JumpRouter;
import server.Store;

public class DianboActivityTest extends AppTest {

	static <T extends android.view.View> T find(android.view.View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString())))
			return type.cast(v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void askForDianbo() throws Exception {
		String mine = signedIn("13811000301");
		String other = register("13811000302", "secret1");
		Store.User a = server.store().userByToken(mine), b = server.store().userByToken(other);
		a.gold = 50;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		JumpRouter.openUrl("sweetshow://app?method=user.get&id=" + b.id);
		settle();
		System.out.println("HOME " + texts(DataManager.getInstance().getCurrentView().getRootView()));
		DataManager.getInstance().getCurrentView().getRootView().findViewById(R.id.right_txt).performClick();
		DianboActivity dianbo = (DianboActivity) next(main);
		settle();
		System.out.println("DIANBO " + texts(dianbo));
		dianbo.findViewById(R.id.dashang).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("REWARD " + texts(d.getWindow().getDecorView()));
		find(d.getWindow().getDecorView(), EditText.class, null).setText("20");
		find(d.getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
		dianbo.findViewById(R.id.biaoyan).performClick();
		d = ShadowDialog.getLatestDialog();
		System.out.println("PERFORM " + texts(d.getWindow().getDecorView()));
		ListView lv = d.findViewById(R.id.listView);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		d.findViewById(R.id.right_txt).performClick();
		dianbo.findViewById(R.id.confirm).performClick();
		settle();
		System.out.println("AFTER " + ShadowToast.getTextOfLatestToast() + " fin " + dianbo.isFinishing() + " gold " + a.gold + " dianbos " + server.store().dianbos.size() + texts(dianbo));
	}
}
