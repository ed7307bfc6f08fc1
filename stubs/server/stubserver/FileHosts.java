package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stands in for Aliyun OSS (BUCKET.oss-cn-beijing.aliyuncs.com: PUT, GET, HEAD and DELETE of an
 * object, answered as the OSS Android SDK reads them; the signature is not checked) and for the
 * public file hosts that serve the buckets: image{n}.files.example (image-chgui), voice{n}
 * (audio-chgui) and video{n} (video-chgui), GET and HEAD. Files under
 * stubs/server/data/files/BUCKET/KEY are there from the start (the gift pictures).
 *
 * <p>This port speaks plain HTTP/1.1 over a socket rather than com.sun.net.httpserver: that one
 * writes header names as "Etag" and "X-oss-request-id", and the SDK looks up "ETag" and
 * "x-oss-request-id" in a case-sensitive map.
 */
final class FileHosts {

    private static final String OSS_SUFFIX = ".oss-cn-beijing.aliyuncs.com";
    private static final Pattern FILE_HOST = Pattern.compile("(image|voice|video)\\d+\\.files\\.example");

    private final State state;
    private final ServerSocket socket;
    private final ExecutorService executor;

    /** An answer: status, headers in the exact case they go out, body. */
    private static final class Answer {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        /** Bytes of the body sent before the connection drops (a download cut off), or -1: all. */
        int cut = -1;

        Answer(int status) {
            this.status = status;
        }
    }

    FileHosts(State state, ServerSocket socket, ExecutorService executor) {
        this.state = state;
        this.socket = socket;
        this.executor = executor;
    }

    static void preload(State state) throws IOException {
        Path root = state.dir().resolve("data").resolve("files");
        if (!Files.isDirectory(root)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                Path rel = root.relativize(p);
                String key = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                state.putFile(rel.getName(0).toString(), key, Files.readAllBytes(p), contentType(key));
            }
        }
    }

    void start() {
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    executor.execute(() -> serve(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket connection) {
        try (Socket c = connection) {
            c.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                Answer a;
                try {
                    a = answer(request[0], request.length > 1 ? request[1] : "/", headers, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    a = new Answer(500);
                }
                write(out, request[0], a);
                if (a.cut >= 0 || "close".equalsIgnoreCase(headers.get("connection")) || line.endsWith("HTTP/1.0")) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private Answer answer(String method, String target, Map<String, String> headers, byte[] body) throws Exception {
        String host = String.valueOf(headers.get("host")).toLowerCase(Locale.ROOT);
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path;
        try {
            // The query string is dropped here, so a subresource request such as ?acl or ?uploads
            // is served as a plain object request, whereas OSS treats those as separate
            // operations.
            path = new URI(target).getPath();
        } catch (Exception e) {
            path = target;
        }
        String key = path == null || path.isEmpty() ? "" : path.substring(1);
        Matcher m = FILE_HOST.matcher(host);
        if (host.endsWith(OSS_SUFFIX)) {
            return oss(method, host.substring(0, host.length() - OSS_SUFFIX.length()), key, headers, body);
        }
        if (m.matches() && (method.equals("GET") || method.equals("HEAD"))) {
            String bucket = m.group(1).equals("image") ? "image-chgui"
                    : m.group(1).equals("voice") ? "audio-chgui" : "video-chgui";
            return get(bucket, key);
        }
        return error(404, "NoSuchBucket", "Nothing is served on " + host + ".");
    }

    private Answer oss(String method, String bucket, String key, Map<String, String> headers, byte[] body) throws Exception {
        Answer a;
        // A request on the bucket itself answers 501 here, unlike OSS, which lists the bucket's
        // objects on GET.
        if (key.isEmpty()) {
            a = error(501, "NotImplemented", "Only object requests are served here.");
        } else if (method.equals("PUT") && state.takeCut(bucket, "")) {
            a = error(403, "AccessDenied", "The upload was refused.");
        } else if (method.equals("PUT")) {
            String type = headers.get("content-type");
            state.putFile(bucket, key, body, type != null ? type : contentType(key));
            System.out.println("[stub OSS] stored " + bucket + "/" + key + " (" + body.length + " bytes)");
            a = new Answer(200);
            a.headers.put("ETag", etag(body));
        } else if (method.equals("GET") || method.equals("HEAD")) {
            a = get(bucket, key);
        } else if (method.equals("DELETE")) {
            state.deleteFile(bucket, key);
            a = new Answer(204);
        } else {
            // POST and other methods answer 501 here, while OSS serves POST for form and multipart
            // uploads.
            a = error(501, "NotImplemented", method + " is not served here.");
        }
        a.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        return a;
    }

    /**
     * The Range header is ignored and the whole object goes out with 200, unlike OSS, which
     * answers 206 with only the requested bytes.
     */
    private Answer get(String bucket, String key) throws Exception {
        State.StoredFile f = state.file(bucket, key);
        if (f == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        }
        Answer a = new Answer(200);
        a.headers.put("Content-Type", f.contentType);
        a.headers.put("ETag", etag(f.bytes));
        a.body = f.bytes;
        // When takeCut reports a cut, only half the bytes are sent and the connection then closes,
        // while Content-Length still gives the full size; OSS sends the whole object.
        if (state.takeCut(bucket, key)) {
            a.cut = f.bytes.length / 2;
        }
        return a;
    }

    /**
     * The error XML carries only Code and Message; OSS also adds RequestId and HostId.
     */
    private static Answer error(int status, String code, String message) {
        Answer a = new Answer(status);
        a.headers.put("Content-Type", "application/xml");
        a.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        return a;
    }

    private static void write(OutputStream out, String method, Answer a) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(a.status).append(' ')
                .append(a.status == 200 ? "OK" : a.status == 204 ? "No Content" : a.status == 404 ? "Not Found" : "Error")
                .append("\r\n");
        for (Map.Entry<String, String> e : a.headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        if (a.status != 204) {
            head.append("Content-Length: ").append(a.body.length).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) {
            out.write(a.body, 0, a.cut >= 0 ? a.cut : a.body.length);
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** A line without its CR LF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static String etag(byte[] bytes) throws Exception {
        return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))) + "\"";
    }

    private static String contentType(String key) {
        String type = URLConnection.guessContentTypeFromName(key);
        return type != null ? type : "application/octet-stream";
    }
}
