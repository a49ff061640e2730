/*
 * Shows the contacts as a single-choice picker. Contacts are loaded from the app's contact map,
 * sorted, and listed beside a sidebar. Choosing one returns its username to the caller as the
 * activity result.
 */
package com.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.TelbeVan.SweetShow.R;
import com.chat.cell.ContactAdapter;
import com.chat.utils.AppContext;
import com.chat.utils.ContactConfig;
import com.chat.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PickContactNoCheckboxActivity extends Activity {

	private List contacts;
	protected ContactAdapter adapter;
	private ListView listView;
	private Sidebar sidebar;

	private void loadContacts() {
		contacts.clear();
		Map users = ((ContactConfig) AppContext.getInstance()).getContactList();
		for (Map.Entry entry : (Set<Map.Entry>) users.entrySet()) {
			// skip the special entries that are not real contacts
			if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups")
					&& !entry.getKey().equals("item_chatroom") && !entry.getKey().equals("item_robots")) {
				contacts.add(entry.getValue());
			}
		}
		Collections.sort(contacts, new ContactSortComparator(this));
	}

	protected void selectContact(int position) {
		Intent intent = new Intent();
		// The chosen contact goes back under the "username" extra with RESULT_OK. The position
		// indexes the adapter's sorted list, not the raw map.
		intent.putExtra("username", adapter.getContact(position).getUsername());
		setResult(RESULT_OK, intent);
		finish();
	}

	public void back(View v) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact_no_checkbox);
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		// The list must exist before loadContacts, which clears and refills it. The adapter is
		// then built over this same list, so it shows the sorted contacts.
		contacts = new ArrayList();
		loadContacts();
		adapter = new ContactAdapter(this, R.layout.row_contact, contacts);
		listView.setAdapter(adapter);
		// Item clicks are handled by ContactItemClickListener, which is given this activity.
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}
}
