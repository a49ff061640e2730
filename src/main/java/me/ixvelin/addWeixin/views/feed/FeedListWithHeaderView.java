/*
 * Filtered card list under a title bar with back and share actions, titled by a category taken
 * from the response. loadTitle reads the "sbj" object into category and shows its name, unless
 * kViewParam_title overrides it; onShow calls it after each load. startCreateCard sends the
 * category id and name to CreateCardActivity, calling loadTitle first if category is still unset.
 */
package me.ixvelin.addWeixin.views.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.release.CreateCardActivity;
import com.alibaba.fastjson.JSONObject;
import com.lantafen.view.newcard.view.NewFilterCardListView;

import me.ixvelin.addWeixin.util.StringUtils;

public class FeedListWithHeaderView extends NewFilterCardListView {

	/**
	 * Set by loadTitle from the response's "sbj" object; null until then.
	 */
	private JSONObject category;
	private TextView rightText;
	protected ImageButton leftImage;
	protected ImageButton rightImage;
	protected TextView titleText ;

	public FeedListWithHeaderView(Context context) {
		super(context);
	}

	protected void loadTitle() {
		category = viewHandler.getData().getJSONObject("sbj");
		String title = category.getString("name");
		// A title passed in the view params wins over the category name.
		if (null!=getViewParam().getParams().get("kViewParam_title")) {
			title = (String) getViewParam().getParams().get("kViewParam_title");
		}
		titleText.setText(title);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		rightText = (TextView) findViewInRoot(R.id.right_txt);
		leftImage = (ImageButton) findViewInRoot(R.id.left_image);
		titleText = (TextView) findViewInRoot(R.id.title_txt);
		rightImage = (ImageButton) findViewInRoot(R.id.right_image);
		// The right image is hidden, and a text "share" button takes its place.
		rightImage.setVisibility(View.INVISIBLE);
		leftImage.setOnClickListener(new BackClickListener(this));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("分享");
		rightText.setOnClickListener(new ShareClickListener(this));
		
		try {
			// A title from the params is shown at once, before any data arrives; loadTitle in
			// onShow sets it again.
			String title = (String) viewParam.getParams().get("kViewParam_title");
			if(StringUtils.isEmpty(title)){
			}else{
				titleText.setText(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getLayoutId(){
		return R.layout.view_list_with_title_bar;
	}

	@Override
	protected void startCreateCard() {
		try {
			// category comes from the list's answer, which onShow may not have had yet. Before
			// it arrives, the resulting exception is printed and no activity starts. Request code is 1.
			if (category == null) {
				loadTitle();
			}
			String categoryId = category.getString("id");
			String categoryName = category.getString("name");
			Intent intent = new Intent(getContext(), CreateCardActivity.class);
			// Extras "tid" and "tName" carry the category's id and name to the create screen.
			intent.putExtra("tid", categoryId);
			intent.putExtra("tName", categoryName);
			((Activity) getContext()).startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShow() {
		super.onShow();

		loadTitle();
	}
}
