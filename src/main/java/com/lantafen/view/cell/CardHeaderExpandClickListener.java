/*
 * Changes the description's line limit on click, based on the tag that CardHeaderExpandToggle put
 * on the expand label.
 */
package com.lantafen.view.cell;

import android.view.View;

class CardHeaderExpandClickListener implements View.OnClickListener{
	final CardPictureHeaderCell cell;
	
	CardHeaderExpandClickListener(CardPictureHeaderCell cell){
		this.cell = cell;
	}
	
	@Override
	public void onClick(View v) {
        // "extend" raises the cap to 100 lines and "unextend" lowers it to 2; any other tag, such
        // as the empty one set for short text, changes nothing.
        if (cell.extendText.getTag().equals("extend")) 
        	cell.descText.setMaxLines(100);
        else if (cell.extendText.getTag().equals("unextend") )
        	cell.descText.setMaxLines(2);
	}

}
