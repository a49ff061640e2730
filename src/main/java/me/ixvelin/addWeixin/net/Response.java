/*
 * Holds one parsed server envelope: parse() turns the answer text into status, message and data,
 * isSuccess() tests the status, and the getters give the message and a payload that is never null.
 */
package me.ixvelin.addWeixin.net;

import com.json.JsonObject;

/**
 * One answer of the API server. The server wraps every answer in the envelope
 * {"status":0,"message":"...","data":{...}}: status 0 means success and any other value failure,
 * message is the text shown to the user, and data is the payload (it may be present on failure
 * too, e.g. data.info.code 1002 when gold is short).
 */
public class Response {
	private int status;
	private String message;
	private JsonObject data;

	public Response(int status, String message, JsonObject data) {
		this.status = status;
		this.message = message;
		// Null data becomes an empty object, so callers can read fields of getData() without a
		// null check.
		this.data = data != null ? data : new JsonObject();
	}

	/**
	 * Reads the envelope from the answer's text. A missing or unreadable status counts as a
	 * failure. Throws when the text is not a JSON object.
	 */
	public static Response parse(String text) {
		JsonObject envelope = JsonObject.parseObject(text);
		if (envelope == null) {
			throw new IllegalArgumentException("not a JSON object: " + text);
		}
		// -1 is the failure status used when status is absent or unreadable.
		int status = -1;
		Object value = envelope.get("status");
		// Accepts a number or numeric text; e.g. "status":" 0 " is trimmed and parses to 0, a
		// success, while "status":"ok" falls to -1.
		if (value instanceof Number) {
			status = ((Number) value).intValue();
		} else if (value != null) {
			try {
				status = Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				status = -1;
			}
		}
		// A data value that is not an object (an array, text, null) is passed on as null and the
		// constructor replaces it with an empty object.
		Object payload = envelope.get("data");
		return new Response(status, envelope.getString("message"),
				payload instanceof JsonObject ? (JsonObject) payload : null);
	}

	public boolean isSuccess() {
		return status == 0;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Writes the same status field, so any code other than 0 makes isSuccess() false.
	 */
	public void setErrorCode(int code) {
		setStatus(code);
	}

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	/**
	 * The payload "data"; an empty object when the answer had none. getJson() is the same object.
	 */
	public JsonObject getData() {
		return data;
	}

	public JsonObject getJson() {
		return getData();
	}
}
