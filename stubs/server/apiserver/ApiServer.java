// Stand-in for the app's API server, which can't be had here: HTTP side (requests as the app sends them, replies as its parsers read them),
// and the HTTPS that the app's API requests take, with a key and certificate of its own for the app's host (apiserver.p12).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {

    static final String INTERFACES = "/index.php/interfaces/";
    static final String UPLOADS = "/uploads/";

    private final HttpServer server;
    private final Api api;
    private final File uploadDir;
    private final File keptDir;
    private int uploadCount;
    private ServerSocket tunnel;

    private ApiServer(HttpServer server, Api api, File uploadDir, File keptDir) {
        this.server = server;
        this.api = api;
        this.uploadDir = uploadDir;
        this.keptDir = keptDir;
    }

    /**
     * Starts on 127.0.0.1:port (0 = any free port) with the state of seed.json
     * (system property apiserver.seed, else stubs/server/seed.json) and the pages and images kept
     * beside it.
     */
    public static ApiServer start(int port) throws IOException {
        String seedPath = System.getProperty("apiserver.seed", "stubs/server/seed.json");
        Api api;
        try {
            api = new Api(new String(Files.readAllBytes(Paths.get(seedPath)), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException("Bad seed file " + seedPath, e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ApiServer apiServer = new ApiServer(server, api, Files.createTempDirectory("apiserver-uploads").toFile(),
                new File(seedPath).getAbsoluteFile().getParentFile());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                apiServer.handle(exchange);
            }
        });
        server.start();
        return apiServer;
    }

    /**
     * Starts on a free port and points the JVM's HTTP proxy at it, so the app's fixed host reaches this server;
     * its HTTPS proxy is a tunnel on another free port, where this server answers under TLS with the host's
     * certificate, which the JVM is set to trust.
     */
    public static ApiServer startAsProxy() throws IOException {
        ApiServer apiServer = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(apiServer.port()));
        System.setProperty("http.nonProxyHosts", "");
        SSLContext tls = tls(new File(apiServer.keptDir, "apiserver.p12"));
        apiServer.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        apiServer.acceptTunnels(tls);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(apiServer.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return apiServer;
    }

    /**
     * The key and certificate of the keystore (password "apiserver"), trusted as well.
     */
    private static SSLContext tls(File keystore) throws IOException {
        char[] password = "apiserver".toCharArray();
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        } catch (Exception e) {
            throw new IOException("Bad keystore " + keystore, e);
        }
    }

    /**
     * Each CONNECT is answered, then its TLS is ended here and the requests inside go on to this server.
     */
    private void acceptTunnels(final SSLContext tls) {
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!tunnel.isClosed()) {
                    try {
                        final Socket client = tunnel.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                openTunnel(client, tls);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    private void openTunnel(Socket client, SSLContext tls) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int c = in.read();
                if (c < 0) {
                    throw new EOFException();
                }
                head.append((char) c);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                throw new IOException("Not a CONNECT: " + head);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), port());
            pipe(secure, plain);
            pipe(plain, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    /**
     * Copies what one socket reads to the other until either ends, then closes both.
     */
    private static void pipe(final Socket from, final Socket to) {
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                close(from);
                close(to);
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(Closeable socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (tunnel != null) {
            close(tunnel);
        }
    }

    /**
     * The last code "sent" to this phone (the one printed as "SMS phone code"), or null.
     */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer apiServer = start(port);
        System.out.println("API server on http://127.0.0.1:" + apiServer.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(INTERFACES) && "http".equals(exchange.getRequestURI().getScheme())) {
                // Through the plain proxy: sent in cleartext, and the API answers over HTTPS only.
                send(exchange, 403, "application/json; charset=utf-8", Api.reply(403, "请使用HTTPS").toString().getBytes("UTF-8"));
            } else if (path.startsWith(INTERFACES)) {
                Map<String, String> fields = new HashMap<>();
                Map<String, File> files = new HashMap<>();
                readFields(exchange, fields, files);
                JSONObject reply = api.call(path.substring(INTERFACES.length()), fields, files);
                int status = 200;
                if (reply == null) {
                    status = 404;
                    reply = Api.reply(404, "接口不存在");
                }
                send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
            } else if (path.startsWith(UPLOADS) && uploaded(path.substring(UPLOADS.length())) != null) {
                send(exchange, 200, "application/octet-stream",
                        Files.readAllBytes(uploaded(path.substring(UPLOADS.length())).toPath()));
            } else if (kept(path) != null) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(kept(path).toPath()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", Api.reply(500, "服务器异常").toString().getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private File uploaded(String name) {
        File file = new File(uploadDir, name);
        return name.matches("[A-Za-z0-9_.-]+") && file.isFile() ? file : null;
    }

    /**
     * A page or seeded image kept beside the seed file, under pages/ or uploads/.
     */
    private File kept(String path) {
        File file = new File(keptDir, path);
        return path.matches("/(pages|uploads)(/[A-Za-z0-9_-][A-Za-z0-9_.-]*)+") && file.isFile() ? file : null;
    }

    /**
     * Query string, url-encoded or multipart body; a "param" field holds a JSON object of the fields.
     */
    private void readFields(HttpExchange exchange, Map<String, String> fields, Map<String, File> files) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(body, boundary(type), fields, files);
        } else if (body.length > 0) {
            readForm(new String(body, "UTF-8"), fields);
        }
        String param = fields.remove("param");
        if (param != null && param.trim().length() > 0) {
            JSONObject json = new JSONObject(param);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    fields.put(key, json.optString(key));
                }
            }
        }
    }

    private static void readForm(String text, Map<String, String> fields) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Text parts become fields; a part with a filename is stored in the upload folder under a new name.
     */
    private void readMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, File> files) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] headEnd = "\r\n\r\n".getBytes("ISO-8859-1");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headStop = indexOf(body, headEnd, start);
            int next = indexOf(body, delimiter, headStop);
            if (headStop < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headStop - start, "UTF-8");
            int dataStart = headStop + 4;
            int dataEnd = next - 2;
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (name != null && filename != null) {
                files.put(name, store(filename, body, dataStart, dataEnd - dataStart));
            } else if (name != null) {
                fields.put(name, new String(body, dataStart, dataEnd - dataStart, "UTF-8"));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private synchronized File store(String filename, byte[] data, int offset, int length) throws IOException {
        String ext = "";
        int dot = filename.lastIndexOf('.');
        if (dot >= 0 && filename.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = filename.substring(dot).toLowerCase();
        }
        uploadCount++;
        File file = new File(uploadDir, "upload_" + System.currentTimeMillis() + "_" + uploadCount + ext);
        OutputStream out = Files.newOutputStream(file.toPath());
        out.write(data, offset, length);
        out.close();
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
