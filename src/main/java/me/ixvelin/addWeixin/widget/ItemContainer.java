/*
 * Builds a vertical list of product rows from a fastjson array. setData clears the old rows, then
 * for each object adds a grey one-pixel divider (none before the first) and a horizontal row. The
 * row holds the display text, which takes the spare width, and the price prefixed by ¥. Each row's
 * click listener remembers its object and index and forwards them to the current
 * ItemContainerListener at tap time.
 */
package me.ixvelin.addWeixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A list of products, one row each: the product's display text on the left, its price in yuan on
 * the right. Tapping a row tells the listener which product it was.
 */
public class ItemContainer extends LinearLayout {
    /**
     * May be set or changed after setData, because rows read it only when tapped; with none set,
     * taps are ignored.
     */
    private ItemContainerListener listener;

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemContainerListener(ItemContainerListener listener) {
        this.listener = listener;
    }

    /**
     * items: product objects with "display" and "price".
     */
    public void setData(JSONArray items) {
        // Rows from a previous call are dropped first, so calling setData again replaces the list;
        // a null array leaves it empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.commonMargin);
        int rowHeight = getResources().getDimensionPixelSize(R.dimen.pay_item_height);
        for (int i = 0; i < items.size(); i++) {
            // Rows keep array order, so the index handed to the listener matches the item's
            // position in the array.
            JSONObject item = items.getJSONObject(i);
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(getResources().getColor(R.color.background_dark_grey));
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(margin, 0, margin, 0);
            row.setClickable(true);
            row.setOnClickListener(new ItemClickListener(item, i));

            TextView name = new TextView(getContext());
            name.setText(item.getString("display"));
            name.setTextColor(getResources().getColor(R.color.dark_black));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
            // Width 0 with weight 1 lets the name take all the space the price does not, which
            // pushes the price to the right edge.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            TextView price = new TextView(getContext());
            price.setText("¥" + item.getString("price"));
            price.setTextColor(getResources().getColor(R.color.pink));
            price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.l_size));
            row.addView(price, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        final Object item;
        final int index;

        ItemClickListener(Object item, int index) {
            this.item = item;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onProductSelected(item, index);
            }
        }
    }
}
