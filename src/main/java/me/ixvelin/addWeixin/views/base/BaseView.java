/*
 * Base page container: a page is configured by an ActivityParams map, inflates its layout,
 * registers itself as response listener with the RequestManager instance, and gets a DataHandler
 * that is either reused from the params or newly created and loaded from the request URL. Hosts
 * such as BasePagerViewAdapter drive the lifecycle in order: setParentView and setPosition,
 * onCreate, onVisible, onResume and onPause, then onRemoved, and optionally onDestroy plus
 * recycle. The params must be set before onCreate, which reads them without a null check.
 * Subclasses supply the layout id and hooks such as onLayoutReady, initView, onShow and
 * onDataReady.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.params.ActivityParams;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

import me.ixvelin.addWeixin.feedops.PageStack;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.net.DataHandler;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.ListState;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;

/**
 * 基础容器类
 */
public class BaseView implements ResponseListener {
	/**
	 * request url
	 */
	protected String url;
	/**
	 * view handler
	 */
	public DataHandler viewHandler;
	/**
	 * view's root view
	 */
	public ViewGroup rootView;
	protected Resources resources;
	protected ActivityParams viewParam;
	/**
	 * context
	 */
	protected Context context;
	/**
	 * hashmap for view to store something
	 */
	protected HashMap viewParams = new HashMap(0);

	/**
	 * Set by both onSuccess and onError, so it means a response arrived, not that it succeeded.
	 */
	protected boolean dataLoaded = false;
	/**
	 * Set in onCreate; onRemoved cancels it, releases it and sets it to null.
	 */
	public RequestManager dataLoader;
	protected int position;
	protected BaseView parentView;

	/**
	 * Added to the root's tree observer in onCreate and removed in onViewDetached.
	 */
	protected OnGlobalLayoutListener layoutListener = new BaseViewGlobalLayoutListener(
			this);

	public BaseView() {

	}

	public boolean isReady() {
		return true;
	}

	public void onResume() {
		Logger.info("BaseView", this.toString() + "[onResume]>>"
				+ getRootView().getVisibility());
	}

	/**
	 * 获得当前Context
	 */
	public Context getContext() {
		return context;
	}

	public Resources getResources() {
		return resources;
	}

	/**
	 * 返回在 {@link BasePagerView} 中所在的位置
	 */
	public int getPosition() {
		return position;
	}

	public ActivityParams getViewParam() {
		return this.viewParam;
	}

