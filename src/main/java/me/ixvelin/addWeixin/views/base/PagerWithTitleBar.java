/*
 * Pager page with a title bar. It supplies the title-bar layout id that BaseView's onCreate
 * inflates. After that it looks up the left button, search icon, title and push-count texts, user
 * avatar and centre image by id. These lookups have to follow super.onCreate, because rootView is
 * only inflated there and findViewInRoot reads from it.
 */
package me.ixvelin.addWeixin.views.base;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.image.CacheableImageView;

/**
 * 带标题栏的 View Pager 页面。
 */
public class PagerWithTitleBar extends BasePagerView {

	protected ImageButton leftButton;
	public CacheableImageView userHead;
	protected ImageView searchButton;
	protected TextView titleText;

	protected ImageView titleCenterImage;

	protected TextView pushText;

	public int getLayoutId() {
		return R.layout.view_pager_with_titlebar;
	}

	public void onCreate() {
		super.onCreate();
		leftButton = (ImageButton) findViewInRoot(R.id.left_image);

		searchButton = (ImageView) findViewInRoot(R.id.search);
		titleText = (TextView) findViewInRoot(R.id.title_txt);
		pushText = (TextView) findViewInRoot(R.id.push_num);
		userHead = (CacheableImageView) findViewInRoot(R.id.user_head);
		titleCenterImage = (ImageView) findViewInRoot(R.id.title_center_image);

	}

    /**
     * Passes the context up so that the inflation in onCreate has one to use.
     */
    public PagerWithTitleBar(Context context) {
        super(context);
    }
}
