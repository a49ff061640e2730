/*
 * Full-screen list of strings with multi-selection, backed by ListInputAdapter, which stores the
 * selected positions as strings. Back clears the selection, while "完成" only dismisses, so
 * getSelectedItems can still be read afterwards. Call setItems before setSelectedItems, because
 * matching runs over the adapter's current items.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;

public class ListInputDialog extends Dialog {

    private ListView listView;

    ListInputAdapter adapter;
    TextView titleView;

    public ListInputDialog(Context context) {
        super(context, R.style.DialogWithFullScreenWithOutAnimation);
        setContentView(R.layout.dialog_list_input);
        listView = (ListView) this.findViewById(R.id.listView);

        ImageButton backButton = (ImageButton) this.findViewById(R.id.left_image);
        titleView = (TextView) this.findViewById(R.id.title_txt);
        TextView doneText = (TextView) this.findViewById(R.id.right_txt);

        doneText.setVisibility(View.VISIBLE);
        doneText.setText("完成");
        backButton.setOnClickListener(new BackPressClickListener(this));
        doneText.setOnClickListener(new DismissClickListener(this));

        adapter = new ListInputAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListItemClickListener(this));

    }



    /**
     * Parses each stored position and looks up that item, so the result follows the iteration
     * order of the position collection. For items {"a","b","c"} with positions "2" then "0", the
     * result is ["c","a"]. A position outside the items array throws.
     */
    public ArrayList getSelectedItems() {
        ArrayList<String> selectedItems = new ArrayList<String>(adapter.getSelectedPositions().size());

        // selected positions are kept as strings
        for (String pos : adapter.getSelectedPositions()) {
            int position = Integer.valueOf(pos);
            selectedItems.add(adapter.getItems()[position]);
        }

        return selectedItems;

    }

    public void setTitleText(String title) {
        titleView.setText(title);

    }

    /**
     * A null or empty array returns without change. Otherwise each adapter item equal to any
     * wanted string is marked, and matches are added to the existing selection rather than
     * replacing it. Entries in items must be non-null, since equals is called on them.
     */
    public void setSelectedItems(String[] items) {
        if (items == null || items.length == 0) {
            return;
        }
        
        for(int i=0 ; i<adapter.getItems().length ; i++){
            String item = adapter.getItems()[i];
            for(String wanted :items){
                if(wanted.equals(item)){
                    adapter.getSelectedPositions().add(String.valueOf(i));
                }
            }  
        }
        
        adapter.notifyDataSetChanged();

    }

    /**
     * The base class closes the dialog first, then the selection is cleared, so a later
     * getSelectedItems returns an empty list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adapter.getSelectedPositions().clear();

    }

    /**
     * The adapter is notified after its items are replaced so that the list redraws.
     */
    public void setItems(String[] items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

}
