/*
 * Binds an Easemob conversation to a chat-list row. onFinishInflate looks up the five child views
 * once, so bindData works only after the row layout is inflated. bindData ignores anything that is
 * not an EMConversation. It resolves the shown name through the group manager, fills in the last
 * message's text and time, and shows or hides the unread badge. The avatar is always the same
 * default head image.
 */
package me.ixvelin.addWeixin.cell.chat;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import me.ixvelin.addWeixin.cell.base.InterestCellView;

/**
 * Row of the chat list (row_chat_history): one conversation with its name (the group's name for
 * a group), its last message, when that was sent, and how many messages are unread.
 */
public class myInterestCellView extends FrameLayout implements InterestCellView {

	private ImageView imageView;
	private TextView nameText;
	private TextView messageText;
	private TextView timeText;
	private TextView numText;

	public myInterestCellView(Context context, AttributeSet attrs) {
		// The child view fields stay null until onFinishInflate runs; this constructor only passes
		// through to FrameLayout for XML inflation.
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		nameText = (TextView) findViewById(R.id.name);
		messageText = (TextView) findViewById(R.id.message);
		timeText = (TextView) findViewById(R.id.time);
		numText = (TextView) findViewById(R.id.num);
	}

	@Override
	public void bindData(Object value, int position) {
		if (!(value instanceof EMConversation)) {
			// Nothing is cleared before this return, so the row keeps showing whatever it was last
			// bound to.
			return;
		}
		EMConversation conversation = (EMConversation) value;
		String name = conversation.getUserName();
		// The conversation's user name is tried as a group id. When a group is found, its name
		// replaces the id; otherwise the raw user name is shown.
		EMGroup group = EMGroupManager.getInstance().getGroup(name);
		if (group != null) {
			name = group.getGroupName();
		}
		imageView.setImageResource(R.mipmap.icn_userhead);
		nameText.setText(name);
		EMMessage last = conversation.getLastMessage();
		if (last == null) {
			messageText.setText("");
			timeText.setText("");
		} else {
			// Only text bodies give a preview. Other body types leave the message blank, though
			// their time is still shown.
			messageText.setText(last.getBody() instanceof TextMessageBody
					? ((TextMessageBody) last.getBody()).getMessage() : "");
			timeText.setText(timeOf(last.getMsgTime()));
		}
		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			// Counts above 99 are capped: 150 shows "99+" and 5 shows "5". Zero hides the badge
			// entirely.
			numText.setText(unread > 99 ? "99+" : String.valueOf(unread));
			numText.setVisibility(View.VISIBLE);
		} else {
			numText.setVisibility(View.GONE);
		}
	}

	/**
	 * "HH:mm" for today, "MM-dd" otherwise.
	 */
	private static CharSequence timeOf(long millis) {
		// A message at 09:05 today shows "09:05", and one from an earlier day in March shows "03-"
		// followed by the day. The year is never shown.
		return DateFormat.format(DateUtils.isToday(millis) ? "HH:mm" : "MM-dd", millis);
	}
}
