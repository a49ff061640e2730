/*
 * Binds a settings row by copying the item's "title" and "content" strings into the title and
 * content texts. No click listener is set here, and any other keys of the item are ignored.
 */
package me.ixvelin.addWeixin.cell.common;

import android.content.Context;
import android.util.AttributeSet;

import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;

/**
 * Row of the settings list: its title and, on the right, its content (e.g. the cache size or the
 * version). The list itself takes the tap.
 */
public class SystemSettingCell extends BaseJsonCell {

	public SystemSettingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		setText(titleText, item.getString("title"));
		setText(contentText, item.getString("content"));
	}
}
