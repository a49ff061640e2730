/*
 * Runs after the description is laid out and sets the expand label's text, tag and bottom padding
 * to match whether the text can expand and how many lines it shows.
 */
package com.lantafen.view.cell;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.widget.OnTextLayoutListener;

class CardHeaderExpandToggle implements OnTextLayoutListener{
	
	final CardPictureHeaderCell cell;
	
	CardHeaderExpandToggle(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onTextLayout() {
		if (cell.descText.isExpandable()) {
			// More than two laid-out lines means the text is already open, so the tag "unextend"
			// makes the next click collapse it to 2 lines.
			if (cell.descText.lineCount > 2) {
				cell.extendText.setTag("unextend");
				cell.extendText.setText("收起");
			} else {
				cell.extendText.setText("展开");
				cell.extendText.setTag("extend");
			}
			cell.extendText.setPadding(0, 0, 0, (int) cell.getResources()
					.getDimension(R.dimen.commonHalfMargin));
		} else {
			// An empty tag matches neither branch of CardHeaderExpandClickListener, so clicks do
			// nothing while the label is blank and unpadded.
			cell.extendText.setTag("");
			cell.extendText.setText("");
			cell.extendText.setPadding(0, 0, 0, 0);
		}
	}

}
