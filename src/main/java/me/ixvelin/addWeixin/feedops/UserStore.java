/*
 * Holds the signed-in user's state in static fields, partly mirrored in PrefCache: the auth token
 * under "uesr_auth", the user JSON under "uesr_info_json" and a register stage under
 * "uesr_register_stat". loadAuth and getUserInfo read the token and user JSON back from
 * preferences, saveAuthToken and saveUserJson write them, and logout clears both. A separate
 * userInfo object, set by setUserInfo, feeds the nickname, openid, headimgurl and sex getters.
 * Several id sets and a string map keep marks in memory only.
 */
package me.ixvelin.addWeixin.feedops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import com.alibaba.fastjson.JSONObject;
import com.json.JsonObject;
import me.ixvelin.addWeixin.util.PrefCache;
import me.ixvelin.addWeixin.util.StringUtils;

public class UserStore
{
  /**
   * Set only through setUserInfo and separate from userJson; the getters at the bottom return ""
   * while it is null.
   */
  private static JSONObject userInfo;
  /**
   * null means getUserInfo must parse the stored JSON again.
   */
  private static JSONObject userJson = null;
  private static String authToken = "";
  /**
   * The piece after the first "+" up to any second one, for example "a+b+c" gives "b"; it keeps
   * its old value when a new token has no "+".
   */
  private static String authSuffix = "";
  public static String avatarUrl = "";
  public static String userName = "";
  private static String wechatId = "";

  /**
   * These collections are never written to PrefCache, so they last only as long as the process.
   */
  private static ArrayList pendingItems = new ArrayList();
  private static HashMap extras = new HashMap();
  private static HashSet selectedIds = new HashSet();
  private static HashSet blockedIds = new HashSet();
  private static HashSet favoriteIds = new HashSet();

  public static ArrayList getPendingItems() {
    return pendingItems;
  }

  public static boolean hasExtra(String key) {
    return extras.containsKey(key);
  }

  public static void clearUserJson() {
    userJson = null;
    PrefCache.putString("uesr_info_json", "");
  }

  public static boolean isLoggedIn() {
    // Reads PrefCache rather than the in-memory token, so it reflects the last saved token even
    // before loadAuth runs.
    return !StringUtils.isEmpty(PrefCache.getString("uesr_auth"));
  }

  public static boolean hasAuthToken() {
    return !StringUtils.isEmpty(authToken);
  }

  public static void clearAuth() {
    authToken = "";
    PrefCache.putString("uesr_auth", authToken);
  }

  /**
   * Restores the token, its suffix and then wechatId from the user JSON. A token ending in "+"
   * splits into one piece, so index 1 throws; the exception is caught and the previous suffix is
   * kept.
   */
  public static void loadAuth() {
    try {
      authToken = PrefCache.getString("uesr_auth");
      if (authToken.contains("+")){
        authSuffix = authToken.split("\\+")[1];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (UserStore.getUserInfo() != null) {
      wechatId = UserStore.getUserInfo().getString("wechat");
    }
  }

  /**
   * clearAuth first saves an empty token, then the in-memory token is set to null, so memory holds
   * null while preferences hold "".
   */
  public static void logout() {
    clearAuth();
    authToken = null;
    wechatId = null;
    clearUserJson();
  }

  public static String getAuthToken() {
    return authToken;
  }

  public static String getAuthSuffix() {
    return authSuffix;
  }

  /**
   * A null token is saved as given. The suffix is recomputed only when the token contains "+", for
   * example "u1+k9" sets it to "k9".
   */
  public static void saveAuthToken(String authToken) {
    UserStore.authToken = authToken;
    if (UserStore.authToken != null && UserStore.authToken.contains("+")) {
      authSuffix = UserStore.authToken.split("\\+")[1];
    }
    PrefCache.putString("uesr_auth", UserStore.authToken);
  }

  /**
   * Fields are set in order. If icon or its url is missing, the exception stops before name and
   * the preference write, while userJson and wechatId are already updated.
   */
  public static void saveUserJson(JSONObject user) {
    try {
      userJson = user;
      wechatId = user.getString("wechat");
      avatarUrl = user.getJSONObject("icon").getString("url");
      userName = user.getString("name");
      PrefCache.putString("uesr_info_json", user.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearPendingItems() {
    pendingItems.clear();
  }

  public static void saveRegisterStat(int stat) {
    PrefCache.putInt("uesr_register_stat", stat);
  }

  /**
   * Stores the same value as saveRegisterStat, under the same key.
   */
  public static void saveRegisterStep(int stat) {
    saveRegisterStat(stat);
  }

  public static int getRegisterStat() {
    // Returns 0 when nothing has been saved.
    return PrefCache.getInt("uesr_register_stat", 0);
  }

  public static void removeBlocked(String uid) {
    blockedIds.remove(uid);
  }

  public static void removeSelected(String uid) {
    selectedIds.remove(uid);
  }

  public static void removeFavorite(String uid) {
    favoriteIds.remove(uid);
  }

  public static void addBlocked(String uid) {
    blockedIds.add(uid);
  }

  public static void addSelected(String uid) {
    selectedIds.add(uid);
  }

  public static void addFavorite(String uid) {
    favoriteIds.add(uid);
  }

  public static boolean isBlocked(String uid) {
    return blockedIds.contains(uid);
  }

  public static boolean isFavorite(String uid) {
    return favoriteIds.contains(uid);
  }

  public static void putExtra(String key, String value) {
    extras.put(key, value);
  }

  public static String getExtra(String key) {
    return (String)extras.get(key);
  }

  public static void setUserInfo(JSONObject userInfo) {
    UserStore.userInfo = userInfo;
  }

  // lazily restores the cached user json from preferences
  public static JSONObject getUserInfo() {
    // Once loaded, later PrefCache writes are not seen until clearUserJson or saveUserJson
    // replaces userJson.
    if (userJson == null) {
      userJson = JsonObject.parseObject(PrefCache.getString("uesr_info_json", ""));
    }
    return userJson;
  }

  /**
   * Each userInfo getter returns "" while userInfo is null, and otherwise the getString result;
   * exceptions are printed and swallowed.
   */
  public static String getNickname() {
    String nickname = "";
    try {
      if (userInfo != null) nickname = userInfo.getString("nickname");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return nickname;
  }

  public static String getOpenId() {
    String openId = "";
    try {
      if (userInfo != null) openId = userInfo.getString("openid");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return openId;
  }

  public static String getHeadImgUrl() {
    String headImgUrl = "";
    try {
      if (userInfo != null) headImgUrl = userInfo.getString("headimgurl");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return headImgUrl;
  }

  public static String getSex() {
    String sex = "";
    try {
      if (userInfo != null) sex = userInfo.getString("sex");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sex;
  }
}
