package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts of the server replacement (stands in for the app backend's account API): SMS codes, phone sign-up and
 * sign-in, WeChat sign-up, passwords, profiles, user search, push binding and interest tags. A WeChat sign-up also
 * gets its chat account (mixing_ID), made in the chat replacement of this process as the backend would.
 */
final class AccountApi {
	/** Categories of sms.sendCode: 1 bind a phone, 2 reset the password, 3 register. */
	static final String BIND = "1", RESET = "2", REGISTER = "3";

	private AccountApi() {
	}

	static void register(Map<String, Req.Handler> m) {
		m.put("sms.sendCode", AccountApi::sendCode);
		m.put("register.byTel", AccountApi::registerByTel);
		m.put("login", AccountApi::login);
		m.put("register", AccountApi::registerWeixin);
		m.put("account.setPassword", AccountApi::setPassword);
		m.put("account.resetPassword", AccountApi::resetPassword);
		m.put("user.get", AccountApi::userGet);
		m.put("user.edit", AccountApi::userEdit);
		m.put("user.search", AccountApi::userSearch);
		m.put("push.bind", AccountApi::pushBind);
		m.put("interest.add", AccountApi::interestAdd);
	}

	static String tel(Req r) throws Req.Fail {
		String tel = r.need("tel").replace(" ", "");
		if (!tel.matches("\\+?\\d{1,4}-\\d{5,15}|\\d{5,15}"))
			throw new Req.Fail("你输入的不是手机号");
		return tel;
	}

	static String password(Req r) throws Req.Fail {
		String pw = r.need("password");
		if (pw.length() > 32)
			throw new Req.Fail("密码太长");
		return pw;
	}

	/** Checks and uses up the last code sent to tel for the given purpose. */
	static void useCode(Req r, String tel, String category) throws Req.Fail {
		String code = r.need("code");
		String[] sent = r.store.codes.get(tel);
		if (sent == null || !sent[0].equals(code) || !sent[1].equals(category))
			throw new Req.Fail("验证码错误");
		r.store.codes.remove(tel);
	}

	static JSONObject signedIn(Req r, Store.User u) {
		return Req.info("auth", r.store.issueToken(u), "step", String.valueOf(u.step), "id", u.id);
	}

	static JSONObject sendCode(Req r) throws Req.Fail {
		String tel = tel(r);
		String category = r.need("category");
		Store.User owner = r.store.userByTel(tel);
		if (REGISTER.equals(category) && owner != null)
			throw new Req.Fail("该手机号已注册");
		if (RESET.equals(category) && owner == null)
			throw new Req.Fail("该手机号还没有注册");
		if (BIND.equals(category) && owner != null)
			throw new Req.Fail("该手机号已绑定其他账号");
		if (!BIND.equals(category) && !RESET.equals(category) && !REGISTER.equals(category))
			throw new Req.Fail("验证码类型有误");
		String code = r.store.randomCode();
		r.store.codes.put(tel, new String[] { code, category });
		// Run alone, the server prints the message it would text, so a person can read the code.
		if ("1".equals(r.store.setting("sms.echo", "0")))
			System.out.println("SMS to " + tel + ": 验证码 " + code);
		return Req.info("tel", tel);
	}

	static JSONObject registerByTel(Req r) throws Req.Fail {
		String tel = tel(r);
		String pw = password(r);
		if (r.store.userByTel(tel) != null)
			throw new Req.Fail("该手机号已注册");
		useCode(r, tel, REGISTER);
		Store.User u = r.store.newUser();
		u.tel = tel;
		u.passwordHash = r.store.hashPassword(pw);
		u.step = 1;
		return signedIn(r, u);
	}

	static JSONObject login(Req r) throws Req.Fail {
		String tel = tel(r);
		Store.User u = r.store.userByTel(tel);
		if (u == null || !r.store.checkPassword(u, r.need("password")))
			throw new Req.Fail("手机号或密码错误");
		return signedIn(r, u);
	}

	/** Sign-up or sign-in with the WeChat profile the app got from WeChat's sign-in API. */
	static JSONObject registerWeixin(Req r) throws Req.Fail {
		String openid = r.need("openid");
		String unionid = r.str("unionid");
		Store.User u = null;
		for (Store.User x : r.store.users.values())
			if (openid.equals(x.openid) || (unionid != null && unionid.length() > 0 && unionid.equals(x.unionid)))
				u = x;
		if (u == null) {
			u = r.store.newUser();
			u.openid = openid;
			u.unionid = unionid;
			String nickname = r.str("nickname");
			if (nickname != null && nickname.length() > 0)
				u.name = nickname;
			String sex = r.str("sex");
			if ("1".equals(sex) || "2".equals(sex))
				u.sex = sex;
			String head = r.str("headimgurl");
			if (head != null && head.length() > 0)
				u.icon = head;
			u.step = 0;
			try {
				EMChatManager.getInstance().createAccountOnServer("mixing_" + u.id, "CHAT_PASSWORD");
			} catch (EaseMobException e) {
				throw new Req.Fail(e.getMessage());
			}
		}
		return signedIn(r, u);
	}

	/** Binds a phone and password to the account behind the token (after a WeChat sign-up). */
	static JSONObject setPassword(Req r) throws Req.Fail {
		Store.User u = r.user();
		String tel = tel(r);
		String pw = password(r);
		Store.User owner = r.store.userByTel(tel);
		if (owner != null && owner != u)
			throw new Req.Fail("该手机号已绑定其他账号");
		useCode(r, tel, BIND);
		u.tel = tel;
		u.passwordHash = r.store.hashPassword(pw);
		u.step = Math.max(u.step, 1);
		return Req.info("step", String.valueOf(u.step));
	}

	static JSONObject resetPassword(Req r) throws Req.Fail {
		String tel = tel(r);
		String pw = password(r);
		Store.User u = r.store.userByTel(tel);
		if (u == null)
			throw new Req.Fail("该手机号还没有注册");
		useCode(r, tel, RESET);
		u.passwordHash = r.store.hashPassword(pw);
		// Every earlier sign-in of this account ends with the reset.
		r.store.tokens.values().removeIf(u.id::equals);
		return Req.info("tel", tel);
	}

	/**
	 * A user's home: info.sbj (profile), info.feed (latest card), info.evaluate, info.num (cards) and item[] (their
	 * cards, pinned first, then newest). With no id, the caller's own.
	 */
	static JSONObject userGet(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String id = r.str("id");
		Store.User u = id == null || id.length() == 0 ? r.user() : r.userById(id);
		List<Store.Card> own = new ArrayList<Store.Card>();
		for (Store.Card c : r.store.cards.values())
			if (c.userId.equals(u.id) && r.store.visible(c, viewer))
				own.add(c);
		own.sort(CardApi.PINNED_FIRST);
		JSONObject data = r.page(own, c -> r.store.card(c, viewer, r.base));
		JSONObject info = data.getJSONObject("info");
		info.put("sbj", r.store.sbj(u, viewer, r.base));
		if (!own.isEmpty())
			info.put("feed", r.store.card(own.get(0), viewer, r.base));
		// The home labels this link "我的收藏" for its owner: their collection; others see the evaluations.
		boolean self = viewer != null && viewer.id.equals(u.id);
		info.put("evaluate", Req.obj("next", self ? Store.route("collection.list") : Store.route("user.getEvaluates", "id", u.id)));
		info.put("num", own.size());
		info.put("summary", "1");
		info.put("isOwner", viewer != null && viewer.id.equals(u.id) ? 1 : 0);
		return data;
	}

	/** Users whose name holds "query" or whose id is "query", in order of sign-up. */
	static JSONObject userSearch(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String q = r.need("query").toLowerCase();
		List<Store.User> list = new ArrayList<Store.User>();
		for (Store.User u : r.store.users.values())
			if (u.name.toLowerCase().contains(q) || u.id.equals(q))
				list.add(u);
		return r.page(list, u -> r.store.sbj(u, viewer, r.base));
	}

	static JSONObject userEdit(Req r) throws Req.Fail {
		Store.User u = r.user();
		String v;
		if ((v = r.str("name")) != null && v.length() > 0) {
			if (v.length() > 20)
				throw new Req.Fail("昵称太长");
			u.name = v;
		}
		if ((v = r.str("sex")) != null && v.length() > 0) {
			if (!v.matches("[012]"))
				throw new Req.Fail("性别有误");
			u.sex = v;
		}
		if ((v = r.str("birthday")) != null && v.length() > 0) {
			try {
				u.birthday = Long.parseLong(v);
			} catch (NumberFormatException e) {
				throw new Req.Fail("生日有误");
			}
		}
		if ((v = r.str("icon")) != null && v.length() > 0)
			u.icon = v;
		if ((v = r.str("location")) != null && v.length() > 0)
			u.location = v;
		if ((v = r.str("profession")) != null && v.length() > 0)
			u.profession = v;
		if ((v = r.str("wechat")) != null && v.length() > 0) {
			if (!v.matches("[A-Za-z][-_A-Za-z0-9]{4,19}|\\d{5,15}"))
				throw new Req.Fail("您输入的微信号格式不对");
			u.wechat = v;
			u.step = Math.max(u.step, 2);
		}
		return Req.info("sbj", r.store.sbj(u, u, r.base));
	}

	static JSONObject pushBind(Req r) throws Req.Fail {
		Store.User u = r.user();
		String cid = r.need("cid");
		// A device belongs to the account that bound it last.
		for (Store.User x : r.store.users.values())
			if (cid.equals(x.cid))
				x.cid = null;
		u.cid = cid;
		return Req.info("cid", cid);
	}

	static JSONObject interestAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		// The tag editor sends the user's whole list: it replaces the tags held, so a tag left out is removed.
		List<String> tags = new ArrayList<String>();
		for (int i = 0; r.str("tag_" + i) != null; i++) {
			String t = r.str("tag_" + i);
			if (t.length() == 0 || t.length() > 10)
				throw new Req.Fail("标签长度为1到10个字");
			if (!tags.contains(t))
				tags.add(t);
		}
		int max = r.store.settingInt("tagNum", 5);
		if (tags.size() > max)
			throw new Req.Fail("最多" + max + "个标签");
		u.interests = tags;
		JSONArray items = new JSONArray();
		items.addAll(tags);
		JSONObject data = Req.info("num", tags.size());
		data.put("item", items);
		return data;
	}
}
