package me.ixvelin.addWeixin.views.message;

import android.app.Activity;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.ixvelin.addWeixin.feedops.DataManager;
import server.Store;

public class MessageCentreTest extends AppTest {

	@Test
	public void messageCentre() throws Exception {
		String me = signedIn("13811000001");
		String other = register("13811000002", "secret1");
		Store.User sender = server.store().userByToken(other);
		sender.gold = 30;
		api(other, "method", "hongbao.send", "id", server.store().userByToken(me).id, "score", "5", "msg", "你好呀");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		settle();
		System.out.println("MAIN: " + texts(main));
		main.findViewById(R.id.left_image).performClick();
		settle();
		System.out.println("VIEW: " + DataManager.getInstance().getCurrentView());
		System.out.println("MSG: " + texts(main));
	}
}
