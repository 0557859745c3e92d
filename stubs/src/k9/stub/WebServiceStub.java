/*
 * Stand-in for the academy's web services, which can't be had here. A small HTTP server on
 * localhost:8089, the port that the app's *_url strings name. It answers the app's addresses from
 * the catalogue in a data file (stubs/data.json unless another path is given), serves the images
 * and pages under www/ beside that file, and takes the enquiry, register, login and
 * forgot-password posts, answering from what was sent and what it keeps in memory.
 *
 * Start it on its own with:
 * mvn -B -q test-compile exec:java -Dexec.mainClass=k9.stub.WebServiceStub -Dexec.classpathScope=test
 */
package k9.stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub
{
	public static final int PORT = 8089;

	/** Each enquiry that was accepted, with its fields */
	public final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<Map<String, String>>();
	/** The registered users' fields by username */
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();
	/** The answer to each post, in the order they came */
	public final List<String> answers = new CopyOnWriteArrayList<String>();

	private final JSONObject data;
	private final Path www;
	private final HttpServer server;

	public WebServiceStub(String dataFile) throws IOException, JSONException
	{
		Path path = Paths.get(dataFile).toAbsolutePath();
		data = new JSONObject(new String(Files.readAllBytes(path), UTF_8));
		www = path.getParent().resolve("www");
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		new WebServiceStub(args.length > 0 ? args[0] : "stubs/data.json");
		System.out.println("Web services on http://localhost:" + PORT + "/");
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		Map<String, String> post = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		byte[] body = null;
		String type = "application/json";
		try {
			switch (path) {
			case "/category":
				body = list("Category", "Category", null, "Id", "CategoryName", "CategoryImage", "CategoryLink");
				break;
			case "/services":
				body = list("Services", "Services", null, "Id", "ServiceName");
				break;
			case "/servicedetail":
				body = list("Services", "ServiceDetails", query.get("id"), "ServiceName", "Description", "Image");
				break;
			case "/training":
				body = list("Training", "Training", null, "Id", "Training");
				break;
			case "/trainingdetail":
				body = list("Training", "TrainingDetails", query.get("id"), "TrainingName:Training", "Description", "Image");
				break;
			case "/gallery":
				body = list("Gallery", "Gallery", null, "GalleryName", "Image");
				break;
			case "/news":
				body = list("News&Events", "News&Events", null, "Id", "Title", "Description");
				break;
			case "/contact":
				body = list("Contact Us", "Contact Us", null, "Postcode", "EmailTo", "Telephone", "State", "Misc",
						"Fax", "Address", "Webpage", "Country");
				break;
			case "/enquiry":
				body = answer("Enquiry", enquiry(post));
				break;
			case "/register":
				body = answer("Register", register(post));
				break;
			case "/login":
				body = answer("Login", login(post));
				break;
			case "/forgotpassword":
				body = answer("ForgotPassword", forgotPassword(post));
				break;
			default:
				Path file = www.resolve(path.substring(1));
				if (Files.isRegularFile(file)) {
					body = Files.readAllBytes(file);
					type = path.endsWith(".png") ? "image/png" : "text/html";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK,
				body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/**
	 * The entries of a catalogue list, or the one whose Id is given, under the reply's key with
	 * just the fields asked for. A field "Name:Field" is sent as Name.
	 */
	private byte[] list(String list, String key, String id, String... fields) throws JSONException
	{
		JSONArray entries = data.getJSONArray(list);
		JSONArray reply = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			if (id != null && !id.equals(entry.optString("Id"))) {
				continue;
			}
			JSONObject item = new JSONObject();
			for (String field : fields) {
				String[] names = field.split(":");
				item.put(names[0], entry.getString(names[names.length - 1]));
			}
			reply.put(item);
		}
		return new JSONObject().put(key, reply).toString().getBytes(UTF_8);
	}

	private byte[] answer(String key, String message) throws JSONException
	{
		answers.add(message);
		JSONObject status = new JSONObject().put("Success", message);
		return new JSONObject().put(key, new JSONArray().put(status)).toString().getBytes(UTF_8);
	}

	private String enquiry(Map<String, String> post)
	{
		for (String field : new String[] { "name", "email", "phone", "subject", "message" }) {
			if (post.getOrDefault(field, "").trim().isEmpty()) {
				return "The " + field + " is missing";
			}
		}
		enquiries.add(post);
		return "The enquiry form has been submitted successfully";
	}

	private String register(Map<String, String> post)
	{
		if (!post.getOrDefault("password", "").equals(post.get("cpassword"))) {
			return "The passwords do not match";
		}
		if (users.putIfAbsent(post.getOrDefault("username", ""), post) != null) {
			return "The username is already taken";
		}
		return "The user has been registered";
	}

	private String login(Map<String, String> post)
	{
		Map<String, String> user = users.get(post.getOrDefault("username", ""));
		if (user == null || !user.get("password").equals(post.get("password"))) {
			return "Invalid username or password";
		}
		return "Welcome " + user.get("displayname");
	}

	private String forgotPassword(Map<String, String> post)
	{
		for (Map<String, String> user : users.values()) {
			if (user.get("email").equals(post.get("email"))) {
				return "A new password has been sent to " + user.get("email");
			}
		}
		return "No user has this email";
	}

	private static Map<String, String> form(String text)
	{
		Map<String, String> fields = new HashMap<String, String>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] parts = pair.split("=", 2);
				fields.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
			}
		}
		return fields;
	}
}
