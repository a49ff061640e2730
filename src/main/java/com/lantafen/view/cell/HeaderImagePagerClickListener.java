/*
 * Opens a full-screen image pager over all of a picture header's images, starting at the tapped
 * one. The start index is the Integer tag that showMedia set on the image view, so that tag must
 * hold the image's index.
 */
package com.lantafen.view.cell;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.image.CacheableImageView;

class HeaderImagePagerClickListener implements View.OnClickListener {
    final CardPictureHeaderCell cell;
    final JSONArray data;
    final CacheableImageView imageView;

    HeaderImagePagerClickListener(CardPictureHeaderCell cell, JSONArray data, CacheableImageView imageView) {
        this.cell = cell;
        this.data = data;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        FullScreenImagePagerDialog dialog=new FullScreenImagePagerDialog(cell.getContext());
        dialog.showImages(data,(Integer) imageView.getTag());
        dialog.show();
    }
}
