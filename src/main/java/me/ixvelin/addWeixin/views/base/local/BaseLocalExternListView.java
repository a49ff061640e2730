/*
 * Local list view in the titled layout that keeps the base refresh header and load-more footer. It
 * only looks up the title bar's buttons and texts, then makes the left button trigger the
 * activity's back action.
 */
package me.ixvelin.addWeixin.views.base.local;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

public abstract class BaseLocalExternListView extends BaseLocalListView {

    protected ImageButton leftButton;
    protected TextView titleText;
    protected ImageButton rightButton;
    protected TextView rightText;

    public BaseLocalExternListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_list_with_title;
    }


    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        leftButton = (ImageButton) findViewInRoot(R.id.left_image);
        titleText = (TextView) findViewInRoot(R.id.title_txt);
        rightButton = (ImageButton) findViewInRoot(R.id.right_image);
        rightText = (TextView) findViewInRoot(R.id.right_txt);
        // If view_list_with_title lacks left_image, leftButton is null and this call throws.
        leftButton.setOnClickListener(new LocalExternBackClickListener(this));

    }


}
