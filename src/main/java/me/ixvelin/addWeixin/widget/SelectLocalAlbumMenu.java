/*
 * Shows a full-size translucent dark overlay with a white ListView pinned to its top, filled from
 * a private copy of the albums given to setData. The adapter reads that copy and selectedIndex on
 * every getView, which is why setData and setItemSelected both call notifyDataSetChanged. A row
 * tap records the selection, hides the overlay, then passes the row's position and object to the
 * listener; a tap on the frame itself only hides it.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of local albums over a picture picker: one row per album (its name), the
 * selected album marked. Picking a row selects it, closes the menu and tells the listener. A tap
 * on the dimmed area around the list closes the menu.
 */
public class SelectLocalAlbumMenu extends FrameLayout {

    /**
     * An album row shows getName(); any other object shows its toString().
     */
    public interface Album {
        String getName();
    }

    /**
     * Told which album the user picked.
     */
    public interface OnAlbumItemClickListener {
        void onAlbumItemClick(int index, Object album);
    }

    /**
     * A private copy: changes to the list passed to setData show only after setData is called
     * again. A raw List, so any object can be an album.
     */
    private final List albums = new ArrayList();
    private final ListView listView;
    private final AlbumAdapter adapter = new AlbumAdapter();
    private OnAlbumItemClickListener listener;
    /**
     * -1 marks no row; any index outside the list simply leaves no row marked.
     */
    private int selectedIndex = -1;

    public SelectLocalAlbumMenu(Context context) {
        this(context, null);
    }

    public SelectLocalAlbumMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 over black dims what lies below; the frame's own click listener closes the
        // menu on taps that reach the frame rather than a list row.
        setBackgroundColor(0x99000000);
        setOnClickListener(new DimClickListener());
        listView = new ListView(context);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RowClickListener());
        // The list has the fixed local_album_height at the top; the rest of the frame stays as the
        // dimmed, tappable area.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.local_album_height), Gravity.TOP));
    }

    /**
     * The albums to list, in order.
     */
    public void setData(List albums) {
        // A null list leaves the menu empty rather than failing. selectedIndex is not reset, so
        // after a shorter list it may point past the end and mark nothing.
        this.albums.clear();
        if (albums != null) {
            this.albums.addAll(albums);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClick(OnAlbumItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks album index as the one shown.
     */
    public void setItemSelected(int index) {
        this.selectedIndex = index;
        adapter.notifyDataSetChanged();
        // The mark is stored for any value, but scrolling happens only for an index inside the
        // list.
        if (index >= 0 && index < albums.size()) {
            listView.setSelection(index);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private static String nameOf(Object album) {
        if (album instanceof Album) {
            return ((Album) album).getName();
        }
        // String.valueOf gives "null" for a null entry instead of throwing.
        return String.valueOf(album);
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled convertView can be cast and reused; padding,
            // size and gravity are set once, when the row is created.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(getContext());
                int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
                row.setPadding(margin, margin, margin, margin);
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
                row.setGravity(Gravity.CENTER_VERTICAL);
            }
            // Text and colour are set on every call because a recycled row may still carry another
            // row's check mark and pink colour.
            boolean selected = position == selectedIndex;
            row.setText(selected ? nameOf(albums.get(position)) + "  ✓" : nameOf(albums.get(position)));
            row.setTextColor(getResources().getColor(selected ? R.color.pink : R.color.dark_black));
            return row;
        }
    }

    private class RowClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Mark, hide, then notify: the listener runs with the menu already closed.
            setItemSelected(position);
            hide();
            if (listener != null) {
                listener.onAlbumItemClick(position, albums.get(position));
            }
        }
    }

    private class DimClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hide();
        }
    }
}
