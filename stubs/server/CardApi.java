package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cards of the server replacement (stands in for the app backend's feed API): publishing, editing, deleting and
 * pinning cards, comments, favourites, votes, reports, topics, and the card lists (home feed, same city, topic,
 * collection, activities, cities, charts, search).
 */
final class CardApi {
	static final Comparator<Store.Card> NEWEST = (a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
	static final Comparator<Store.Card> PINNED_FIRST = (a, b) -> a.topTs != b.topTs ? Long.compare(b.topTs, a.topTs)
			: NEWEST.compare(a, b);
	static final String[] CITIES = { "北京", "上海", "广州", "深圳", "杭州", "成都", "武汉", "南京", "重庆", "西安", "天津", "苏州",
			"长沙", "郑州", "青岛", "厦门" };

	private CardApi() {
	}

	static void register(Map<String, Req.Handler> m) {
		m.put("feed.add", CardApi::feedAdd);
		m.put("feed.edit", CardApi::feedEdit);
		m.put("feed.del", CardApi::feedDel);
		m.put("feed.get", CardApi::feedGet);
		m.put("card.top", CardApi::cardTop);
		m.put("comment.add", CardApi::commentAdd);
		m.put("comment.del", CardApi::commentDel);
		m.put("collection.add", CardApi::collectionAdd);
		m.put("collection.del", CardApi::collectionDel);
		m.put("collection.list", CardApi::collectionList);
		m.put("vote.add", CardApi::voteAdd);
		m.put("vote.del", CardApi::voteDel);
		m.put("report", CardApi::report);
		m.put("tag.add", CardApi::tagAdd);
		m.put("tag.del", CardApi::tagDel);
		m.put("tag.get", CardApi::tagGet);
		m.put("shouye.get", CardApi::shouye);
		m.put("recommend.get", CardApi::recommend);
		m.put("activity.get", CardApi::activities);
		m.put("local.get", CardApi::cities);
		m.put("charts.get", CardApi::charts);
		m.put("charts.users.get", CardApi::chartUsers);
		m.put("feed.search", CardApi::feedSearch);
	}

	// ---- publishing

	/** Text, topic, type and media of a card as the uploader sends them; media only when present. */
	static void fill(Req r, Store.Card c, boolean isNew) throws Req.Fail {
		String text = first(r, "content", "desc", "cont");
		if (text != null) {
			if (text.length() > 800)
				throw new Req.Fail("亲，内容超过限制了!");
			c.desc = text;
		}
		String tid = first(r, "tid", "topicId");
		if (tid != null && tid.length() > 0) {
			if (!r.store.tags.containsKey(tid))
				throw new Req.Fail("话题不存在");
			c.tid = tid;
		}
		String type = r.str("type");
		if (type != null && type.length() > 0)
			c.type = type;
		List<String> images = images(r);
		String video = videoUrl(r);
		if (video != null) {
			c.videoUrl = video;
			c.videoThumb = videoThumb(r);
			c.images.clear();
		} else if (images != null) {
			if (images.size() > 6)
				throw new Req.Fail("最多6张图片");
			c.images = images;
			c.videoUrl = null;
			c.videoThumb = null;
		}
		if (isNew && c.videoUrl == null && c.images.isEmpty())
			throw new Req.Fail("请添加图片或者视频～～");
		if (c.videoUrl != null && (c.videoThumb == null || c.videoThumb.length() == 0))
			c.videoThumb = r.base + "/avatar/v" + c.id + ".png";
	}

	static String first(Req r, String... keys) {
		for (String k : keys)
			if (r.str(k) != null)
				return r.str(k);
		return null;
	}

	/** Images as "item" / "images" (a JSON array of urls or {url} / {icon:{url}} objects, or comma separated) or image_0... */
	static List<String> images(Req r) {
		String raw = first(r, "item", "images");
		List<String> out = new ArrayList<String>();
		if (raw != null && raw.startsWith("[")) {
			for (Object o : JSON.parseArray(raw))
				addUrl(out, o);
		} else if (raw != null) {
			for (String u : raw.split(","))
				addUrl(out, u.trim());
		} else {
			for (int i = 0; r.str("image_" + i) != null; i++)
				addUrl(out, r.str("image_" + i));
			if (out.isEmpty())
				return null;
		}
		return out;
	}

	static void addUrl(List<String> out, Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			o = j.containsKey("url") ? j.getString("url")
					: j.getJSONObject("icon") != null ? j.getJSONObject("icon").getString("url") : null;
		}
		if (o != null && o.toString().length() > 0)
			out.add(o.toString());
	}

	/** The video as "video" (a url, or {url, thumbPath} / {url, icon:{url}}) or "videoUrl". */
	static String videoUrl(Req r) {
		String v = first(r, "video", "videoUrl");
		if (v == null || v.length() == 0)
			return null;
		return v.startsWith("{") ? JSON.parseObject(v).getString("url") : v;
	}

	static String videoThumb(Req r) {
		String v = r.str("video");
		if (v != null && v.startsWith("{")) {
			JSONObject j = JSON.parseObject(v);
			if (j.getString("thumbPath") != null)
				return j.getString("thumbPath");
			if (j.getJSONObject("icon") != null)
				return j.getJSONObject("icon").getString("url");
		}
		return first(r, "thumb", "thumbPath", "videoThumb");
	}

	static JSONObject feedAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = new Store.Card();
		c.id = r.store.nextId();
		c.userId = u.id;
		c.ts = Store.now();
		c.desc = "";
		fill(r, c, true);
		if (c.tid == null)
			throw new Req.Fail("请选择话题");
		r.store.cards.put(c.id, c);
		// The identity card ends the registration.
		if ("0".equals(c.tid))
			u.step = 3;
		return r.store.card(c, u, r.base);
	}

	/** Edits a card (stateId / id), or, with dianboId, posts the performance that completes a 点播. */
	static JSONObject feedEdit(Req r) throws Req.Fail {
		Store.User u = r.user();
		String dianboId = r.str("dianboId");
		if (dianboId != null && dianboId.length() > 0)
			return GoldApi.completeDianbo(r, u, dianboId);
		Store.Card c = r.card(first(r, "stateId", "id"));
		Req.owner(u, c.userId);
		Store.Card edited = new Store.Card();
		edited.id = c.id;
		edited.desc = c.desc;
		edited.tid = c.tid;
		edited.type = c.type;
		edited.images = new ArrayList<String>(c.images);
		edited.videoUrl = c.videoUrl;
		edited.videoThumb = c.videoThumb;
		fill(r, edited, false);
		if (edited.videoUrl == null && edited.images.isEmpty())
			throw new Req.Fail("请添加图片或者视频～～");
		c.desc = edited.desc;
		c.tid = edited.tid;
		c.type = edited.type;
		c.images = edited.images;
		c.videoUrl = edited.videoUrl;
		c.videoThumb = edited.videoThumb;
		JSONObject data = r.store.card(c, u, r.base);
		data.put("info", Req.obj("id", c.id));
		return data;
	}

	static JSONObject feedDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		Req.owner(u, c.userId);
		r.store.cards.remove(c.id);
		r.store.comments.values().removeIf(x -> x.cardId.equals(c.id));
		for (Store.User x : r.store.users.values())
			x.favourites.remove(c.id);
		return Req.info("id", c.id);
	}

	static JSONObject cardTop(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		Req.owner(u, c.userId);
		long top = 0;
		for (Store.Card x : r.store.cards.values())
			top = Math.max(top, x.topTs);
		c.topTs = Math.max(Store.now(), top + 1);
		return Req.info("id", c.id);
	}

	/** A card with its comments: info = the card, item[] = comments, newest first. */
	static JSONObject feedGet(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		Store.Card c = r.card(r.need("id"));
		if (!r.store.visible(c, viewer))
			throw new Req.Fail("卡片不存在或已删除");
		JSONObject data = r.page(r.store.commentsOf(c.id), x -> r.store.comment(x, r.base));
		data.put("info", r.store.card(c, viewer, r.base));
		return data;
	}

	// ---- comments, favourites, votes, reports

	static JSONObject commentAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("reply"));
		String cont = r.need("cont");
		if (cont.length() > 500)
			throw new Req.Fail("评论太长了");
		// A reward for commenting when the server is set up to give one ("commentGold"): for the first comment a
		// user makes on someone else's card.
		int reward = r.store.settingInt("commentGold", 0);
		for (Store.Comment x : r.store.comments.values())
			if (x.cardId.equals(c.id) && x.userId.equals(u.id))
				reward = 0;
		if (c.userId.equals(u.id))
			reward = 0;
		Store.Comment cm = new Store.Comment();
		cm.id = r.store.nextId();
		cm.cardId = c.id;
		cm.userId = u.id;
		cm.cont = cont;
		cm.at = r.str("at") == null || r.str("at").length() == 0 ? null : r.str("at");
		cm.ts = Store.now();
		r.store.comments.put(cm.id, cm);
		String next = Store.route("feed.get", "id", c.id);
		if (!c.userId.equals(u.id))
			r.store.notify(c.userId, u.id, "comment", u.name + "评论了你的卡片：" + cont, next);
		String atUser = cm.at == null ? null
				: r.store.comments.containsKey(cm.at) ? r.store.comments.get(cm.at).userId : cm.at;
		if (atUser != null && !atUser.equals(u.id) && !atUser.equals(c.userId) && r.store.users.containsKey(atUser))
			r.store.notify(atUser, u.id, "comment", u.name + "回复了你：" + cont, next);
		JSONObject data = Req.info("id", cm.id, "comment", r.store.comment(cm, r.base), "cnum", r.store.commentsOf(c.id).size());
		if (reward > 0) {
			r.store.moveGold(null, u, reward, "reward");
			data.put("gold", Req.obj("score", String.valueOf(reward), "message", "评论奖励"));
		}
		return data;
	}

	static JSONObject commentDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Comment cm = r.store.comments.get(r.need("id"));
		if (cm == null)
			throw new Req.Fail("评论不存在或已删除");
		Store.Card c = r.store.cards.get(cm.cardId);
		if (!cm.userId.equals(u.id) && (c == null || !c.userId.equals(u.id)))
			throw new Req.Fail("没有权限");
		r.store.comments.remove(cm.id);
		return Req.info("id", cm.id);
	}

	static JSONObject collectionAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		if (!r.store.visible(c, u))
			throw new Req.Fail("卡片不存在或已删除");
		if (c.favs.add(u.id)) {
			u.favourites.remove(c.id);
			u.favourites.add(c.id);
			if (!c.userId.equals(u.id))
				r.store.notify(c.userId, u.id, "fav", u.name + "收藏了你的卡片", Store.route("feed.get", "id", c.id));
		}
		return Req.info("id", c.id, "faved", true);
	}

	static JSONObject collectionDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		String id = r.need("id");
		Store.Card c = r.store.cards.get(id);
		if (c != null)
			c.favs.remove(u.id);
		if (!u.favourites.remove(id) && c == null)
			throw new Req.Fail("卡片不存在或已删除");
		return Req.info("id", id, "faved", false);
	}

	/** The caller's collected cards, latest first. */
	static JSONObject collectionList(Req r) throws Req.Fail {
		Store.User u = r.user();
		List<Store.Card> list = new ArrayList<Store.Card>();
		for (int i = u.favourites.size() - 1; i >= 0; i--)
			if (r.store.cards.containsKey(u.favourites.get(i)))
				list.add(r.store.cards.get(u.favourites.get(i)));
		JSONObject data = r.page(list, c -> r.store.card(c, u, r.base));
		data.getJSONObject("info").put("sbj", Req.obj("id", u.id, "name", "我的收藏"));
		return data;
	}

	static String voteType(Req r) throws Req.Fail {
		String type = r.need("type");
		if (!type.equals("zan") && !type.equals("cai"))
			throw new Req.Fail("投票类型有误");
		return type;
	}

	static JSONObject voteAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		c.votes.put(u.id, voteType(r));
		return Req.info("zan", r.store.votes(c, "zan"), "cai", r.store.votes(c, "cai"));
	}

	static JSONObject voteDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		if (voteType(r).equals(c.votes.get(u.id)))
			c.votes.remove(u.id);
		return Req.info("zan", r.store.votes(c, "zan"), "cai", r.store.votes(c, "cai"));
	}

	static JSONObject report(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Card c = r.card(r.need("id"));
		if (c.userId.equals(u.id))
			throw new Req.Fail("不能举报自己的卡片");
		for (Store.Report x : r.store.reports)
			if (x.kind.equals("feed") && x.targetId.equals(c.id) && x.userId.equals(u.id))
				throw new Req.Fail("你已经举报过了");
		Store.Report rep = new Store.Report();
		rep.id = r.store.nextId();
		rep.userId = u.id;
		rep.kind = "feed";
		rep.targetId = c.id;
		rep.cont = r.str("cont");
		rep.reasonId = r.str("badReasonId");
		rep.ts = Store.now();
		r.store.reports.add(rep);
		return Req.info("id", rep.id);
	}

	// ---- topics

	static JSONObject tagAdd(Req r) throws Req.Fail {
		Store.User u = r.user();
		String name = r.need("name");
		if (name.length() > 10)
			throw new Req.Fail("话题名称最多10个字");
		for (Store.Tag t : r.store.tags.values())
			if (t.name.equals(name))
				throw new Req.Fail("话题已存在");
		Store.Tag t = new Store.Tag();
		t.id = r.store.nextId();
		t.name = name;
		t.desc = r.str("desc");
		t.ownerId = u.id;
		t.ts = Store.now();
		r.store.tags.put(t.id, t);
		return Req.info("sbj", r.store.tagJson(t));
	}

	static JSONObject tagDel(Req r) throws Req.Fail {
		Store.User u = r.user();
		Store.Tag t = r.store.tags.get(r.need("id"));
		if (t == null)
			throw new Req.Fail("话题不存在");
		Req.owner(u, t.ownerId);
		r.store.tags.remove(t.id);
		return Req.info("id", t.id);
	}

	/** With id: the topic (info.sbj) and its cards; without: every topic with its card count. */
	static JSONObject tagGet(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String id = r.str("id");
		if (id == null || id.length() == 0) {
			List<Store.Tag> all = new ArrayList<Store.Tag>(r.store.tags.values());
			return r.page(all, t -> topic(r, t));
		}
		Store.Tag t = r.store.tags.get(id);
		if (t == null)
			throw new Req.Fail("话题不存在");
		List<Store.Card> list = new ArrayList<Store.Card>();
		for (Store.Card c : r.store.cards.values())
			if (t.id.equals(c.tid) && r.store.visible(c, viewer))
				list.add(c);
		String sort = sort(r, list, "ts");
		JSONObject data = r.page(list, c -> r.store.card(c, viewer, r.base));
		JSONObject info = data.getJSONObject("info");
		info.put("sbj", topic(r, t));
		info.put("filter", filter(sort, "ts", "最新", "hot", "最热"));
		return data;
	}

	static JSONObject topic(Req r, Store.Tag t) {
		JSONObject o = r.store.tagJson(t);
		int num = 0, hot = 0;
		String image = null;
		for (Store.Card c : r.store.cards.values())
			if (t.id.equals(c.tid)) {
				num++;
				hot += hotness(r.store, c);
				if (!c.images.isEmpty())
					image = c.images.get(0);
				else if (c.videoThumb != null)
					image = c.videoThumb;
			}
		o.put("num", num);
		o.put("hot", hot);
		o.put("ts", Store.when(t.ts));
		o.put("icon", Store.icon(image != null ? image : r.base + "/avatar/t" + t.id + ".png"));
		o.put("rank", Store.route("charts.users.get", "type", "3", "id", t.id));
		o.put("create", Store.route("feed.add", "id", t.id));
		return o;
	}

	static int hotness(Store store, Store.Card c) {
		return store.votes(c, "zan") * 3 + c.favs.size() * 2 + store.commentsOf(c.id).size();
	}

	/** Sorts cards by "sort" (hot or ts, also taken from "recommend": recommend = hot, new = ts); returns the one applied. */
	static String sort(Req r, List<Store.Card> list, String def) {
		String sort = first(r, "sort", "recommend");
		if ("recommend".equals(sort))
			sort = "hot";
		if ("new".equals(sort))
			sort = "ts";
		if (!"hot".equals(sort) && !"ts".equals(sort))
			sort = def;
		if (sort.equals("hot"))
			list.sort((a, b) -> hotness(r.store, b) != hotness(r.store, a) ? hotness(r.store, b) - hotness(r.store, a) : NEWEST.compare(a, b));
		else
			list.sort(NEWEST);
		return sort;
	}

	static JSONObject filter(String select, String... nameDisplay) {
		JSONArray items = new JSONArray();
		for (int i = 0; i + 1 < nameDisplay.length; i += 2)
			items.add(Req.obj("name", nameDisplay[i], "display", nameDisplay[i + 1]));
		return Req.obj("item", items, "select", select);
	}

	// ---- lists

	/** The home feed: hottest cards, optionally of one topic ("filter" = topic id); chips list the topics. */
	static JSONObject shouye(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String topic = r.str("filter");
		List<Store.Card> list = new ArrayList<Store.Card>();
		for (Store.Card c : r.store.cards.values())
			if ((topic == null || topic.length() == 0 || topic.equals(c.tid)) && r.store.visible(c, viewer))
				list.add(c);
		sort(r, list, "hot");
		JSONObject data = r.page(list, c -> r.store.card(c, viewer, r.base));
		JSONArray chips = new JSONArray();
		chips.add(Req.obj("name", "", "display", "全部"));
		for (Store.Tag t : r.store.tags.values())
			chips.add(Req.obj("name", t.id, "display", t.name));
		data.getJSONObject("info").put("filter", Req.obj("item", chips, "select", topic == null ? "" : topic));
		return data;
	}

	/** Cards whose text, topic or author's name holds "query", newest first. */
	static JSONObject feedSearch(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String q = r.need("query").toLowerCase();
		List<Store.Card> list = new ArrayList<Store.Card>();
		for (Store.Card c : r.store.cards.values()) {
			Store.Tag t = r.store.tags.get(c.tid);
			String text = c.desc + "\n" + r.store.users.get(c.userId).name + "\n" + (t == null ? "" : t.name);
			if (text.toLowerCase().contains(q) && r.store.visible(c, viewer))
				list.add(c);
		}
		list.sort(NEWEST);
		return r.page(list, c -> r.store.card(c, viewer, r.base));
	}

	/** Same-city cards: authors whose location names "cityName" (all cities when absent). */
	static JSONObject recommend(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		String city = r.str("cityName");
		String sex = r.str("sex");
		List<Store.Card> list = new ArrayList<Store.Card>();
		for (Store.Card c : r.store.cards.values()) {
			Store.User a = r.store.users.get(c.userId);
			if ((city == null || city.length() == 0 || (a.location != null && sameCity(a.location, city)))
					&& (sex == null || sex.length() == 0 || sex.equals(a.sex)) && r.store.visible(c, viewer))
				list.add(c);
		}
		String sort = sort(r, list, "hot");
		JSONObject data = r.page(list, c -> r.store.card(c, viewer, r.base));
		JSONObject info = data.getJSONObject("info");
		info.put("cityName", city == null ? "" : city);
		info.put("filter", Req.obj("recommend", filter(sort.equals("hot") ? "recommend" : "new", "recommend", "推荐", "new", "最新")));
		return data;
	}

	static boolean sameCity(String a, String b) {
		String x = a.replace("市", ""), y = b.replace("市", "");
		return x.contains(y) || y.contains(x);
	}

	/** Activities (the topics people post in), by popularity (hot) or newest first (ts). */
	static JSONObject activities(Req r) throws Req.Fail {
		String sort = r.str("sort");
		if (!"ts".equals(sort))
			sort = "hot";
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Store.Tag t : r.store.tags.values())
			if (!t.id.equals("0"))
				list.add(topic(r, t));
		if (sort.equals("hot"))
			list.sort((a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
		else
			list.sort((a, b) -> Long.compare(r.store.tags.get(b.getString("id")).ts, r.store.tags.get(a.getString("id")).ts) != 0
					? Long.compare(r.store.tags.get(b.getString("id")).ts, r.store.tags.get(a.getString("id")).ts)
					: Long.compare(Long.parseLong(b.getString("id")), Long.parseLong(a.getString("id"))));
		JSONObject data = r.page(list, o -> o);
		data.getJSONObject("info").put("sort", Req.obj("select", sort));
		return data;
	}

	/** Cities: where users say they live, most users first (hotCity), then the rest of the list. */
	static JSONObject cities(Req r) throws Req.Fail {
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Store.User u : r.store.users.values())
			if (u.location != null && u.location.length() > 0)
				count.merge(u.location.replace("市", ""), 1, Integer::sum);
		for (String c : CITIES)
			count.putIfAbsent(c, 0);
		List<String> names = new ArrayList<String>(count.keySet());
		names.sort((a, b) -> count.get(b) - count.get(a));
		JSONObject data = r.page(names, n -> Req.obj("name", n, "num", count.get(n)));
		JSONArray hot = new JSONArray();
		for (int i = 0; i < names.size() && i < 6; i++)
			hot.add(Req.obj("name", names.get(i), "num", count.get(names.get(i))));
		data.getJSONObject("info").put("hotCity", hot);
		return data;
	}

	// ---- charts

	static final String[] CHART_NAMES = { "", "土豪榜", "人气榜", "活动榜" };

	static long since(String period) {
		long now = Store.now();
		if (period == null || period.isEmpty() || "today".equals(period) || "day".equals(period))
			return now - now % 86400;
		if ("month".equals(period))
			return now - 30L * 86400;
		if ("total".equals(period) || "all".equals(period))
			return 0;
		return now - 7L * 86400;
	}

	/** Users ranked by gold sent (1), gold received (2) or activity in topic id (3) since the period start. */
	static List<Map.Entry<String, Integer>> rank(Store store, int type, String tagId, String period) {
		long from = since(period);
		Map<String, Integer> score = new HashMap<String, Integer>();
		if (type == 1 || type == 2) {
			for (Store.GoldMove m : store.moves) {
				String who = type == 1 ? m.fromId : m.toId;
				if (who != null && m.ts >= from && !m.kind.equals("charge"))
					score.merge(who, m.amount, Integer::sum);
			}
		} else {
			for (Store.Card c : store.cards.values())
				if (c.ts >= from && (tagId == null || tagId.length() == 0 || tagId.equals(c.tid)))
					score.merge(c.userId, 1 + hotness(store, c), Integer::sum);
		}
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(score.entrySet());
		list.sort((a, b) -> b.getValue() - a.getValue() != 0 ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
		return list;
	}

	static JSONObject rankRow(Req r, Map.Entry<String, Integer> e, int index, int type, Store.User viewer) {
		JSONObject o = Req.obj("rank", index + 1, "num", e.getValue(), "sbj", r.store.sbj(r.store.users.get(e.getKey()), viewer, r.base));
		o.put("display", e.getValue() + (type == 3 ? "热度" : "金币"));
		o.put("next", Store.route("user.get", "id", e.getKey()));
		return o;
	}

	/** The chart overview: info.tab[] (charts), info.banner[] (activity charts), item[] (each chart with its top 3). */
	static JSONObject charts(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray tabs = new JSONArray();
		for (int type = 1; type <= 2; type++) {
			String next = Store.route("charts.users.get", "type", String.valueOf(type));
			tabs.add(Req.obj("type", String.valueOf(type), "name", CHART_NAMES[type], "next", next));
			rows.add(chartRow(r, type, null, "本周" + CHART_NAMES[type], next, viewer));
		}
		JSONArray banners = new JSONArray();
		for (Store.Tag t : r.store.tags.values()) {
			if (t.id.equals("0"))
				continue;
			JSONObject topic = topic(r, t);
			if (topic.getIntValue("num") == 0)
				continue;
			topic.put("next", topic.getString("rank"));
			banners.add(topic);
			rows.add(chartRow(r, 3, t.id, t.name + CHART_NAMES[3], topic.getString("rank"), viewer));
		}
		JSONObject data = r.page(rows, o -> o);
		data.getJSONObject("info").put("tab", tabs);
		data.getJSONObject("info").put("banner", banners);
		return data;
	}

	static JSONObject chartRow(Req r, int type, String tagId, String name, String next, Store.User viewer) {
		List<Map.Entry<String, Integer>> list = rank(r.store, type, tagId, "week");
		JSONArray top = new JSONArray();
		for (int i = 0; i < list.size() && i < 3; i++)
			top.add(rankRow(r, list.get(i), i, type, viewer));
		return Req.obj("type", String.valueOf(type), "id", tagId == null ? "" : tagId, "name", name, "next", next,
				"users", Req.obj("item", top, "num", list.size()));
	}

	static JSONObject chartUsers(Req r) throws Req.Fail {
		Store.User viewer = r.viewer();
		int type = r.num("type", 3);
		if (type < 1 || type > 3)
			throw new Req.Fail("排行榜类型有误");
		String period = r.str("mstype");
		List<Map.Entry<String, Integer>> list = rank(r.store, type, r.str("id"), period);
		List<Integer> index = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++)
			index.add(i);
		JSONObject data = r.page(index, i -> rankRow(r, list.get(i), i, type, viewer));
		JSONObject info = data.getJSONObject("info");
		info.put("type", type);
		info.put("name", CHART_NAMES[type]);
		info.put("filter", filter(period == null ? "" : period, "today", "今日", "week", "本周", "month", "本月", "total", "总"));
		return data;
	}
}
