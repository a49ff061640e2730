/*
 * List adapter over JSON tag data for TagCategoryActivity. Each row is inflated from cell_tags and
 * filled with its item and position. Its add image gets a CategoryTagToggleListener for that
 * position.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.cell.tag.TagsCell;

public class TagAdapter extends BaseJsonArrayAdapter {
	final TagCategoryActivity activity;

	public TagAdapter(TagCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public View newView() {
		return View.inflate(activity, R.layout.cell_tags, null);
	}

	/**
	 * The cell_tags root must be both an InterestCellView and a TagsCell, since bindView casts to
	 * each. A new listener is made on every bind, so recycled rows carry the current position.
	 */
	@Override
	public void bindView(final int position, View view) {
        ((InterestCellView) view).setData(getItemData(position), position);
        ((TagsCell)view).getAddImage().setOnClickListener(new CategoryTagToggleListener(this, position));
	}
}
