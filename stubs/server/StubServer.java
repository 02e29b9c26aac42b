/*
 * Stand-in for the dictionary's servers (dict-host.example, api.dictionary.example,
 * www.download-site.example): one HTTPS server on 127.0.0.1:443, answering every request from a
 * data folder read anew each time. stubs/hosts points the names here; stubs/server.p12 holds the
 * certificate that the stand-in CA (res/raw/ca, stubs/truststore.p12) signed for them.
 *
 * Run alone from the repository root: java stubs/server/StubServer.java [data folder]
 * The folder holds version.json, categories.json, words.json and files/ (see stubs/data).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** The data folder, read on every request so that a caller may point it elsewhere. */
    public static final String DATA = "stub.data";

    public static void main(String[] args) throws Exception {
        System.setProperty(DATA, args.length > 0 ? args[0] : System.getProperty(DATA, "stubs/data"));
        start();
        System.out.println("stand-in server on https://127.0.0.1:443, data " + System.getProperty(DATA));
    }

    /** Starts the server once; if the port is taken by one started before, that one serves. */
    public static synchronized void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            Path data = Paths.get(System.getProperty(DATA, "stubs/data"));
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.equals("/api/version")) {
                json(exchange, envelope(read(data.resolve("version.json"))));
            } else if (method.equals("POST") && path.equals("/api/category-list")) {
                json(exchange, envelope(read(data.resolve("categories.json"))));
            } else if (method.equals("POST") && path.equals("/api/cate-words-list")) {
                byte[] words = Files.readAllBytes(data.resolve("words.json"));
                json(exchange, envelope("{\"last_date\":\"" + lastDate(words) + "\",\"data\":\"" + zipBase64(words) + "\"}"));
            } else {
                Path file = data.resolve("files").resolve(path.substring(1)).normalize();
                boolean found = method.equals("GET") && file.startsWith(data.resolve("files")) && Files.isRegularFile(file);
                send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0], "application/octet-stream");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            exchange.close();
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static String envelope(String payload) {
        return "{\"code\":0,\"data\":" + payload + "}";
    }

    /** Changes whenever the words change: a digest of words.json. */
    private static String lastDate(byte[] words) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(words);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            text.append(String.format("%02x", digest[i]));
        }
        return text.toString();
    }

    private static String zipBase64(byte[] words) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data"));
            zip.write(words);
            zip.closeEntry();
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
