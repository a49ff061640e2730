/*
 * Reads the API base URL from a system property on every call and normalises its ending so a
 * parameter can be appended straight on.
 */
package me.ixvelin.addWeixin.config;

/**
 * Where the app's API server is. The address is a setting, not a constant of the code: the system
 * property "sweetshow.api.url", by default the server on this machine.
 */
public class ApiConfig {

	public static final String API_URL_PROPERTY = "sweetshow.api.url";
	private static final String DEFAULT_API_URL = "http://127.0.0.1:8360/api?";

	/**
	 * ApiRequest.buildUrl appends "build=..." to this directly, so the value returned always ends
	 * with "?" or "&": a setting without a query gets "?", one with a query gets "&".
	 */
	public static String getBaseUrl() {
		// Trimmed, so stray spaces in the setting never end up inside the URL.
		String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL).trim();
		if (url.endsWith("?") || url.endsWith("&")) {
			return url;
		}
		// For example, "x/api" gets "?" and "x/api?a=1" gets "&".
		return url + (url.indexOf('?') < 0 ? "?" : "&");
	}
}
