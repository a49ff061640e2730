/*
 * Click handler that opens a new page showing TestView, by setting the class's full name as the
 * url of an ActivityParams and handing it to the shared PageStack.
 */
package me.ixvelin.addWeixin.test;

import android.view.View;

import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import me.ixvelin.addWeixin.feedops.PageStack;

class OpenActivityClickListener implements View.OnClickListener {
    final TestView view;

    OpenActivityClickListener(TestView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // opens TestView as a page of its own
        ActivityParams params = new ActivityParams();
        params.setUrl(TestView.class.getName());
        PageStack.getInstance().openPage(params);
    }
}
