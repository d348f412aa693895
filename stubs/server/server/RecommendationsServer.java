/*
 * Stand-in for the recommendations server, which cannot be had here. It listens on loopback and
 * serves the files under its data folder: GET /apps/recommendations/<package> answers that
 * package's recommendations (data/apps/recommendations/<package>), /icon.png the image they show;
 * any other path is 404.
 * Start: java stubs/server/server/RecommendationsServer.java [port, default 8089]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RecommendationsServer {

	public static final int PORT = 8089;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port, new File("stubs/server/data"));
		System.out.println("Recommendations server on loopback, port " + port);
	}

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(data, exchange.getRequestURI().getPath());
				boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile();
				byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type",
						file.getName().endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
