/*
 * A BaseView page built from view_test1 whose button opens another TestView page through
 * OpenActivityClickListener, so each press stacks one more copy.
 */
package me.ixvelin.addWeixin.test;

import android.content.Context;
import android.widget.Button;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.views.base.BaseView;

public class TestView extends BaseView {
    public TestView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // findViewById returns null if the layout has no R.id.button, so the next line would then
        // throw.
        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new OpenActivityClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_test1;
    }


}
