/*
 * A BaseListActivity whose list comes from the tag.get request when no list link is given: the
 * base class's dataLoader fetches the list, onLoadFinished hands its items to TagAdapter, and
 * refreshList redraws after a pick. initView reads the limit and the origin before the base setup,
 * then wires the title bar's back and confirm views.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.base.BaseListActivity;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.feedops.ConfigManager;
import me.ixvelin.addWeixin.net.RequestType;

/**
 * Picks interest tags from the server's tag library (tag.get, a paged list). Each row's button
 * adds the tag to, or takes it out of, UserStore's pending tags, up to
 * "kViewParam_image_select_count" of them; "确定" returns the picked ids as a JSON array in
 * "kViewParam_array" with RESULT_OK. "isRegister" marks a start from the registration steps.
 */
public class TagCategoryActivity extends BaseListActivity {

	int maxSelectCount;
	boolean fromRegister;

	@Override
	public int getLayoutId() {
		return R.layout.view_list_with_title_bar;
	}

	@Override
	protected void initView() {
		// Without the extra, the limit is the tag count configured in ConfigManager.
		maxSelectCount = getIntent().getIntExtra("kViewParam_image_select_count",
				ConfigManager.getInstance().tagNum);
		fromRegister = getIntent().getBooleanExtra("isRegister", false);
		super.initView();
		ImageButton backButton = (ImageButton) findViewById(R.id.left_image);
		backButton.setOnClickListener(new FinishClickListener(this));
		TextView titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("选择标签");
		TextView confirmText = (TextView) findViewById(R.id.right_txt);
		confirmText.setText("确定");
		confirmText.setVisibility(View.VISIBLE);
		confirmText.setOnClickListener(new TagConfirmListener(this));
	}

	@Override
	public BaseJsonArrayAdapter createAdapter() {
		return new TagAdapter(this);
	}

	/**
	 * Started without a list link: the list is the whole tag library.
	 */
	@Override
	protected void onNoRequestUrl() {
		dataLoader.setRequestType(RequestType.tag_get);
	}

	@Override
	protected void onLoadFinished() {
		super.onLoadFinished();
		// After each load the adapter gets the loader's current items.
		adapter.setData(dataLoader.getItems());
	}

	/**
	 * Redraws the rows, e.g. after a tag was picked or unpicked.
	 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}
}
