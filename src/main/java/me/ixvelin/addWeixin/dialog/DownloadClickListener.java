/*
 * Takes the url of the page the pager now shows and asks the dialog to save it; a page with no url
 * does nothing.
 */
package me.ixvelin.addWeixin.dialog;

import android.view.View;

import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Saves the image of the current page to the gallery.
 */
class DownloadClickListener implements View.OnClickListener {
    final FullScreenImagePagerDialog dialog;

    DownloadClickListener(FullScreenImagePagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String url = dialog.adapter.getImageUrl(dialog.pager.getCurrentItem());
        if (StringUtils.isEmpty(url)) {
            return;
        }
        dialog.saveImage(url);
    }
}
