/*
 * Generic row holder whose getType returns the type field. Subclasses such as SettingItem override
 * it to take the view type from elsewhere.
 */
package me.ixvelin.addWeixin.adapter.base;

import com.alibaba.fastjson.JSONObject;

/**
 * A row of a BaseJsonArrayTypeAdapter: the JSON object it shows and its view type, which picks
 * the row layout.
 */
public class TypedItem<T extends JSONObject> {

	public int type;
	public T data;

	public TypedItem() {
	}

	public TypedItem(int type, T data) {
		this.type = type;
		this.data = data;
	}

	/**
	 * The row's view type.
	 */
	public int getType() {
		return type;
	}
}
