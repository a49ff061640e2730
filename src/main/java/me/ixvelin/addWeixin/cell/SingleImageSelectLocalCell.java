/*
 * Picture cell of the picking grid. bind stores the item, index and mode, then draws the image
 * through FrescoImageLoader and sets the check mark from item.selected. SelectClickListener turns
 * taps into toggle, which asks the OnSelectListener and redraws the mark only when it agrees.
 */
package me.ixvelin.addWeixin.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.model.LocalImageItem;
import me.ixvelin.addWeixin.widget.request.ImageParams;

/**
 * One picture of the device in the picking grid, with its check mark. A tap asks the listener to
 * select or unselect it (in single choice mode a tap always asks to select) and the mark changes
 * only when the listener agrees.
 */
public class SingleImageSelectLocalCell extends FrameLayout {

	private ImageView imageView;
	private ImageView selectView;
	private OnSelectListener listener;
	private LocalImageItem item;
	private int index;
	private boolean singleChoice;

	public SingleImageSelectLocalCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		selectView = (ImageView) findViewById(R.id.select);
		setOnClickListener(new SelectClickListener(this));
	}

	public void setOnListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the picture at index; selectable shows the check mark, singleChoice makes a tap pick
	 * the picture instead of toggling it.
	 */
	public void bind(LocalImageItem item, int index, boolean selectable, boolean singleChoice) {
		this.item = item;
		this.index = index;
		this.singleChoice = singleChoice;
		if (item == null) {
			// INVISIBLE, not GONE, keeps the empty cell's space so the row keeps its layout.
			setVisibility(View.INVISIBLE);
			return;
		}
		setVisibility(View.VISIBLE);
		String path = item.getUrl();
		ImageParams request = new ImageParams(path);
		FrescoImageLoader.getInstance().displayImage(request, imageView);
		// When the cell is not selectable the mark is GONE, though a tap still reaches toggle.
		selectView.setVisibility(selectable ? View.VISIBLE : View.GONE);
		// The mark follows item.selected at bind time, so a rebind after the listener has updated
		// the item shows the right state.
		showSelected(item.selected);
	}

	private void showSelected(boolean selected) {
		selectView.setImageResource(selected ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
	}

	/**
	 * The user tapped the picture.
	 */
	void toggle() {
		// An unbound cell, or one with no listener, ignores taps.
		if (item == null || listener == null) {
			return;
		}
		// In single choice mode this is always true. Otherwise it is the opposite of
		// item.selected: false asks to select, true asks to unselect.
		boolean select = singleChoice || !item.selected;
		// item.selected is not written here. The listener has to record the new state, or the next
		// tap asks for the same state again.
		if (listener.onSelect(index, select)) {
			showSelected(select);
		}
	}
}
