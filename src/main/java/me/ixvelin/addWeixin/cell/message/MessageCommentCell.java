package me.ixvelin.addWeixin.cell.message;

import android.content.Context;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of cell_message_comment: a comment left on one of the user's cards ({sbj, cont, at, ts,
 * feedId, feed{next}}): who wrote what (and to whom) and when. A tap opens the card with the input
 * ready to answer; the avatar opens the author's home.
 */
public class MessageCommentCell extends BaseJsonCell {

	public MessageCommentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		JsonObject user = userOf(item);
		String name = user.l("name");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, user.l("next"), name);
		setText(nameText, name);
		JsonObject at = item.d("at");
		String cont = item.l("cont");
		setText(contentText, at == null ? cont : "回复" + at.l("name") + "：" + cont);
		setText(timeText, item.l("ts"));
		JsonObject feed = item.d("feed");
		String url = feed != null ? feed.l("next") : item.l("next");
		String feedId = feed != null ? feed.l("id") : item.l("feedId");
		setOnClickListener(new CommentReplyClickListener(url, feedId, name, item.l("id")));
	}
}
