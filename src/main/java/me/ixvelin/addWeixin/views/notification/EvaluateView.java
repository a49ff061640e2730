/*
 * Screen where the user rates another user and writes a comment about them. onCreate wires the
 * title bar, the submit button and three rating icons, then reads the target user's JSON from the
 * view params. The click listeners in this package read userId, editText, rating and content
 * straight from its package-private fields. The bus listener is registered in onCreate and removed
 * in onRemoved.
 */
package me.ixvelin.addWeixin.views.notification;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.event.EventListener;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.views.base.BaseView;
import me.ixvelin.addWeixin.widget.image.ImageParams;

public class EvaluateView extends BaseView implements
		View.OnClickListener {
	private View titleLayout;
	private TextView leftText, titleText, rightText, submitButton;
	private TextView userName;
	private CacheableImageView userImage;
	String userId;
	String content;
	private ImageView leftIcon, goodIcon, normalIcon, badIcon;
	EditText editText;
	private View blankView;
	/**
	 * Created with the view, but registered on the bus only when the user JSON is present.
	 */
	private EventListener eventListener = new EvaluateEventListener(this);
	private JSONObject userJson;
	private String nickname;
	/**
	 * Stays -1 until a rating icon is tapped; SubmitClickListener refuses to send while it is
	 * still -1.
	 */
	int rating =-1;
	private ViewGroup reasonLayout;
	// Hides the keyboard when a touch lands outside the edit box
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The keyboard check never consumes the event: the return value always comes from the
		// default handler.
		if (!ViewUtils.isTouchInside(event, editText)) {
			ViewUtils.hideKeyboard((Activity)getContext(), editText);
		}
		return super.onTouchEvent(event);
	}
	public EvaluateView(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		titleLayout = findViewInRoot(R.id.title_layout);
		leftIcon = (ImageView)titleLayout.findViewById(R.id.left_image);
		leftText = (TextView)titleLayout.findViewById(R.id.left_txt);
		rightText = (TextView)titleLayout.findViewById(R.id.right_txt);
		titleText = (TextView) titleLayout.findViewById(R.id.title_txt);
		reasonLayout = (RelativeLayout) findViewInRoot(R.id.reason_layout);
		submitButton = (TextView) findViewInRoot(R.id.submit);
		// The shared title bar is reused here. The back icon is hidden, the left text acts as
		// cancel, and the right text opens the page built by ViewFactory.complainParams for
		// userId.
		leftIcon.setVisibility(View.INVISIBLE);
		titleText.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		leftText.setText("取消");
		rightText.setText("投诉");
		titleText.setText("评价");
		submitButton.setText("提交");
		leftText.setOnClickListener(new CancelClickListener(this));
		rightText.setOnClickListener(new ReportClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		userImage = (CacheableImageView)findViewInRoot(R.id.user_image);
		userName = (TextView)findViewInRoot(R.id.user_name);
		goodIcon = (ImageView) findViewInRoot(R.id.good);
		normalIcon = (ImageView) findViewInRoot(R.id.normal);
		badIcon = (ImageView) findViewInRoot(R.id.bad);
		editText = (EditText) findViewInRoot(R.id.edit);
		goodIcon.setOnClickListener(this);
		normalIcon.setOnClickListener(this);
		badIcon.setOnClickListener(this);
		// The target user comes from the extra under kViewParam_json; its name, id and icon.url
		// fields fill the header.
		userJson = (JSONObject) getViewParam().getExtras().get("kViewParam_json");
		 // Without that JSON, the name, the avatar, the blank-area listener and the event
		 // registration are all skipped, and userId stays null.
		 if(userJson!=null){
			nickname = userJson.getString("name");
			userId = userJson.getString("id");
			JSONObject icon = userJson.getJSONObject("icon");
			String src = icon.getString("url");
			// The avatar is loaded through Fresco and cropped to a circle.
			ImageParams imageRequest=new ImageParams(src);
			imageRequest.setCircle(true);
			FrescoImageLoader.getInstance().displayImage(imageRequest, userImage);
			userName.setText(nickname);
			blankView = findViewInRoot(R.id.blank_view);
			blankView.setOnClickListener(new BlankClickListener(this));
			// Paired with the unregister in onRemoved, so the listener is dropped when the screen
			// goes away.
			EventBus.getInstance().register(19, eventListener);
		}
	}
	@Override
	public int getLayoutId() {
		return R.layout.view_evaluate;
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		EventBus.getInstance().unregister(eventListener);
	}

	/**
	 * A load starts only when the current handler has params. Any exception from building or
	 * loading the request is printed and swallowed.
	 */
	@Override
	public void onDataReady() {
		try {
			if (viewHandler.getParams() != null)
				dataLoader.load(viewHandler.buildRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rating icons light up cumulatively: good also lights normal and bad
	@Override
	public void onClick(View v) {
		// Every case hides reasonLayout and sets rating: bad gives 0, normal 1, good 2. For
		// example, tapping good and then bad leaves only bad lit and rating at 0.
		switch (v.getId()) {
		case R.id.bad:{
			((ImageView)v).setSelected(true);
			goodIcon.setSelected(false);
			normalIcon.setSelected(false);
			reasonLayout.setVisibility(View.GONE);
			rating = 0;
			break;
		}
		case R.id.normal:{
			((ImageView)v).setSelected(true);
			goodIcon.setSelected(false);
			badIcon.setSelected(true);
			reasonLayout.setVisibility(View.GONE);
			rating = 1;
			break;
			}
		case R.id.good:{
			((ImageView)v).setSelected(true);
			normalIcon.setSelected(true);
			badIcon.setSelected(true);
			reasonLayout.setVisibility(View.GONE);
			rating = 2;
			break;
			}
		}
	}
}
