/*
 * Card list screen that puts a CardFilterBar above its cards as a list header and reloads through
 * the view handler whenever a filter, a city or a newly made card changes what it should show.
 * initLoadMoreViews must build the bar before onCreate and onShow read it. onShow copies the
 * handler's items into the CardAdapter and repaints the bar. onScroll drives paging through
 * onLoadMore, which remembers the last cursor it asked for; refreshData forgets that cursor, so
 * each page is requested once per refresh.
 */
package com.lantafen.view.newcard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.release.CreateCardActivity;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.feedops.ViewFactory;
import me.ixvelin.addWeixin.net.CardListHandler;

/**
 * A list of cards with a filter bar on top: the ways the server offers to order or filter the
 * list (its info.filter), in same-city mode the city the list is for (a tap picks another city),
 * else a button to create a card in the list's topic. Picking an option reloads the list with it.
 * The next page loads by itself when the list is scrolled to its end (see isAutoLoadEnabled).
 */
public class NewFilterCardListView extends NewBaseCardListView {

    /**
     * The bar above the list.
     */
    public CardFilterBar filterBar;
    /**
     * The city label of the bar (same-city mode).
     */
    public CityNameView cityNameView;
    /**
     * The screen's title bar, when its layout has one.
     */
    protected View titleView;
    /**
     * Set once the list has been reloaded for the city the device was located in.
     */
    public boolean loaded;
    /**
     * The next-page cursor already asked for. onLoadMore compares against it so that the repeated
     * scroll events at the bottom send one request per page; refreshData clears it.
     */
    private Object requestedCursor;

    public NewFilterCardListView(Context context) {
        super(context);
    }

    /**
     * Whether the list is the same-city list, whose bar shows and changes the city.
     */
    protected boolean isCityRecommend() {
        return false;
    }

    /**
     * Whether the next page loads by itself when the list reaches its last card.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public void initLoadMoreViews() {
        super.initLoadMoreViews();
        // The null check means the bar and its header row are added once, even if this runs again.
        // The city view is taken from the bar so onShow can set its name.
        if (filterBar == null) {
            filterBar = new CardFilterBar(getContext(), this, isCityRecommend());
            cityNameView = filterBar.getCityNameView();
            listView.addHeaderView(filterBar);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewInRoot(R.id.title_bar);
        // Needs filterBar, so initLoadMoreViews must have run first; with a null bar this call
        // throws.
        initFilterParams();
    }

    /**
     * Shows the filters on the bar: the list's filter data under the default param "sort".
     * Subclasses name their params and defaults.
     */
    protected void initFilterParams() {
        // The handler must be a CardListHandler or the cast throws. filterData is read anew on
        // every call, so onShow repaints the bar with whatever the last answer carried.
        filterBar.setFilter(null, ((CardListHandler) viewHandler).filterData);
    }

    @Override
    public BaseJsonArrayAdapter createAdapter() {
        return new CardAdapter(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Shows the items the handler already holds; this method sends no request of its own.
        adapter.setData(viewHandler.getItems());
        initFilterParams();
        // The city label changes only when the answer's info carries cityName; otherwise it keeps
        // what it showed.
        if (isCityRecommend() && viewHandler.getInfo() != null
                && viewHandler.getInfo().containsKey("cityName")) {
            cityNameView.setCityName(viewHandler.getInfo().getString("cityName"));
        }
    }

    /**
     * The bar stays above the empty mask, so another option or city can be picked; the cards of
     * the previous pick go.
     */
    @Override
    public void showEmptyView() {
        loadingLayout.setIsHideTargetViewWhenLoading(false);
        nothingView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Cleared before the base shows the mask, so the rows of the previous pick do not stay
        // under the bar.
        adapter.clear();
        super.showEmptyView();
    }

    /**
     * Reloads the list with the option picked on the bar.
     */
    public void onFilterSelected(String param, String value) {
        // Without request params there is nothing to put the option into, so the pick does
        // nothing.
        if (viewHandler.getRequestParams() == null) {
            return;
        }
        viewHandler.getRequestParams().put(param, value, true);
        // startLoading shows the loading state first. refreshData then also clears
        // requestedCursor, so paging starts over for the new filter.
        startLoading();
        refreshData();
    }

    /**
     * The city label was tapped: opens the city list, whose pick comes back as event 33.
     */
    public void onCityClick() {
        PageStack.getInstance().pushView(ViewFactory.locationListParams());
    }

    /**
     * Opens the screen to create a card; the topic list names its topic.
     */
    protected void startCreateCard() {
        // Request code 1 is the one onActivityResult checks for.
        Intent intent = new Intent(getContext(), CreateCardActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }

    void onCreateCardClick() {
        startCreateCard();
    }

    /**
     * The card screen came back with a card made (RESULT_OK): the list is loaded again and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a screen closed without a card, leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startLoading();
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // Cleared first so that the next-page cursor of the fresh first page is requested again,
        // even when it equals one asked for before.
        requestedCursor = null;
        super.refreshData();
    }

    /**
     * Asks for the next page, once for each page.
     */
    @Override
    public void onLoadMore() {
        Object cursor = viewHandler.getNextCursor();
        // A null cursor means there is no next page. Example: the first scroll to the end asks for
        // cursor c2 and stores it, and further scroll events still see c2 and return. Once that
        // page is in, getNextCursor gives c3 and the next request goes out.
        if (cursor == null || cursor.equals(requestedCursor)) {
            return;
        }
        requestedCursor = cursor;
        super.onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Fires one row before the end. With 20 rows counted, the first visible at 12 and 7 shown,
        // 12 + 7 = 19 >= 19, so it loads. totalItemCount > 0 skips empty lists, and hasMore stops
        // requests after the last page.
        if (isAutoLoadEnabled() && totalItemCount > 0 && viewHandler != null
                && firstVisibleItem + visibleItemCount >= totalItemCount - 1 && viewHandler.hasMore()) {
            onLoadMore();
        }
    }

    @Override
    public boolean canLoadMore() {
        // Uses the same switch as the scroll trigger, so a subclass that turns off auto loading
        // also answers false here.
        return isAutoLoadEnabled();
    }

    /**
     * The label for a city name: the name, or "全部城市" when none is set.
     */
    static String cityLabel(String city) {
        // TextUtils.isEmpty treats null and "" alike, so both get the all-cities label.
        return TextUtils.isEmpty(city) ? "全部城市" : city;
    }
}
