package com.TelbeVan.SweetShow.activity.Login;

import android.widget.EditText;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.feedops.UserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InPutWxTest extends AppTest {

	@Test
	public void enterWeChatIdShowsItsPriceAndSavesIt() throws Exception {
		String token = signedIn("+86-13808000301");
		UserStore.saveRegisterStat(1);
		InPutWxActivity a = Robolectric.buildActivity(InPutWxActivity.class).setup().get();
		TextView gold = a.findViewById(R.id.gold);
		assertEquals("?", gold.getText().toString());
		((EditText) a.findViewById(R.id.input_wx)).setText("sweet_13808");
		settle();
		assertEquals(String.valueOf(ConfigManager.getInstance().goldInit), gold.getText().toString());

		a.findViewById(R.id.text_view1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信设置成功"));
		assertEquals("sweet_13808", server.store().userByToken(token).wechat);
		a.enterHujiaDialog.confirmButton.performClick();
		assertTrue(a.isFinishing());
		assertEquals(3, UserStore.getRegisterStat());
		assertTrue(next(a) instanceof MainActivity);
	}

	@Test
	public void weChatIdIsChecked() throws Exception {
		String token = signedIn("+86-13808000302");
		InPutWxActivity a = Robolectric.buildActivity(InPutWxActivity.class).setup().get();
		a.findViewById(R.id.text_view1).performClick();
		assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.input_wx)).setText("微信 号");
		a.findViewById(R.id.text_view1).performClick();
		assertEquals("您输入的微信号格式不对", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(null, server.store().userByToken(token).wechat);
	}
}
