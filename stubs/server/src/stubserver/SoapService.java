/*
 * Stands in for the backend's SOAP services: UserInfoService.svc (Registration, LogIn, GetUser,
 * UpdateUserInfo, ChangePassword) and LearningCenterService.svc (Upload, Share, Delete). Requests
 * are the app's envelopes (tem = http://tempuri.org/); replies put the fields that the domain
 * classes read in a UserInfo or BaseEntity element. Users and videos are kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class SoapService {
	static final List<String> USER_OPS = List.of("Registration", "LogIn", "GetUser", "UpdateUserInfo", "ChangePassword");
	static final List<String> LEARNING_OPS = List.of("Upload", "Share", "Delete");
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final File uploads;
	private final Map<String, Map<String, String>> usersByEmail = new HashMap<>(), usersById = new HashMap<>();
	private final Map<String, Map<String, String>> videos = new HashMap<>();
	private int userCount, videoCount;

	SoapService(File uploads) {
		this.uploads = uploads;
	}

	void handle(HttpExchange ex, List<String> ops) throws IOException {
		Map<String, String> in = new HashMap<>();
		String op;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(ex.getRequestBody())
					.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			Element opElement = firstElement(body.getFirstChild());
			op = opElement.getLocalName();
			for (Element e = firstElement(opElement.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
				in.put(e.getLocalName(), e.getTextContent());
		} catch (Exception e) {
			fault(ex, "Bad request: " + e);
			return;
		}
		if (!ops.contains(op)) {
			fault(ex, "Unknown operation " + op);
			return;
		}
		Map<String, Object> out;
		synchronized (this) {
			out = call(op, in, StubServer.base(ex));
		}
		String tag = op.equals("LogIn") || op.equals("GetUser") ? "UserInfo" : "BaseEntity";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP_NS
				+ "\"><s:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result><" + tag + ">");
		for (Map.Entry<String, Object> e : out.entrySet())
			if (e.getValue() != null)
				xml.append('<').append(e.getKey()).append('>').append(escape(String.valueOf(e.getValue())))
						.append("</").append(e.getKey()).append('>');
		xml.append("</" + tag + "></" + op + "Result></" + op + "Response></s:Body></s:Envelope>");
		StubServer.send(ex, 200, "text/xml", xml.toString());
	}

	private Map<String, Object> call(String op, Map<String, String> in, String base) {
		Map<String, String> user = op.equals("Registration") || op.equals("LogIn") || op.equals("GetUser")
				? usersByEmail.get(lower(in.get("emailAddress")))
				: op.equals("ChangePassword") ? usersByEmail.get(lower(in.get("userId")))
				: usersById.get(in.get("userID"));
		switch (op) {
		case "Registration":
			if (user != null)
				return error(3, "Email address is already registered");
			user = new HashMap<>(in);
			user.put("UserID", String.valueOf(++userCount));
			user.put("birthday", in.get("birthDay"));
			usersByEmail.put(lower(in.get("emailAddress")), user);
			usersById.put(user.get("UserID"), user);
			return reply(user, "UserID", "isAdmin", "isPro");
		case "LogIn":
			if (user == null)
				return error(1, "Email address is not registered.");
			if (!user.get("password").equals(in.get("password")))
				return error(2, "Incorrect password.");
			return reply(user, "isAdmin", "isPro", "firstName", "lastName", "emailAddress", "UserID");
		case "GetUser":
			if (user == null)
				return error(1, "Email address is not registered.");
			return reply(user, "address", "birthday", "city", "country", "emailAddress", "firstName", "genderType",
					"lastName", "state", "zipCode", "isAdmin", "isPro", "UserID");
		case "UpdateUserInfo":
			if (user == null)
				return error(5, "Unknown user.");
			for (String key : List.of("firstName", "lastName", "zipCode", "address", "city", "state", "country"))
				user.put(key, in.get(key));
			return reply(user, "UserID", "isAdmin", "isPro");
		case "ChangePassword":
			if (user == null)
				return error(1, "Email address is not registered.");
			if (!user.get("password").equals(in.get("oldPassword")))
				return error(4, "Old password is incorrect.");
			user.put("password", in.get("newPassword"));
			return reply(user, "UserID", "isAdmin", "isPro");
		}
		if (user == null)
			return error(5, "Unknown user.");
		Map<String, String> video = videos.get(in.get("imageID"));
		if (!op.equals("Upload") && (video == null || !video.get("userID").equals(in.get("userID"))))
			return error(6, "Video not found.");
		Map<String, Object> out = reply(user, "UserID", "isAdmin", "isPro");
		switch (op) {
		case "Upload":
			if (!new File(uploads, String.valueOf(in.get("fileName"))).isFile())
				return error(7, "Uploaded file not found.");
			video = new HashMap<>(in);
			String id = String.valueOf(++videoCount);
			videos.put(id, video);
			out.put("ReturnValue", id);
			break;
		case "Share":
			out.put("ReturnValue", base + StubServer.UPLOADS
					+ URLEncoder.encode(video.get("fileName"), StandardCharsets.UTF_8).replace("+", "%20"));
			break;
		case "Delete":
			videos.remove(in.get("imageID"));
			new File(uploads, video.get("fileName")).delete();
		}
		return out;
	}

	/** Status true, ErrorCode 0, and the named fields of the user (flags as true/false). */
	private static Map<String, Object> reply(Map<String, String> user, String... keys) {
		Map<String, Object> out = error(0, "");
		out.put("Status", true);
		for (String key : keys)
			out.put(key, key.equals("isPro") ? "1".equals(user.get("isPro")) : key.equals("isAdmin") ? false : user.get(key));
		return out;
	}

	private static Map<String, Object> error(int code, String message) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("Status", false);
		out.put("ErrorCode", code);
		out.put("ErrorMessage", message);
		return out;
	}

	/** HTTP 500 with a SOAP 1.1 Fault, which the client reads as SOAP11Fault. */
	private static void fault(HttpExchange ex, String message) throws IOException {
		StubServer.send(ex, 500, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP_NS
				+ "\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(message)
				+ "</faultstring></s:Fault></s:Body></s:Envelope>");
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}

	private static String lower(String s) {
		return s == null ? null : s.trim().toLowerCase();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
