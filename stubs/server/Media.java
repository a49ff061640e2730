package server;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Media of the server replacement (stands in for the app backend's file storage): keeps uploaded photos and videos
 * in memory and hands them out again, and draws the plain one-colour avatars of users without a picture.
 */
final class Media {
	private Media() {
	}

	/**
	 * Stores an upload under a new name (or "name" when given) and returns its URL. The body is the file itself, or
	 * a multipart/form-data body whose first part is the file.
	 */
	static String upload(Store store, String base, String contentType, byte[] body, String type, String name) throws Req.Fail {
		if (contentType != null && contentType.startsWith("multipart/form-data"))
			body = firstPart(body, contentType);
		if (body == null || body.length == 0)
			throw new Req.Fail("文件为空");
		String ext = "video".equals(type) ? ".mp4" : ".jpg";
		if (name == null || name.length() == 0)
			name = store.nextId() + ext;
		else if (!name.matches("[A-Za-z0-9_.-]{1,64}"))
			throw new Req.Fail("文件名有误");
		store.media.put(name, body);
		store.mediaTypes.put(name, contentTypeOf(name));
		return base + "/media/" + name;
	}

	static String contentTypeOf(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".mp4"))
			return "video/mp4";
		if (lower.endsWith(".png"))
			return "image/png";
		if (lower.endsWith(".apk"))
			return "application/vnd.android.package-archive";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		return "application/octet-stream";
	}

	static byte[] firstPart(byte[] body, String contentType) {
		try {
			String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
			byte[] sep = "\r\n\r\n".getBytes("ISO-8859-1");
			int start = indexOf(body, sep, 0);
			int end = indexOf(body, ("\r\n" + boundary).getBytes("ISO-8859-1"), start + 4);
			return start < 0 || end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
		} catch (UnsupportedEncodingException | StringIndexOutOfBoundsException e) {
			return null;
		}
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** A 64x64 PNG in one colour picked from the key (a user id or an openid). */
	static byte[] avatar(String key) {
		int rgb = key.hashCode();
		int size = 64;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++) {
			int row = y * (1 + size * 3);
			raw[row] = 0;
			for (int x = 0; x < size; x++) {
				raw[row + 1 + x * 3] = (byte) (0x80 | (rgb >> 16));
				raw[row + 2 + x * 3] = (byte) (0x80 | (rgb >> 8));
				raw[row + 3 + x * 3] = (byte) (0x80 | rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream deflated = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished())
			deflated.write(buf, 0, deflater.deflate(buf));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		byte[] ihdr = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", ihdr);
		chunk(png, "IDAT", deflated.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] typeBytes = type.getBytes();
		writeInt(out, data.length);
		out.write(typeBytes, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
