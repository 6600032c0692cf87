// Stand-in for the radio panel server and its live stream, which can't be had here. It answers the
// panel's "api" calls (app_data, register) from panel-data.json and the users that it was sent, and
// serves the stream: an endless generated tone as PCM WAV, with ICY titles when asked for them.
// It listens on 127.0.0.1 only; run alone, its argument is the port (0 for any).
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PanelServer {

    private static final int SAMPLE_RATE = 8000;
    /**
     * Stream bytes between two ICY metadata blocks: half a second of 16-bit mono audio.
     */
    private static final int META_INTERVAL = SAMPLE_RATE;
    /**
     * Blocks sent at once before the stream slows to real time, as radio servers fill a new
     * player's buffer.
     */
    private static final int BURST_BLOCKS = 20;

    private final HttpServer server;
    private final JsonObject data;
    /**
     * The registered users, by mobile number.
     */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public PanelServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(PanelServer.class.getResourceAsStream("panel-data.json"), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * The panel's base URL, for the app's server.url setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apiv2app-panel/";
    }

    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Panel stand-in at " + panel.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/stream")) {
                stream(exchange);
            } else if (path.endsWith("/api")) {
                api(exchange);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String apiCall = query.get("apicall");
        JsonElement answer;
        if (!data.get("api_key").getAsString().equals(query.get("key"))) {
            answer = error("Invalid API key");
        } else if ("app_data".equals(apiCall)) {
            answer = absolute(data.get("app_data").deepCopy(), "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } else if ("register".equals(apiCall) && "POST".equals(exchange.getRequestMethod())) {
            answer = register(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        } else {
            answer = error("Unknown apicall: " + apiCall);
        }
        JsonArray body = new JsonArray();
        body.add(answer);
        send(exchange, 200, "application/json", body.toString().getBytes(UTF_8));
    }

    private JsonObject register(Map<String, String> form) {
        for (String field : new String[]{"name", "gender", "district", "mobile"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) return error("The " + field + " is missing");
        }
        JsonObject user = new JsonObject();
        form.forEach(user::addProperty);
        if (users.putIfAbsent(form.get("mobile"), user) != null) return error("This mobile number is already registered");
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.addProperty("message", "Registered");
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", true);
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * The data file's links to this server are paths; they are made absolute with the address
     * that the request came to.
     */
    private static JsonElement absolute(JsonElement element, String origin) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolute(array.get(i), origin));
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> entry.setValue(absolute(entry.getValue(), origin)));
        } else if (element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(origin + element.getAsString());
        }
        return element;
    }

    private void stream(HttpExchange exchange) throws IOException {
        boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        if (icy) exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INTERVAL));
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        ByteBuffer block = ByteBuffer.allocate(META_INTERVAL).order(ByteOrder.LITTLE_ENDIAN);
        // WAV header of PCM, mono, 16 bit, with the largest sizes, as the stream has no end.
        block.put("RIFF".getBytes(UTF_8)).putInt(-1).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(UTF_8)).putInt(-1);
        byte[] title = ("StreamTitle='" + data.get("stream_title").getAsString() + "';").getBytes(UTF_8);
        try {
            for (long blocks = 0, sample = 0; ; blocks++) {
                while (block.hasRemaining()) block.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / SAMPLE_RATE)));
                out.write(block.array());
                block.clear();
                if (icy) {
                    // The title goes in the first metadata block; later blocks are empty.
                    int length = blocks == 0 ? (title.length + 15) / 16 : 0;
                    byte[] metadata = new byte[1 + length * 16];
                    metadata[0] = (byte) length;
                    if (length > 0) System.arraycopy(title, 0, metadata, 1, title.length);
                    out.write(metadata);
                }
                out.flush();
                if (blocks >= BURST_BLOCKS) Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            // The player closed the stream.
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
