/*
 * Titled screen built on the typed-adapter list base. It uses a layout with a title bar, has no
 * refresh header and no load-more footer, and sends left-button clicks to the activity's back
 * action. titleText is found in onLayoutReady, so that must already have run when onCreate sets
 * the title.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.widget.LoadMoreFooterView;
import me.ixvelin.addWeixin.widget.RefreshHeaderView;

public abstract class BaseExternLocalTypeListView extends BaseLocalTypeListView {

    protected ImageButton leftButton;
    protected TextView titleText;
    protected ImageButton rightButton;
    public TextView rightText;

    public BaseExternLocalTypeListView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fixed title; without titleText from onLayoutReady this throws a NullPointerException.
        titleText.setText("职业");

    }


    @Override
    public int getLayoutId() {
        return R.layout.view_list_with_title;
    }

    @Override
    public LoadMoreFooterView createLoadMoreFooter() {
        return null;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        leftButton = (ImageButton) findViewInRoot(R.id.left_image);
        titleText = (TextView) findViewInRoot(R.id.title_txt);
        rightButton = (ImageButton) findViewInRoot(R.id.right_image);
        rightText = (TextView) findViewInRoot(R.id.right_txt);
        // leftButton comes from view_list_with_title; if that id is missing this line throws.
        leftButton.setOnClickListener(new ExternTypeBackClickListener(this));
    }

    @Override
    public RefreshHeaderView createRefreshHeader() {
        // Null here disables pull-to-refresh in setupHeaderAndFooter.
        return null;

    }
}
