package me.ixvelin.addWeixin.cell.feed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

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
		com.a.a.e comment = BaseJsonCell.itemOf(value, position);
		if (comment == null) {
			setText("");
			return;
		}
		int nameColor = getResources().getColor(R.color.dark_black);
		SpannableStringBuilder text = new SpannableStringBuilder();
		com.a.a.e user = comment.d("sbj");
		appendName(text, user == null ? "" : user.l("name"), nameColor);
		com.a.a.e at = comment.d("at");
		if (at != null) {
			text.append(" 回复 ");
			appendName(text, at.l("name"), nameColor);
		}
		text.append("：");
		String cont = comment.l("cont");
		text.append(cont == null ? "" : cont);
		setText(text);
	}

	private static void appendName(SpannableStringBuilder text, String name, int color) {
		int start = text.length();
		text.append(name == null ? "" : name);
		text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
