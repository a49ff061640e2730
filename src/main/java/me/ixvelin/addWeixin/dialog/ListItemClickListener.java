package me.ixvelin.addWeixin.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of ListInputDialog selects or unselects it.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListInputDialog dialog;

    ListItemClickListener(ListInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.adapter.toggle(position);
    }
}
