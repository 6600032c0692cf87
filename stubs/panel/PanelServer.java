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

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * HTTP/1.1 is written by hand, one request a connection: a stream player looks the ICY header up
 * by its exact lowercase name, which the JDK's HttpServer would rewrite.
 */
public class PanelServer {

    private static final int SAMPLE_RATE = 44100;
    /**
     * Stream bytes between two ICY metadata blocks: half a second of 16-bit mono audio.
     */
    private static final int META_INTERVAL = SAMPLE_RATE;

    private final ServerSocket serverSocket;
    private final ExecutorService connections = Executors.newCachedThreadPool();
    private final JsonObject data;
    /**
     * The registered users, by mobile number.
     */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public PanelServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(PanelServer.class.getResourceAsStream("panel-data.json"), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        connections.execute(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    connections.execute(() -> handle(socket));
                }
            } catch (IOException e) {
                // The server socket was closed.
            }
        });
    }

    /**
     * The panel's base URL, for the app's server.url setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/apiv2app-panel/";
    }

    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Panel stand-in at " + panel.baseUrl());
    }

    private void handle(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            URI uri = URI.create(requestLine[1]);
            OutputStream out = socket.getOutputStream();
            if (uri.getPath().endsWith("/stream")) {
                stream(out, "1".equals(headers.get("icy-metadata")));
            } else if (uri.getPath().endsWith("/api")) {
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String answer = api(requestLine[0], uri.getRawQuery(), new String(body, UTF_8), "http://" + headers.get("host"));
                send(out, "200 OK", "application/json", answer);
            } else {
                send(out, "404 Not Found", "text/plain", "Not found");
            }
        } catch (IOException | RuntimeException e) {
            // The client went away, or sent no HTTP.
        }
    }

    private String api(String method, String rawQuery, String body, String origin) {
        Map<String, String> query = parse(rawQuery);
        String apiCall = query.get("apicall");
        JsonElement answer;
        if (!data.get("api_key").getAsString().equals(query.get("key"))) {
            answer = error("Invalid API key");
        } else if ("app_data".equals(apiCall)) {
            answer = absolute(data.get("app_data").deepCopy(), origin);
        } else if ("register".equals(apiCall) && "POST".equals(method)) {
            answer = register(parse(body));
        } else {
            answer = error("Unknown apicall: " + apiCall);
        }
        JsonArray answers = new JsonArray();
        answers.add(answer);
        return answers.toString();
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

    private void stream(OutputStream out, boolean icy) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/wav\r\nConnection: close\r\n"
                + (icy ? "icy-metaint: " + META_INTERVAL + "\r\n" : "") + "\r\n").getBytes(UTF_8));
        ByteBuffer block = ByteBuffer.allocate(META_INTERVAL).order(ByteOrder.LITTLE_ENDIAN);
        // WAV header of PCM, mono, 16 bit, with the largest sizes, as the stream has no end.
        block.put("RIFF".getBytes(UTF_8)).putInt(-1).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(UTF_8)).putInt(-1);
        byte[] title = ("StreamTitle='" + data.get("stream_title").getAsString() + "';").getBytes(UTF_8);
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
            // No pacing: the player stops reading once its buffer is full.
            out.flush();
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

    private static void send(OutputStream out, String status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        out.write(bytes);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(UTF_8);
    }
}
