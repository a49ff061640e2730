package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Configuration and messages of the server replacement (stands in for the app backend's misc and message API):
 * the app configuration, unread counts, alerts, notifications, comments on one's cards, evaluations, complaint
 * reasons and the web pages the configuration links to.
 */
final class MessageApi {
	static final String[] PAGES = { "example", "agreement", "shop", "account", "wxh", "contact", "card", "guide" };
	static final String[][] REASONS = { { "1", "微信号不存在" }, { "2", "加好友不通过" }, { "3", "发布广告" }, { "4", "色情低俗" },
			{ "5", "辱骂骚扰" }, { "6", "其他" } };
	static final String[][] CATEGORIES = { { "unread", "未读" }, { "all", "全部" }, { "comment", "评论" }, { "hongbao", "红包" },
			{ "wxaccount", "微信" }, { "dianbo", "点播" }, { "fav", "收藏" }, { "evaluate", "评价" } };

	private MessageApi() {
	}

	static void register(Map<String, Req.Handler> m) {
		m.put("misc.getVersion", MessageApi::config);
		m.put("misc.getNum", MessageApi::counts);
		m.put("misc.alert", MessageApi::alerts);
		m.put("messages.get", MessageApi::messages);
		m.put("message.del", MessageApi::messageDel);
		m.put("notification.get", MessageApi::notifications);
		m.put("comments.get", MessageApi::commentsOnMine);
		m.put("evaluate.add", MessageApi::evaluate);
		m.put("user.getEvaluates", MessageApi::evaluations);
		m.put("badFeedbackReason.get", MessageApi::reasons);
	}

	/**
	 * The app configuration. "version" is 200 (the app's own, so no update prompt) unless the setting "version"
	 * says otherwise; goldInit is the price of seeing someone's WeChat id.
	 */
	static JSONObject config(Req r) {
		Store store = r.store;
		JSONObject html = new JSONObject(true);
		for (String page : PAGES)
			html.put(page, r.base + "/html?page=" + page);
		JSONObject data = Req.obj("version", store.setting("version", "200"), "is_phone", store.setting("is_phone", "1"),
				"tagNum", store.settingInt("tagNum", 5), "goldInit", store.settingInt("goldInit", 18), "html", html);
		data.put("update_notice", Req.obj("message", store.setting("update.message", "发现新版本，更新后体验更多功能"), "message_title",
				store.setting("update.title", "版本更新"), "url", store.setting("update.url", r.base + "/media/update.apk")));
		JSONArray types = new JSONArray();
		for (Store.Tag t : store.tags.values())
			types.add(Req.obj("id", t.id, "name", t.name, "desc", t.desc == null ? "" : t.desc));
		data.put("card", Req.obj("item", types));
		return data;
	}

	static JSONObject count(String method, int num) {
		return Req.obj("method", method, "num", num);
	}

	static JSONObject counts(Req r) throws Req.Fail {
		Store.User u = r.user();
		int notices = 0, accounts = 0, packets = 0, dianbos = 0;
		for (Store.Notice n : r.store.notices.values())
			notices += n.userId.equals(u.id) && !n.read ? 1 : 0;
		for (Store.WxAccount w : r.store.wxaccounts.values())
			accounts += w.ownerId.equals(u.id) && !w.seen ? 1 : 0;
		for (Store.Hongbao h : r.store.hongbaos.values())
			packets += u.id.equals(h.toId) && !h.seen && !h.hidden ? 1 : 0;
		for (Store.Dianbo d : r.store.dianbos.values())
			dianbos += d.toId.equals(u.id) && d.state == 0 ? 1 : 0;
		JSONArray items = new JSONArray();
		items.add(count("messages.get", notices));
		items.add(count("wxaccount.get", accounts));
		items.add(count("exchangeWechat.receive.list", packets));
		items.add(count("dianbo.list", dianbos));
		return Req.obj("item", items, "info", new JSONObject());
	}

	/** Alerts not yet shown to the caller (gold received and the like); each is handed out once. */
	static JSONObject alerts(Req r) throws Req.Fail {
		Store.User u = r.user();
		JSONArray items = new JSONArray();
		for (Store.Alert a : r.store.alerts)
			if (a.userId.equals(u.id) && !a.delivered) {
				a.delivered = true;
				items.add(Req.obj("desc", a.desc, "action", a.action, "next", a.next));
			}
		return Req.obj("item", items, "info", new JSONObject());
	}

	static JSONObject notice(Req r, Store.Notice n, Store.User viewer) {
		JSONObject o = Req.obj("id", n.id, "category", n.category, "desc", n.desc, "cont", n.desc, "ts", Store.when(n.ts),
				"read", n.read, "next", n.next);
		Store.User from = n.fromId == null ? null : r.store.users.get(n.fromId);
		if (from != null)
			o.put("sbj", r.store.sbj(from, viewer, r.base));
		return o;
	}

	static List<Store.Notice> noticesOf(Req r, Store.User u, String category) {
		List<Store.Notice> list = new ArrayList<Store.Notice>();
		for (Store.Notice n : r.store.notices.values())
			if (n.userId.equals(u.id) && (category == null || category.equals("all") || category.equals(n.category)
					|| (category.equals("unread") && !n.read)))
				list.add(0, n);
		return list;
	}

	/** The caller's notifications, newest first; listing them marks them read. */
	static JSONObject messages(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.Notice> list = noticesOf(r, u, "all");
		JSONObject data = r.page(list, n -> notice(r, n, u));
		for (Store.Notice n : list)
			n.read = true;
		return data;
	}

	static JSONObject messageDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Notice n = r.store.notices.get(r.need("id"));
		if (n == null)
			throw new Req.Fail("消息不存在或已删除");
		Req.owner(u, n.userId);
		r.store.notices.remove(n.id);
		return Req.info("id", n.id);
	}

	/** Notifications of one category ("filter"); info.filter lists the categories, info.num counts the senders. */
	static JSONObject notifications(Req r) throws Req.Fail {
		Store.User u = r.user();
		String filter = r.str("filter");
		if (filter == null || filter.length() == 0)
			filter = "unread";
		List<Store.Notice> list = noticesOf(r, u, filter);
		JSONObject data = r.page(list, n -> notice(r, n, u));
		Set<String> senders = new LinkedHashSet<String>();
		for (Store.Notice n : list) {
			if (n.fromId != null)
				senders.add(n.fromId);
			n.read = true;
		}
		JSONArray items = new JSONArray();
		for (String[] c : CATEGORIES)
			items.add(Req.obj("name", c[0], "display", c[1]));
		data.getJSONObject("info").put("filter", Req.obj("item", items, "select", filter));
		data.getJSONObject("info").put("num", String.valueOf(senders.size()));
		return data;
	}

	/** Comments others left on the caller's cards, newest first. */
	static JSONObject commentsOnMine(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.Comment> list = new ArrayList<Store.Comment>();
		for (Store.Comment c : r.store.comments.values()) {
			Store.Card card = r.store.cards.get(c.cardId);
			if (card != null && card.userId.equals(u.id) && !c.userId.equals(u.id))
				list.add(0, c);
		}
		return r.page(list, c -> {
			JSONObject o = r.store.comment(c, r.base);
			Store.Card card = r.store.cards.get(c.cardId);
			String image = card.videoThumb != null ? card.videoThumb : card.images.isEmpty() ? null : card.images.get(0);
			o.put("feed", Req.obj("id", card.id, "desc", card.desc, "next", Store.route("feed.get", "id", card.id), "icon",
					Store.icon(image)));
			o.put("next", Store.route("feed.get", "id", card.id));
			return o;
		});
	}

	static final String[] RATINGS = { "差评", "中评", "好评" };

	/** Rates user "id": type 0 bad, 1 normal, 2 good. A new rating by the same user replaces the old one. */
	static JSONObject evaluate(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.User to = r.userById(r.need("id"));
		if (to == u)
			throw new Req.Fail("不能评价自己");
		String cont = r.need("cont");
		if (cont.length() > 500)
			throw new Req.Fail("评价太长了");
		int type = r.num("type", -1);
		if (type < 0 || type > 2)
			throw new Req.Fail("未选择评价等级!");
		r.store.evaluations.values().removeIf(e -> e.fromId.equals(u.id) && e.toId.equals(to.id));
		Store.Evaluation e = new Store.Evaluation();
		e.id = r.store.nextId();
		e.fromId = u.id;
		e.toId = to.id;
		e.cont = cont;
		e.type = type;
		e.ts = Store.now();
		r.store.evaluations.put(e.id, e);
		r.store.notify(to.id, u.id, "evaluate", u.name + "给了你" + RATINGS[type] + "：" + cont,
				Store.route("user.getEvaluates", "id", to.id));
		return Req.info("id", e.id);
	}

	/** The ratings of user "id": info.sbj, counts per rating and item[] newest first. */
	static JSONObject evaluations(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String id = r.str("id");
		Store.User u = id == null || id.length() == 0 ? r.user() : r.userById(id);
		List<Store.Evaluation> list = new ArrayList<Store.Evaluation>();
		int[] counts = new int[3];
		for (Store.Evaluation e : r.store.evaluations.values())
			if (e.toId.equals(u.id)) {
				list.add(0, e);
				counts[e.type]++;
			}
		JSONObject data = r.page(list, e -> Req.obj("id", e.id, "sbj", r.store.sbj(r.store.users.get(e.fromId), viewer, r.base),
				"cont", e.cont, "desc", e.cont, "type", e.type, "typeName", RATINGS[e.type], "ts", Store.when(e.ts)));
		JSONObject info = data.getJSONObject("info");
		info.put("sbj", r.store.sbj(u, viewer, r.base));
		info.put("bad", counts[0]);
		info.put("normal", counts[1]);
		info.put("good", counts[2]);
		info.put("num", list.size());
		return data;
	}

	static JSONObject reasons(Req r) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] x : REASONS)
			list.add(x);
		return r.page(list, x -> Req.obj("id", x[0], "name", x[1]));
	}

	// ---- web pages (misc.html)

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The page "page" (one of html.* of the configuration), filled in for the caller where it is personal. */
	static String html(Req r) throws Req.Fail {
		String page = r.need("page");
		Store.User u = r.viewer();
		StringBuilder b = new StringBuilder();
		String title;
		switch (page) {
		case "account":
		case "shop": {
			title = page.equals("account") ? "我的金币" : "金币提现";
			if (u == null)
				throw new Req.Fail(2, "请先登录", null);
			b.append("<p>金币余额：<b id='gold'>").append(u.gold).append("</b></p>");
			b.append("<p>收到").append(u.received).append("金币，送出").append(u.sent).append("金币</p>");
			if (page.equals("account")) {
				b.append("<h3>充值记录</h3><ul>");
				for (Store.Charge ch : r.store.charges.values())
					if (ch.userId.equals(u.id))
						b.append("<li>").append(ch.price).append("元 ").append(esc(ch.display)).append(ch.paid ? " 已到账" : " 未支付")
								.append("</li>");
				b.append("</ul>");
			} else {
				b.append("<p>兑换比例：").append(GoldApi.goldPerYuan(r.store)).append("金币 = 1元，提现请联系客服。</p>");
			}
			break;
		}
		case "card":
		case "example": {
			title = page.equals("card") ? "卡片说明" : "卡片示例";
			b.append("<ul>");
			for (Store.Tag t : r.store.tags.values())
				b.append("<li><b>").append(esc(t.name)).append("</b>：").append(esc(t.desc)).append("</li>");
			b.append("</ul>");
			if (page.equals("example")) {
				List<Store.Card> hot = new ArrayList<Store.Card>();
				for (Store.Card c : r.store.cards.values())
					if (c.privateFor == null)
						hot.add(c);
				hot.sort((a, c) -> CardApi.hotness(r.store, c) - CardApi.hotness(r.store, a));
				for (int i = 0; i < hot.size() && i < 5; i++)
					b.append("<p>").append(esc(r.store.users.get(hot.get(i).userId).name)).append("：").append(esc(hot.get(i).desc))
							.append("</p>");
			}
			break;
		}
		case "wxh":
			title = "微信号估值";
			b.append("<p>别人查看你的微信号需要支付").append(r.store.settingInt("goldInit", 18)).append("金币，金币直接进入你的账户。</p>");
			break;
		case "agreement":
			title = "用户协议";
			b.append("<p>使用本应用即表示你同意：不发布违法、色情、广告内容；不在卡片文字中泄露微信号和QQ号；金币仅用于应用内消费。</p>");
			break;
		case "contact":
			title = "联系我们";
			b.append("<p>如有问题，请在应用内投诉或发送私信给客服。</p>");
			break;
		case "guide":
			title = "新手指南";
			b.append("<ol><li>用手机号注册并登录</li><li>创建身份卡，介绍你自己</li><li>在话题中发布卡片</li><li>给喜欢的人发红包，交换微信</li></ol>");
			break;
		default:
			throw new Req.Fail("页面不存在");
		}
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h2>" + title
				+ "</h2>" + b + "</body></html>";
	}
}
