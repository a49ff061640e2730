/*
 * Exercises the Json helper: lenient parsing of single quotes, bare keys and empty array slots,
 * decimals as BigDecimal, null handling, and turning beans, enums, arrays and maps into JSON trees
 * and text.
 */
package com.json.core;

import com.TelbeVan.SweetShow.AppTest;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class JsonTest extends AppTest {

	public enum Kind { IMAGE, VIDEO }

	public static class Card {
		public String getDesc() { return "海边"; }
		public Kind getKind() { return Kind.VIDEO; }
		public int[] getSizes() { return new int[] { 3, 4 }; }
	}

	@Test
	public void parseAndWrite() throws Exception {
		// Keys without quotes and the empty slots in items are accepted; only the first item is
		// checked.
		com.json.JsonObject o = Json.parseObject("{tip:'新消息', n:1.5, items:[{id:1},2,,], next:null}");
		assertEquals("新消息", o.getString("tip"));
		assertEquals(new BigDecimal("1.5"), o.get("n"));
		JSONObject first = (JSONObject) o.getJSONArray("items").get(0);
		assertEquals(1, first.getIntValue("id"));
		assertTrue(Json.parse("[1,2]") instanceof com.json.JsonArray);

		assertNull(Json.parseArray("null"));
		assertNull(Json.parseArray(null));
		assertEquals(Arrays.asList(1, 2), Json.parseArray("[1,2]"));
		// A top-level array parsed as an object fails with ClassCastException rather than giving
		// an empty object.
		try {
			Json.parseObject("[1]");
			fail();
		} catch (ClassCastException expected) {
		}

		// Getters become lower-case keys, enums become their names and int arrays become lists.
		JsonObject card = (JsonObject) Json.toJSON(new Card());
		assertEquals("VIDEO", card.get("kind"));
		assertEquals(Arrays.asList(3, 4), card.get("sizes"));
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put(7, new Card());
		map.put("list", Arrays.asList("a", Kind.IMAGE));
		// The integer key 7 is written as the string "7", and the bean's keys come out as desc,
		// kind, sizes.
		assertEquals("{\"7\":{\"desc\":\"海边\",\"kind\":\"VIDEO\",\"sizes\":[3,4]},\"list\":[\"a\",\"IMAGE\"]}",
				Json.toJSONString(Json.toJSON(map)));
	}
}
