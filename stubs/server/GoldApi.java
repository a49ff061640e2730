package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gold of the server replacement (stands in for the app backend's payment and gift API): red packets, WeChat
 * exchanges, 点播 rewards, the recharge catalogue, charges and the payment service's paid notice. Gold moves only
 * when the payer's balance covers it, and a charge credits gold only once its payment is reported.
 */
final class GoldApi {
	/** data.info.code of a refusal for lack of gold; the app then offers to recharge. */
	static final int NO_GOLD = 1002;

	private GoldApi() {
	}

	static void register(Map<String, Req.Handler> m) {
		m.put("hongbao.send", GoldApi::hongbaoSend);
		m.put("hongbao.scramble", GoldApi::hongbaoScramble);
		m.put("hongbao.receiveList", GoldApi::receiveList);
		m.put("exchangeWechat.receive.list", GoldApi::receiveList);
		m.put("exchangeWechat.prepare", GoldApi::prepare);
		m.put("exchangeWechat.del", GoldApi::exchangeDel);
		m.put("exchangeWechat.report", GoldApi::exchangeReport);
		m.put("wxaccount.get", GoldApi::wxaccounts);
		m.put("wxaccount.del", GoldApi::wxaccountDel);
		m.put("dianbo.add", GoldApi::dianboAdd);
		m.put("dianbo.list", GoldApi::dianboList);
		m.put("product.get", GoldApi::products);
		m.put("charge.create", GoldApi::chargeCreate);
	}

	static void cover(Store.User u, int amount) throws Req.Fail {
		if (u.gold < amount)
			throw new Req.Fail(1, "金币不足", Req.info("code", NO_GOLD, "score", String.valueOf(u.gold), "need", amount));
	}

	static void goldAlert(Store store, Store.User u, int amount, String why) {
		store.alert(u.id, why + "，获得" + amount + "金币", "知道了", Store.route("get.gold", "score", String.valueOf(amount)));
	}

	// ---- red packets and WeChat exchange

	/**
	 * Sends "score" gold with "msg": to user "id" at once, or, without id, into a public packet anyone else may
	 * grab with hongbao.scramble.
	 */
	static JSONObject hongbaoSend(Req r) throws Req.Fail {
		Store.User u = r.user();
		int score = r.positive("score", "请选择金币");
		String toId = r.str("id");
		Store.User to = null;
		if (toId != null && toId.length() > 0) {
			to = r.userById(toId);
			if (to == u)
				throw new Req.Fail("不能给自己发红包");
		}
		cover(u, score);
		r.store.moveGold(u, to, score, "hongbao");
		Store.Hongbao h = new Store.Hongbao();
		h.id = r.store.nextId();
		h.fromId = u.id;
		h.toId = to == null ? null : to.id;
		h.score = score;
		h.msg = r.str("msg") == null ? "" : r.str("msg");
		h.ts = Store.now();
		r.store.hongbaos.put(h.id, h);
		if (to != null) {
			r.store.notify(to.id, u.id, "hongbao", u.name + "给你发了" + score + "金币的红包", Store.route("hongbao.receiveList"));
			goldAlert(r.store, to, score, u.name + "给你发了红包");
		}
		return Req.info("id", h.id, "score", String.valueOf(u.gold), "code", 0);
	}

	/**
	 * Opens a packet: one sent to the caller ("id") is opened and, when the caller has set a WeChat id, shares it
	 * with the sender; a public one (its "id") is grabbed and its gold credited. Without "id": the caller's oldest
	 * unopened packet, else the oldest public one left.
	 */
	static JSONObject hongbaoScramble(Req r) throws Req.Fail {
		Store.User u = r.user();
		String id = r.str("id");
		Store.Hongbao h = null;
		if (id != null && id.length() > 0) {
			h = r.store.hongbaos.get(id);
		} else {
			// The red mark of the received list: the caller's own unopened packet first, else a public one.
			for (Store.Hongbao x : r.store.hongbaos.values())
				if (h == null && u.id.equals(x.toId) && !x.opened && !x.hidden)
					h = x;
			for (Store.Hongbao x : r.store.hongbaos.values())
				if (h == null && x.toId == null && !x.fromId.equals(u.id))
					h = x;
		}
		if (h == null)
			throw new Req.Fail("红包不存在或已被抢完");
		if (h.toId == null) {
			if (h.fromId.equals(u.id))
				throw new Req.Fail("不能抢自己的红包");
			h.toId = u.id;
			h.opened = true;
			r.store.moveGold(null, u, h.score, "hongbao");
			return Req.info("id", h.id, "score", String.valueOf(h.score), "gold", String.valueOf(u.gold));
		}
		if (!h.toId.equals(u.id))
			throw new Req.Fail("红包不存在或已被抢完");
		if (!h.opened) {
			h.opened = true;
			Store.User from = r.store.users.get(h.fromId);
			if (u.wechat != null && from != null && !r.store.sharedWechat(from, u)) {
				Store.WxAccount w = new Store.WxAccount();
				w.id = r.store.nextId();
				w.ownerId = from.id;
				w.otherId = u.id;
				w.wechat = u.wechat;
				w.ts = Store.now();
				r.store.wxaccounts.put(w.id, w);
				r.store.notify(from.id, u.id, "wxaccount", u.name + "收下了你的红包，微信号：" + u.wechat, Store.route("wxaccount.get"));
			}
		}
		return Req.info("id", h.id, "score", String.valueOf(h.score), "gold", String.valueOf(u.gold));
	}

	static JSONObject packet(Req r, Store.Hongbao h, Store.User viewer) {
		Store.User from = r.store.users.get(h.fromId);
		JSONObject o = Req.obj("id", h.id, "sbj", r.store.sbj(from, viewer, r.base), "score", String.valueOf(h.score),
				"gold", String.valueOf(h.score), "msg", h.msg, "ts", Store.when(h.ts), "opened", h.opened);
		o.put("desc", from.name + "给你发了" + h.score + "金币的红包");
		o.put("next", Store.route("user.get", "id", from.id));
		return o;
	}

	/** Packets the caller received, newest first; info.notice.newHongbao tells whether one is still unopened or grabbable. */
	static JSONObject receiveList(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.Hongbao> list = new ArrayList<Store.Hongbao>();
		boolean fresh = false;
		for (Store.Hongbao h : r.store.hongbaos.values()) {
			if (u.id.equals(h.toId) && !h.hidden)
				list.add(0, h);
			fresh |= (u.id.equals(h.toId) && !h.opened) || (h.toId == null && !h.fromId.equals(u.id));
		}
		JSONObject data = r.page(list, h -> packet(r, h, u));
		for (Store.Hongbao h : list)
			h.seen = true;
		data.getJSONObject("info").put("notice", Req.obj("newHongbao", fresh));
		return data;
	}

	/** The caller's balance (info.score), the WeChat id price (info.price) and the preset amounts (item[]). */
	static JSONObject prepare(Req r) throws Req.Fail {
		Store.User u = r.user();
		JSONObject data = Req.info("score", String.valueOf(u.gold), "price", r.store.settingInt("goldInit", 18));
		JSONArray presets = new JSONArray();
		for (String p : r.store.setting("presets", "1,10").split(","))
			presets.add(Integer.parseInt(p.trim()));
		data.put("item", presets);
		return data;
	}

	static JSONObject exchangeDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Hongbao h = r.store.hongbaos.get(r.need("id"));
		if (h == null || h.hidden)
			throw new Req.Fail("记录不存在或已删除");
		Req.owner(u, h.toId);
		h.hidden = true;
		return Req.info("id", h.id);
	}

	/** A complaint about an exchange; "id" names the WeChat-account record, the packet or the other user. */
	static JSONObject exchangeReport(Req r) throws Req.Fail {
		Store.User u = r.user();
		String id = r.need("id");
		String other = null;
		Store.WxAccount w = r.store.wxaccounts.get(id);
		Store.Hongbao h = r.store.hongbaos.get(id);
		if (w != null && w.ownerId.equals(u.id))
			other = w.otherId;
		else if (h != null && u.id.equals(h.toId))
			other = h.fromId;
		else if (h != null && u.id.equals(h.fromId))
			other = h.toId;
		else if (r.store.users.containsKey(id))
			other = id;
		if (other == null || other.equals(u.id))
			throw new Req.Fail("投诉对象不存在");
		String cont = r.str("cont"), reason = r.str("badReasonId");
		if ((cont == null || cont.length() == 0) && (reason == null || reason.length() == 0))
			throw new Req.Fail("请选择投诉原因");
		Store.Report rep = new Store.Report();
		rep.id = r.store.nextId();
		rep.userId = u.id;
		rep.kind = "exchange";
		rep.targetId = other;
		rep.cont = cont;
		rep.reasonId = reason;
		rep.ts = Store.now();
		r.store.reports.add(rep);
		return Req.info("id", rep.id);
	}

	/** WeChat ids the caller obtained, newest first. */
	static JSONObject wxaccounts(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.WxAccount> list = new ArrayList<Store.WxAccount>();
		for (Store.WxAccount w : r.store.wxaccounts.values())
			if (w.ownerId.equals(u.id))
				list.add(0, w);
		JSONObject data = r.page(list, w -> Req.obj("id", w.id, "wechat", w.wechat, "ts", Store.when(w.ts),
				"sbj", r.store.sbj(r.store.users.get(w.otherId), u, r.base), "next", Store.route("user.get", "id", w.otherId)));
		for (Store.WxAccount w : list)
			w.seen = true;
		return data;
	}

	static JSONObject wxaccountDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.WxAccount w = r.store.wxaccounts.get(r.need("id"));
		if (w == null)
			throw new Req.Fail("记录不存在或已删除");
		Req.owner(u, w.ownerId);
		r.store.wxaccounts.remove(w.id);
		return Req.info("id", w.id);
	}

	// ---- 点播

	/** Asks user "id" for a performance; the reward "score" is held from the caller's gold until it is done. */
	static JSONObject dianboAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.User to = r.userById(r.need("id"));
		if (to == u)
			throw new Req.Fail("不能点播自己");
		int price = r.positive("score", "打赏金额有误");
		cover(u, price);
		r.store.moveGold(u, null, price, "dianbo");
		Store.Dianbo d = new Store.Dianbo();
		d.id = r.store.nextId();
		d.fromId = u.id;
		d.toId = to.id;
		d.price = price;
		d.perform = r.str("perform") == null ? "" : r.str("perform");
		d.require = r.str("require") == null ? "" : r.str("require");
		d.secret = "1".equals(r.str("secret")) ? 1 : 0;
		d.ts = Store.now();
		r.store.dianbos.put(d.id, d);
		r.store.notify(to.id, u.id, "dianbo", u.name + "向你点播" + (d.perform.length() > 0 ? "：" + d.perform : "") + "，打赏"
				+ price + "金币", Store.route("user.get", "id", u.id));
		return Req.info("id", d.id, "score", String.valueOf(u.gold));
	}

	/** 点播 requests made to the caller, newest first (pending and done). */
	static JSONObject dianboList(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.Dianbo> list = new ArrayList<Store.Dianbo>();
		for (Store.Dianbo d : r.store.dianbos.values())
			if (d.toId.equals(u.id))
				list.add(0, d);
		return r.page(list, d -> {
			JSONObject o = Req.obj("id", d.id, "sbj", r.store.sbj(r.store.users.get(d.fromId), u, r.base), "price",
					String.valueOf(d.price), "perform", d.perform, "require", d.require, "secret", d.secret, "state", d.state,
					"ts", Store.when(d.ts));
			o.put("desc", d.state == 0 ? "待完成" : "已完成");
			if (d.cardId != null && r.store.cards.containsKey(d.cardId))
				o.put("next", Store.route("feed.get", "id", d.cardId));
			return o;
		});
	}

	/** feed.edit with dianboId: the performer posts the performance, which pays them the held reward. */
	static JSONObject completeDianbo(Req r, Store.User u, String dianboId) throws Req.Fail {
		Store.Dianbo d = r.store.dianbos.get(dianboId);
		if (d == null)
			throw new Req.Fail("点播不存在");
		Req.owner(u, d.toId);
		if (d.state != 0)
			throw new Req.Fail("点播已完成");
		Store.Card c = new Store.Card();
		c.id = r.store.nextId();
		c.userId = u.id;
		c.ts = Store.now();
		c.desc = "";
		c.tid = "1";
		if (d.secret == 1)
			c.privateFor = d.fromId;
		CardApi.fill(r, c, true);
		r.store.cards.put(c.id, c);
		d.state = 1;
		d.cardId = c.id;
		r.store.moveGold(null, u, d.price, "dianbo");
		Store.User from = r.store.users.get(d.fromId);
		r.store.notify(from.id, u.id, "dianbo", u.name + "完成了你的点播", Store.route("feed.get", "id", c.id));
		goldAlert(r.store, u, d.price, "完成点播");
		JSONObject data = r.store.card(c, u, r.base);
		data.put("info", Req.obj("id", c.id, "dianboId", d.id));
		return data;
	}

	// ---- recharge

	static int goldPerYuan(Store store) {
		return store.settingInt("goldPerYuan", 10);
	}

	static List<JSONObject> catalogue(Store store) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String p : store.setting("products", "6,30,68,128").split(",")) {
			int price = Integer.parseInt(p.trim());
			int gold = price * goldPerYuan(store);
			list.add(Req.obj("id", "p" + price, "price", String.valueOf(price), "gold", String.valueOf(gold), "display",
					gold + "金币"));
		}
		return list;
	}

	static JSONObject products(Req r) throws Req.Fail {
		r.user();
		JSONObject data = r.page(catalogue(r.store), o -> o);
		data.getJSONObject("info").put("desc", "1元 = " + goldPerYuan(r.store) + "金币");
		return data;
	}

	/** A charge for one catalogue product ("price" in yuan, "amount" in fen); no gold until it is reported paid. */
	static JSONObject chargeCreate(Req r) throws Req.Fail {
		Store.User u = r.user();
		String channel = r.need("channel");
		if (!channel.equals("wx") && !channel.equals("alipay"))
			throw new Req.Fail("不支持的支付方式");
		JSONObject product = null;
		for (JSONObject p : catalogue(r.store))
			if (p.getString("price").equals(r.need("price")))
				product = p;
		if (product == null)
			throw new Req.Fail("商品不存在");
		int price = product.getIntValue("price");
		if (r.num("amount", -1) != price * 100)
			throw new Req.Fail("金额有误");
		Store.Charge ch = new Store.Charge();
		ch.id = "ch_" + r.store.randomHex(12);
		ch.userId = u.id;
		ch.channel = channel;
		ch.price = price;
		ch.amount = price * 100;
		ch.gold = product.getIntValue("gold");
		ch.display = product.getString("display");
		ch.ts = Store.now();
		r.store.charges.put(ch.id, ch);
		return Req.info("charge", charge(ch), "id", ch.id);
	}

	static JSONObject charge(Store.Charge ch) {
		JSONObject o = Req.obj("id", ch.id, "object", "charge", "created", ch.ts, "livemode", false, "paid", ch.paid,
				"channel", ch.channel, "order_no", ch.id.substring(3), "amount", ch.amount, "currency", "cny");
		o.put("subject", "充值金币");
		o.put("body", ch.display);
		o.put("gold", ch.gold);
		o.put("extra", new JSONObject());
		return o;
	}

	/** The payment service's notice that charge "charge" was paid: credits its gold once. */
	static JSONObject payNotify(Store store, String chargeId) throws Req.Fail {
		Store.Charge ch = chargeId == null ? null : store.charges.get(chargeId);
		if (ch == null)
			throw new Req.Fail("charge not found");
		if (!ch.paid) {
			ch.paid = true;
			Store.User u = store.users.get(ch.userId);
			store.moveGold(null, u, ch.gold, "charge");
			goldAlert(store, u, ch.gold, "充值成功");
		}
		return Req.info("charge", charge(ch));
	}
}
