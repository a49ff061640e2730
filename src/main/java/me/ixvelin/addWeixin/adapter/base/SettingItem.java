/*
 * TypedItem whose getType reports cellType, so the inherited type field plays no part in the view
 * type.
 */
package me.ixvelin.addWeixin.adapter.base;

import com.json.JsonObject;

/**
 * A row of the settings list: its data {type, title, content} and its cell type, which is the
 * row's view type.
 */
public class SettingItem extends TypedItem<JsonObject> {

	public int cellType;

	public SettingItem() {
	}

	@Override
	public int getType() {
		return cellType;
	}
}
