/*
 * Stand-in for the translation service, which can't be had here: a small HTTP server on loopback.
 * It answers GET ?from=..&to=..&q=.. in the service's shape, translating q word by word through the
 * glossary below (zh, en, jp); a word it doesn't know stays as it is. A blank q gets an error answer.
 */
package translatestub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslateStub {
    private static final String[] LANGUAGES = {"zh", "en", "jp"};
    private static final String[][] GLOSSARY = {
            {"你好", "hello", "こんにちは"},
            {"世界", "world", "せかい"},
            {"谢谢", "thanks", "ありがとう"},
            {"早上好", "morning", "おはよう"},
            {"猫", "cat", "ねこ"},
            {"狗", "dog", "いぬ"},
            {"水", "water", "みず"},
            {"书", "book", "ほん"},
            {"朋友", "friend", "ともだち"},
            {"苹果", "apple", "りんご"},
            {"学校", "school", "がっこう"},
            {"再见", "goodbye", "さようなら"},
    };

    private final HttpServer server;

    /** Starts the stand-in on a free loopback port. */
    public TranslateStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] body = answer(params.get("from"), params.get("to"), params.get("q"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the app's translate URL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate";
    }

    public void stop() {
        server.stop(0);
    }

    static String answer(String from, String to, String q) {
        // No appid, salt or sign is checked here, while the real service rejects a request that
        // lacks them.
        if (q == null || q.trim().isEmpty()) {
            return "{\"error_code\":\"54000\",\"error_msg\":\"PARAM_FROM_TO_OR_Q_EMPTY\"}";
        }
        int column = -1;
        for (int i = 0; i < LANGUAGES.length; i++) if (LANGUAGES[i].equals(to)) column = i;
        StringBuilder dst = new StringBuilder();
        for (String word : q.trim().split("\\s+")) {
            String out = word;
            for (String[] row : GLOSSARY) {
                for (String cell : row) {
                    if (column >= 0 && cell.equalsIgnoreCase(word)) out = row[column];
                }
            }
            if (dst.length() > 0 && !"zh".equals(to) && !"jp".equals(to)) dst.append(' ');
            dst.append(out);
        }
        // from is echoed as it was sent, so auto comes back as auto, while the real service
        // reports the language it detected.
        return "{\"from\":\"" + json(from) + "\",\"to\":\"" + json(to) + "\",\"trans_result\":[{\"src\":\""
                + json(q.trim()) + "\",\"dst\":\"" + json(dst.toString()) + "\"}]}";
    }

    private static String json(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
