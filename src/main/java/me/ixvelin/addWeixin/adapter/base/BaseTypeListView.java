/*
 * Variant of views.base.BaseTypeListView with no plain adapter. createAdapter gives null and
 * hasAdapter reports whether the type adapter exists, so the base's adapter check goes by
 * typeAdapter.
 */
package me.ixvelin.addWeixin.adapter.base;

import android.content.Context;

/**
 * The network list of rows of several kinds (views.base.BaseTypeListView) under the name the
 * tag feed list uses. Its rows are shown by the type adapter only, so it has no plain adapter,
 * and answers are taken in as soon as the type adapter exists.
 */
public abstract class BaseTypeListView extends me.ixvelin.addWeixin.views.base.BaseTypeListView {

	public BaseTypeListView(Context context) {
		super(context);
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return null;
	}

	@Override
	protected boolean hasAdapter() {
		return typeAdapter != null;
	}
}
