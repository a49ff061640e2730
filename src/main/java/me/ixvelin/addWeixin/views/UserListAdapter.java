/*
 * Adapter for UserListView that inflates cell_user rows and binds each JSON item, with its
 * position, into the row's InterestCellView.
 */
package me.ixvelin.addWeixin.views;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.cell.common.InterestCellView;

public class UserListAdapter extends BaseJsonArrayAdapter {
    public UserListAdapter(UserListView userListView) {
        this.userListView = userListView;
    }

    final UserListView userListView;
    @Override
    public View createView() {
        return View.inflate(this.userListView.getContext(), R.layout.cell_user, null);
    }

    /**
     * The root of cell_user must be an InterestCellView for this cast.
     */
    @Override
    public void bindView(int position, View view) {
        ((InterestCellView)view).bind(this.getJsonItem(position), position);
    }
}
