/*
 * Builds its avatar and name views in code at construction rather than from a layout. On each bind
 * it pulls the card item and its user through BaseJsonCell's static helpers. The avatar loads as a
 * circle through FrescoImageLoader with the default head image; when the user has no icon URL, the
 * default head is set directly. The click listener is replaced on every bind.
 */
package me.ixvelin.addWeixin.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;

import me.ixvelin.addWeixin.cell.base.BaseJsonCell;
import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.widget.request.ImageParams;

/**
 * The author line of a card's header: round avatar and name of the card's user (its "sbj"). A tap
 * opens the user's home.
 */
public class FeedUserCell extends LinearLayout implements InterestCellView {

	private CacheableImageView avatarView;
	private TextView nameText;

	public FeedUserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		build();
	}

	private void build() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The avatar is a square, small_header_width pixels on each side.
		int size = getResources().getDimensionPixelSize(R.dimen.small_header_width);
		avatarView = new CacheableImageView(getContext());
		addView(avatarView, new LayoutParams(size, size));
		nameText = new TextView(getContext());
		nameText.setSingleLine(true);
		nameText.setTextColor(getResources().getColor(R.color.dark_black));
		// The size is set in PX units because getDimension already returns pixels; a scaled unit
		// would enlarge it a second time.
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m_size));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
		addView(nameText, params);
	}

	@Override
	public void bindData(Object value, int position) {
		// When itemOf yields null, the method returns early and the views keep whatever the
		// previous bind put there.
		JsonObject item = BaseJsonCell.itemOf(value, position);
		if (item == null) {
			return;
		}
		JSONObject user = BaseJsonCell.userOf(item);
		String name = user.getString("name");
		// A null name shows as empty text, while the route listener below still gets the raw
		// value.
		nameText.setText(name == null ? "" : name);
		String url = BaseJsonCell.iconUrl(user);
		// Without a URL no load is started; the default head is set directly.
		if (url == null) {
			avatarView.setImageResource(R.mipmap.icn_userhead);
		} else {
			ImageParams request = new ImageParams(url);
			request.setCircle(true);
			request.setDefaultImage(R.mipmap.icn_userhead);
			FrescoImageLoader.getInstance().displayImage(request, avatarView);
		}
		// A new RouteClickListener is built from the user's "next" and name on every bind, so a
		// reused cell never keeps an earlier user's route.
		setOnClickListener(new me.ixvelin.addWeixin.cell.base.RouteClickListener(user.getString("next"), name));
	}
}
