/*
 * Orders ItemInfo objects by ascending position; the raw Comparator casts each argument, so any
 * other type throws ClassCastException.
 */
package me.ixvelin.addWeixin.widget.viewPage;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    public int compareItems(ItemInfo item1, ItemInfo item2) {
        return item1.position - item2.position;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareItems((ItemInfo) item1,(ItemInfo) item2);
    }
}
