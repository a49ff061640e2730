/*
 * Shows one tag as an icon with its name, bound from a fastjson object that carries name and
 * icon.url. onFinishInflate finds both views and sets the icon to FIT_CENTER before any bind. bind
 * then sets the text, loads the icon through FrescoImageLoader, and updates the selected state.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

public class TagImageDisplayCell extends RelativeLayout implements InterestCellView {
    private CacheableImageView image;
    private TextView nameText;

    public TagImageDisplayCell(Context context) {
        super(context);
    }

    public TagImageDisplayCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object value, int position) {
        JSONObject tag = (JSONObject) value;
        nameText.setText( tag.getString("name"));
        String url = tag.getJSONObject("icon").getString("url");
        ImageParams request = new ImageParams(url);
        FrescoImageLoader.getInstance().displayImage(request, image);
        // The selected state changes only when the tag has a selected key. Without it, the view
        // keeps whatever selected state it already had, for example from an earlier bind.
        if(tag.containsKey("selected")){
            setSelected(tag.getBooleanValue("selected"));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (CacheableImageView) findViewById(R.id.image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nameText = (TextView) findViewById(R.id.name);
    }
}
