/*
 * A single instance outlives each MainActivity. The activity calls setActivity and setViewPager,
 * then setTabParams to lay down the bottom page. Every open-style entry point funnels into
 * pushView, and back and handleClick funnel into handleBack. Pages pushed before a pager with a
 * tab page exists are queued and replayed by setTabParams. reset and release tear the pages down;
 * release also forgets the activity and the pager.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.adapter.MainPagerAdapter;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.viewPage.MainViewPager;

/**
 * The page stack of MainActivity. The tab params (MainView with its tabs) are the bottom page of
 * the main pager; every pushed ActivityParams becomes a new page on top of it and is scrolled
 * into view, and back removes the top page again. Pages are BaseViews made from the class name in
 * ActivityParams.getUrl().
 */
public class PageStack {

    private static PageStack instance;

    public static synchronized PageStack getInstance() {
        if (instance == null) {
            instance = new PageStack();
        }
        return instance;
    }

    private Activity activity;
    private MainViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private ActivityParams tabParams;
    /**
     * Pages pushed while no pager is attached; they are stacked above the tab page as soon as
     * there is one.
     */
    private List pendingParams = new ArrayList();

    private PageStack() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Attaches the pager of a (new) MainActivity. Pages of an earlier pager are torn down first.
     */
    public void setViewPager(MainViewPager pager) {
        // Only a different pager clears the old pages. A new adapter is built every time, so
        // setTabParams must follow for the tab page to appear.
        if (pagerAdapter != null && viewPager != pager) {
            clearStack();
        }
        this.viewPager = pager;
        if (pager == null) {
            pagerAdapter = null;
            return;
        }
        pagerAdapter = new MainPagerAdapter(pager);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Makes params the bottom page of the stack, dropping every page above it.
     */
    public void setTabParams(ActivityParams params) {
        this.tabParams = params;
        if (pagerAdapter == null) {
            return;
        }
        // Any earlier stack is discarded, and params becomes index 0.
        if (pagerAdapter.getCount() > 0) {
            pagerAdapter.clearViews();
        }
        pagerAdapter.addItem(params);
        viewPager.setCurrentItem(0, false);
        // Queued pushes are replayed in push order on top of the new tab page, and the last one
        // ends up shown.
        List pending = new ArrayList(pendingParams);
        pendingParams.clear();
        for (int i = 0; i < pending.size(); i++) {
            pushView((ActivityParams) pending.get(i));
        }
    }

    /**
     * Pushes a page built from params on top of the stack and shows it.
     */
    public void pushView(ActivityParams params) {
        if (params == null) {
            return;
        }
        // No tab page yet means nothing to stack onto, so the page waits in pendingParams.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            pendingParams.add(params);
            return;
        }
        pagerAdapter.addItem(params);
        // Example: with the tab page and two pushed pages the count is 3, so the pager scrolls
        // smoothly to item 2.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1, true);
    }

    public void sendAction(ActivityParams params) {
        pushView(params);
    }

    public void navigate(ActivityParams params) {
        pushView(params);
    }

    public void open(ActivityParams params) {
        pushView(params);
    }

    public void openView(ActivityParams params) {
        pushView(params);
    }

    public void showView(ActivityParams params) {
        pushView(params);
    }

    public void request(ActivityParams params) {
        pushView(params);
    }

    public void openPage(ActivityParams params) {
        pushView(params);
    }

    /**
     * Removes the top page and shows the one below it. Returns false when only the tab page is
     * left, so the caller can leave the activity.
     */
    public boolean handleBack() {
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            return false;
        }
        // Example: with 3 pages, below is 1 and page 2 is removed.
        int below = pagerAdapter.getCount() - 2;
        // The pager moves off the top page before it is removed, so the page being removed is
        // never the one on screen.
        viewPager.setCurrentItem(below, false);
        pagerAdapter.removeLast();
        BaseView current = pagerAdapter.getView(below);
        // The page shown again is made visible and resumed.
        if (current != null && current.getRootView() != null) {
            current.getRootView().setVisibility(android.view.View.VISIBLE);
            current.onResume();
        }
        return true;
    }

    public void back() {
        handleBack();
    }

    /**
     * The back button of a pager page.
     */
    public void handleClick() {
        handleBack();
    }

    /**
     * Closes the finished top page (a form whose request has succeeded) and reloads the page
     * that is shown again.
     */
    public void refresh() {
        // Nothing is reloaded when only the tab page was left and nothing was removed.
        if (!handleBack()) {
            return;
        }
        BaseView current = getCurrentView();
        // Only a page whose viewHandler reports it has loaded is asked to reload.
        if (current != null && current.viewHandler != null && current.viewHandler.isLoaded()) {
            current.onDataReady();
        }
    }

    public BaseView getCurrentView() {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.getCurrentView();
    }

    public MainViewPager getPager() {
        return viewPager;
    }

    public MainViewPager getMainPager() {
        return viewPager;
    }

    public boolean isOffline() {
        return !NetworkUtils.isNetworkAvailable();
    }

    /**
     * Builds the page for params in the attached MainActivity.
     */
    public BaseView createView(ActivityParams params) {
        return createView(params, activity);
    }

    /**
     * The MainActivity the stack lives in; null while there is none.
     */
    Activity getActivity() {
        return activity;
    }

    /**
     * Instantiates the BaseView class named by params.getUrl() through its (Context) constructor
     * and hands it the params.
     */
    public BaseView createView(ActivityParams params, Context context) {
        String className = params.getUrl();
        try {
            // getConstructor finds only a public (Context) constructor. The class must also be a
            // BaseView, or the cast fails.
            Class viewClass = Class.forName(className);
            Constructor constructor = viewClass.getConstructor(Context.class);
            BaseView view = (BaseView) constructor.newInstance(context);
            view.setViewParam(params);
            return view;
        } catch (Exception e) {
            // Every reflection or cast failure is logged and rethrown as IllegalArgumentException
            // with the cause attached.
            Logger.error("DataManager", "cannot create view " + className + ": " + e);
            throw new IllegalArgumentException("cannot create view " + className, e);
        }
    }

    /**
     * Logout: every page is torn down and the tab page is forgotten.
     */
    public void reset() {
        // The activity and the pager stay attached; a later setTabParams builds a new tab page.
        clearStack();
        tabParams = null;
        pendingParams.clear();
    }

    /**
     * MainActivity.onDestroy. A call from an activity that has already been replaced by a newer,
     * living one is ignored.
     */
    public void release() {
        // While the attached activity is neither finishing nor destroyed, nothing is torn down.
        if (activity != null && !activity.isFinishing() && !isDestroyed(activity)) {
            return;
        }
        clearStack();
        pendingParams.clear();
        tabParams = null;
        pagerAdapter = null;
        viewPager = null;
        activity = null;
    }

    private void clearStack() {
        if (pagerAdapter == null) {
            return;
        }
        try {
            // Errors while tearing down pages are printed, not thrown, so reset and release still
            // finish clearing the fields.
            pagerAdapter.clearViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isDestroyed(Activity activity) {
        // Before API 17 there is no isDestroyed, so release relies on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }
}
