/*
 * Stand-in for the file host (CDN) the app downloads its effect files and update package from.
 * BackendStandIn sends each "files/..." request here (302): this host serves the file from the
 * classpath folder backend/files/ over plain HTTP/1.1, with the header names spelled as file
 * servers send them (the JDK server writes "Content-length", which downloaders looking up
 * "Content-Length" miss), and answers byte ranges ("Range: bytes=from-[to]") with 206.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileHostStandIn {

    private static final Pattern RANGE = Pattern.compile("range:\\s*bytes=(\\d+)-(\\d*)", Pattern.CASE_INSENSITIVE);

    private final ServerSocket socket;

    FileHostStandIn() {
        try {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client), "file-host");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "file-host");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            Matcher range = null;
            for (String header; (header = in.readLine()) != null && !header.isEmpty(); ) {
                Matcher m = RANGE.matcher(header);
                range = m.matches() ? m : range;
            }
            String path = request.length > 1 ? request[1].replaceFirst("^/+", "").replaceFirst("\\?.*", "") : "";
            InputStream file = path.startsWith("files/") && !path.contains("..")
                    ? FileHostStandIn.class.getClassLoader().getResourceAsStream("backend/" + path) : null;
            OutputStream out = c.getOutputStream();
            if (file == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] bytes = file.readAllBytes();
            file.close();
            // A start past the end is clamped to the file length, which gives a 206 with zero
            // length and a Content-Range such as "bytes 10-9/10". A server following the HTTP
            // range rules answers 416 Range Not Satisfiable instead.
            int from = range == null ? 0 : Math.min(Integer.parseInt(range.group(1)), bytes.length);
            int to = range == null || range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            int length = Math.max(to - from + 1, 0);
            String head = (range == null ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + bytes.length + "\r\n")
                    + "Content-Type: application/octet-stream\r\nAccept-Ranges: bytes\r\nContent-Length: " + length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                out.write(bytes, from, length);
            }
            out.flush();
        } catch (IOException | RuntimeException dropped) {
            // the client went away
        }
    }
}
