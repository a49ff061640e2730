/*
 * Plain list of users: it supplies a UserListAdapter and, each time it is shown, hands the
 * handler's current items to that adapter.
 */
package me.ixvelin.addWeixin.views;

import android.content.Context;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.views.base.BaseListView;

public class UserListView extends BaseListView
{

    public UserListView(Context context) {
        super(context);
    }

    @Override
    public void onShow() {
        super.onShow();
        adapter.setData(viewHandler.getItems());
    }

    @Override
    public BaseJsonArrayAdapter createAdapter() {
        return new UserListAdapter(this);
    }
}