	/**
	 * Only this constructor sets context and resources, which onCreate needs to inflate the layout
	 * and pick the background.
	 */
	public BaseView(Context context) {
		this.context = context;
		this.resources = context.getResources();

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 设置参数
	 * 
	 * @param param
	 */
	public void setViewParam(ActivityParams param) {
		this.viewParam = param;
	}

	@Override
	public void onSuccess(ApiRequest request, Response response) {
		Logger.error("BVT", "onSuccess");
		dataLoaded = true;
		
	}

	@Override
	public void onError(ApiRequest request, Response response) {
		Logger.error("BVT", "onError");
		dataLoaded = true;
		
	}

	public void onDataReady() {

	};

	public boolean needsLoading() {
		return false;
	};

	public boolean isOnline() {
		return !PageStack.getInstance().isOffline();
	}

	public void setParentView(BaseView view) {
		this.parentView = view;
	}

	public void onLayoutReady() {

	};

	/**
	 * 当View可见的时候
	 */
	public void onVisible() {
		initViewOnce();
		Logger.error("BaseViewCache",this+">>"+ viewHandler.isLoaded());
		// A handler that already holds data skips reloading unless a subclass asks to skip
		// refresh. Otherwise only a visible root gets onShow and then restoreState.
		if (viewHandler != null && viewHandler.isLoaded() && !this.shouldSkipRefresh()) {
			// The handler already holds data, e.g. one saved by onRemoved and reused in onCreate,
			// so onShow and restoreState are skipped and the subclass gets onDataReady instead.
			onDataReady();
		} else {
			// A root that is not visible gets neither callback.
			if (getRootView().getVisibility() == View.VISIBLE) {
				onShow();
				restoreState();
			}
		}
	}

	public void onShow() {
	}

	public void restoreState() {
		
	}

	/**
	 * 当View所在页面 用户可见的时候
	 * 
	 * @param visible
	 */
	public void onUserVisible(boolean visible) {

	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	protected boolean shouldSkipRefresh() {
		return false;
	}

	/**
	 * Calls both the older and the newer removal method. Any Throwable, such as a method missing
	 * on an older platform, is printed and ignored.
	 */
	protected void removeLayoutListener() {
		Logger.debug("GlobalLayout", this.toString() + ">>>>removeGlobalOnLayoutListener");
		try {
			rootView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(layoutListener);
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public ViewGroup getRootView() {
		return rootView;
	}

	public BaseView getParentView() {
		return this.parentView;
	}

	public void onViewDetached() {
		removeLayoutListener();
	}
	/**
	 * Final, so subclasses cannot replace it. It releases the handler, then reflectively nulls
	 * each field declared by the runtime class only, emptying collections first. Inherited fields,
	 * such as those of BaseView when the page is a subclass, are left as they are. Failures on a
	 * single field are ignored.
	 */
	public final void recycle() {
		Logger.info("BaseView", this.toString() + "[clear]");
		if (this.viewHandler != null) {
			this.viewHandler.release();
		}
		this.viewHandler = null;

		// 清空子类声明的字段，集合先清空内容
		for (Field f : getClass().getDeclaredFields()) {
			f.setAccessible(true);
			try {
				Object v = f.get(this);
				if (v instanceof Collection) {
					((Collection) v).clear();
				}
				f.set(this, null);
			} catch (Exception e) {

			}

		}
	}

	/**
	 * 获得当前页的根位置
	 */
	public int getRootPosition() {
		// Follows parent links to the top, e.g. a page at 2 whose parent sits at 5 and has no
		// parent of its own returns 5.
		return (getParentView() != null) ? this.getParentView()
				.getRootPosition() : this.position;
	}

	public DataHandler getViewHandler() {
		return viewHandler;
	}

	/**
	 * 返回加载数据的URL地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 返回请求的tag
	 */
	public String getRequestTag() {
		return null;
	}

	/**
	 * Inflation runs only when a subclass returns a positive layout id. Otherwise rootView stays
	 * null and no layout listener is added.
	 */
	public void onCreate() {
		if (getLayoutId() > 0) {
			rootView = (ViewGroup) View.inflate(getContext(), getLayoutId(),
					null);
			rootView.setTag(this);
			// Only the presence of this key, not its value, picks the transparent background.
			if (viewParam.getParams().containsKey("kViewParam_view_color")) {
				rootView.setBackgroundColor(getResources().getColor(
						R.color.transparent));
			} else {
				rootView.setBackgroundColor(Color.WHITE);
			}
			onLayoutReady();
		}
		url = (String) viewParam.getParams().get("kViewParam_requestUrl");
		dataLoader = RequestManager.getInstance();
		dataLoader.setListener(this);
		if (rootView != null) {
			rootView.clearFocus();
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		// A handler saved in the params by an earlier onRemoved is reused and not reloaded. Only
		// when none is stored is a new one created and loadUrl called, which does nothing for an
		// empty URL.
		this.viewHandler = (DataHandler) this.viewParam.getParams().get(
				"kViewParam_handler");
		Logger.verbose("BaseViewCache",this+">>"+viewParam);
		Logger.error("BaseViewCache",this+">>"+viewHandler);
		if (this.viewHandler == null) {
			viewHandler = createViewHandler();
			loadUrl();
		}
		// Runs in both cases, so a reused handler also gets the current request tag, which is null
		// by default.
		this.viewHandler.setTag(getRequestTag());
		Logger.info("BaseView", this.toString() + "[onCreate]");
	}

	public int getLayoutId() {
		return 0;
	};

	/**
	 * Stores the handler and a restore flag back into viewParam, so a later onCreate with the same
	 * params reuses that handler. rootView and viewParam are kept, so onDestroy can still run
	 * afterwards.
	 */
	public void onRemoved() {
		Logger.info("BaseView", this.toString() + "[onRemoved]");
		if (dataLoader != null) {
			dataLoader.cancel();
			dataLoader.setListener((ResponseListener)null);
			dataLoader.release();
		}
		rootView.removeAllViewsInLayout();
		this.viewParam.getParams().put("kViewParam_handler",
				this.viewHandler);
		this.viewParam.getParams().put("kViewRestore", true);
		dataLoader = null;
		context = null;
		resources = null;
		url = null;
		parentView = null;

	}

	public void setPosition(int position) {
		this.position = position;
	}

	public View findViewInRoot(int id) {
		return getRootView().findViewById(id);
	}

	public View findViewById(int id) {
		return findViewInRoot(id);
	}

	/**
	 * Position of this page, as set by its host (same as getPosition).
	 */
	public int getPageIndex() {
		return getPosition();
	}

	/**
	 * Set-up hook run once, when the view first becomes visible, after the whole onCreate chain.
	 */
	public void initView() {
	}

	private boolean viewInitialized;

	/**
	 * Makes initView run on the first onVisible only, however often the page becomes visible
	 * again.
	 */
	protected final void initViewOnce() {
		if (!viewInitialized) {
			viewInitialized = true;
			initView();
		}
	}

	/**
	 * Used when the params hold no handler; subclasses override it to supply another DataHandler.
	 */
	public DataHandler createViewHandler() {
		return new ListState();
	}

	public void loadUrl() {
		if (!StringUtils.isEmpty(url)) {
			viewHandler.load(url);
		}
	}

	public String toString() {
		return this.getClass().getName();
	}

	public void onPause() {
		Logger.info("BaseView", this.toString() + "[onPause]");
	}

	/**
	 * Clears the params map, which drops any handler saved by onRemoved, and unlinks the root.
	 * Afterwards rootView is null, so methods that use getRootView, such as onResume, cannot run.
	 */
	public void onDestroy() {
		Logger.info("BaseView", this.toString() + "[onDestroy]");
		this.viewParam.getParams().clear();
		rootView.setTag(null);
		rootView = null;
	}

}
