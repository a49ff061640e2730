package com.chat;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.chat.domain.User;
import com.chat.utils.AppContext;
import com.chat.utils.ContactConfig;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.feedops.DataManager;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.views.base.BasePagerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTest {

	/** A registered user with the chat account the register screen makes; answers its chat name. */
	static String chatUser(String tel) throws Exception {
		String name = "mixing_" + register(tel, "secret1").split("\\+")[1];
		EMChatManager.getInstance().createAccountOnServer(name, "CHAT_PASSWORD");
		return name;
	}

	/** Another phone logs its account in to the chat server and sends a text (this app holds no chat session meanwhile). */
	static void say(String from, String to, String text) throws Exception {
		Myapplication.getAppInstance().setToken(null);
		AtomicInteger done = new AtomicInteger();
		EMCallBack cb = new EMCallBack() {
			public void onSuccess() { done.incrementAndGet(); }
			public void onError(int c, String m) { }
			public void onProgress(int p, String s) { }
		};
		EMChatManager.getInstance().login(from, "CHAT_PASSWORD", cb);
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setReceipt(to);
		m.addBody(new TextMessageBody(text));
		EMChatManager.getInstance().sendMessage(m, cb);
		waitFor(() -> done.get() == 2);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	static void send(ChatActivity chat, String text) {
		chat.messageInput.setText(text);
		find(chat.listView.getRootView(), Button.class).performClick();
	}

	@Test
	public void conversationListSearchAndReply() throws Exception {
		String bob = chatUser("13813000011");
		String cat = chatUser("13813000012");
		String me = "mixing_" + signedIn("13813000013").split("\\+")[1];
		EMChatManager.getInstance().createAccountOnServer(me, "CHAT_PASSWORD");
		say(bob, me, "你好");
		say(cat, me, "在吗");
		Myapplication.getAppInstance().setUsername(me);
		Myapplication.getAppInstance().setToken("CHAT_PASSWORD");

		// The chat server is connected (as the other phone): the app logs its own account in again.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		Activity main = next(welcome);
		waitFor(() -> me.equals(EMChatManager.getInstance().getCurrentUser())
				&& EMChatManager.getInstance().getAllConversations().size() == 2);
		DataManager.getInstance().pushView(ViewFactory.messageTabsParams(3));
		settle();
		ChatAllHistoryView tab = (ChatAllHistoryView) ((BasePagerView) DataManager.getInstance().getCurrentView()).getCurrentPageView();
		assertTrue(texts(tab.rootView), texts(tab.rootView).matches("(?s).*" + cat + "\n在吗\n.*\n1\n" + bob + "\n你好\n.*"));

		tab.queryInput.setText(bob);
		settle();
		assertTrue(texts(tab.rootView).contains(bob) && !texts(tab.rootView).contains(cat));
		tab.queryInput.setText("x");
		settle();
		assertTrue(texts(tab.rootView).contains("这里空空如也"));
		tab.clearButton.performClick();
		settle();
		ListView list = find(tab.rootView, ListView.class);
		assertEquals(2, list.getCount());

		list.performItemClick(list.getChildAt(1), 1, 1);
		ChatActivity chat = (ChatActivity) next(main);
		assertTrue(texts(chat).contains(bob + "\n") && texts(chat).contains("你好"));
		send(chat, "你好呀");
		waitFor(() -> texts(chat).contains("你好呀") && !texts(chat).contains("发送中"));
		assertEquals(0, EMChatManager.getInstance().getConversation(bob).getUnreadMsgCount());
		// Back from the chat: the list shows again.
		Instrumentation android = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		android.callActivityOnPause(main);
		chat.finish();
		android.callActivityOnResume(main);
		settle();
		assertTrue(texts(tab.rootView).matches("(?s).*" + bob + "\n你好呀\n.*" + cat + "\n在吗\n.*"));
	}

	@Test
	public void chatRefusesWhatCannotBeSent() throws Exception {
		Activity none = Robolectric.buildActivity(ChatActivity.class).setup().get();
		assertEquals("无法发起私信", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		String me = chatUser("13813000014");
		say(me, me, "备忘");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "mixing_0")).setup().get();
		send(chat, "   ");
		assertEquals(0, chat.listView.getCount());
		send(chat, "有人吗");
		waitFor(() -> texts(chat).contains("发送失败"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
	}

	@Test
	public void pickContact() throws Exception {
		Map<String, User> contacts = new HashMap<String, User>();
		for (String[] c : new String[][] { { "item_groups", "群聊" }, { "mixing_3", "Zoe" }, { "mixing_2", "amy" }, { "mixing_4", "小红" } }) {
			User u = new User(c[0]);
			u.setNick(c[1]);
			contacts.put(c[0], u);
		}
		((ContactConfig) AppContext.getInstance()).setContactList(contacts);
		Activity pick = Robolectric.buildActivity(PickContactNoCheckboxActivity.class).setup().get();
		ListView list = pick.findViewById(R.id.list);
		assertEquals("amy\nZoe\n小红\n", texts(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(pick.isFinishing() && Activity.RESULT_OK == Shadows.shadowOf(pick).getResultCode());
		assertEquals("mixing_3", Shadows.shadowOf(pick).getResultIntent().getStringExtra("username"));
	}

	@Test
	public void chatImageFullScreen() throws Exception {
		Intent intent = new Intent().putExtra("remotepath", server.rootUrl() + "/avatar/13813.png");
		ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
		waitFor(() -> !big.progressDialog.isShowing());
		assertTrue(big.photoView.getDrawable() instanceof BitmapDrawable);
		big.onBackPressed();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(big).getResultCode());

		intent.putExtra("remotepath", server.rootUrl() + "/media/none.png").putExtra("default_image", R.drawable.default_image);
		ShowBigImage missing = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
		waitFor(() -> !missing.progressDialog.isShowing());
		assertEquals(R.drawable.default_image, Shadows.shadowOf(missing.photoView.getDrawable()).getCreatedFromResId());
		missing.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(missing).getResultCode());
	}
}
