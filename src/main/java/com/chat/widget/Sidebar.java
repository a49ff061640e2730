/*
 * Draws the 27 index letters in equal slots down the view. On touch, it maps the finger's height
 * to a slot and asks the attached list's section indexer for that section's first row. Touches do
 * nothing until setListView is called. Header rows of the list are counted, so the selection lands
 * on the right row.
 */
package com.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.TelbeVan.SweetShow.R;

/**
 * The A-Z index beside a contact list: touching or sliding over a letter scrolls the list to the
 * first contact of that letter (the list's adapter must be a SectionIndexer whose sections are
 * the letters).
 */
public class Sidebar extends View {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sidebar_text_size));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits half a slot plus half the text size below the slot's top, which
            // roughly centres the glyph: with a height of 540 px each slot is 20 px, and a 12 px
            // font puts the baseline of A at 16.
            canvas.drawText(LETTERS[i], x, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move both consume the event, so the view keeps getting moves for the
                // whole drag and the shade stays until up or cancel.
                setBackgroundColor(0x22000000);
                scrollToLetter(letterAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private String letterAt(float y) {
        int height = getHeight();
        // Scales y over the height into a slot and clamps it, since a drag can leave the view:
        // with 540 px, y = 100 gives 100*27/540 = 5, which is F, and y = -10 gives A. A height of
        // 0 before layout gives A.
        int index = height <= 0 ? 0 : (int) (y * LETTERS.length / height);
        return LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
    }

    /**
     * Scrolls the list to the first row of the letter's section; a letter no contact has leaves
     * the list where it is.
     */
    void scrollToLetter(String letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        int headers = 0;
        // ListView wraps its adapter when it has header or footer views. The indexer is the
        // wrapped adapter, and its positions do not count the headers, so their number is added
        // back.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        for (int i = 0; i < sections.length; i++) {
            // Sections are matched with equals against the letter string, so the indexer's
            // sections must be these exact Strings.
            if (letter.equals(sections[i])) {
                listView.setSelection(indexer.getPositionForSection(i) + headers);
                return;
            }
        }
    }
}
