/*
 * Stands in for Twitter's OAuth 1.0a endpoints and the REST calls that twitter4j 3.0.6 makes:
 * oauth/request_token, oauth/authorize (and authenticate: a page whose link is the callback URL
 * with oauth_token and oauth_verifier), oauth/access_token, 1.1/statuses/update.json (echoes the
 * posted text as a status), and 1.1/statuses/user_timeline.json.
 * Signatures are not checked; tokens and verifiers are.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps all tokens and statuses in memory on one instance, and both contexts lock on it, so
 * requests run one at a time.
 */
public class TwitterStandIn {
	private final Map<String, String[]> requestTokens = new HashMap<>(); // token -> secret, callback, verifier
	private final Map<String, String[]> accessTokens = new HashMap<>(); // token -> secret, user id, screen name
	private final List<String[]> statuses = new ArrayList<>(); // user id, status JSON
	private final SecureRandom random = new SecureRandom();
	private int userCount, statusCount;

	/** Points twitter4j (new ConfigurationBuilder(), TwitterFactory) at the stand-in on baseUrl. */
	public static void setTwitter4jProperties(String baseUrl) {
		System.setProperty("twitter4j.oauth.requestTokenURL", baseUrl + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", baseUrl + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.authenticationURL", baseUrl + "/oauth/authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", baseUrl + "/oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", baseUrl + "/1.1/");
	}

	void register(HttpServer http) {
		http.createContext("/oauth/", ex -> {
			synchronized (this) {
				oauth(ex);
			}
		});
		http.createContext("/1.1/", ex -> {
			synchronized (this) {
				rest(ex);
			}
		});
	}

	private void oauth(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		// OAuth parameters come in the Authorization header or, as twitter4j sends oauth_callback and oauth_verifier, in the form body
		Map<String, String> auth = params(ex.getRequestHeaders().getFirst("Authorization"), "(\\w+)=\"([^\"]*)\"");
		auth.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "([^&=]+)=([^&]*)"));
		if (path.equals("/oauth/request_token")) {
			String token = token(), secret = token();
			requestTokens.put(token, new String[] { secret, auth.get("oauth_callback"), token() });
			StubServer.send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
			String token = params(ex.getRequestURI().getRawQuery(), "([^&=]+)=([^&]*)").get("oauth_token");
			String[] request = requestTokens.get(token);
			if (request == null) {
				StubServer.send(ex, 404, "text/html", "<!DOCTYPE html><html><body>Unknown request token</body></html>");
				return;
			}
			String callback = (request[1] == null || request[1].equals("oob") ? "oob" : request[1])
					+ (request[1] != null && request[1].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + request[2];
			StubServer.send(ex, 200, "text/html", "<!DOCTYPE html><html><body><p>Authorize the app to use your account?</p><a id=\"allow\" href=\""
					+ SoapService.escape(callback) + "\">Authorize app</a></body></html>");
		} else if (path.equals("/oauth/access_token")) {
			String[] request = requestTokens.get(auth.get("oauth_token"));
			if (request == null || !request[2].equals(auth.get("oauth_verifier"))) {
				StubServer.send(ex, 401, "text/plain", "Invalid request token or verifier");
				return;
			}
			requestTokens.remove(auth.get("oauth_token"));
			String token = (++userCount) + "-" + token(), secret = token();
			// Each exchange makes a new user whose screen name is built from a counter, unlike
			// Twitter, which returns the account's own id and screen name.
			accessTokens.put(token, new String[] { secret, String.valueOf(userCount), "golfer" + userCount });
			StubServer.send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
					+ "&user_id=" + userCount + "&screen_name=golfer" + userCount);
		} else {
			StubServer.send(ex, 404, "text/plain", "Not found");
		}
	}

	private void rest(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String[] user = accessTokens.get(params(ex.getRequestHeaders().getFirst("Authorization"), "(\\w+)=\"([^\"]*)\"").get("oauth_token"));
		if (user == null) {
			StubServer.send(ex, 401, "application/json", "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}");
		} else if (path.equals("/1.1/statuses/update.json") && ex.getRequestMethod().equals("POST")) {
			String text = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "([^&=]+)=([^&]*)").get("status");
			if (text == null) {
				StubServer.send(ex, 400, "application/json", "{\"errors\":[{\"message\":\"Missing status\",\"code\":38}]}");
				return;
			}
			// Status ids count up from 1, and the text is checked neither for length nor for
			// duplicates, unlike Twitter, which rejects overlong or repeated statuses.
			String status = "{\"id\":" + (++statusCount) + ",\"id_str\":\"" + statusCount + "\",\"text\":" + json(text)
					+ ",\"created_at\":" + json(date()) + ",\"source\":\"web\",\"truncated\":false,\"user\":" + userJson(user) + "}";
			statuses.add(0, new String[] { user[1], status });
			StubServer.send(ex, 200, "application/json", status);
		} else if (path.equals("/1.1/statuses/user_timeline.json")) {
			// Query parameters such as count or screen_name are ignored, so every status of the
			// calling user comes back, newest first; Twitter pages the timeline and can return
			// another user's.
			List<String> mine = new ArrayList<>();
			for (String[] s : statuses)
				if (s[0].equals(user[1]))
					mine.add(s[1]);
			StubServer.send(ex, 200, "application/json", "[" + String.join(",", mine) + "]");
		} else {
			StubServer.send(ex, 404, "application/json", "{\"errors\":[{\"message\":\"Sorry, that page does not exist\",\"code\":34}]}");
		}
	}

	private static String userJson(String[] user) {
		return "{\"id\":" + user[1] + ",\"id_str\":\"" + user[1] + "\",\"name\":" + json(user[2]) + ",\"screen_name\":" + json(user[2])
				+ ",\"created_at\":" + json(date()) + "}";
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	/** Twitter's date format, e.g. "Wed Aug 27 13:08:45 +0000 2008". */
	private static String date() {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	/** Pairs found by the regex (key group 1, percent-encoded value group 2), decoded. */
	private static Map<String, String> params(String text, String regex) {
		Map<String, String> map = new HashMap<>();
		for (Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text); m.find();)
			map.put(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		return map;
	}

	private static String json(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
