package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.image.CacheableImageView;

class CardSummaryImageClickListener implements View.OnClickListener{
	final CardSummaryCell cell;
	final com.a.a.b_2 data;
	final CacheableImageView imageView;

	CardSummaryImageClickListener(CardSummaryCell cell, com.a.a.b_2 data, CacheableImageView imageView){
		this.cell = cell;
		this.data = data;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
        FullScreenImagePagerDialog dialog  = new FullScreenImagePagerDialog(cell.getContext());
        // The image view's tag must hold an Integer start index into data; any other type fails
        // the cast, and a null tag fails when unboxed.
        dialog.showImages(data,(Integer) imageView.getTag());
        dialog.show();
	}

}
