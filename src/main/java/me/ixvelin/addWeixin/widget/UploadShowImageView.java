/*
 * Rebuilds every child cell from a JSON object on each setData, one image cell per item followed
 * by either one video cell or an add cell, and lays the cells out itself as a grid of equal
 * squares. onMeasure and onLayout share columns(), so the column count follows the width each pass
 * is given. Each cell's listeners carry its index or item from setData and forward taps to
 * whichever listener is set when the tap happens.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * The media of a post before it is sent, as a grid of square thumbnails: each image (with a
 * remove button), or the video (with a play mark and a remove button), and, while there is no
 * video and fewer than six images, a "+" cell to add images. Taps go to the image and video
 * listeners.
 */
public class UploadShowImageView extends ViewGroup {
    /**
     * The most images a post carries.
     */
    private static final int MAX_IMAGES = 6;

    private ShowImageListener showImageListener;
    private ShowVideoListener showVideoListener;
    /**
     * Every cell, the add cell included, is measured as an exact cellSize square; spacing
     * separates both columns and rows.
     */
    private final int cellSize;
    private final int spacing;

    public UploadShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellSize = getResources().getDimensionPixelSize(R.dimen.publish_post_image_width);
        spacing = getResources().getDimensionPixelSize(R.dimen.imageMargin);
    }

    public void setShowImageListener(ShowImageListener listener) {
        this.showImageListener = listener;
    }

    public void setShowVideoListener(ShowVideoListener listener) {
        this.showVideoListener = listener;
    }

    /**
     * data: {item: [{icon: {url}} ...], video: {url, thumbPath}}. Every image item is also
     * reported to the image listener (onImageUrlAdded).
     */
    public void setData(JSONObject data) {
        // Every call starts from nothing, so cell indices match item positions in the new data.
        removeAllViews();
        JSONArray items = data == null ? null : data.getJSONArray("item");
        JSONObject video = data == null ? null : data.getJSONObject("video");
        // A null data or a missing item array gives no image cells; with no video either, just the
        // add cell.
        int imageCount = items == null ? 0 : items.size();
        for (int i = 0; i < imageCount; i++) {
            JSONObject item = items.getJSONObject(i);
            String url = null;
            // An item without icon still gets a cell, with an empty image and its remove button.
            if (item.getJSONObject("icon") != null) {
                url = item.getJSONObject("icon").getString("url");
            }
            // The index i is captured in the cell's listeners; removing an item from the data
            // without calling setData again would leave later cells reporting their old indices.
            View cell = makeCell(url, false, new RemoveImageListener(i));
            cell.setOnClickListener(new ImageClickListener(item, i));
            addView(cell);
            if (showImageListener != null) {
                showImageListener.onImageUrlAdded(item);
            }
        }
        // A video counts only when it has a url; the cell shows its thumbPath, which may be null.
        // Example: 3 images and a video give four cells and no add cell; 6 images and no video
        // give six cells and no add cell.
        boolean hasVideo = video != null && video.getString("url") != null;
        if (hasVideo) {
            View cell = makeCell(video.getString("thumbPath"), true, new RemoveVideoListener());
            cell.setOnClickListener(new VideoClickListener());
            addView(cell);
        } else if (imageCount < MAX_IMAGES) {
            addView(makeAddCell());
        }
    }

    /**
     * Stacks a centre-cropped image, an optional centred play mark and a round translucent remove
     * button in the top right corner. A null url leaves the image empty.
     */
    private View makeCell(String url, boolean video, View.OnClickListener removeListener) {
        FrameLayout cell = new FrameLayout(getContext());
        cell.setClickable(true);
        CacheableImageView image = new CacheableImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (url != null) {
            ImageParams request = new ImageParams(url);
            request.thumbnail = true;
            FrescoImageLoader.getInstance().displayImage(request, image);
        }
        if (video) {
            ImageView play = new ImageView(getContext());
            play.setImageResource(R.mipmap.icn_play_big);
            cell.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // The remove button is a quarter of the cell and its text 80% of that: a 200 px cell gives
        // a 50 px button with 40 px text.
        int removeSize = cellSize / 4;
        TextView remove = new TextView(getContext());
        remove.setText("×");
        remove.setTextColor(Color.WHITE);
        remove.setGravity(Gravity.CENTER);
        remove.setTextSize(TypedValue.COMPLEX_UNIT_PX, removeSize * 0.8f);
        GradientDrawable removeBackground = new GradientDrawable();
        removeBackground.setShape(GradientDrawable.OVAL);
        removeBackground.setColor(0x99000000);
        remove.setBackgroundDrawable(removeBackground);
        remove.setOnClickListener(removeListener);
        cell.addView(remove, new FrameLayout.LayoutParams(removeSize, removeSize, Gravity.TOP | Gravity.RIGHT));
        return cell;
    }

    private View makeAddCell() {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(getResources().getColor(R.color.darker_grey));
        add.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize / 2f);
        add.setBackgroundColor(getResources().getColor(R.color.background_grey));
        add.setOnClickListener(new AddImageListener());
        return add;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the width fits all cells in one row, since columns() then yields
        // exactly the child count.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getPaddingLeft() + getPaddingRight() + getChildCount() * (cellSize + spacing);
        }
        int columns = columns(width);
        // Ceiling division: 5 children in 3 columns give 2 rows; with no children rows is 0 and
        // only the padding is measured.
        int rows = (getChildCount() + columns - 1) / columns;
        int childSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Spacing is added only between rows, not below the last; resolveSize then applies the
        // parent's height limit.
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cellSize + (rows - 1) * spacing);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Columns are counted again from the final width, which can differ from the width seen in
        // onMeasure.
        int columns = columns(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Cells fill row by row from the top left; with cellSize 100, spacing 10 and no
            // padding, child 4 in 3 columns sits at left 110, top 110.
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    private int columns(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Adding one spacing to the inner width counts gaps only between cells: inner 320,
        // cellSize 100 and spacing 10 give 330 / 110 = 3 columns. At least one column, so a narrow
        // width never leads to a division by zero.
        return Math.max(1, (inner + spacing) / (cellSize + spacing));
    }

    private class RemoveImageListener implements View.OnClickListener {
        final int index;

        RemoveImageListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The listener field is read when the tap happens, so a listener set after setData
            // still gets taps; with none set, the tap is dropped.
            if (showImageListener != null) {
                showImageListener.removeItem(index);
            }
        }
    }

    private class ImageClickListener implements View.OnClickListener {
        final Object item;
        final int index;

        ImageClickListener(Object item, int index) {
            this.item = item;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (showImageListener != null) {
                showImageListener.onItemChanged(item, index);
            }
        }
    }

    private class AddImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (showImageListener != null) {
                showImageListener.showLocalAlbumOrCameraDialog();
            }
        }
    }

    private class RemoveVideoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (showVideoListener != null) {
                showVideoListener.onVideoRemoved();
            }
        }
    }

    private class VideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (showVideoListener != null) {
                showVideoListener.showCameraOrAlbumDialog();
            }
        }
    }
}
