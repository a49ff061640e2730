package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.lantafen.view.ImageGrid;

import me.ixvelin.addWeixin.cell.common.InterestCellView;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.image.ImageParams;

/**
 * Ad row with one icon image, a name and a bio. The image grid is rebuilt on every bind.
 */
public class CardAdCell extends LinearLayout implements
        InterestCellView {

    private ImageGrid imageGrid;

    private com.a.a.e data;

    private TextView nameView;
    private TextView bioView;

    public CardAdCell(Context context) {
        super(context);
    }

    public CardAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Only the first entry is shown, whatever the size. An empty list fails at the first lookup.
     */
    private void loadImages(com.a.a.b_2 images) {

        // Clearing first stops a reused row from piling up images.
        this.imageGrid.removeAllViews();

        CacheableImageView imageView = new CacheableImageView(getContext());
        this.imageGrid.addView(imageView);

        // Tag 0 marks the image's index within images.
        imageView.setTag(0);


        String url = images.a(0).l("url");
        ImageParams ir = new ImageParams(url);
        FrescoImageLoader.getInstance().displayImage(ir, imageView);

        imageView.setOnClickListener(new AdImageClickListener(this, images, imageView));
    }

    @Override
    public void bindData(Object data, int position) {

        this.data = (com.a.a.e) data;

        com.a.a.b_2 images = new com.a.a.b_2();
        // The single icon goes into a one-element list so loadImages takes the same shape as a
        // gallery.
        images.add(this.data.d("icon"));
        loadImages(images);

        this.nameView.setText(this.data.l("name"));
        this.bioView.setText(this.data.l("bio"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.imageGrid = (ImageGrid) findViewById(R.id.image_grid);
        this.nameView = (TextView) findViewById(R.id.name);
        this.bioView = (TextView) findViewById(R.id.content);
    }
}
