/*
 * Titled variant of the local list view. It swaps in a layout with a title bar and returns no
 * refresh header and no load-more footer, so both pulling to refresh and loading more are off. It
 * also makes the left title button trigger the activity's back action. onCreate writes into
 * titleText, so onLayoutReady must already have looked it up by then.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.widget.LoadMoreFooterView;
import me.ixvelin.addWeixin.widget.RefreshHeaderView;

public abstract class BaseExternLocalListView extends BaseLocalListView {

    protected RelativeLayout titleBar;
    protected ImageButton leftButton;
    protected TextView titleText;
    protected ImageButton rightButton;
    protected TextView rightText;

    public BaseExternLocalListView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets a fixed title string; a subclass can overwrite it after calling super.onCreate.
        titleText.setText("职业");
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_list_with_title;
    }

    @Override
    public LoadMoreFooterView createLoadMoreFooter() {
        // A null footer leaves the pull layout without any load-more view.
        return null;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        titleBar = (RelativeLayout) findViewInRoot(R.id.title_bar_container);
        leftButton = (ImageButton) findViewInRoot(R.id.left_image);
        titleText = (TextView) findViewInRoot(R.id.title_txt);
        rightButton = (ImageButton) findViewInRoot(R.id.right_image);
        rightText = (TextView) findViewInRoot(R.id.right_txt);
        // The ids must exist in view_list_with_title, otherwise leftButton is null and this call
        // throws.
        leftButton.setOnClickListener(new ExternBackClickListener(this));

    }

    @Override
    public RefreshHeaderView createRefreshHeader() {
        // Returning null makes setupHeaderAndFooter turn off pulling to refresh.
        return null;
    }
}
