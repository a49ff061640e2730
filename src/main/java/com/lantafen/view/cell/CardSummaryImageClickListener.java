/*
 * Opens a full-screen pager over the card's image array, starting at the image that was tapped.
 */
package com.lantafen.view.cell;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.image.CacheableImageView;

class CardSummaryImageClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	final JSONArray data;
	/**
	 * This view's tag supplies the starting index into data.
	 */
	final CacheableImageView imageView;

	CardSummaryImageClickListener(CardSummaryCell cell, JSONArray data, CacheableImageView imageView){
		this.cell = cell;
		this.data = data;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
        FullScreenImagePagerDialog dialog  = new FullScreenImagePagerDialog(cell.getContext());
        // The tag is cast and unboxed, so it must be a non-null Integer set when the image was
        // bound.
        dialog.showImages(data,(Integer) imageView.getTag());
        dialog.show();
	}

}
