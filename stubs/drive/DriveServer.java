/*
 * Serves Drive v3 file calls on a free loopback port, keeping names and contents in two maps keyed
 * by ids f1, f2 and so on, which put and content also reach, with each request handled under the
 * object's lock.
 */
package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Google Drive server, which can't be had here: a small server on loopback that
 * keeps the files it is sent, for the calls of the Drive v3 client that the backup makes: list,
 * create (metadata), resumable upload of content, metadata and download (alt=media). Point the
 * app's Drive client at rootUrl() through the setting "drive_root_url".
 */
public class DriveServer {
    private static final Pattern FILE = Pattern.compile("/(upload/)?drive/v3/files(?:/([^/?]+))?");
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer mServer;
    private final Map<String, String> mNames = new LinkedHashMap<>();
    private final Map<String, byte[]> mContents = new LinkedHashMap<>();
    private int mNextId = 1;

    private DriveServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
    }

    public static DriveServer start() throws IOException {
        DriveServer server = new DriveServer();
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /**
     * Puts a file, as another device's backup would have.
     */
    public synchronized void put(String name, byte[] content) {
        String id = "f" + mNextId++;
        mNames.put(id, name);
        mContents.put(id, content);
    }

    /**
     * The content of the file with that name, or null.
     */
    public synchronized byte[] content(String name) {
        for (Map.Entry<String, String> file : mNames.entrySet()) {
            if (file.getValue().equals(name)) {
                return mContents.get(file.getKey());
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        method = method != null ? method : exchange.getRequestMethod();
        InputStream in = exchange.getRequestBody();
        // The client sends metadata gzipped.
        byte[] body = readAll("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in);
        Matcher path = FILE.matcher(uri.getPath());
        if (!path.matches()) {
            reply(exchange, 404, "{}");
            return;
        }
        boolean upload = path.group(1) != null;
        String id = path.group(2);
        if (id == null && !upload && method.equals("GET")) {
            StringBuilder files = new StringBuilder();
            // Lists every stored file and ignores any q or fields query, unlike Drive, which
            // filters by them.
            for (String fileId : mNames.keySet()) {
                files.append(files.length() > 0 ? "," : "").append(metadata(fileId));
            }
            reply(exchange, 200, "{\"files\":[" + files + "]}");
        } else if (id == null && method.equals("POST")) {
            Matcher name = NAME.matcher(new String(body, StandardCharsets.UTF_8));
            id = "f" + mNextId++;
            mNames.put(id, name.find() ? name.group(1) : "untitled");
            mContents.put(id, new byte[0]);
            reply(exchange, 200, metadata(id));
        } else if (id == null || !mNames.containsKey(id)) {
            reply(exchange, 404, "{}");
        } else if (upload && !query.contains("upload_id")) {
            // The start of a resumable upload: the content goes to the session address.
            exchange.getResponseHeaders().add("Location", rootUrl() + "upload/drive/v3/files/" + id + "?uploadType=resumable&upload_id=" + id);
            reply(exchange, 200, "");
        } else if (upload) {
            // One request replaces the whole content; chunks sent with Content-Range are not
            // joined here, unlike Drive.
            mContents.put(id, body);
            reply(exchange, 200, metadata(id));
        } else if (query.contains("alt=media")) {
            byte[] content = mContents.get(id);
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Any Range header gets the whole content as a 206, whatever range was asked, unlike
            // Drive, which sends the requested range.
            if (exchange.getRequestHeaders().getFirst("Range") != null && content.length > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes 0-" + (content.length - 1) + "/" + content.length);
                send(exchange, 206, content);
            } else {
                send(exchange, 200, content);
            }
        } else {
            reply(exchange, 200, metadata(id));
        }
    }

    private String metadata(String id) {
        return "{\"kind\":\"drive#file\",\"id\":\"" + id + "\",\"name\":\"" + mNames.get(id) + "\",\"mimeType\":\"application/octet-stream\"}";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
