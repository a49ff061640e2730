/*
 * A header group showing up to three recommended cards: one large square cell on the left and two
 * small squares stacked on its right. Each constructor inflates the same cell layout three times,
 * attaches the shared click listener and sets padding. setData binds the first three cards to the
 * large, top and bottom cells, storing each card as the cell's tag for the listener. onMeasure
 * sizes the cells and forces the group's height to two thirds of its width, and onLayout places
 * the cells in that geometry.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class HeaderMstarRecommendView extends ViewGroup {

    private View mainView;
    private View topView;
    private View bottomView;
    private int padding;

    /**
     * Last array passed to setData; null until the first call.
     */
    JSONArray data;

    public HeaderMstarRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        mainView = View.inflate(context, R.layout.cell_mstar_recommend_content, null);
        topView = View.inflate(context, R.layout.cell_mstar_recommend_content, null);
        bottomView = View.inflate(context, R.layout.cell_mstar_recommend_content, null);
        mainView.setOnClickListener(itemClickListener);
        topView.setOnClickListener(itemClickListener);
        bottomView.setOnClickListener(itemClickListener);
        addView(mainView);
        addView(topView);
        addView(bottomView);

        // The main cell gets right and bottom padding, the bottom cell top and bottom padding, and
        // the top cell none.
        padding = getResources().getDimensionPixelOffset(R.dimen.commonEighthOneMargin);
        mainView.setPadding(0, 0, padding, padding);
        bottomView.setPadding(0, padding, 0, padding);
    }

    /**
     * Field initializers run before any constructor body, so this listener is already set when
     * initViews attaches it to the three cells.
     */
    private View.OnClickListener itemClickListener = new RecommendItemClickListener(this);

    private void bindItem(JSONObject card, View view) {
        // Logs every slot, printing null for missing cards.
        Logger.log("Recommend", "" + card);
        // A list of fewer than three cards leaves the spare tiles empty.
        view.setVisibility(card == null ? INVISIBLE : VISIBLE);
        if (card == null) {
            view.setTag(null);
            return;
        }
        JSONArray item = card.getJSONArray("item");
        JSONObject video = card.getJSONObject("video");
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // The tile carries its item, which the click listener opens.
        view.setTag(card);
        // a video shows its cover with the icon, otherwise the first image without it
        if (video != null) {
            ImageParams imageRequest = new ImageParams(video.getJSONObject("icon").getString("url"));
            FrescoImageLoader.getInstance().displayImage(imageRequest, imageView);
            icon.setVisibility(VISIBLE);
        } else if (item.size() > 0) {
            ImageParams imageRequest = new ImageParams(item.getJSONObject(0).getString("url"));
            FrescoImageLoader.getInstance().displayImage(imageRequest, imageView);
            icon.setVisibility(GONE);
        }
    }

    public HeaderMstarRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeaderMstarRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public boolean hasFocusable() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        // Example: width 900 gives bigWidth 600 and smallWidth 300, so the main cell spans 0 to
        // 600 square, the top cell 600 to 900 by 0 to 300, and the bottom cell 600 to 900 by 300
        // to 600.
        int bigWidth = width * 2 / 3;
        int smallWidth = width / 3;

        // one large cell on the left, two small cells stacked on the right
        mainView.layout(0, 0, bigWidth, bigWidth);

        topView.layout(bigWidth, 0, width, smallWidth);

        bottomView.layout(bigWidth, smallWidth, width, bigWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass fixes the measured width from the spec; every cell size below is derived
        // from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int bigWidth = width * 2 / 3;

        int bigWidthSpec = MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY);
        int bigHeightSpec = MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY);
        mainView.measure(bigWidthSpec, bigHeightSpec);

        // Half of bigWidth, so the two small cells stack to exactly the big cell's height.
        int smallWidth = bigWidth / 2;
        int smallWidthSpec = MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY);
        int smallHeightSpec = MeasureSpec.makeMeasureSpec(smallWidth, MeasureSpec.EXACTLY);
        topView.measure(smallWidthSpec, smallHeightSpec);
        bottomView.measure(smallWidthSpec, smallHeightSpec);

        int height = getMeasuredHeight();
        // If the first pass gives another height, measure again with an exact height of bigWidth.
        // That pass matches, so the recursion stops after one repeat.
        if (height != bigWidth && bigWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY);
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setData(JSONArray data) {
        this.data = data;
        // data must not be null; positions past its end become null, and bindItem hides those
        // cells.
        JSONObject first = data.size() > 0 ? data.getJSONObject(0) : null;
        JSONObject second = data.size() > 1 ? data.getJSONObject(1) : null;
        JSONObject third = data.size() > 2 ? data.getJSONObject(2) : null;

        bindItem(first, mainView);
        bindItem(second, topView);
        bindItem(third, bottomView);
    }
}
