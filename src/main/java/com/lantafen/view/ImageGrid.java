/*
 * Sizes and places the visible children of a ViewGroup in a grid. onMeasure and onLayout both
 * count the visible children, take the column count from columnsFor and the cell size from
 * cellSize, so the two passes agree as long as no child's visibility changes between them. Cells
 * fill each row left to right in child order.
 */
package com.lantafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.TelbeVan.SweetShow.R;

/**
 * Lays out a card's pictures: one picture (or the video) across the whole width, two or four in
 * two columns, any other number in three columns, each cell square, with a small gap between
 * them. Hidden children take no place.
 */
public class ImageGrid extends ViewGroup {

	/**
	 * Pixel gap between cells, both across and down, read once from imageMarginHalf.
	 */
	private int gap;

	public ImageGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		gap = getResources().getDimensionPixelSize(R.dimen.imageMarginHalf);
	}

	private int visibleCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Columns for the number of pictures.
	 */
	static int columnsFor(int count) {
		// Zero or one picture gives one column; 2 or 4 give two, and 3, 5 or 9 give three.
		if (count <= 1) {
			return 1;
		}
		return count == 2 || count == 4 ? 2 : 3;
	}

	/**
	 * Width and height of a cell when the grid is width wide.
	 */
	private int[] cellSize(int count, int width) {
		int columns = columnsFor(count);
		// Example: inner width 300, gap 6 and three columns give (300 - 12) / 3 = 96; max keeps a
		// grid too narrow for its gaps at 0.
		int cellWidth = Math.max(0, (width - gap * (columns - 1)) / columns);
		int cellHeight = cellWidth;
		if (count == 1) {
			View only = null;
			// The loop stops at the first visible child, which is the only one when count is 1.
			for (int i = 0; i < getChildCount() && only == null; i++) {
				if (getChildAt(i).getVisibility() != GONE) {
					only = getChildAt(i);
				}
			}
			// A video is shown 16:9, a single picture 4:3.
			cellHeight = only instanceof CardVideoView ? cellWidth * 9 / 16 : cellWidth * 3 / 4;
		}
		return new int[] { cellWidth, cellHeight };
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit the grid takes the screen width, so its cells still get a real
			// size.
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int inner = width - getPaddingLeft() - getPaddingRight();
		int count = visibleCount();
		int height = getPaddingTop() + getPaddingBottom();
		if (count > 0) {
			int[] size = cellSize(count, inner);
			int childWidth = MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY);
			int childHeight = MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY);
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					child.measure(childWidth, childHeight);
				}
			}
			// The row count rounds up: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
			int rows = (count + columnsFor(count) - 1) / columnsFor(count);
			// Example: 2 rows of 96 with a gap of 6 add 2 * 96 + 6 = 198 to the padding.
			height += rows * size[1] + (rows - 1) * gap;
		}
		// resolveSize lets an exact or at-most height spec from the parent cap or replace the
		// computed height.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = visibleCount();
		if (count == 0) {
			return;
		}
		int columns = columnsFor(count);
		int[] size = cellSize(count, r - l - getPaddingLeft() - getPaddingRight());
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// index counts only visible children, so gone ones leave no hole; index 4 in three
			// columns lands in column 1 of row 1.
			int left = getPaddingLeft() + (index % columns) * (size[0] + gap);
			int top = getPaddingTop() + (index / columns) * (size[1] + gap);
			child.layout(left, top, left + size[0], top + size[1]);
			index++;
		}
	}
}
