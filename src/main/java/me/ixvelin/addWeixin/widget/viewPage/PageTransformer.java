package me.ixvelin.addWeixin.widget.viewPage;

/**
 * Moves or fades a page of the app's ViewPager as it scrolls: transformPage(page, position) with
 * position 0 for the page in front, -1 one page to the left and 1 one page to the right.
 */
public interface PageTransformer extends android.support.v4.view.ViewPager.PageTransformer {
}
