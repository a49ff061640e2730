/*
 * Drives the next-road guidance panel during route guidance: the constructor binds the views from
 * the parent and resets the progress bar, then updateData or applyBundle turn bundle values into a
 * progress percentage, formatted distances, time text, icon and road name. Number/unit strings get
 * AbsoluteSizeSpans on their non-numeric runs, sized in pixels from the screen density.
 * applyBundle also watches for two specific next-road icons close ahead and then removes index 1
 * from the shared static RoutePlanModel.sNavNodeList and starts a HistoryRefreshTask thread. That
 * removal and refreshHistory both lock this instance, so the list is not changed while the stored
 * history is being rebuilt.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.util.SysOSAPI;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NextRoadGuideView extends BaseSubView {

	private View panelView;
	private TextView roadNameText;
	private RelativeLayout touchLayout;
	Context context;
	FrameLayout frameLayout;
	ImageView arrowImage;
	private RelativeLayout contentLayout;
	private RelativeLayout leftPanel;
	private RelativeLayout rightPanel;
	private RelativeLayout bottomPanel;
	private TextView totalTimeText;
	private TextView totalDistText;
	private TextView levelText;
	private ImageView iconImage;
	private TextView distanceText;
	private ProgressBar progressBar;
	/**
	 * Only clearCache touches this map in this class, and it only empties it.
	 */
	HashMap cache = new HashMap();
	private ImageView indicatorImage;

	/**
	 * Both sizes are replaced in the constructor by 15 scaled by screen density, e.g. density 2.0
	 * gives 30 px.
	 */
	private int unitTextSize = 15;
	private int numberTextSize = 15;
	
	private RelativeLayout rootLayout;

	/**
	 * Set true by show and false by hide; hideWithAnimation reaches false only through hide.
	 */
	private boolean visible;

	// Set once the via node being approached is dropped, so later updates near it drop no other.
	private boolean viaNodeDropped;

	/**
	 * The left, right and bottom panels are searched inside contentLayout, so contentLayout must
	 * be found first.
	 */
	public NextRoadGuideView(Context context, View parentView,
			RouteGuideCallback callback) {

		this.context = context;
		this.callback = callback;

		rootLayout = (RelativeLayout) parentView
				.findViewById(R.dimen.pager_indicator_width);
		frameLayout = (FrameLayout) parentView
				.findViewById(R.dimen.pay_item_height);
		touchLayout = (RelativeLayout) parentView
				.findViewById(R.dimen.phone_pre_code_width);
		arrowImage = (ImageView) parentView
				.findViewById(R.dimen.pager_indicator_width_small);
		contentLayout = (RelativeLayout) parentView
				.findViewById(R.dimen.s_size);
		leftPanel = (RelativeLayout) contentLayout
				.findViewById(R.dimen.sidebar_text_size);
		rightPanel = (RelativeLayout) contentLayout
				.findViewById(R.dimen.titleBarAndToggleViewHeight);
		bottomPanel = (RelativeLayout) contentLayout
				.findViewById(R.dimen.tab_txt_size);

		iconImage = (ImageView) parentView
				.findViewById(R.dimen.publish_post_image_height);
		distanceText = (TextView) parentView
				.findViewById(R.dimen.publish_post_image_width);
		progressBar = (ProgressBar) parentView
				.findViewById(R.dimen.recommendButtonHeight);
		progressBar.setProgress(0);

		touchLayout.setOnTouchListener(new RootTouchListener(this));

		panelView = parentView
				.findViewById(R.dimen.recommend_header_width);
		roadNameText = (TextView) parentView
				.findViewById(R.dimen.recommend_info_height);
		totalDistText = (TextView) parentView
				.findViewById(R.dimen.small_header_width);
		totalTimeText = (TextView) parentView
				.findViewById(R.dimen.toggleViewHeight);
		panelView.setOnTouchListener(new PanelTouchListener(this));

		indicatorImage = (ImageView) parentView
				.findViewById(R.dimen.tag_height);
		levelText = (TextView) parentView
				.findViewById(R.dimen.tiny_header_width);
		// Must come after indicatorImage and levelText are looked up, since it writes to both.
		updateIndicator();

		unitTextSize = (int) (SysOSAPI.density * 15.0F);
		numberTextSize = (int) (SysOSAPI.density * 15.0F);

		initExtra();
	}

	/**
	 * Turns distances into the percentage of the road already covered, using integer math with the
	 * multiply before the divide: remain 300 of road 1000 gives (1000-300)*100/1000 = 70.
	 * Remaining more than the road gives 0, and a non-positive value of either gives 100.
	 */
	private void updateProgress(int remainDist, int roadDist) {
		int pos;

		if ((remainDist > 0) && (roadDist > 0)) {
			if (remainDist > roadDist) {
				pos = 0;
			} else
				pos = (roadDist - remainDist) * 100 / roadDist;
		}

		else {
			pos = 100;
		}

		LogUtil.e("RouteGuide",
				"next road Pos = " + pos + " startDist = " + roadDist
						+ " Rem = " + remainDist);
		progressBar.setProgress(pos);
	}

	/**
	 * Each run of characters other than digits and '<' gets the unit size, so in "12 min" only "
	 * min" is resized. Empty or null input leaves the old text.
	 */
	private void setTimeText(String totalTime) {
		if (!TextUtils.isEmpty(totalTime)) {
			Spannable timeSpannable = new SpannableString(totalTime);
			Pattern pattern = Pattern.compile("[^0-9<]+");
			Matcher matcher = pattern.matcher(totalTime);

			while (matcher.find()) {
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(unitTextSize);
				timeSpannable.setSpan(sizeSpan, matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			totalTimeText.setText(timeSpannable);
		}
	}

	private void setTotalDistText(String totalDist) {
		if (!TextUtils.isEmpty(totalDist)) {
			Spannable totalDistSpannable = new SpannableString(totalDist);
			// '.' also counts as numeric here, so "3.5 km" keeps "3.5" as is and resizes " km".
			Pattern pattern = Pattern.compile("[^0-9.<]+");
			Matcher matcher = pattern.matcher(totalDist);

			while (matcher.find()) {
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(unitTextSize);
				totalDistSpannable.setSpan(sizeSpan, matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			totalDistText.setText(totalDistSpannable);
		}
	}

	/**
	 * Same pattern as total distance, but uses numberTextSize.
	 */
	private void setDistanceText(String distance) {
		if (!TextUtils.isEmpty(distance)) {
			Spannable distanceSpannable = new SpannableString(distance);
			Pattern pattern = Pattern.compile("[^0-9.<]+");
			Matcher matcher = pattern.matcher(distance);

			while (matcher.find()) {
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(numberTextSize);
				distanceSpannable.setSpan(sizeSpan, matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			distanceText.setText(distanceSpannable);
		}
	}

	/**
	 * Locate mode 2 uses its own icon and hides the level text; any other mode shows the default
	 * level icon and the level text.
	 */
	private void updateIndicator() {
		if (2 == BNavConfig.pRGLocateMode) {
			indicatorImage.setImageDrawable(JarUtils.getResources().getDrawable(
							R.drawable.icn_refresh_push_cricle));
			levelText.setVisibility(View.GONE);
		} else {
			indicatorImage.setImageDrawable(JarUtils.getResources().getDrawable(
							R.drawable.icon_pager_indicator_nor));
			levelText.setVisibility(View.VISIBLE);
		}
		indicatorImage.setVisibility(View.VISIBLE);
	}

	final synchronized void refreshHistory() {
		ContinueNaviHistoryHelper
				.getInstance(context).clearAllHistories();
		// Starts at 1, so the first node of sNavNodeList is never stored. History is cleared first
		// so it matches the list exactly; one task at a time, and the node removal waits for it.
		for (int i = 1; i < RoutePlanModel.sNavNodeList
				.size(); ++i) {
			ContinueNaviHistoryHelper
					.getInstance(context)
					.addHistory((RoutePlanNode) RoutePlanModel.sNavNodeList
							.get(i));
		}
	}

	@Override
	public void show() {
		LogUtil.e("RouteGuide", "show BEGIN");

		rootLayout.setVisibility(View.VISIBLE);
		panelView.setVisibility(View.VISIBLE);

		visible = true;
	}

	/**
	 * The "updatetype" value selects the fields: 1 updates next-road progress, distance, and the
	 * optional icon and name; 2 updates total distance and time. Any other value, including 0 when
	 * the key is missing, is only logged. A null bundle does nothing, and unlike applyBundle this
	 * path never drops a via node.
	 */
	public void updateData(Bundle data) {
		if (data != null) {

			LogUtil.e("RouteGuide", "updateData");

			int type = data.getInt("updatetype");

			if (type == 1) {
				int nextRoadDist = data.getInt("remain_dist");
				int roadDist = data.getInt("start_dist");

				LogUtil.e("RouteGuide", "next road startDist = " + roadDist
						+ " Rem = " + nextRoadDist);
				updateProgress(nextRoadDist, roadDist);

				StringBuffer distString = new StringBuffer();
				RoutePlanUtil.formatDistance(nextRoadDist,
						RoutePlanUtil.UnitLangEnum.ZH, distString);
				if (distString != null) {
					setDistanceText(distString.toString());
				}

				if (data.containsKey("resid")) {
					int resid = data.getInt("resid");
					iconImage.setImageDrawable(JarUtils.getResources().getDrawable(resid));
				}

				if (data.containsKey("road_name")) {
					String roadName = data.getString("road_name");
					LogUtil.e("RouteGuide", roadName);
					roadNameText.setText(roadName);
				}
			} else if (type == 2) {
				int totalDist = data.getInt("totaldist");
				int totalTime = data.getInt("totaltime");

				StringBuffer distStringTotal = new StringBuffer();
				RoutePlanUtil.formatDistance(totalDist,
						RoutePlanUtil.UnitLangEnum.ZH, distStringTotal);
				setTotalDistText(distStringTotal.toString());
				setTimeText(RoutePlanUtil.formatTime2(totalTime, 2));
			} else {
				LogUtil.e("RouteGuide", "SimpleGuideModel updateType = "
						+ type);
			}
		}

	}

	/**
	 * Does nothing in locate mode 2, where updateIndicator hides the level text. A null level
	 * throws NullPointerException when unboxed for the comparison. Example: 4 falls in 3..5 and
	 * shows the "sel" indicator.
	 */
	public void setLevel(Integer level) {
		if (2 != BNavConfig.pRGLocateMode) {
			if (level < 3) {
				indicatorImage.setImageDrawable(JarUtils.getResources().getDrawable(
								R.drawable.icon_pager_indicator_nor));
			} else if ((level >= 3) && (level <= 5)) {
				indicatorImage.setImageDrawable(JarUtils.getResources().getDrawable(
						R.drawable.icon_pager_indicator_sel));
			} else if (level > 5) {
				indicatorImage.setImageDrawable(JarUtils.getResources().getDrawable(
								R.drawable.icon_pager_indicator));
			}
			levelText.setText(level.toString());
		}
	}

	/**
	 * Runs only when touchLayout, panelView and roadNameText exist. By day all four texts share
	 * one color; by night the road name gets its own color and the other three share another.
	 */
	public void applyTheme(boolean isDay) {
		if (this.touchLayout != null) {
			if ((this.panelView != null) && (this.roadNameText != null)) {
				this.touchLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.bg_black_with_big_corner)
								: JarUtils.getResources().getDrawable(
										R.drawable.bg_black_shade_zero_to_ten));

				this.panelView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(R.drawable.bg_black_with_big_corner)
								: JarUtils.getResources()
										.getDrawable(
												R.drawable.bg_black_shade_zero_to_ten));
				this.roadNameText.setTextColor(isDay ? -11775138 : -1);

				this.totalDistText
						.setTextColor(isDay ? -11775138 : -4997951);
				this.totalTimeText
						.setTextColor(isDay ? -11775138 : -4997951);
				this.levelText
						.setTextColor(isDay ? -11775138 : -4997951);
			}
		}
	}

	/**
	 * INVISIBLE keeps the views' layout space, unlike the GONE used by ScaleBarView.hide.
	 */
	@Override
	public void hide() {
		rootLayout.setVisibility(View.INVISIBLE);
		panelView.setVisibility(View.INVISIBLE);
		visible = false;
	}

	/**
	 * Updates only the fields whose keys are present, and calls containsKey directly, so a null
	 * bundle throws. When the keys are absent, iconId stays 0 and remainDist stays -1, so the
	 * via-node check below changes nothing.
	 */
	public void applyBundle(Bundle data) {
		int iconId = 0;
		if (data.containsKey("resid")) {
			iconId = data.getInt("resid");
			iconImage.setImageDrawable(JarUtils.getResources().getDrawable(iconId));
		}

		int remainDist = -1;
		if (data.containsKey("remain_dist")) {
			int roadDist = 0;
			remainDist = data.getInt("remain_dist");
			roadDist = data.getInt("start_dist");
			updateProgress(remainDist, roadDist);

			StringBuffer distString = new StringBuffer();
			RoutePlanUtil.formatDistance(remainDist,
					RoutePlanUtil.UnitLangEnum.ZH, distString);
			if (distString != null) {
				setDistanceText(distString.toString());
			}
		}

		if (data.containsKey("road_name")) {
			String roadName = data.getString("road_name");
			roadNameText.setText(roadName);
		}

		if (data.containsKey("totaldist")) {
			int totalDist = data.getInt("totaldist");

			StringBuffer distStringTotal = new StringBuffer();
			RoutePlanUtil.formatDistance(totalDist,
					RoutePlanUtil.UnitLangEnum.ZH, distStringTotal);
			setTotalDistText(distStringTotal.toString());
		}

		if (data.containsKey("totaltime")) {
			int totalTime = data.getInt("totaltime");
			setTimeText(RoutePlanUtil.formatTime2(totalTime, 2));
		}

		// near the next via node: drop it and store the remaining route in the background
		if (RoutePlanModel.sNavNodeList
				.size() >= 3) {
			if ((iconId == R.drawable.nsdk_drawable_rg_next_road_icon_intotunnel)
					|| (iconId == R.drawable.nsdk_drawable_rg_next_road_icon_outtunnel)) {
				// Example with three nodes and the in-tunnel icon: remaining 100 drops node 1 and
				// starts the refresh. Remaining 80 next time does nothing because the flag is set.
				// Remaining 500 clears the flag, so the next approach can drop again. -1 fails
				// both tests, so the flag is left unchanged.
				if ((remainDist < 120) && (remainDist >= 0)) {
					if (!viaNodeDropped) {
						// Holds the same lock as refreshHistory, so the removal cannot happen
						// while a rebuild is reading the list.
						synchronized (this) {
							RoutePlanModel.sNavNodeList
									.remove(1);
						}
						new Thread(new HistoryRefreshTask(this)).start();
					}
					viaNodeDropped = true;
				} else if (remainDist >= 120) {
					viaNodeDropped = false;
				}

			}

		}

	}

	public void clearCache() {
		cache.clear();
	}

	/**
	 * Called last in the constructor, after every view is bound; empty here.
	 */
	public void initExtra() {
	}

	/**
	 * Shows only the root; the panel's visibility and the visible flag are unchanged.
	 */
	public void showRoot() {
		rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The enter animation is attached only when the road name is not already on screen (isShown
	 * also checks the ancestors), so repeated calls do not restart it.
	 */
	public void showWithAnimation() {
		if (panelView != null) {
			Animation animationIn = JarUtils.loadAnimation(context,
					R.layout.activity_input_wx);
			animationIn.setAnimationListener(new ShowAnimationListener(this));
			if (!roadNameText.isShown()) {
				panelView.setAnimation(animationIn);
			}

			roadNameText.setVisibility(View.VISIBLE);
			panelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same enter rule as showWithAnimation, but with no listener, and the road name's visibility
	 * is left as is.
	 */
	public void showPanelAnimated() {
		if (panelView != null) {
			Animation animationIn = JarUtils.loadAnimation(context,
					R.layout.activity_input_wx);

			if (!roadNameText.isShown()) {
				panelView.setAnimation(animationIn);
			}

			panelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On the animated path the visible flag stays true; only the immediate path through hide sets
	 * it false.
	 */
	public void hideWithAnimation() {
		if (panelView != null) {
			Animation animationOut = JarUtils.loadAnimation(context,
					R.layout.activity_login);
			animationOut.setAnimationListener(new HideAnimationListener(this));
			// The exit animation is attached only while the name is showing, and the panel stays
			// visible while it plays; otherwise the panel is hidden at once.
			if (roadNameText.isShown()) {
				panelView.setAnimation(animationOut);
				panelView.setVisibility(View.VISIBLE);
			} else {
				hide();
			}
		}
	}

	/**
	 * Does nothing unless root, frame and arrow all exist; it clears any running animation on the
	 * frame and removes the arrow from layout.
	 */
	public void showFrame() {
		if ((rootLayout != null) && (frameLayout != null)
				&& (arrowImage != null)) {
			rootLayout.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			frameLayout.clearAnimation();
			arrowImage.setVisibility(View.GONE);
		}
	}
}
