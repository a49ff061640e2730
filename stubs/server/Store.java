package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory data of the server replacement (stands in for the app backend's database): accounts, tokens, SMS
 * codes, cards, comments, favourites, votes, reports, evaluations, notifications, red packets, WeChat exchanges,
 * on-demand requests (点播), charges and the gold they move. Also turns records into the JSON shapes the app reads.
 * Public fields so that tests can check what the server now holds.
 */
public class Store {
	public static class User {
		public String id, tel, passwordHash, openid, unionid, name, sex = "0", icon, wechat, location, profession, cid;
		/** The last position ("lat,lng") the user's app reported with a request. */
		public String geo;
		public long birthday;
		public int gold, received, sent, step;
		public List<String> interests = new ArrayList<String>();
		/** Collected card ids, oldest first. */
		public List<String> favourites = new ArrayList<String>();
	}

	public static class Card {
		public String id, userId, tid, type, desc, videoUrl, videoThumb;
		/** Set on the performance of a secret 点播: only the author and this user see the card. */
		public String privateFor;
		public List<String> images = new ArrayList<String>();
		public long ts, topTs;
		public Set<String> favs = new LinkedHashSet<String>();
		public Map<String, String> votes = new LinkedHashMap<String, String>();
	}

	public static class Comment {
		public String id, cardId, userId, cont, at;
		public long ts;
	}

	public static class Tag {
		public String id, name, desc, ownerId;
		public long ts;
	}

	/** A red packet; toId null means a public packet that anyone but the sender may grab. */
	public static class Hongbao {
		public String id, fromId, toId, msg;
		public int score;
		public long ts;
		public boolean opened, seen, hidden;
	}

	/** A WeChat id that ownerId obtained from otherId (the receiver of ownerId's packet opened it). */
	public static class WxAccount {
		public String id, ownerId, otherId, wechat;
		public long ts;
		public boolean seen;
	}

	public static class Dianbo {
		public String id, fromId, toId, perform, require, cardId;
		public int price, secret, state;
		public long ts;
	}

	public static class Notice {
		public String id, userId, fromId, category, desc, next;
		public long ts;
		public boolean read;
	}

	public static class Alert {
		public String userId, desc, action, next;
		public boolean delivered;
	}

	public static class Evaluation {
		public String id, fromId, toId, cont;
		public int type;
		public long ts;
	}

	public static class Report {
		public String id, userId, kind, targetId, cont, reasonId;
		public long ts;
	}

	public static class Charge {
		public String id, userId, channel, display;
		public int amount, price, gold;
		public boolean paid;
		public long ts;
	}

	/** One movement of gold, kept for the charts; kind is hongbao, dianbo or charge. */
	public static class GoldMove {
		public String fromId, toId, kind;
		public int amount;
		public long ts;
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, String> tokens = new HashMap<String, String>();
	/** Last code sent per phone: {code, category}. */
	public final Map<String, String[]> codes = new HashMap<String, String[]>();
	public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	public final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();
	public final Map<String, Hongbao> hongbaos = new LinkedHashMap<String, Hongbao>();
	public final Map<String, WxAccount> wxaccounts = new LinkedHashMap<String, WxAccount>();
	public final Map<String, Dianbo> dianbos = new LinkedHashMap<String, Dianbo>();
	public final Map<String, Notice> notices = new LinkedHashMap<String, Notice>();
	public final List<Alert> alerts = new ArrayList<Alert>();
	public final Map<String, Evaluation> evaluations = new LinkedHashMap<String, Evaluation>();
	public final List<Report> reports = new ArrayList<Report>();
	public final Map<String, Charge> charges = new LinkedHashMap<String, Charge>();
	public final List<GoldMove> moves = new ArrayList<GoldMove>();
	public final Map<String, String> settings = new HashMap<String, String>();
	/** Uploaded files by name, with their content types. */
	public final Map<String, byte[]> media = new HashMap<String, byte[]>();
	public final Map<String, String> mediaTypes = new HashMap<String, String>();

	private final SecureRandom random = new SecureRandom();
	private long seq = 100;
	/** User ids stay unique in the process, across servers, as the chat accounts named after them are. */
	private static final java.util.concurrent.atomic.AtomicLong userSeq = new java.util.concurrent.atomic.AtomicLong(10000);

	public Store() {
		// Topics a card can be posted in; "0" holds the identity cards made at the end of registration.
		String[][] seed = { { "0", "身份卡", "介绍你自己，和小伙伴们交朋结友" }, { "1", "才艺", "唱歌、跳舞、乐器，秀出你的才艺" },
				{ "2", "美食", "晒晒你做的或吃到的美食" }, { "3", "旅行", "分享旅途中的风景" }, { "4", "萌宠", "你家的毛孩子" },
				{ "5", "运动", "健身、跑步、球类" } };
		for (String[] t : seed) {
			Tag tag = new Tag();
			tag.id = t[0];
			tag.name = t[1];
			tag.desc = t[2];
			tag.ts = now();
			tags.put(tag.id, tag);
		}
	}

	public static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	public synchronized String nextId() {
		return String.valueOf(++seq);
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	public String randomCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	// ---- settings: a value set on this store, else the system property sweetshow.server.<key>, else the default

	public String setting(String key, String def) {
		String value = settings.get(key);
		return value != null ? value : System.getProperty("sweetshow.server." + key, def);
	}

	public int settingInt(String key, int def) {
		try {
			return Integer.parseInt(setting(key, String.valueOf(def)).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// ---- accounts

	public User newUser() {
		User u = new User();
		u.id = String.valueOf(userSeq.incrementAndGet());
		u.name = "用户" + u.id;
		// No free gold unless the server is set up to hand out a starting balance.
		u.gold = settingInt("startGold", 0);
		users.put(u.id, u);
		return u;
	}

	public String hashPassword(String password) {
		String salt = randomHex(8);
		return salt + "$" + sha256(salt + password);
	}

	public boolean checkPassword(User u, String password) {
		if (u.passwordHash == null || password == null)
			return false;
		String salt = u.passwordHash.substring(0, u.passwordHash.indexOf('$'));
		return u.passwordHash.equals(salt + "$" + sha256(salt + password));
	}

	public static String sha256(String text) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : digest)
				sb.append(String.format("%02x", x & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public User userByTel(String tel) {
		for (User u : users.values())
			if (tel != null && tel.equals(u.tel))
				return u;
		return null;
	}

	public String issueToken(User u) {
		String token = "t+" + u.id + "+" + randomHex(8);
		tokens.put(token, u.id);
		return token;
	}

	public User userByToken(String token) {
		String id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	/** Moves gold; the caller has checked the balance. A null side is the outside world (payments, escrow). */
	public void moveGold(User from, User to, int amount, String kind) {
		// Recharges add to the balance only; gifts and rewards also count as sent and received.
		boolean gift = !"charge".equals(kind);
		if (from != null) {
			from.gold -= amount;
			from.sent += gift ? amount : 0;
		}
		if (to != null) {
			to.gold += amount;
			to.received += gift ? amount : 0;
		}
		GoldMove m = new GoldMove();
		m.fromId = from == null ? null : from.id;
		m.toId = to == null ? null : to.id;
		m.amount = amount;
		m.kind = kind;
		m.ts = now();
		moves.add(m);
	}

	public Notice notify(String userId, String fromId, String category, String desc, String next) {
		Notice n = new Notice();
		n.id = nextId();
		n.userId = userId;
		n.fromId = fromId;
		n.category = category;
		n.desc = desc;
		n.next = next;
		n.ts = now();
		notices.put(n.id, n);
		return n;
	}

	public void alert(String userId, String desc, String action, String next) {
		Alert a = new Alert();
		a.userId = userId;
		a.desc = desc;
		a.action = action;
		a.next = next;
		alerts.add(a);
	}

	public boolean visible(Card c, User viewer) {
		return c.privateFor == null || (viewer != null && (viewer.id.equals(c.userId) || viewer.id.equals(c.privateFor)));
	}

	public List<Comment> commentsOf(String cardId) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments.values())
			if (c.cardId.equals(cardId))
				list.add(0, c);
		return list;
	}

	public int votes(Card c, String type) {
		int n = 0;
		for (String t : c.votes.values())
			if (t.equals(type))
				n++;
		return n;
	}

	// ---- JSON views

	/** Route URLs put into "next" fields; only their query matters to the app, and it holds ASCII values only. */
	public static String route(String method, String... kv) {
		StringBuilder sb = new StringBuilder("mstar://?method=").append(method);
		for (int i = 0; i + 1 < kv.length; i += 2)
			sb.append('&').append(kv[i]).append('=').append(kv[i + 1]);
		return sb.toString();
	}

	public static String when(long ts) {
		long age = now() - ts;
		if (age < 60)
			return "刚刚";
		if (age < 3600)
			return age / 60 + "分钟前";
		if (age < 86400)
			return age / 3600 + "小时前";
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts * 1000L));
	}

	public static JSONObject icon(String url) {
		JSONObject o = new JSONObject(true);
		o.put("url", url);
		o.put("url_l", url);
		return o;
	}

	public String avatar(User u, String base) {
		return u.icon != null && u.icon.length() > 0 ? u.icon : base + "/avatar/" + u.id + ".png";
	}

	/** The public profile ("sbj") of a user as viewer sees it; the balance only for the user themself. */
	public JSONObject sbj(User u, User viewer, String base) {
		JSONObject o = new JSONObject(true);
		o.put("id", u.id);
		o.put("name", u.name);
		o.put("sex", u.sex);
		o.put("icon", icon(avatar(u, base)));
		o.put("next", route("user.get", "id", u.id));
		o.put("location", u.location == null ? "" : u.location);
		o.put("profession", u.profession == null ? "" : u.profession);
		o.put("birthday", u.birthday);
		o.put("received", u.received);
		o.put("send", String.valueOf(u.sent));
		// Interest tags as the tag editor reads them: a tag of the library keeps its id (stat 1), one the user
		// wrote has stat 10.
		JSONArray interests = new JSONArray();
		for (String name : u.interests) {
			JSONObject tag = new JSONObject(true);
			for (Tag t : tags.values())
				if (t.name.equals(name))
					tag.put("id", t.id);
			tag.put("name", name);
			tag.put("stat", tag.containsKey("id") ? "1" : "10");
			interests.add(tag);
		}
		o.put("interests", interests);
		if (viewer != null && viewer.id.equals(u.id)) {
			JSONObject score = new JSONObject(true);
			score.put("num", String.valueOf(u.gold));
			o.put("score", score);
			o.put("wechat", u.wechat == null ? "" : u.wechat);
			o.put("tel", u.tel == null ? "" : u.tel);
		} else if (viewer != null && sharedWechat(viewer, u)) {
			o.put("wechat", u.wechat);
		}
		boolean faved = false;
		if (viewer != null)
			for (Card c : cards.values())
				faved |= c.userId.equals(u.id) && c.favs.contains(viewer.id);
		JSONObject fav = new JSONObject(true);
		fav.put("faved", faved);
		o.put("fav", fav);
		return o;
	}

	/** True when viewer obtained u's WeChat id through an opened red packet. */
	public boolean sharedWechat(User viewer, User u) {
		for (WxAccount w : wxaccounts.values())
			if (w.ownerId.equals(viewer.id) && w.otherId.equals(u.id))
				return true;
		return false;
	}

	public JSONObject tagJson(Tag t) {
		JSONObject o = new JSONObject(true);
		o.put("id", t.id);
		o.put("name", t.name);
		o.put("desc", t.desc == null ? "" : t.desc);
		o.put("next", route("tag.get", "id", t.id));
		return o;
	}

	public JSONObject card(Card c, User viewer, String base) {
		User author = users.get(c.userId);
		JSONObject o = new JSONObject(true);
		o.put("id", c.id);
		o.put("next", route("feed.get", "id", c.id));
		o.put("desc", c.desc == null ? "" : c.desc);
		o.put("ts", when(c.ts));
		o.put("time", c.ts);
		o.put("tid", c.tid);
		o.put("type", c.type);
		Tag tag = tags.get(c.tid);
		if (tag != null)
			o.put("tag", tagJson(tag));
		o.put("sbj", sbj(author, viewer, base));
		if (c.videoUrl != null) {
			JSONObject video = new JSONObject(true);
			video.put("url", c.videoUrl);
			video.put("thumbPath", c.videoThumb);
			video.put("icon", icon(c.videoThumb));
			o.put("video", video);
		} else {
			JSONArray items = new JSONArray();
			for (String url : c.images) {
				JSONObject img = icon(url);
				img.put("icon", icon(url));
				items.add(img);
			}
			o.put("item", items);
		}
		// Fans: the latest users who collected this card.
		JSONArray fans = new JSONArray();
		List<String> favIds = new ArrayList<String>(c.favs);
		for (int i = favIds.size() - 1; i >= 0 && fans.size() < 4; i--) {
			User f = users.get(favIds.get(i));
			JSONObject fan = new JSONObject(true);
			fan.put("id", f.id);
			fan.put("name", f.name);
			fan.put("icon", icon(avatar(f, base)));
			fan.put("next", route("user.get", "id", f.id));
			fans.add(fan);
		}
		JSONObject users = new JSONObject(true);
		users.put("item", fans);
		users.put("num", c.favs.size());
		o.put("users", users);
		int zan = votes(c, "zan");
		JSONObject good = new JSONObject(true);
		good.put("num", String.valueOf(zan));
		good.put("cai", String.valueOf(votes(c, "cai")));
		good.put("display", zan > 0 ? "发红包 · " + zan + "赞" : "发红包");
		o.put("good", good);
		List<Comment> all = commentsOf(c.id);
		JSONArray latest = new JSONArray();
		for (int i = 0; i < all.size() && i < 3; i++)
			latest.add(comment(all.get(i), base));
		o.put("comments", latest);
		o.put("cnum", all.size());
		boolean own = viewer != null && viewer.id.equals(c.userId);
		JSONObject more = new JSONObject(true);
		more.put("editable", own ? 1 : 0);
		more.put("topable", own ? 1 : 0);
		o.put("more", more);
		JSONObject fav = new JSONObject(true);
		fav.put("faved", viewer != null && c.favs.contains(viewer.id));
		o.put("fav", fav);
		o.put("top", c.topTs > 0 ? 1 : 0);
		if (viewer != null && c.votes.containsKey(viewer.id))
			o.put("voted", c.votes.get(viewer.id));
		return o;
	}

	public JSONObject comment(Comment c, String base) {
		User u = users.get(c.userId);
		JSONObject o = new JSONObject(true);
		o.put("id", c.id);
		o.put("cont", c.cont);
		o.put("ts", when(c.ts));
		JSONObject sbj = new JSONObject(true);
		sbj.put("id", u.id);
		sbj.put("name", u.name);
		sbj.put("icon", icon(avatar(u, base)));
		sbj.put("next", route("user.get", "id", u.id));
		o.put("sbj", sbj);
		User at = c.at == null ? null : users.get(c.at);
		if (at == null && c.at != null && comments.containsKey(c.at))
			at = users.get(comments.get(c.at).userId);
		if (at != null) {
			JSONObject atJson = new JSONObject(true);
			atJson.put("id", at.id);
			atJson.put("name", at.name);
			o.put("at", atJson);
		}
		o.put("feedId", c.cardId);
		return o;
	}
}
