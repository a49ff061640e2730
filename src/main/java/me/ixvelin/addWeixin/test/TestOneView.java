/*
 * A BaseView page whose only customization is supplying the view_test2 layout to its base class.
 */
package me.ixvelin.addWeixin.test;

import android.content.Context;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.views.base.BaseView;

public class TestOneView extends BaseView {

    public TestOneView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_test2;
    }
}
