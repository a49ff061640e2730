package com.lantafen.view.cell;

import android.view.View;

import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.image.CacheableImageView;

class HeaderImagePagerClickListener implements View.OnClickListener {
    final CardPictureHeaderCell cell;
    final com.a.a.b_2 data;
    final CacheableImageView imageView;

    HeaderImagePagerClickListener(CardPictureHeaderCell cell, com.a.a.b_2 data, CacheableImageView imageView) {
        this.cell = cell;
        this.data = data;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        FullScreenImagePagerDialog dialog=new FullScreenImagePagerDialog(cell.getContext());
        // The tag is the index set in showMedia. The pager opens on that image of the same list.
        dialog.showImages(data,(Integer) imageView.getTag());
        dialog.show();
    }
}
