/*
 * Opens a FullScreenImagePagerDialog on the cell's context with the whole array of the ad's
 * pictures.
 */
package com.lantafen.view.cell;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.image.CacheableImageView;

/**
 * Tap on the picture of an ad card: shows the ad's pictures full screen, starting at the tapped
 * one (its index is the view's tag).
 */
class AdImageClickListener implements View.OnClickListener {
    final CardAdCell cell;
    final JSONArray images;
    final CacheableImageView imageView;

    AdImageClickListener(CardAdCell cell, JSONArray images, CacheableImageView imageView) {
        this.cell = cell;
        this.images = images;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        FullScreenImagePagerDialog dialog = new FullScreenImagePagerDialog(cell.getContext());
        // The tag is read from the stored imageView, not from the clicked view v.
        Object tag = imageView.getTag();
        // A missing tag, or a tag that is not an Integer, falls back to index 0, the first
        // picture.
        dialog.showImages(images, tag instanceof Integer ? (Integer) tag : 0);
        dialog.show();
    }
}
