/*
 * Starts a server on a free port for this class alone and drives it with form posts over HTTP. The
 * tests check four things: log-in result codes, that a published comment heads the next comment
 * list, page counts and the sizes of the last and out-of-range pages, and that new orders come
 * back unfinished with the right goods type. Tests get a sid from a log-in and pass it with every
 * later post. post builds the url-encoded body, sends it and parses the JSON reply, and des
 * encodes passwords the way the log-in call takes them.
 */
package lms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in's rules that the app's jobs rest on: log-in answers, what is posted shows in later
 * lists, paging. A server of its own, so the other tests' posts do not meet these.
 */
public class LmsServerTest {

	private static LmsServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server pick a free port, and post reads the real address back through
		// server.domain().
		server = LmsServer.start(0);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void logInAnswersCodesTheAppHandles() throws Exception {
		// An unknown login id answers "0002", a wrong password for a known id answers "0003", and
		// an unrecognised sid on another call answers "0008". Only a correct pair answers "0000".
		assertEquals("0002", post("user/login", "login_id", "nobody", "password", des("123456")).getString("code"));
		assertEquals("0003", post("user/login", "login_id", "zhangsan", "password", des("654321")).getString("code"));
		assertEquals("0008", post("course/newestList", "sid", "no-such-sid").getString("code"));
		JSONObject ok = post("user/login", "login_id", "zhangsan", "password", des("123456"));
		assertEquals("0000", ok.getString("code"));
		assertEquals("张三", ok.getJSONObject("data").getString("name"));
		// The user data in the log-in reply must not carry the password.
		assertTrue(!ok.getJSONObject("data").containsKey("password"));
	}

	@Test
	public void postedCommentShowsInTheList() throws Exception {
		String sid = logIn();
		// nanoTime makes the text unique, so a comment left by an earlier run cannot pass the
		// check by chance.
		String text = "讲得清楚 " + System.nanoTime();
		assertEquals("1", post("course/comment/publish", "sid", sid, "course_id", "1003", "content", text)
				.getJSONObject("data").getString("result"));
		JSONArray list = post("course/comment/commentList", "sid", sid, "course_id", "1003", "pageNumber", "1", "pageSize", "10")
				.getJSONObject("data").getJSONArray("list");
		// the newest first
		assertEquals(text, list.getJSONObject(0).getString("content"));
		assertEquals("张三", list.getJSONObject(0).getString("user_name"));
		assertEquals("1003", list.getJSONObject(0).getString("course_id"));
	}

	@Test
	public void listsArePaged() throws Exception {
		String sid = logIn();
		JSONObject first = post("course/newestList", "sid", sid, "pageNumber", "1", "pageSize", "5").getJSONObject("data");
		int total = first.getIntValue("totalRow");
		int pages = first.getIntValue("totalPage");
		assertTrue("enough courses to page", total > 5);
		assertEquals(5, first.getJSONArray("list").size());
		// This is ceiling division: with total 12 and page size 5, (12 + 4) / 5 gives 3 pages.
		assertEquals((total + 4) / 5, pages);
		JSONObject last = post("course/newestList", "sid", sid, "pageNumber", String.valueOf(pages), "pageSize", "5").getJSONObject("data");
		// The last page holds the remainder: with 12 rows and 3 pages, 12 - 5 * 2 leaves 2 items.
		assertEquals(total - 5 * (pages - 1), last.getJSONArray("list").size());
		// A page past the end must answer with an empty list rather than an error.
		JSONObject beyond = post("course/newestList", "sid", sid, "pageNumber", String.valueOf(pages + 1), "pageSize", "5").getJSONObject("data");
		assertEquals(0, beyond.getJSONArray("list").size());
	}

	@Test
	public void ordersAreMadeUnfinishedWithTheCodesTheOrderListReads() throws Exception {
		// Logs in as a user the other tests do not use, so the order list holds only the two
		// orders posted below, which the final count of 2 relies on.
		String sid = post("user/login", "login_id", "wangwu", "password", des("123456")).getJSONObject("data").getString("sid");
		post("course/submitCourseOrder", "sid", sid, "course_id", "1005");
		post("gensee/submitGenseeOrder", "sid", sid, "gensee_id", "7002");
		JSONArray orders = post("account/consumeOrderList", "sid", sid).getJSONObject("data").getJSONArray("list");
		for (int i = 0; i < orders.size(); i++) {
			JSONObject order = orders.getJSONObject(i);
			// state "1" unfinished; goods type "1" a course, any other a live
			assertEquals("1", order.getString("state"));
			// Only the order for course 1005 may have goods type "1"; the order for 7002 must have
			// some other type.
			assertEquals("1005".equals(order.getString("relation_id")), "1".equals(order.getString("goods_type")));
		}
		assertEquals(2, orders.size());
	}

	private static String logIn() throws Exception {
		return post("user/login", "login_id", "zhangsan", "password", des("123456")).getJSONObject("data").getString("sid");
	}

	/** The password as the app sends it: DES/ECB/PKCS5Padding, key the first 8 bytes, lowercase hex. */
	private static String des(String text) throws Exception {
		// With ECB and PKCS5 padding, a 6-character password fills one 8-byte block, giving 16 hex
		// characters.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8))));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			// For a negative byte, %02x prints the unsigned value, so -1 becomes "ff" and each
			// byte is always two characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static JSONObject post(String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			// Pairs alternate name then value, and only values are encoded. An odd count of
			// arguments throws ArrayIndexOutOfBoundsException.
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server.domain() + "/" + path).openConnection();
		// Turning on output makes HttpURLConnection send the request as a POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws IOException on an HTTP error status, so a failing call fails the
		// test instead of being parsed.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return JSON.parseObject(body.toString("UTF-8"));
		}
	}
}
