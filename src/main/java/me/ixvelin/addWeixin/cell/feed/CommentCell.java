/*
 * Turns one comment object into a single styled text on a TextView. bindData fetches the comment
 * through BaseJsonCell.itemOf and builds a SpannableStringBuilder: the author, an optional
 * answered name, a full-width colon and the text. Only the name runs are coloured. appendName
 * records the start offset before appending, so each span covers exactly the name it added.
 */
package me.ixvelin.addWeixin.cell.feed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.cell.base.BaseJsonCell;
import me.ixvelin.addWeixin.cell.base.InterestCellView;

/**
 * One comment of a card's comment preview: "name：text", or "name 回复 other：text" for an answer,
 * the names in the dark colour. It takes no taps; the preview block opens the card.
 */
public class CommentCell extends TextView implements InterestCellView {

	public CommentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bindData(Object value, int position) {
		JSONObject comment = BaseJsonCell.itemOf(value, position);
		if (comment == null) {
			// With no comment for this position the text is cleared, so the view never keeps the
			// previous comment.
			setText("");
			return;
		}
		int nameColor = getResources().getColor(R.color.dark_black);
		SpannableStringBuilder text = new SpannableStringBuilder();
		JSONObject user = comment.getJSONObject("sbj");
		appendName(text, user == null ? "" : user.getString("name"), nameColor);
		JSONObject at = comment.getJSONObject("at");
		if (at != null) {
			// For example, author "Ann" answering "Bo" with "hi" gives "Ann 回复 Bo：hi", with only
			// "Ann" and "Bo" coloured.
			text.append(" 回复 ");
			appendName(text, at.getString("name"), nameColor);
		}
		text.append("：");
		String cont = comment.getString("cont");
		text.append(cont == null ? "" : cont);
		setText(text);
	}

	private static void appendName(SpannableStringBuilder text, String name, int color) {
		int start = text.length();
		text.append(name == null ? "" : name);
		// The exclusive flags keep text appended right after the name, such as the colon, from
		// taking on its colour.
		text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
