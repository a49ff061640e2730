/*
 * Binds an occupation row by copying the item's "name" into the inherited name text. It sets no
 * click listener, so taps reach the list.
 */
package me.ixvelin.addWeixin.cell.base;

import android.content.Context;
import android.util.AttributeSet;

import com.json.JsonObject;

/**
 * Row of the occupation picker: the occupation's name. The list itself takes the tap.
 */
public class OccupationCell extends BaseJsonCell {

	public OccupationCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(JsonObject item, int position) {
		setText(nameText, item.getString("name"));
	}
}
