/*
 * List view subclass that overrides only createAdapter, returning null, so it builds no row
 * adapter of its own.
 */
package me.ixvelin.addWeixin.views.message;

import android.content.Context;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class MessageListView extends BaseListView {

	public MessageListView(Context context) {
		super(context);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return null;
	}

}
