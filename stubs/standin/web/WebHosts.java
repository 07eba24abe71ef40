/*
 * Stand-in for the web hosts that the first commit names as constants and that can't be had here
 * (DefaultCustomization's https://ptt.example and https://search.ptt.example, ClientConfig's
 * https://reports.web.example and https://i.web.example, the work API's https://teamradio.example,
 * ServerHosts' business.example): one HTTPS server on this machine that answers all of them, and a
 * CONNECT proxy on 127.0.0.1 that hands each tunnel to it. The app's URLs stay as they are; the
 * machine is pointed at the proxy as a device on another network would be, by the JVM's standard
 * proxy setting (https.proxyHost=127.0.0.1, https.proxyPort=proxyPort()), which HttpURLConnection
 * reads on every connection (loopback addresses are not proxied by default, so the push-to-talk
 * stand-in is reached directly), and it trusts the stand-in's CA as a CA its user installed (the
 * test sets the JVM's default trust; see src/test/java/com/seldezo/client/core/WebRig.kt).
 *
 * Certificate, made once with keytool: src/test/resources/web/web.p12 (PKCS12, password
 * TlsMaterial.PASSWORD), alias "web": a leaf with CN=ptt.example and SAN for every host above and
 * for content.ptt.example, web.example and *.beta.talkservice.example (further hosts the app's requests reach),
 * signed by the push-to-talk stand-in's CA (src/test/resources/pttserver/ca.p12), with the CA's
 * certificate as its chain.
 *
 * What each host serves is written in files of its own in this package: every class here with a
 * "static void register(WebHosts web)" is found and called by start(), and registers its paths with
 * serve(host, pathPrefix, handler). A request is handed to the handler of the longest matching
 * prefix registered for its Host; other requests get 404, and a CONNECT to a host that nothing
 * serves (or to a port other than 443) gets 502 from the proxy.
 *
 * A job keeps its state with keep(object), which a test reads back with job(type).
 *
 * From code: WebHosts.start(pttServer) / serve(...) / proxyPort() / server() / job(type) / close().
 * Alone, beside a push-to-talk stand-in over TLS that it starts from the data file:
 *   java -cp target/classes standin.web.WebHosts --data src/test/resources/pttserver/accounts.json
 *        [--host 127.x.y.z] [--port N]
 * It prints the push-to-talk stand-in's address and the proxy setting to give the app's JVM.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import standin.pttserver.PttServer;
import standin.pttserver.TlsMaterial;

public final class WebHosts implements AutoCloseable {

    /** The keystore with the leaf for the fixed hosts, relative to the project's root. */
    public static final Path KEYSTORE = Paths.get("src/test/resources/web/web.p12");

    private static final class Route {
        final String prefix;
        final HttpHandler handler;

        Route(String prefix, HttpHandler handler) {
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private final PttServer server;
    private final HttpsServer https;
    private final ExecutorService workers;
    private final ServerSocket proxy;
    private final X509Certificate ca;
    private final Map<String, List<Route>> routes = new ConcurrentHashMap<>();
    private final List<Socket> tunnels = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> jobs = new ConcurrentHashMap<>();
    private volatile boolean closed;

    private WebHosts(PttServer server, Path keystore) throws Exception {
        this.server = server;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, TlsMaterial.PASSWORD.toCharArray());
        }
        Certificate[] chain = ks.getCertificateChain("web");
        ca = (X509Certificate) chain[chain.length - 1];
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, TlsMaterial.PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", this::dispatch);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "web-hosts");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(workers);
        https.start();
        proxy = new ServerSocket(0, 50, loopback);
        Thread accept = new Thread(this::acceptTunnels, "web-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the HTTPS server (leaf for all fixed hosts, signed by the stand-in CA) and the CONNECT proxy on loopback. */
    public static WebHosts start(PttServer server) throws Exception {
        WebHosts web = new WebHosts(server, KEYSTORE);
        web.registerJobs();
        return web;
    }

    /** Serves requests to https://<host><pathPrefix>... (Host header) with the handler. */
    public void serve(String host, String pathPrefix, HttpHandler handler) {
        routes.computeIfAbsent(host.toLowerCase(Locale.ROOT), h -> new CopyOnWriteArrayList<>())
                .add(new Route(pathPrefix, handler));
    }

    /** The CONNECT proxy's port on 127.0.0.1. */
    public int proxyPort() {
        return proxy.getLocalPort();
    }

    /** The push-to-talk stand-in whose data the hosts answer from. */
    public PttServer server() {
        return server;
    }

    /** Keeps a job's state object (what its register made), so a test can read it back with job(). */
    public void keep(Object job) {
        jobs.put(job.getClass(), job);
    }

    /** The state object of that type that a job's register kept, or null. */
    public <T> T job(Class<T> type) {
        return type.cast(jobs.get(type));
    }

    /** The certificate of the CA that signed the hosts' leaf: what a device's user installs. */
    public X509Certificate caCertificate() {
        return ca;
    }

    @Override
    public void close() {
        closed = true;
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        for (Socket s : tunnels) {
            closeQuietly(s);
        }
        https.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Path data = null;
        String host = "127.0.0.1";
        int port = 0;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--data": data = Paths.get(args[++i]); break;
                case "--host": host = args[++i]; break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                default: data = null; i = args.length; break;
            }
        }
        if (data == null) {
            System.err.println("usage: WebHosts --data <accounts.json> [--host 127.x.y.z] [--port N]");
            System.exit(2);
        }
        PttServer server = PttServer.start(data, host, port, TlsMaterial.SERVER_KEYSTORE);
        WebHosts web = start(server);
        System.out.println("PttServer listening on " + server.getAddress() + " (tcp+udp, tls); web hosts through"
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + web.proxyPort()
                + " (trust the CA of " + KEYSTORE + ")");
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            web.close();
            server.close();
        }));
        Thread.currentThread().join();
    }

    // ================================================================== jobs

    /** Calls "static void register(WebHosts)" of each class of this package. */
    private void registerJobs() throws Exception {
        URL here = WebHosts.class.getResource("WebHosts.class");
        TreeSet<String> names = new TreeSet<>();
        if ("jar".equals(here.getProtocol())) {
            JarFile jar = ((JarURLConnection) here.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                if (name.startsWith("standin/web/") && name.indexOf('/', "standin/web/".length()) < 0) {
                    names.add(name.substring("standin/web/".length()));
                }
            }
        } else {
            File[] files = new File(here.toURI()).getParentFile().listFiles();
            for (File f : files == null ? new File[0] : files) {
                names.add(f.getName());
            }
        }
        for (String name : names) {
            if (!name.endsWith(".class") || name.indexOf('$') >= 0 || name.equals("WebHosts.class")) {
                continue;
            }
            Class<?> job = Class.forName("standin.web." + name.substring(0, name.length() - ".class".length()),
                    true, WebHosts.class.getClassLoader());
            Method register;
            try {
                register = job.getDeclaredMethod("register", WebHosts.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (Modifier.isStatic(register.getModifiers())) {
                register.setAccessible(true);
                register.invoke(null, this);
            }
        }
    }

    // ================================================================== HTTPS

    private void dispatch(HttpExchange x) throws IOException {
        try {
            String host = hostOf(x.getRequestHeaders().getFirst("Host"));
            String path = x.getRequestURI().getPath();
            Route best = null;
            for (Route r : routes.getOrDefault(host, Collections.emptyList())) {
                if (path.startsWith(r.prefix) && (best == null || r.prefix.length() > best.prefix.length())) {
                    best = r;
                }
            }
            log(x.getRequestMethod() + " https://" + host + x.getRequestURI() + (best == null ? " -> 404" : ""));
            if (best == null) {
                send(x, 404, "text/plain", "not found");
                return;
            }
            best.handler.handle(x);
        } catch (RuntimeException | IOException e) {
            log("handler failed: " + e);
            throw e;
        } finally {
            x.close();
        }
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return "";
        }
        int colon = hostHeader.lastIndexOf(':');
        String host = colon > 0 && hostHeader.indexOf(']') < colon ? hostHeader.substring(0, colon) : hostHeader;
        return host.toLowerCase(Locale.ROOT);
    }

    /** Sends a whole reply. */
    public static void send(HttpExchange x, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", contentType);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A request's body as text. */
    public static String body(HttpExchange x) throws IOException {
        try (InputStream in = x.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void log(String s) {
        System.out.println("[web] " + s);
    }

    // ================================================================== CONNECT proxy

    private void acceptTunnels() {
        while (!closed) {
            try {
                Socket client = proxy.accept();
                tunnels.add(client);
                Thread t = new Thread(() -> tunnel(client), "web-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) {
                    log("proxy accept failed: " + e);
                }
            }
        }
    }

    private void tunnel(Socket client) {
        Socket upstream = null;
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String request = readHead(in);
            String[] words = request.split(" ");
            String target = words.length > 1 ? words[1] : "";
            int colon = target.lastIndexOf(':');
            String host = colon > 0 ? target.substring(0, colon).toLowerCase(Locale.ROOT) : target;
            if (!"CONNECT".equals(words[0]) || !target.endsWith(":443") || !routes.containsKey(host)) {
                log("proxy refused: " + request);
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            upstream = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort());
            tunnels.add(upstream);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            Socket up = upstream;
            Thread back = new Thread(() -> pipe(up, client), "web-tunnel-back");
            back.setDaemon(true);
            back.start();
            pipe(client, upstream);
            back.join();
        } catch (IOException | InterruptedException e) {
            if (!closed) {
                log("tunnel ended: " + e);
            }
        } finally {
            closeQuietly(client);
            tunnels.remove(client);
            if (upstream != null) {
                closeQuietly(upstream);
                tunnels.remove(upstream);
            }
        }
    }

    /** The request line; the headers up to the blank line are read and dropped. */
    private static String readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        while (true) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("proxy request cut short");
            }
            if (c == '\n') {
                String l = line.toString().trim();
                if (l.isEmpty()) {
                    return lines.isEmpty() ? "" : lines.get(0);
                }
                lines.add(l);
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0;) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(to);
            closeQuietly(from);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
