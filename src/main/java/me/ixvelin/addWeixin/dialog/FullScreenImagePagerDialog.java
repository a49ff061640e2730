/*
 * Shows a JSONArray of images full screen in a swipeable pager with a "current/total" counter, and
 * can save the current image. The caller supplies the images through showImages; this must happen
 * before any page change, because onPageSelected reads the array size. Image-load callbacks pass
 * each image's size to applyScaleLimits, which works out zoom limits from the image and screen
 * sizes and applies them to PhotoView instances. The download button's listener calls saveImage,
 * which sends a media-scan broadcast and then starts the download with a callback bound to this
 * dialog.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.io.File;

import com.alibaba.fastjson.JSONArray;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.ImageDownloader;
import me.ixvelin.addWeixin.widget.imageload.BitmapLoadListener;
import me.ixvelin.addWeixin.widget.photoview.PhotoView;
import me.ixvelin.addWeixin.widget.viewPage.OnPageChangeListener;
import me.ixvelin.addWeixin.widget.viewPage.ViewPager;

public class FullScreenImagePagerDialog extends Dialog implements
        BitmapLoadListener, OnPageChangeListener {

    ViewPager pager;

    private JSONArray images;
    private TextView pageIndicator;
    private ImageButton cancelButton;
    private ImageView downloadButton;

    ImagePagerAdapter adapter;

    public FullScreenImagePagerDialog(Context context) {
        super(context, R.style.DialogWithFullScreenWithOutAnimation);

        // Only Error is caught here, not Exception; if inflation or view lookup fails, the dialog
        // dismisses itself and any view fields not yet assigned stay null.
        try {
            setContentView(R.layout.dialog_full_screen_image_pager);

            pageIndicator = (TextView) this.findViewById(R.id.name);
            downloadButton = (ImageView) this.findViewById(R.id.download);
            pager = (ViewPager) this.findViewById(R.id.pager);
            cancelButton = (ImageButton) this.findViewById(R.id.cancel);

            pager.setBackgroundColor(getContext().getResources().getColor(
                    R.color.black));

            adapter = new ImagePagerAdapter(this);
            pager.setOnPageChangeListener(this);

            cancelButton.setOnClickListener(new CancelClickListener(this));
            // The cancel button gets a listener but starts hidden, so the dialog is normally
            // closed with the system back action.
            cancelButton.setVisibility(View.GONE);
            downloadButton.setOnClickListener(new DownloadClickListener(this));

        } catch (Error e) {
            e.printStackTrace();
            dismiss();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at zero and the counter starts at one, so position 0 of 5 images
        // shows "1/5".
        pageIndicator.setText(position + 1 + "/" + images.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess(Drawable drawable) {

    }

    @Override
    public void onImageSize(int width, int height, ImageView view) {
        // The callback passes width then height, and applyScaleLimits takes height then width, so
        // the arguments are swapped here on purpose.
        applyScaleLimits(view, height, width);

    }

    @Override
    public void onLoadProgress(float progress) {

    }

    @Override
    public void onDrawableLoaded(Drawable drawable, ImageView imageView) {
        applyScaleLimits(imageView, drawable.getIntrinsicHeight(),
                drawable.getIntrinsicWidth());

    }

    /**
     * Each ratio is screen size divided by image size; their min and max are the fit and fill
     * scales. For a 1080x1920 screen and a 1000x500 image, the ratios are 1920/500 = 3.84 and
     * 1080/1000 = 1.08. That gives originalScale 3.84/1.08 ≈ 3.56, so max ≈ 3.56, mid = max(1.78,
     * 1.5) ≈ 1.78 and min = max(0.89, 1) = 1. An image with the screen's aspect ratio gets max 2,
     * mid 1.5 and min 1.
     */
    private void applyScaleLimits(ImageView imageView, int imageHeight,
            int imageWidth) {

        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        float minScale = Math.min(screenHeight * 1.0f / imageHeight,
                screenWidth * 1.0f / imageWidth);

        float maxScale = Math.max(screenHeight * 1.0f / imageHeight,
                screenWidth * 1.0f / imageWidth);
        float originalScale = maxScale / minScale;

        maxScale = Math.max(originalScale, 2.0f);

        float midScale = Math.max(maxScale / 2, 1.5f);
        minScale = Math.max(midScale / 2, 1f);

        // images tagged "true" get fixed scales below the fit size
        boolean traversable = "true".equals(imageView
                .getTag());

        if (traversable) {
            maxScale = 1f;
            midScale = 0.75f;
            minScale = 0.5f;
        }

        Logger.d("Full", imageHeight + "," + imageWidth + ">>" + maxScale);

        // Only a PhotoView receives the limits; any other ImageView is just logged.
        if (imageView instanceof PhotoView) {
            PhotoView photoView = (PhotoView) imageView;
            photoView.setMaxScale(maxScale);
            photoView.setMidScale(midScale);
            photoView.setMinScale(minScale);

            // Tagged images are made zoomable and start at the 0.5 minimum, pivoted at the
            // top-left corner.
            if (traversable) {
                photoView.setZoomable(true);
                photoView.setScale(minScale, 0, 0);
            }
        }

    }

    /**
     * Keeps the array, hands it to the adapter, opens the pager at the given zero-based position
     * and sets the counter. Any exception is printed and swallowed, so bad input leaves the dialog
     * in whatever state it had reached.
     */
    public void showImages(JSONArray images, int position) {
        try {
            this.images = images;
            adapter.setImages(this.images);
            pager.setAdapter(adapter, position);

            pageIndicator.setText(position + 1 + "/" + this.images.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failure in the media-scan broadcast is ignored so that the download below still starts;
     * the scan request is sent before the download begins.
     */
    void saveImage(final String url) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(url));
            intent.setData(uri);
            this.getContext().sendBroadcast(intent);
        } catch (Exception e) {

        }
        ImageDownloader.download(url, new DownloadCallback(this));

    }

}
