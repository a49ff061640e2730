/*
 * Builds and runs the row of on-map controls used during route guidance: a main button, locate,
 * speed, close, network-refresh and road-condition buttons, plus an overview panel and a scale
 * bar. The constructor looks up each view in the parent layout and reads BNavConfig.pRGLocateMode
 * and the enable flags to decide which controls exist. It attaches listener objects that call back
 * into package-private methods such as cycleGuidanceSpeed, togglePause and toggleRoadCondition.
 * The fields speedLevel, pauseState, isDayStyle and isRoadConditionOn hold the state those methods
 * advance, and applyTheme, onShow and setMainIcon read them to pick each day or night drawable.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideLocationProvider;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideTimer;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

/**
 * Extends BaseSubView and overrides its onShow and onHide hooks, calling super last in each;
 * callback is assigned in the constructor but is inherited rather than declared here.
 */
public class RouteGuideButtonPanel extends BaseSubView {

	private ProgressBar loadingBar;

	private ScaleBarView scaleBarView;

	private OverviewPanel overviewPanel;

	private ImageButton mainButton;
	private ImageButton locateButton;
	private ImageButton speedButton;
	private ImageButton closeButton;
	/**
	 * roadConditionButton and netRefreshButton are looked up only when pRGLocateMode is not 2, and
	 * roadConditionButton only when road condition is enabled, so either may stay null; every
	 * later use in this class checks for null first.
	 */
	private ImageButton roadConditionButton;
	private ImageButton netRefreshButton;
	LinearLayout netRefreshLayout;
	private ImageView netRefreshIcon;
	
	/**
	 * Moves 1 to 2 to 3 and back to 1 in cycleGuidanceSpeed. Level 1 matches the speed icon set in
	 * the constructor, and applyTheme uses this value to redraw the speed icon.
	 */
	private int speedLevel = 1;
	/**
	 * 1 means guidance is running and 2 means it is paused; togglePause switches between them, and
	 * in mode 2 the locate icon follows this value.
	 */
	private int pauseState = 1;
	/**
	 * Field initializers run before the constructor body, so every day/night choice made in the
	 * constructor takes the first (day) drawable until applyTheme changes this.
	 */
	private boolean isDayStyle = true;
	/**
	 * In-memory copy of the NAVI_ITS_ON_OFF preference, loaded in initRoadCondition;
	 * toggleRoadCondition only changes anything when this and the stored value agree.
	 */
	private boolean isRoadConditionOn = false;
	Context context;
	/**
	 * Cleared after setMainIcon logs its first 3D or 2D statistics event, so each panel logs at
	 * most one of those events.
	 */
	private boolean shouldLogEvent = true;
	
	/**
	 * Set by setMainIcon to 1, 2 or 3 for the icon it last showed; stays 0 until setMainIcon first
	 * succeeds.
	 */
	int buttonState;

