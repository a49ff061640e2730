package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.feedops.JumpRouter;

/**
 * Opens the "next" URL read for the stored position; any exception is printed and the click
 * ignored.
 */
class CardHeaderPageClickListener implements View.OnClickListener{
	final CardPictureHeaderCell cell;
	
	final com.a.a.b_2 data;
	final int position;
	
	CardHeaderPageClickListener(CardPictureHeaderCell cell, com.a.a.b_2 data, int position){
		this.cell = cell;
		this.data = data;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		try {
			JumpRouter.openUrl(data.a(position).l("next"));
		} catch (Exception e) {
			e.printStackTrace();  
		}
	}

}
