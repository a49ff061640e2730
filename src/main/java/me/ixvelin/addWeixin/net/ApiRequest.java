/*
 * Collects the params of one API call and turns them into a GET URL. The constructors choose a
 * mode, and all except ApiRequest(int) fill the process-wide device fields. setParam and its
 * aliases add params, overwriting only when asked. buildUrl then joins the base URL, build
 * version, auth token, location, device fields and params, in that order. The static fields are
 * shared by every request and filled lazily by initDefaults. create and getMethodPath translate
 * between RequestType names and dotted method names.
 */
package me.ixvelin.addWeixin.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.TelbeVan.SweetShow.application.Myapplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.config.ApiConfig;
import me.ixvelin.addWeixin.feedops.AnalyticsHelper;
import me.ixvelin.addWeixin.feedops.LocationHelper;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

public class ApiRequest {
	private String baseUrl;
	public JSONObject json;
	public String jsonType = "JsonObject";
	private int mode = 0;// 0 puts all params in the URL, 1 only the method
	private String query;
	/**
	 * Keys and values must be Strings: buildUrl and getMethodPath cast them without checking.
	 */
	private HashMap params = new HashMap();
	/**
	 * Shared by every request and overwritten from UserStore on each buildUrl.
	 */
	private static String auth = "";
	/**
	 * Never added to the URL; it carries local data alongside the request, such as DataHandler's
	 * tag.
	 */
	private HashMap extras = new HashMap();
	public static String channel = "";
	public static String appVersion = "";
	public static String deviceId = "";
	private static String screen = "";
	public static String versionName = "";


	/**
	 * Any mode other than 0 or 1 falls back to 0. This constructor skips initDefaults, but
	 * buildUrl calls it anyway.
	 */
	public ApiRequest(int mode) {
		if (mode == 0 || mode == 1) {
			this.mode = mode;
		} else {
			this.mode = 0;
		}
	}

	public ApiRequest() {
		this(0);
		// Runs after this(0) has set the mode.
		initDefaults();
	}

	/**
	 * Only "key=value" pairs after a '?' that is not the first character become params. Values are
	 * kept without decoding.
	 */
	public ApiRequest(String url) {
		this();
		this.query = url;
		parseQuery();
	}

	/**
	 * Underscores in the enum name become dots in the method param, e.g. A_B sends "A.B".
	 * getMethodPath reverses this.
	 */
	public static ApiRequest create(int mode, RequestType type) {
		ApiRequest request = new ApiRequest(mode);
		// The param map is new here, so the method is always stored even without overwrite.
		request.setParam("method", type.name().replaceAll("_", "."));
		return request;
	}

	public static ApiRequest fromUrl(String url){
		return new ApiRequest(url);
	}
	
	public static ApiRequest create(RequestType type) {
		return create(0, type);
	}