	/**
	 * Mode 2 shows the locate and speed buttons from the start. Any other mode hides them and sets
	 * up the net-refresh and road-condition controls instead. The main, close and overview views
	 * start hidden and appear only in onShow.
	 */
	public RouteGuideButtonPanel(Context context, View parent, RouteGuideCallback callback) {
		this.context = context;
		this.callback = callback;
		
		scaleBarView = new ScaleBarView(context, parent);

		mainButton = (ImageButton) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_main_button);
		mainButton.setVisibility(View.INVISIBLE);
        loadingBar = (ProgressBar) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_loading_bar);
        loadingBar.setVisibility(View.GONE);
		mainButton.setOnClickListener(new MainButtonClickListener(this, context));

		overviewPanel = new OverviewPanel(context, parent);
		overviewPanel.getView().setVisibility(View.INVISIBLE);
		overviewPanel.setListener(new OverviewPanelListener(this));
		
		locateButton = (ImageButton) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_locate_button);
		locateButton.setOnClickListener(new LocateButtonClickListener(this, context));
		// In mode 2 the locate button's icon matches pauseState 1, the same pair that togglePause
		// and applyTheme use for the running state.
		if (BNavConfig.pRGLocateMode == 2) {
			locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_large_corner));
			locateButton.setVisibility(View.VISIBLE);
		}else{
			locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.default_image):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.divider));
			locateButton.setVisibility(View.INVISIBLE);
		}
		
		speedButton = (ImageButton) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_speed_button);
		speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.list_selector):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.loading_progress));
		speedButton.setOnClickListener(new SpeedButtonClickListener(this, context));
		if (BNavConfig.pRGLocateMode == 2) {
			speedButton.setVisibility(View.VISIBLE);
		}else{
			speedButton.setVisibility(View.INVISIBLE);
			//网络图片刷新按钮和提示语
			netRefreshButton = (ImageButton)parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_net_refresh_button);
			netRefreshLayout = (LinearLayout)parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_net_refresh_layout);
			netRefreshIcon = (ImageView) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_net_refresh_icon);
			// With net refresh disabled, the button and its guide layout are hidden but still kept
			// in the fields, so applyTheme and onHide can still reach them.
			if (BNavConfig.pRGNetRefreshEnable) {
				netRefreshButton.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
				netRefreshButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_progress):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_fullscreen));
				netRefreshButton.setVisibility(View.VISIBLE);
				// 显示过第一次以后，不需要再出现图片标识。
				PreferenceHelper preferences = PreferenceHelper.getInstance(context.getApplicationContext());
				// A missing key reads as true, so the guide layout shows on first use; the icon's
				// listener gets the same PreferenceHelper instance.
				boolean firstShow = preferences.getBoolean("sp_net_refresh_newbie_guide", true);
				if (firstShow) {
					netRefreshLayout.setVisibility(View.VISIBLE);
					netRefreshIcon.setOnClickListener(new NewbieGuideClickListener(this, preferences));
				}
	
				netRefreshButton.setOnClickListener(new NetRefreshClickListener(this));
			}else{
				netRefreshButton.setVisibility(View.INVISIBLE);
				netRefreshLayout.setVisibility(View.INVISIBLE);
			}
			
			//路况按钮
			initRoadCondition(parent);
		}

		// Starts hidden like the main button; onShow makes both visible together.
		closeButton = (ImageButton) parent.findViewById(com.TelbeVan.SweetShow.R.dimen.toggle_header_close_height);
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		closeButton.setVisibility(View.INVISIBLE);

	}

	/**
	 * Called only from resetViews, together with hideInfoView.
	 */
	private void hideOverview() {
		overviewPanel.dismiss();
	}
	
	/**
	 * Logs the statistics event, then starts the shared RouteGuideTimer with 60 * 1000 = 60000 as
	 * its argument.
	 */
	void logOverviewClick(Context context) {
		BNStatisticsManager.onEvent(context, "10139", "10139");
		RouteGuideTimer.getInstance().start(60 * 1000);
	}
	
	private void hideInfoView() {
		scaleBarView.hide();
	}
	
	/**
	 * Each call sends the next speed to BNRouteGuider and shows the icon for the level it moves
	 * to. For example, level 1 sends 20 and moves to 2, level 2 sends 40 and moves to 3, and level
	 * 3 sends -60 and returns to 1 with the constructor's icon. Any other value does nothing.
	 */
	final void cycleGuidanceSpeed() {
		switch(speedLevel){
		case 1:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.location_msg):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.menu_msg_text_color));
			speedLevel = 2;
			break;
		case 2:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.mini_avatar_shadow):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.mm_listitem));
			speedLevel = 3;
			break;
		case 3:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.list_selector):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.loading_progress));
			speedLevel = 1;
			break;	
		default:
			break;
		}
	}

	final void onResume() {
		
	}

	/**
	 * Moves the map so the current location is centered, with rotation 1, no tilt and no offsets,
	 * animating over 300. If getMapStatus returns null, the map is left untouched.
	 */
	final void centerMapOnLocation() {
		GeoPoint currentLocation = RouteGuideLocationProvider.getInstance()
				.getCurrentLocation();

		MapStatus mapStatus = RouteGuideMapController.getInstance().getMapStatus();
		if (mapStatus != null) {
			// The fields below are written on the object getMapStatus returned, not on a copy,
			// before it is passed back to setMapStatus.
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0;
			mapStatus._Yoffset = 0;
			// The E6 longitude and latitude are divided by 100000D as doubles before LL2MC. The
			// MCx and MCy integers in the returned Bundle become the new center point.
			Bundle bundle = JNITools
					.LL2MC(currentLocation.getLongitudeE6() / 100000D,
							currentLocation.getLatitudeE6() / 100000D);
			mapStatus._CenterPtX = bundle.getInt("MCx");
			mapStatus._CenterPtY = bundle.getInt("MCy");
			RouteGuideMapController.getInstance().setMapStatus(mapStatus, 300);
		}

	}

	public void onPause() {
	}
	
	/**
	 * Redraws every control for the given theme. Backgrounds follow isDay; the main icon follows
	 * the FSM state, the locate icon follows the mode and pauseState, and the speed icon follows
	 * speedLevel. The road icon is redrawn through updateRoadConditionIcon. It finishes by passing
	 * isDay to the overview panel and the scale bar.
	 */
	public void applyTheme(boolean isDay) {
		// The new style is stored before the null check, so later icon updates use it even if the
		// theme could not be applied yet. From here on, isDayStyle and isDay hold the same
		// value.
		this.isDayStyle = isDay;
		// Only these five views are required; the speed, net-refresh and road-condition buttons
		// are optional and are checked one by one below.
		if (this.scaleBarView == null || this.mainButton == null || this.locateButton ==null || this.overviewPanel == null || this.closeButton == null ) {
			return;
		}
		String currentState = RouteGuideFSM.getInstance().getCurrentState();
		mainButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
		closeButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
		// "SpaceSearch" shares the browse-map icon, and any state outside these three branches
		// keeps its current main icon.
		if (RouteGuideFSM.STATE_CAR_3D.equals(currentState)) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.chat_video_selector):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.chat_voice_call_selector));
		}else if (RouteGuideFSM.STATE_NORTH_2D.equals(currentState)) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_pause):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_play));
		}else if (RouteGuideFSM.STATE_BROWSE_MAP.equals(currentState) || "SpaceSearch".equals(currentState)) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.circular_yellow):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.common_tab_bg));
		}
		locateButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
		if (BNavConfig.pRGLocateMode == 2) {
			// Uses the same icon pairs as togglePause, so a theme change during a pause keeps the
			// paused icon.
			if (1 == pauseState) {
				locateButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_corner) : JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_large_corner));
			}else{
				locateButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_pink_dashes_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_top_corner));
			}
		}else{
			locateButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.default_image):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.divider));
		}
		overviewPanel.updateStyle(isDay);
		
		if (speedButton != null) {
			speedButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
			// Mirrors the icons that cycleGuidanceSpeed sets for each level, so the current speed
			// icon survives a theme change; an unknown level keeps its icon.
			switch(speedLevel){
			case 1:
				speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.list_selector):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.loading_progress));
				break;
			case 2:
				speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.location_msg):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.menu_msg_text_color));
				break;
			case 3:
				speedButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.mini_avatar_shadow):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.mm_listitem));
				break;	
			default:
				break;
			}
		}
		//网络图片刷新按钮
		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
			netRefreshButton.setBackgroundDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
			netRefreshButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_progress):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_fullscreen));
		}
		
		//路况按钮
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			roadConditionButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_with_big_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_black_shade_zero_to_ten));
			updateRoadConditionIcon();
		}
		scaleBarView.applyTheme(isDay);
	}
	
	@Override
	protected void onShow() {
		// One animation object is shared by every control. It is attached only to views not
		// already shown, so a visible view does not replay it, and each view is then forced
		// visible.
		Animation viewShowAnimation = JarUtils.loadAnimation(context, com.TelbeVan.SweetShow.R.layout.activity_exchange_wx);
		// The scale bar shows the scale of the map as it is now.
		scaleBarView.updateScale();
		scaleBarView.show();

		if (!mainButton.isShown())
			mainButton.setAnimation(viewShowAnimation);
		mainButton.setVisibility(View.VISIBLE);

		if (!closeButton.isShown())
			closeButton.setAnimation(viewShowAnimation);
		closeButton.setVisibility(View.VISIBLE);

		if (!overviewPanel.getView().isShown())
			overviewPanel.getView().setAnimation(viewShowAnimation);
		overviewPanel.show();
		
		// With road condition enabled in mode 1, the locate button is left as it is, and its icon
		// is not changed either.
		if (BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1) {
			//路况打开的时候模式一不显示locate按钮，只显示路况按钮。
		}else{
			if (!locateButton.isShown())
				locateButton.setAnimation(viewShowAnimation);
			locateButton.setVisibility(View.VISIBLE);
		}
		
		// Mode 2 re-applies the locate icon for the current pauseState before showing the speed
		// button; other modes hide speed and show only the optional buttons that exist.
		if (BNavConfig.pRGLocateMode == 2) {
			if (1 == pauseState) {
				locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_large_corner));
			}else{
				locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_pink_dashes_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_top_corner));
			}
			
			if (!speedButton.isShown())
				speedButton.setAnimation(viewShowAnimation);
			speedButton.setVisibility(View.VISIBLE);
		}else{
			speedButton.setVisibility(View.INVISIBLE);
			if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null) {
				if (!netRefreshButton.isShown())
					netRefreshButton.setAnimation(viewShowAnimation);
				netRefreshButton.setVisibility(View.VISIBLE);
			}
			if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
				if (!roadConditionButton.isShown())
					roadConditionButton.setAnimation(viewShowAnimation);
				roadConditionButton.setVisibility(View.VISIBLE);
			}
		}
		// The base class hook runs last, after every control has been set.
		super.onShow();
	}

	@Override
	protected void onHide() {
		// The reverse of onShow: the hide animation is attached only to views currently shown, and
		// then each control is made invisible.
		Animation viewHideAnimation = JarUtils.loadAnimation(context, com.TelbeVan.SweetShow.R.layout.activity_ffmpeg_preview);

		if (overviewPanel.getView().isShown()) {
			overviewPanel.getView().setAnimation(viewHideAnimation);
		}
		overviewPanel.hide();

		if (mainButton.isShown())
			mainButton.setAnimation(viewHideAnimation);
		mainButton.setVisibility(View.INVISIBLE);

		if (closeButton.isShown())
			closeButton.setAnimation(viewHideAnimation);
		closeButton.setVisibility(View.INVISIBLE);
		
		if (BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1) {
			//路况打开的时候模式一不显示locate按钮，只显示路况按钮。
		}else{
			if (locateButton.isShown())
				locateButton.setAnimation(viewHideAnimation);
			locateButton.setVisibility(View.INVISIBLE);
		}
		
		// The speed button is animated only in mode 2, where it can be shown, but it is set
		// invisible in every mode.
		if (BNavConfig.pRGLocateMode == 2) {
			if (speedButton.isShown())
				speedButton.setAnimation(viewHideAnimation);
		}
		speedButton.setVisibility(View.INVISIBLE);
		// Needs the guide layout too, since both are hidden together here; the layout is never
		// shown again by onShow.
		if (BNavConfig.pRGNetRefreshEnable && netRefreshButton != null && netRefreshLayout != null) {
			if (netRefreshButton.isShown())
				netRefreshButton.setAnimation(viewHideAnimation);
			if (netRefreshLayout.isShown())
				netRefreshLayout.setAnimation(viewHideAnimation);
			netRefreshButton.setVisibility(View.INVISIBLE);
			netRefreshLayout.setVisibility(View.INVISIBLE);
		}
		
		if (BNavConfig.pRGRoadConditionEnable && roadConditionButton != null) {
			if (roadConditionButton.isShown()) {
				roadConditionButton.setAnimation(viewHideAnimation);
			}
			roadConditionButton.setVisibility(View.INVISIBLE);
		}
		super.onHide();
	}

	/**
	 * 路况按钮
	 * @param parent
	 */
	private void initRoadCondition(View parent) {
		// Called only from the constructor, in modes other than 2. It reads the stored on/off
		// value, logs one of two statistics events to match it, draws the icon and attaches the
		// click listener.
		if (BNavConfig.pRGRoadConditionEnable) {
			roadConditionButton = (ImageButton) parent.findViewById(com.TelbeVan.SweetShow.R.id.rg_road_condition_button); // 路况按钮
			isRoadConditionOn = PreferenceHelper.getInstance(
					context).getBoolean(
					"NAVI_ITS_ON_OFF", false);
			// 初始路况按钮的景象状态
			if(isRoadConditionOn){
				BNStatisticsManager.onEvent(context, "10153", "10153");
			}else{
				BNStatisticsManager.onEvent(context, "10154", "10154");
			}
			
			// 做一次刷新
			updateRoadConditionIcon();
			roadConditionButton
					.setOnClickListener(new RoadConditionClickListener(this));
			// In this mode the road-condition button takes the locate button's place, which is why
			// onShow, onHide and setLocateVisible leave locate alone when road condition is
			// enabled in mode 1.
			locateButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Changes state only when the field and the stored preference agree. If both are off and the
	 * network is up, it requests and shows road condition, stores true and toasts. With no network
	 * it only toasts and stays off. If both are on, it hides road condition and stores false. If
	 * they disagree, neither branch runs.
	 */
	final void toggleRoadCondition() {
		
		if (!isRoadConditionOn && !PreferenceHelper.getInstance(context).getBoolean(
				"NAVI_ITS_ON_OFF", false)) {

			if (NetworkUtils.isNetworkAvailable(context)) {
				// The request is made before showing, and only when turning on; turning off only
				// hides the layer.
				RouteGuideMapController.getInstance().requestRoadCondition(true);
				RouteGuideMapController.getInstance().showRoadCondition(true);
				PreferenceHelper.getInstance(context).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				isRoadConditionOn = true;
				TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(com.TelbeVan.SweetShow.R.string.nsdk_road_condition_on));
				BNStatisticsManager.onEvent(context, "10153", "10153");
			} else {
				TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(com.TelbeVan.SweetShow.R.string.nsdk_road_condition_no_network));
				isRoadConditionOn = false;
			}

		} else if (isRoadConditionOn && PreferenceHelper.getInstance(context).getBoolean(
				"NAVI_ITS_ON_OFF", false)) {
			RouteGuideMapController.getInstance().showRoadCondition(false);
			PreferenceHelper.getInstance(context).putBoolean(
					"NAVI_ITS_ON_OFF", false);
			isRoadConditionOn = false;
			TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(com.TelbeVan.SweetShow.R.string.nsdk_road_condition_off));
			BNStatisticsManager.onEvent(context, "10154", "10154");
		}
		// Logged on every call, whichever branch ran, followed by an icon refresh so the button
		// matches isRoadConditionOn.
		BNStatisticsManager.onEvent(context, "10152", "10152");
		updateRoadConditionIcon();
	}
	
	/**
	 * Picks one of four drawables from isRoadConditionOn and isDayStyle, and does nothing when the
	 * button was never looked up.
	 */
	private void updateRoadConditionIcon() {
		if (roadConditionButton != null) {
			if (isRoadConditionOn){
				roadConditionButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_cell_tag_selected):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_cell_tag_unselected));
			}else{
				roadConditionButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_cell_tag_image_normal):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_cell_tag_image_selected));
			}
		}
	}

	/**
	 * Unlike onShow, this changes visibility at once with no animation.
	 */
	public void setMainButtonVisible(boolean isVisible) {
		if (isVisible) {
			mainButton.setVisibility(View.VISIBLE);
		}else{
			mainButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Hiding also hides the guide layout, but showing does not bring the layout back.
	 */
	public void setNetRefreshVisible(boolean isVisible) {
		if (netRefreshButton != null) {
			if (isVisible) {
				netRefreshButton.setVisibility(View.VISIBLE);
			}else{
				netRefreshButton.setVisibility(View.INVISIBLE);
				if (netRefreshLayout != null) {
					netRefreshLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Does nothing when road condition is disabled or the mode is 2, because the button is then
	 * null.
	 */
	public void setRoadConditionVisible(boolean isVisible) {
		if (roadConditionButton != null) {
			if (isVisible) {
				roadConditionButton.setVisibility(View.VISIBLE);
			}else{
				roadConditionButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Skipped when road condition is enabled in mode 1, the same rule onShow and onHide follow.
	 * Unlike the other setters, hiding uses GONE, so the button also gives up its layout space.
	 */
	public void setLocateVisible(boolean isVisible){
		if (!BNavConfig.pRGRoadConditionEnable || BNavConfig.pRGLocateMode != 1) {
			//如果没有打开路况的时候才控制locate按钮。
			if (locateButton != null) {
				if (isVisible) {
					locateButton.setVisibility(View.VISIBLE);
				}else{
					locateButton.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * Expects the day drawable id of one of three main-button states and shows the day or night
	 * version of it; any other id changes nothing. The first 3D or 2D call also logs an event
	 * whose id depends on pRGLocateMode.
	 */
	public void setMainIcon(int iconId) {
		if (iconId == com.TelbeVan.SweetShow.R.drawable.chat_video_selector) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.chat_video_selector):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.chat_voice_call_selector));
			buttonState = 1;
			if (shouldLogEvent && context != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10123", "10123");
				}else{
					BNStatisticsManager.onEvent(context, "10129", "10129");
				}
				shouldLogEvent = false;
			}
		} else if (iconId == com.TelbeVan.SweetShow.R.drawable.fvl_selector_pause) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_pause):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.fvl_selector_play));
			buttonState = 2;
			if (shouldLogEvent && context != null) {
				//2d全览
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(context, "10121", "10121");
				}else{
					BNStatisticsManager.onEvent(context, "10127", "10127");
				}
				shouldLogEvent = false;
			}
		} else if (iconId == com.TelbeVan.SweetShow.R.drawable.circular_yellow) {
			mainButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.circular_yellow):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.common_tab_bg));
			buttonState = 3;
		}

	}

	/**
	 * Passes the flag on to the overview panel, guarding against a null panel.
	 */
	public void setOverviewVisible(boolean isVisible) {
		if (overviewPanel != null) {
			overviewPanel.setVisible(isVisible);
		}
	}

	/**
	 * Hides the scale bar and dismisses the overview panel; the buttons are left as they are.
	 */
	public void resetViews() {
		hideInfoView();
	    hideOverview();
	}

	/**
	 * 模式二：在自由模式的点击locate，暂停过程中显示
	 */
	void togglePause(Context context) {
		// pauseState 1 logs an event, pauses guidance, switches the locate icon to the paused pair
		// and sets 2. State 2 does the reverse and sets 1. Any other value does nothing.
		if (pauseState == 1) {
			BNStatisticsManager.onEvent(context, "10116", "10116");
			BNRouteGuider.getInstance().pauseRouteGuide();
			locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_pink_dashes_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_top_corner));
			pauseState = 2;
		} else if (pauseState == 2) {
			BNStatisticsManager.onEvent(context, "10117", "10117");
			BNRouteGuider.getInstance().resumeRouteGuide();
			locateButton.setImageDrawable(isDayStyle ? JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_corner):JarUtils.getResources().getDrawable(com.TelbeVan.SweetShow.R.drawable.bg_white_with_large_corner));
			pauseState = 1;
		}
		
	}

}
