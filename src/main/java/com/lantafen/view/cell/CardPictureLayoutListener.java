/*
 * On each global layout pass, if the cell is shorter than its parent and completeView still has
 * zero height, sizes completeView to getCompleteHeight() at full width and calls onHidden. A
 * nonzero height stops later passes from repeating this.
 */
package com.lantafen.view.cell;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class CardPictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardPictureCell cell;

    CardPictureLayoutListener(CardPictureCell cell) {
        this.cell = cell;
    }

    @Override
    public void onGlobalLayout() {
        if (cell.isHeightLessThanParent()&&cell.completeView.getHeight()==0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,cell.getCompleteHeight());
            cell.completeView.setLayoutParams(params);
            cell.onHidden();
        }
    }
}
