/*
 * Holds only a page position, which serves as the sort key.
 */
package me.ixvelin.addWeixin.widget.viewPage;

/**
 * A page a ViewPager holds, known by its position (ItemPositionComparator sorts by it).
 */
class ItemInfo {
    int position;
}