	/**
	 * The static fields are filled once per process and only while empty. If a lookup fails, that
	 * field stays empty and is tried again on the next call.
	 */
	private void initDefaults(){
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = ((TelephonyManager) Myapplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		if (StringUtils.isEmpty(screen)) {
			DisplayMetrics metrics = Myapplication.getInstance().getResources().getDisplayMetrics();
			// e.g. "1080x1920".
			screen = metrics.widthPixels + "x" + metrics.heightPixels;
		}

		if (StringUtils.isEmpty(versionName)) {
			try{
				versionName = Myapplication.getInstance().getPackageManager().getPackageInfo(Myapplication.getInstance().getPackageName(),0 ).versionName;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if (StringUtils.isEmpty(channel)) {
			String channelName = "";
			try {
				// If this lookup throws, getChannel is never reached and channel stays empty, so
				// the next call tries again.
				Myapplication.getInstance().getPackageManager()
						.getApplicationInfo(Myapplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
				channelName = AnalyticsHelper.getChannel();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Stored even when empty, so an empty channel is retried next time.
			channel = channelName;
		}
		if (StringUtils.isEmpty(appVersion)) {
			appVersion = Myapplication.appVersion;
		}
	}

	private void parseQuery() {
		if (StringUtils.isEmpty(query)) {
			return;
		}
		int questionMark = query.indexOf("?");
		// Greater than 0, so a string without '?' or one that starts with '?' yields no params.
		if (questionMark > 0) {
			String queryString = query.substring(questionMark + 1);
			String[] pairs = queryString.split("&");
			for (String pair : pairs) {
				String[] keyValue = pair.split("=");
				// e.g. "?method=feed.get&id=12" gives method and id; "a=b=c" splits into three
				// parts and "flag" into one, so both are dropped.
				if (keyValue != null && keyValue.length == 2) {
					params.put(keyValue[0], keyValue[1]);
				}
			}
		}
	}

	public HashMap getParams() {
		return params;
	}

	public void setParam(String key, String value) {
		this.setParam(key, value, false);
	}

	/**
	 * An existing key keeps its value unless overwrite is true.
	 */
	public void setParam(String key, String value, boolean overwrite) {
		// e.g. with offset already "20", setParam("offset", "0") keeps "20"; only the overwrite
		// form replaces it.
		if (!params.containsKey(key) || overwrite) {
			try {
				params.put(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public HashMap getExtras() {
		return extras;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * The base URL is used as is, so it must already end where "build=" can follow directly.
	 */
	public String buildUrl() {
		StringBuilder url = new StringBuilder();
		if (StringUtils.isEmpty(baseUrl)) {
			// Without a baseUrl of its own, the request uses ApiConfig's base URL.
			url.append(ApiConfig.getBaseUrl());
		} else {
			url.append(baseUrl);
		}
		url.append("build=").append(versionName);
		
		// Read fresh on each build, so a login or logout shows up in the next URL.
		auth = UserStore.getAuthToken();
		if (!StringUtils.isEmpty(auth)) {
			// The token is URL-encoded only when it contains '+'. Otherwise it is appended raw.
			if(auth.contains("+")){
				try {
					url.append("&auth=").append(URLEncoder.encode(auth, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				url.append("&auth=").append(auth);
			}
			
		}

		// Fills the device fields for requests made with ApiRequest(int), which skipped this step.
		initDefaults();
		// The location is appended as it is, without encoding.
		url.append("&geo=").append(LocationHelper.latLng);
		url.append("&appVersion=").append(appVersion);
		url.append("&ch=").append(channel);
		url.append("&openudid=").append(deviceId);
		url.append("&screen=").append(screen);
		url.append("&device=android");

		String key, value;
		// Mode 0 encodes every non-null param, in HashMap order, which is unspecified. Mode 1
		// sends only the method, unencoded.
		if (mode == 0) {
			Set set = params.keySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				try {
					key = (String) it.next();
					value = (String) params.get(key);
					if (value != null) {
						// Values are UTF-8 URL-encoded, e.g. "a b&c" becomes "a+b%26c"; keys are
						// appended raw.
						url.append("&").append(key).append("=").append(URLEncoder.encode(value, "utf8"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Here key holds the method's value, not a param name.
			key = (String) params.get("method");
			if (!StringUtils.isEmpty(key)) {
				url.append("&method=").append(key);
			}
		}

		return url.toString();
	}

	/**
	 * Needs a "method" param, or this throws.
	 */
	public String getMethodPath() {
		String method = (String) params.get("method");
		// e.g. "feed.get" becomes "feed_get", undoing create. The dot sits in brackets because a
		// bare "." would match every character.
		return method.replaceAll("[.]", "_");
	}

	public String getMethodName() {
		return getMethodPath();
	}

	// Other names callers use for the params: put(k, v) is setParam(k, v), which keeps a value already set.
	public void put(String key, String value) {
		setParam(key, value);
	}

	public void put(String key, String value, boolean overwrite) {
		setParam(key, value, overwrite);
	}

	public void putParam(String key, String value, boolean overwrite) {
		setParam(key, value, overwrite);
	}

	public void addParam(String key, String value, boolean overwrite) {
		setParam(key, value, overwrite);
	}

	public HashMap getParamMap() {
		return params;
	}

	/**
	 * A param as a number; 0 when it is absent or not a number.
	 */
	public int getIntParam(String key) {
		try {
			// e.g. " 12 " gives 12; a missing key or a non-String value fails the cast, and "abc"
			// fails the parse, so both give 0.
			return Integer.parseInt(((String) params.get(key)).trim());
		} catch (Exception e) {
			return 0;
		}
	}

}
