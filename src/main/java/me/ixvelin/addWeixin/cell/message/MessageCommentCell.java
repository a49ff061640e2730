/*
 * Binds a comment notification row. The author comes from userOf and fills the avatar, name and
 * avatar route. The comment text gets an answer prefix when "at" is set. The row tap carries the
 * card's route and id plus the author and comment id into CommentReplyClickListener.
 */
package me.ixvelin.addWeixin.cell.message;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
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
		JSONObject user = userOf(item);
		String name = user.getString("name");
		showImage(imageView, iconUrl(user), true);
		openOnClick(imageView, user.getString("next"), name);
		setText(nameText, name);
		JsonObject at = item.getJSONObject("at");
		String cont = item.getString("cont");
		// "at" named Bo with text "hi" shows "回复Bo：hi"; without "at", the text is shown alone.
		setText(contentText, at == null ? cont : "回复" + at.getString("name") + "：" + cont);
		setText(timeText, item.getString("ts"));
		JsonObject feed = item.getJSONObject("feed");
		// The route and the card id both come from the nested "feed" when present, otherwise from
		// the item's "next" and "feedId", so the two never mix sources.
		String url = feed != null ? feed.getString("next") : item.getString("next");
		String feedId = feed != null ? feed.getString("id") : item.getString("feedId");
		setOnClickListener(new CommentReplyClickListener(url, feedId, name, item.getString("id")));
	}
}
