// Stand-in for the radios API server (RadiosApi.API_BASE_URL) and for the stream, video, image and
// page hosts its stations point at, which cannot be reached from here. It serves GET
// v1/applications/{appId} from radios.json beside this file (with "${server}" replaced by its own
// address), keeps every POST v1/radios/{id}/sendEmail, and serves a generated WAV stream, a small
// HLS playlist of silent MP3 frames, plain PNG images and an HTML page. Start it with start() and
// point the app at baseUrl through the radios.api.url system property.
package radiosapi;

import com.garbeno.abssstations.data.remote.RadiosApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class RadiosApiServer {

    public static final String DATA_FILE = "stubs/radiosapi/radios.json";

    /** One message received on sendEmail: the radio id and the form fields. */
    public record Message(long radioId, Map<String, String> fields) {}

    private static RadiosApiServer shared;

    private int port;
    private HttpServer server;

    /** Root of the API, e.g. http://127.0.0.1:port/v1/ (what radios.api.url should hold). */
    public final String baseUrl;

    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());

    /** When set, sendEmail answers 500. */
    public volatile boolean failSendEmail;

    private RadiosApiServer() throws IOException {
        listen();
        baseUrl = "http://127.0.0.1:" + port + "/v1/";
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The shared server, started on first use (ephemeral port) or again on its port after stop(). */
    public static synchronized RadiosApiServer start() throws IOException {
        if (shared == null) {
            shared = new RadiosApiServer();
        } else if (shared.server == null) {
            shared.listen();
        }
        return shared;
    }

    /** Stops listening; requests then fail to connect until start() is called again. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private String data() throws IOException {
        String host = baseUrl.substring(0, baseUrl.length() - "/v1/".length());
        return new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)
                .replace("${server}", host);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        try {
            if (path.startsWith("/v1/")
                    && !RadiosApi.API_KEY.equals(exchange.getRequestHeaders().getFirst(RadiosApi.X_AUTHORIZATION_TAG))) {
                send(exchange, 401, "application/json", "{\"code\":401,\"message\":\"unauthorized\"}");
            } else if (path.startsWith("/v1/applications/")) {
                send(exchange, 200, "application/json", data());
            } else if (path.matches("/v1/radios/\\d+/sendEmail") && exchange.getRequestMethod().equals("POST")) {
                long radioId = Long.parseLong(parts[3]);
                if (!radioIds().contains(radioId)) {
                    send(exchange, 404, "application/json", "{\"code\":404,\"message\":\"unknown radio\"}");
                } else if (failSendEmail) {
                    send(exchange, 500, "application/json", "{\"code\":500,\"message\":\"server error\"}");
                } else {
                    messages.add(new Message(radioId, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
                    send(exchange, 200, "application/json", "{\"code\":200,\"message\":\"sent\"}");
                }
            } else if (path.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", wav(5));
            } else if (path.endsWith(".m3u8")) {
                send(exchange, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
                        + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nsegment0.mp3\n#EXT-X-ENDLIST\n");
            } else if (path.endsWith(".mp3")) {
                send(exchange, 200, "audio/mpeg", mp3(77));
            } else if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", png());
            } else if (path.endsWith(".html")) {
                send(exchange, 200, "text/html", "<html><body><h1>Radio page</h1><p>Served by the stand-in server.</p></body></html>");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private List<Long> radioIds() throws IOException {
        List<Long> ids = new ArrayList<>();
        for (JsonElement radio : JsonParser.parseString(data()).getAsJsonObject().getAsJsonArray("radios")) {
            ids.add(radio.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** 8 kHz, 8-bit, mono PCM silence. */
    private static byte[] wav(int seconds) {
        int dataSize = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + dataSize, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4); // fmt chunk size
        le(out, 1, 2); // PCM
        le(out, 1, 2); // channels
        le(out, 8000, 4); // sample rate
        le(out, 8000, 4); // byte rate
        le(out, 1, 2); // block align
        le(out, 8, 2); // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, dataSize, 4);
        for (int i = 0; i < dataSize; i++) out.write(128);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }

    /** Silent MPEG-1 Layer III frames: 128 kbit/s, 44.1 kHz, 417 bytes each, zero side info. */
    private static byte[] mp3(int frames) {
        byte[] data = new byte[417 * frames];
        for (int f = 0; f < frames; f++) {
            data[417 * f] = (byte) 0xFF;
            data[417 * f + 1] = (byte) 0xFB;
            data[417 * f + 2] = (byte) 0x90;
        }
        return data;
    }

    /** A 16x16 image in one colour. */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
