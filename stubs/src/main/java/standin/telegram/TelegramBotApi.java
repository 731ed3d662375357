// Stand-in for the Telegram Bot API: answers sendMessage on a port of this machine and prints
// the chat id and the decoded text of each message it receives.
package standin.telegram;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Accepts any /bot…/sendMessage path and prints chat_id and text from the query string. Unlike the
 * Telegram Bot API, it checks no token, ignores parameters sent in a POST body, and answers
 * without the sent message as a result.
 */
public class TelegramBotApi {

    private final HttpServer server;
    private final PrintStream out;

    public TelegramBotApi(int port, PrintStream out) throws IOException {
        this.out = out;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        String body = "{\"ok\":false,\"error_code\":404,\"description\":\"Not Found\"}";
        if (path.startsWith("/bot") && path.endsWith("/sendMessage")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (query.containsKey("chat_id") && query.containsKey("text")) {
                out.println("[telegram] chat " + query.get("chat_id") + ": " + query.get("text"));
                status = 200;
                body = "{\"ok\":true}";
            } else {
                status = 400;
                body = "{\"ok\":false,\"error_code\":400,\"description\":\"Bad Request\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** Usage: TelegramBotApi PORT — runs until the process is ended. */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        TelegramBotApi api = new TelegramBotApi(Integer.parseInt(args[0]), out);
        out.println("[telegram] listening on 127.0.0.1:" + api.getPort());
    }
}
