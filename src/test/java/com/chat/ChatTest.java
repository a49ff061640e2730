/*
 * Drives the app's one-to-one chat end to end under Robolectric against a live chat server.
 * Accounts are made on the server, and other phones are played by logging their accounts in and
 * sending texts; then the app's own account is logged in again through the welcome screen.
 * chatList, open and leave form the path every test walks: build the conversation list tab, tap a
 * row into a ChatActivity, and come back to the list by pausing and resuming the main screen. say
 * changes which account the chat server has as its current user, so the tests read that current
 * user before calling it.
 */
package com.chat;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.WelcomeActivity;
import com.TelbeVan.SweetShow.activity.release.OnDevice;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.chat.db.UserDao;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.cell.SingleImageSelectLocalCell;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.views.base.BasePagerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends OnDevice {

	/** A registered user with the chat account the register screen makes; answers its chat name. */
	static String chatUser(String tel) throws Exception {
		// The chat name is the prefix plus the part of the token after its first '+', up to any
		// second one; a token with no '+' throws ArrayIndexOutOfBoundsException here.
		String name = "mixing_" + register(tel, "secret1").split("\\+")[1];
		// Every chat account gets the same password, which say and chatList log in with.
		EMChatManager.getInstance().createAccountOnServer(name, "CHAT_PASSWORD");
		return name;
	}

	/** Another phone logs its account in to the chat server and sends a text (this app holds no chat session meanwhile). */
	static void say(String from, String to, String text) throws Exception {
		Myapplication.getInstance().setToken(null);
		AtomicInteger done = new AtomicInteger();
		// One callback serves both the login and the send, so the counter reaches 2 only once both
		// succeeded; errors are ignored, so a failed step leaves it below 2 and the wait is never
		// satisfied.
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

	/**
	 * Depth-first, parent before children: answers the view itself if it matches, else the first
	 * match among its descendants, or null when the subtree has none.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		// The condition rechecks instanceof on every pass, so a leaf view simply skips the loop.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	static void send(ChatActivity chat, String text) {
		chat.messageInput.setText(text);
		// The send button is found by its label, so sending goes through the same click a user
		// makes.
		tap(chat, "发送");
	}

	/** The chat list of a signed-in user (tel) with a chat account, once each peer said 你好: the app started from its launcher. */
	static ChatAllHistoryView chatList(String tel, String... peers) throws Exception {
		// The same prefix and token part as in chatUser give the app's own chat name.
		String me = "mixing_" + signedIn(tel).split("\\+")[1];
		EMChatManager.getInstance().createAccountOnServer(me, "CHAT_PASSWORD");
		// Each peer logs in and greets, so every conversation exists on the server before the app
		// connects.
		for (String peer : peers)
			say(peer, me, "你好");
		// Username and token are set before the welcome screen starts, so it logs the app's own
		// account in.
		Myapplication.getInstance().setUsername(me);
		Myapplication.getInstance().setToken("CHAT_PASSWORD");

		// The chat server is connected (as the other phone): the app logs its own account in again.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		next(welcome);
		// Waiting on both conditions means the login finished and every peer's greeting arrived;
		// with no peers the count to reach is 0.
		waitFor(() -> me.equals(EMChatManager.getInstance().getCurrentUser())
				&& EMChatManager.getInstance().getAllConversations().size() == peers.length);
		// The list is whichever page the pager shows after the push, so the cast fails if that
		// page is not the chat history.
		PageStack.getInstance().pushView(ViewFactory.messageTabsParams(3));
		settle();
		return (ChatAllHistoryView) ((BasePagerView) PageStack.getInstance().getCurrentView()).getCurrentPageView();
	}

	/** The chat that a tap on the row of the list opens. */
	static ChatActivity open(ChatAllHistoryView tab, int row) {
		ListView list = find(tab.rootView, ListView.class);
		// The row index serves as both position and id; getChildAt counts only rows already laid
		// out.
		list.performItemClick(list.getChildAt(row), row, row);
		// The chat is the activity the main screen starts next.
		return (ChatActivity) next(MainActivity.getInstance());
	}

	/** The picture in the chat's row. */
	static ImageView picture(ChatActivity chat, int row) {
		// The row is a laid-out child of the chat's list, and its first ImageView in depth-first
		// order is taken.
		return find(chat.listView.getChildAt(row), ImageView.class);
	}

	/** Whether the view shows the album's photo (64 pixels wide). */
	static boolean showsPhoto(ImageView v) {
		// A missing drawable, one that is not a BitmapDrawable, a null bitmap or any other width
		// all count as not showing the photo.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null
				&& ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 64;
	}

	/** Back from the chat: the list shows again. */
	static void leave(ChatActivity chat) {
		// Pause, finish, resume is the order the main screen sees on a back press, and after the
		// resume the test expects the list to show the newest message.
		Instrumentation android = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		android.callActivityOnPause(MainActivity.getInstance());
		chat.finish();
		android.callActivityOnResume(MainActivity.getInstance());
	}

	@Test
	public void conversationListSearchAndReply() throws Exception {
		String bob = chatUser("13813000011");
		String cat = chatUser("13813000012");
		ChatAllHistoryView tab = chatList("13813000013", bob, cat);
		// cat greeted last, so its row comes first, with an unread count of 1 a line later, then
		// bob's row; the whole text is the failure message.
		assertTrue(texts(tab.rootView), texts(tab.rootView).matches("(?s).*" + cat + "\n你好\n.*\n1\n" + bob + "\n你好\n.*"));

		// The query filters by name: each name leaves only its own row, and x matches no one,
		// which shows the empty-list text.
		tab.queryInput.setText(bob);
		settle();
		assertTrue(texts(tab.rootView).contains(bob) && !texts(tab.rootView).contains(cat));
		tab.queryInput.setText(cat);
		settle();
		assertTrue(texts(tab.rootView).contains(cat + "\n你好") && !texts(tab.rootView).contains(bob));
		tab.queryInput.setText("x");
		settle();
		assertTrue(texts(tab.rootView).contains("这里空空如也"));
		// Clearing the query brings both conversations back.
		tab.clearButton.performClick();
		settle();
		assertEquals(2, find(tab.rootView, ListView.class).getCount());

		// Row 1 is bob's, since cat's newer greeting sits on top.
		ChatActivity chat = open(tab, 1);
		assertTrue(texts(chat).contains(bob + "\n") && texts(chat).contains("你好"));
		send(chat, "你好呀");
		waitFor(() -> texts(chat).contains("你好呀") && !texts(chat).contains("发送中"));
		// Opening the chat marks bob's conversation read, so its unread count is 0.
		assertEquals(0, EMChatManager.getInstance().getConversation(bob).getUnreadMsgCount());
		leave(chat);
		settle();
		// After the reply, bob's row moves above cat's and shows the sent text.
		assertTrue(texts(tab.rootView).matches("(?s).*" + bob + "\n你好呀\n.*" + cat + "\n你好\n.*"));
	}

	@Test
	public void chatRefusesWhatCannotBeSent() throws Exception {
		// Started with no userId extra, the chat toasts and finishes at once.
		Activity none = Robolectric.buildActivity(ChatActivity.class).setup().get();
		assertEquals("无法发起私信", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		String me = chatUser("13813000014");
		// The account logs in through say, sending itself a note, so a chat session exists before
		// the chat screen opens.
		say(me, me, "备忘");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "mixing_0")).setup().get();
		// Text of only spaces adds no row to the list.
		send(chat, "   ");
		assertEquals(0, chat.listView.getCount());
		send(chat, "有人吗");
		// the row may show the failure before the toast the callback posts
		waitFor(() -> texts(chat).contains("发送失败") && ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
	}

	/** A picture from the album shows in both sides' chats and full screen on a tap. */
	@Test
	public void pictureSentShowsOnTheOtherSide() throws Exception {
		String bob = chatUser("13813000015");
		// The album is cleared and given one photo, so the picker's done button reads 1/1.
		ChatActivity chat = open(chatList("13813000016", bob), 0);
		noMedia();
		photo("Camera", "p0");
		tap(chat, "图片");
		Activity album = next(chat);
		settle();
		views(album, SingleImageSelectLocalCell.class).get(0).performClick();
		tap(album, "完成(1/1)");
		back(chat, album);
		// Row 0 is bob's greeting, so the sent picture is row 1; the wait ends once sending is
		// over and the 64-pixel photo shows.
		waitFor(() -> !texts(chat).contains("发送中") && showsPhoto(picture(chat, 1)));

		// The app's own account, read before say logs bob in.
		String me = EMChatManager.getInstance().getCurrentUser();
		say(bob, me, "收到");
		// With bob logged in, a chat on the app's account shows bob's side: greeting, picture,
		// reply, three rows with the picture again at row 1.
		ChatActivity other = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", me)).setup().get();
		waitFor(() -> other.listView.getChildCount() == 3 && showsPhoto(picture(other, 1)));
		// A tap on the picture starts the full-screen viewer, which must load the same photo.
		picture(other, 1).performClick();
		ShowBigImage big = (ShowBigImage) next(other);
		waitFor(() -> showsPhoto(big.photoView));
	}

	/** The people chatted with are the contacts that the list's picker offers; the one picked opens its chat. */
	@Test
	public void pickerOpensAChatWithOneChattedWith() throws Exception {
		String bob = chatUser("13813000017");
		ChatAllHistoryView tab = chatList("13813000018", bob);
		ChatActivity chat = open(tab, 0);
		// The test then expects bob to be a stored contact whom the picker lists.
		send(chat, "在吗");
		leave(chat);
		settle();
		tap(tab.rootView, "发起聊天");
		Activity pick = next(MainActivity.getInstance());
		ListView list = pick.findViewById(R.id.list);
		// The picker's text is exactly bob's name and a newline, so it lists no other account.
		assertEquals(bob + "\n", texts(list));
		assertTrue(new UserDao(pick).getContactList().containsKey(bob));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Going back from the picker lets the main screen start the chat for the contact picked.
		back(MainActivity.getInstance(), pick);
		ChatActivity again = (ChatActivity) next(MainActivity.getInstance());
		assertTrue(texts(again).contains(bob + "\n") && texts(again).contains("在吗"));
	}
}
