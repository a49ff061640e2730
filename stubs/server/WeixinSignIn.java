package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for WeChat's sign-in web API (OAuth2 access token and user info, served by WeChat's own host in the
 * real world). The app reaches it through the setting sweetshow.weixin.url. The code the WeChat app would hand
 * over names the WeChat user by its text before the first '.' (the whole code when it has none): "amy.1" and
 * "amy.2" are the same person, with the same openid and profile. Each code works once.
 */
final class WeixinSignIn {
	private final Store store;
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Set<String> usedCodes = new HashSet<String>();

	WeixinSignIn(Store store) {
		this.store = store;
	}

	static JSONObject error(int code, String message) {
		return Req.obj("errcode", code, "errmsg", message);
	}

	/** GET /sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code */
	synchronized JSONObject accessToken(Map<String, String> params) {
		String appid = params.get("appid"), secret = params.get("secret"), code = params.get("code");
		if (appid == null || appid.isEmpty())
			return error(41002, "appid missing");
		if (secret == null || secret.isEmpty())
			return error(41004, "appsecret missing");
		if (code == null || code.isEmpty() || code.equals("null"))
			return error(41008, "missing code");
		if (!"authorization_code".equals(params.get("grant_type")))
			return error(40002, "invalid grant_type");
		if (!usedCodes.add(appid + ":" + code))
			return error(40163, "code been used");
		String openid = "o" + Store.sha256(appid + ":" + code.replaceFirst("\\..*", "")).substring(0, 27);
		String token = store.randomHex(24);
		tokens.put(token, openid);
		return Req.obj("access_token", token, "expires_in", 7200, "refresh_token", store.randomHex(24), "openid", openid,
				"scope", "snsapi_userinfo", "unionid", unionid(openid));
	}

	static String unionid(String openid) {
		return "u" + Store.sha256("union:" + openid).substring(0, 27);
	}

	/** GET /sns/userinfo?access_token&openid */
	synchronized JSONObject userInfo(Map<String, String> params, String base) {
		String openid = params.get("openid");
		String owner = tokens.get(params.get("access_token"));
		if (owner == null)
			return error(40001, "invalid credential, access_token is invalid or not latest");
		if (!owner.equals(openid))
			return error(40003, "invalid openid");
		String hash = Store.sha256("profile:" + openid);
		JSONObject profile = Req.obj("openid", openid, "nickname", "微信用户" + hash.substring(0, 4), "sex",
				Character.digit(hash.charAt(4), 16) % 2 + 1, "language", "zh_CN");
		profile.put("province", "");
		profile.put("city", "");
		profile.put("country", "CN");
		profile.put("headimgurl", base + "/avatar/" + openid + ".png");
		profile.put("privilege", new com.alibaba.fastjson.JSONArray());
		profile.put("unionid", unionid(openid));
		return profile;
	}
}
