// Stand-in for the app's backend (which can't be had here), written from the app's callers
// (network.ApiService, the repositories and the JSON names of the models). Users live in memory,
// books come from books.json beside this class, and the files it names are generated here.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ApiStubServer {
    private static final int SAMPLE_RATE = 8000;
    // Whole numbers stay whole, and a null result is written as null.
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static final class Account {
        final int id;
        final String password;

        Account(int id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> users = new HashMap<>();      // by email or mobile
    private final Map<String, Account> sessions = new HashMap<>();   // by token
    private final Map<String, String> codes = new HashMap<>();       // mobile -> verification code
    private final Map<String, byte[]> files = new HashMap<>();       // "/files/..." -> content
    private final List<Object> products = new ArrayList<>();          // with absolute URLs

    private ApiStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        loadBooks();
    }

    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
    }

    // Reads books.json, generates the files it names and keeps its products with absolute URLs,
    // totalTracks and each track's size in whole megabytes (rounded up).
    @SuppressWarnings("unchecked")
    private void loadBooks() throws IOException {
        String text;
        try (InputStream in = ApiStubServer.class.getResourceAsStream("books.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> data = GSON.fromJson(text, Map.class);
        for (Object item : (List<Object>) data.get("products")) {
            Map<String, Object> product = (Map<String, Object>) item;
            String image = (String) product.get("product_image");
            files.put("/" + image, png(image.hashCode()));
            product.put("product_image", baseUrl() + image);
            List<Object> tracks = (List<Object>) product.get("files");
            for (int i = 0; i < tracks.size(); i++) {
                Map<String, Object> track = (Map<String, Object>) tracks.get(i);
                String path = (String) track.get("download_url");
                String[] minSec = ((String) track.get("file_duration")).split(":");
                int seconds = Integer.parseInt(minSec[0]) * 60 + Integer.parseInt(minSec[1]);
                byte[] wav = wav(seconds, 330 + 110 * i);
                files.put("/" + path, wav);
                track.put("download_url", baseUrl() + path);
                track.put("size", (wav.length + (1 << 20) - 1) >> 20);
            }
            product.put("totalTracks", tracks.size());
            products.add(product);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (files.containsKey(path)) {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "audio/wav");
            send(exchange, 200, files.get(path));
            return;
        }
        Map<String, String> form = params(exchange.getRequestURI().getRawQuery());
        form.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        switch (path) {
            case "/login": {
                Account account = users.get(form.get("email"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    answer(exchange, 200, 0, "Wrong email, mobile or password", null);
                } else {
                    answer(exchange, 200, 1, "Logged in", session(account));
                }
                break;
            }
            case "/register/email":
                register(exchange, form.get("email"), form.get("password"));
                break;
            case "/register/mobile/verification": {
                String mobile = form.get("mobile");
                String code = String.format("%05d", random.nextInt(100000));
                codes.put(mobile, code);
                System.err.println("SMS to " + mobile + ": your verification code is " + code);
                answer(exchange, 200, 1, "Verification code sent", mobile);
                break;
            }
            case "/register/mobile": {
                String mobile = form.get("mobile");
                String code = codes.get(mobile);
                if (code == null || !code.equals(form.get("code"))) {
                    answer(exchange, 200, 0, "Wrong verification code", null);
                } else {
                    codes.remove(mobile);
                    register(exchange, mobile, form.get("password"));
                }
                break;
            }
            case "/password/forget": {
                String email = form.get("email");
                if (users.containsKey(email)) {
                    System.err.println("Password recovery sent to " + email);
                    answer(exchange, 200, 1, "Recovery sent", "A password recovery link was sent to " + email);
                } else {
                    answer(exchange, 200, 0, "No user with this email or mobile", null);
                }
                break;
            }
            case "/books": {
                if (sessions.containsKey(form.get("token"))) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("products", products);
                    answer(exchange, 200, 1, "OK", result);
                } else {
                    answer(exchange, 401, 0, "Unauthorized", null);
                }
                break;
            }
            default:
                answer(exchange, 404, 0, "Not found", null);
        }
    }

    private void register(HttpExchange exchange, String name, String password) throws IOException {
        if (users.containsKey(name)) {
            answer(exchange, 200, 0, "This user is already registered", null);
            return;
        }
        Account account = new Account(users.size() + 1, password);
        users.put(name, account);
        answer(exchange, 200, 1, "Registered", session(account));
    }

    // Opens a session: a new token and the cookies the store's web pages take.
    private Map<String, Object> session(Account account) {
        String token = hex(16);
        sessions.put(token, account);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("token", token);
        user.put("user_id", account.id);
        user.put("logged_in_cookie", cookie("logged_in_" + account.id, account.id + "|" + hex(8)));
        user.put("auth_cookie", cookie("auth_" + account.id, account.id + "|" + hex(8)));
        return user;
    }

    private static Map<String, Object> cookie(String name, String value) {
        Map<String, Object> cookie = new LinkedHashMap<>();
        cookie.put("name", name);
        cookie.put("value", value);
        return cookie;
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) out.append(String.format("%02x", random.nextInt(256)));
        return out.toString();
    }

    private void answer(HttpExchange exchange, int status, int success, String message, Object result)
            throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        body.put("http_code", status);
        body.put("result", result);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // A sine tone as a WAV file: 8 kHz, mono, 16-bit PCM.
    private static byte[] wav(int seconds, int frequency) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (8000 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
        }
        return buffer.array();
    }

    // A solid-colour 200x200 PNG.
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
