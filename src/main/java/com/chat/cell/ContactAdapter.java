/*
 * Adapts a list of Users to rows and sections: getView puts each nickname into a name TextView,
 * while the SectionIndexer methods rebuild the distinct headers from the current items on every
 * call and map between section and row by linear scans. Sections only come out contiguous when the
 * list is sorted by header, as ContactSortComparator does.
 */
package com.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.chat.domain.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows showing each contact's nickname. The sections are the contacts' index letters in
 * list order, so a list sorted by letter can be jumped through with the Sidebar.
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
    private final int rowLayout;
    private final LayoutInflater inflater;

    public ContactAdapter(Context context, int rowLayout, List<User> contacts) {
        super(context, rowLayout, contacts);
        this.rowLayout = rowLayout;
        this.inflater = LayoutInflater.from(context);
    }

    public User getContact(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        // The row layout may be a bare TextView or a layout holding R.id.name; recycled views are
        // reused, so the text is set on every call.
        TextView nameView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.name);
        nameView.setText(getContact(position).getNick());
        return view;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String header = getContact(i).getHeader();
            // Headers are kept in first-seen order without duplicates: items with headers A, A, C,
            // # give sections [A, C, #].
            if (!sections.contains(header)) {
                sections.add(header);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        // An out-of-range section maps to row 0 instead of throwing.
        if (section < 0 || section >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            // The first row with that header wins: for headers [A, A, C], section 1 ("C") gives
            // row 2.
            if (sections[section].equals(getContact(i).getHeader())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        String header = getContact(position).getHeader();
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(header)) {
                return i;
            }
        }
        return 0;
    }
}
