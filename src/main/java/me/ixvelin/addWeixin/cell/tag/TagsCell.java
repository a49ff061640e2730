/*
 * Binds a tag row and marks it picked when the pending tag collection holds a tag with the same
 * id.
 */
package me.ixvelin.addWeixin.cell.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.model.TagItem;

/**
 * Row of the tag category list: the tag's name and a button that adds it to the tags being
 * picked (the list owner sets its tap). The button shows a check once the tag is picked.
 */
public class TagsCell extends BaseJsonCell {

	public TagsCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The add / picked button.
	 */
	public ImageView getAddImage() {
		return iconView;
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		setText(nameText, item.getString("name"));
		// The probe carries only the row's id, so the contains lookup relies on TagItem equality
		// matching on the id alone.
		TagItem tag = new TagItem();
		tag.setId(item.getString("id"));
		boolean picked = UserStore.getPendingItems().contains(tag);
		// Both the selected state and the icon are set on every bind, since a reused row may carry
		// an earlier tag's state.
		setSelected(picked);
		// A layout without the icon view skips the icon swap.
		if (iconView != null) {
			iconView.setImageResource(picked ? android.R.drawable.checkbox_on_background
					: android.R.drawable.ic_input_add);
		}
	}
}
