/*
 * Stand-in for the app's news server (its maker's, which can't be had). It serves the feed file
 * (line 1 title, 2 detail, 3 link), read anew on every request, at /news, and takes the counter's
 * POSTs at /count, printing each form it gets. The app's strings urlpath and urlcount point here.
 * Run: java stubs/server/news/FeedServer.java FEED_FILE
 */
package news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedServer {
	public static final int PORT = 8642;
	/** Every form posted to /count, in order. */
	public final List<String> forms = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public FeedServer(Path feed) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/news", exchange -> reply(exchange, Files.readAllBytes(feed)));
		server.createContext("/count", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			forms.add(form);
			System.out.println("POST /count: " + form);
			reply(exchange, new byte[0]);
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new FeedServer(Path.of(args[0]));
		System.out.println("Feed server on http://localhost:" + PORT + "/news serving " + args[0]);
	}
}
