/*
 * Ad cell that shows an icon, a name and a bio from its bound JSON object. bindData wraps the icon
 * object in a one-element array. loadImages rebuilds the image grid with a single image view
 * loaded from that entry's url. Tapping the image passes the array, the view and this cell to
 * AdImageClickListener.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.lantafen.view.ImageGrid;

import me.ixvelin.addWeixin.cell.common.InterestCellView;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class CardAdCell extends LinearLayout implements
        InterestCellView {

    private ImageGrid imageGrid;

    private JSONObject data;

    private TextView nameView;
    private TextView bioView;

    public CardAdCell(Context context) {
        super(context);
    }

    public CardAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void loadImages(JSONArray images) {

        // The grid is cleared first, so a recycled cell ends each bind with exactly one image
        // view.
        this.imageGrid.removeAllViews();

        CacheableImageView imageView = new CacheableImageView(getContext());
        this.imageGrid.addView(imageView);

        imageView.setTag(0);


        // Only entry 0 is read, which is the icon object that bindData wrapped.
        String url = images.getJSONObject(0).getString("url");
        ImageParams request = new ImageParams(url);
        FrescoImageLoader.getInstance().displayImage(request, imageView);

        imageView.setOnClickListener(new AdImageClickListener(this, images, imageView));
    }

    @Override
    public void bindData(Object data, int position) {

        // bindData relies on onFinishInflate having found the grid and text views, so the cell
        // must come from an inflated layout.
        this.data = (JSONObject) data;

        JSONArray images = new JsonArray();
        images.add(this.data.getJSONObject("icon"));
        loadImages(images);

        this.nameView.setText(this.data.getString("name"));
        this.bioView.setText(this.data.getString("bio"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.imageGrid = (ImageGrid) findViewById(R.id.image_grid);
        this.nameView = (TextView) findViewById(R.id.name);
        this.bioView = (TextView) findViewById(R.id.content);
    }
}
