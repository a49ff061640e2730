/*
 * Bottom sheet that pages through tags. Each entry of pages is one page's list of tag objects, and
 * buildPage turns one page into a vertical stack of three-column rows separated by 1px dark-grey
 * dividers. Page changes mark the matching child of indicatorLayout as selected. The cancel icon
 * dismisses the sheet through TagsSelectDismissListener. pages and the indicator children must be
 * filled to match before pages are selected.
 */
package me.ixvelin.addWeixin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.TelbeVan.SweetShow.R;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.cell.interest.InterestCellView;
import me.ixvelin.addWeixin.widget.viewPage.NestViewPager;
import me.ixvelin.addWeixin.widget.viewPage.OnPageChangeListener;

public class TagsSelectDialog extends Dialog implements
        AdapterView.OnItemClickListener, OnPageChangeListener {

    /**
     * The trailing padding in buildPage only handles one or two leftover cells, which matches
     * three columns.
     */
    private static int COLUMN_COUNT = 3;

    private NestViewPager pager;
    private LinearLayout indicatorLayout;
    private ImageView cancelButton;

    private TagsPagerAdapter adapter;

    List<List<JSONObject>> pages = new ArrayList<List<JSONObject>>();

    public TagsSelectDialog(Context context) {
        super(context, R.style.DialogWithAnimation);

        setContentView(R.layout.dialog_tags_select);

        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(getWindow().getAttributes());

        cancelButton = (ImageView) this.findViewById(R.id.cancel);
        indicatorLayout = (LinearLayout) this.findViewById(R.id.indicate_layout);

        pager = (NestViewPager) this.findViewById(R.id.pager);

        pager.setOnPageChangeListener(this);
        adapter = new TagsPagerAdapter(this);

        try {
            pager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelButton.setOnClickListener(new TagsSelectDismissListener(this));

    }

    /**
     * Trace for 4 items: the first pass adds a top divider and a row. Items 0 to 2 fill it, with
     * vertical dividers after the first two. Item 3 finds currCount at 3, so it adds a divider and
     * a new row and resets the count. After item 3, currCount is 1, so two blank cells pad the row
     * and spaceUsed becomes 1. An empty list skips the loop and yields a single horizontal
     * divider.
     */
    View buildPage(int position) {
        int currCount = 0;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        List<JSONObject> list = pages.get(position);

        // number of cells in the last row: 0 when it is full
        int spaceUsed = 0;
        LinearLayout row = null;

        for (int i = 0; i < list.size(); i++) {

            if (row == null) {
                addHorizontalDivider(layout);
                row = addRow(layout);
            }

            // A full row gets a divider below it before the next row starts.
            if (currCount >= COLUMN_COUNT) {
                addHorizontalDivider(layout);

                row = addRow(layout);
                currCount = 0;
            }

            addInterestCell(list.get(i), row);

            // Vertical dividers follow only the first two columns, so no divider sits against the
            // right edge.
            if (currCount < COLUMN_COUNT - 1) {
                addVerticalDivider(row);
            }

            currCount++;
            if (i + 1 >= list.size()) {
                if (currCount == 1) {
                    addBlankCell(row);
                    addBlankCell(row);

                    spaceUsed = 1;
                } else if (currCount == 2) {
                    addBlankCell(row);

                    spaceUsed = 2;
                }

            }
        }

        // A full last row gets a full-width bottom line. A partial row gets a segmented line that
        // is dark only under its real cells and white under the blank ones.
        if (spaceUsed == 0) {
            addHorizontalDivider(layout);
        } else if (spaceUsed == 1) {
            row = addRow(layout);

            addDivider(row, R.color.dark_grey);
            addDivider(row, R.color.white);
            addDivider(row, R.color.white);
        } else if (spaceUsed == 2) {
            row = addRow(layout);

            addDivider(row, R.color.dark_grey);
            addDivider(row, R.color.dark_grey);
            addDivider(row, R.color.white);
        }

        return layout;
    }

    /**
     * Each divider is 1px high with weight 1, so three of them split the row into equal segments
     * under the columns.
     */
    private void addDivider(LinearLayout row, int colorRes) {
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(colorRes));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1, 1);
        row.addView(divider, lp);
    }

    private void addInterestCell(JSONObject data, LinearLayout row) {

        // The root of the inflated layout must be an InterestCellView, or the cast below throws.
        View cellView = View.inflate(getContext(), R.layout.cell_single_interest, null);

        // Zero width with weight 1 gives the cells in a row equal widths.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        ((InterestCellView) cellView).bind(data, 0);

        row.addView(cellView, lp);
    }

    private void addBlankCell(LinearLayout row) {
        View cellView = new View(getContext());
        // A 1px-high filler with weight 1 takes up a column's width so that real cells keep their
        // size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1, 1);
        row.addView(cellView, lp);
    }

    private void addVerticalDivider(LinearLayout row) {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_grey));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        row.addView(dividerView, lp);
    }

    private void addHorizontalDivider(LinearLayout layout) {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.dark_grey));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layout.addView(dividerView, lp);
    }

    private LinearLayout addRow(LinearLayout layout) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes indicatorLayout has at least as many children as there are pages; only the child
        // at the selected position is marked.
        for (int i = 0; i < pages.size(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
