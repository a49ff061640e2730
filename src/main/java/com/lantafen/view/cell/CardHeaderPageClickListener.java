/*
 * Opens the "next" link of one entry in a page list, chosen by the position fixed when the
 * listener is built.
 */
package com.lantafen.view.cell;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.feedops.JumpRouter;

class CardHeaderPageClickListener implements View.OnClickListener{
	final CardPictureHeaderCell cell;
	
	final JSONArray data;
	final int position;
	
	CardHeaderPageClickListener(CardPictureHeaderCell cell, JSONArray data, int position){
		this.cell = cell;
		this.data = data;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// A position outside the array, a missing entry or a failed open is printed and ignored,
		// so the tap does nothing.
		try {
			JumpRouter.openUrl(data.getJSONObject(position).getString("next"));
		} catch (Exception e) {
			e.printStackTrace();  
		}
	}

}
