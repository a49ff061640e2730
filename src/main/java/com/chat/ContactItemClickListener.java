/*
 * Passes the tapped row's position, not its id, to PickContactNoCheckboxActivity.selectContact, so
 * that position must index the same list the activity picks from.
 */
package com.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a contact picks it.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final PickContactNoCheckboxActivity activity;

    ContactItemClickListener(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectContact(position);
    }
}
