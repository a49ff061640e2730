/*
 * List base that, after the base onCreate, puts a typed adapter from createTypeAdapter on the list
 * in place of the base adapter; onRemoved clears it along with the base one.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayTypeAdapter;

public abstract class BaseTypeListView extends BaseListView {
	protected BaseJsonArrayTypeAdapter typeAdapter;

	public BaseTypeListView(Context context) {
		super(context);
	}

	public abstract BaseJsonArrayTypeAdapter createTypeAdapter();

	@Override
	public void onCreate() {
		super.onCreate();
		typeAdapter = createTypeAdapter();
		listView.setAdapter(typeAdapter);
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		typeAdapter = null;
	}

}
