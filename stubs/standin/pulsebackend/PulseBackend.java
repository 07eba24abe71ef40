// Stand-in for the Pulse backend, which can't be had: a small working server on loopback that the duty service
// (com.selvolio.pulseforegroundservice) talks to. It accepts the devices listed in a data file (devices.txt: one
// "deviceId secret" pair a line), checked on every device request through the X-Pulse-Device-Id and
// X-Pulse-Device-Secret headers (401 otherwise).
//
// Device API (base URL http://127.0.0.1:<port>):
//   POST /api/pulse/device/heartbeat            records the heartbeat's JSON body  -> {"ok":true,"receivedAt":...}
//   GET  /api/pulse/device/assignment           the device's current assignment    -> {"assignment":{"id","updatedAt",
//                                                 "details"}|null,"pollIntervalMs"}
//   GET  /api/pulse/device/actions              queued device actions, handed out once -> {"actions":[{"id","type",
//                                                 "payload"}],"pollIntervalMs"}
//   GET  /api/pulse/device/voice-messages       queued voice messages, handed out once -> {"messages":[{"recipientId",
//                                                 "messageId","audioUrl"}],"pendingCount":0,"pollIntervalMs"}
//   GET  /api/pulse/device/voice-messages/<recipientId>/audio   the message's audio, served once
//   GET  /api/pulse/device/listener-token       a token that the LiveKit room stand-in accepts -> {"token","livekitUrl"}
//   GET  /api/pulse/device/app-update           the release manifest -> {"versionCode","downloadUrl","sha256"} (404
//                                                 when no update file was given)
// Update file: https://127.0.0.1:<httpsPort>/updates/pulse-<versionCode>.apk, with a self-signed certificate for
// 127.0.0.1 (clientSslContext() trusts it).
// Operator API (no auth, loopback only), what a dispatcher's console would do:
//   PUT    /admin/devices/<deviceId>/assignment?id=<assignmentId>   body: the assignment's details (JSON)
//   DELETE /admin/devices/<deviceId>/assignment
//   POST   /admin/devices/<deviceId>/actions?type=<actionType>      body: the action's payload (JSON) -> {"id"}
//   POST   /admin/devices/<deviceId>/voice-messages                 body: the audio -> {"recipientId","messageId"}
//   GET    /admin/devices/<deviceId>/heartbeats                     -> {"heartbeats":[<heartbeat bodies>]}
//   POST   /admin/room/tracks?sid=<trackSid>&participant=<name>     publishes a track in the LiveKit room stand-in
//   DELETE /admin/room/tracks?sid=<trackSid>&participant=<name>     unpublishes it
//
// Start: java -cp target/classes standin.pulsebackend.PulseBackend [--devices src/test/resources/pulsebackend/devices.txt] [--port 8787]
//        [--poll-interval-ms 5000] [--update-file app.apk --version-code 2]
package standin.pulsebackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class PulseBackend implements AutoCloseable {
  private static final String STORE_PASSWORD = "pulse-stand-in";

  private final Map<String, String> secrets;
  private final long pollIntervalMs;
  private final Map<String, Device> devices = new HashMap<>();
  private final AtomicLong nextId = new AtomicLong(1);
  private final HttpServer http;
  private final LiveKitRoomStandIn room;
  private HttpsServer https;
  private KeyStore keyStore;
  private byte[] update;
  private int updateVersionCode;

  private static final class Device {
    final List<String> heartbeats = new ArrayList<>();
    String assignment;
    final Deque<String> actions = new ArrayDeque<>();
    final Deque<String> voiceMessages = new ArrayDeque<>();
    final Map<String, byte[]> voiceAudio = new HashMap<>();
  }

  /** Starts the server on 127.0.0.1 (port 0 picks a free one) with its LiveKit room stand-in. */
  public PulseBackend(Map<String, String> secrets, int port, long pollIntervalMs) throws IOException {
    this.secrets = new LinkedHashMap<>(secrets);
    this.pollIntervalMs = pollIntervalMs;
    room = new LiveKitRoomStandIn(0);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/api/pulse/device/", this::device);
    http.createContext("/admin/", this::admin);
    http.setExecutor(Executors.newCachedThreadPool());
    http.start();
  }

  /** Reads a device file: one "deviceId secret" pair a line; blank lines and lines starting with # are skipped. */
  public static Map<String, String> readDevices(Path file) throws IOException {
    Map<String, String> result = new LinkedHashMap<>();
    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
      String trimmed = line.trim();
      if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
      String[] parts = trimmed.split("\\s+");
      if (parts.length != 2) throw new IOException("Bad device line: " + line);
      result.put(parts[0], parts[1]);
    }
    return result;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public LiveKitRoomStandIn room() {
    return room;
  }

  // ---- operator side

  public synchronized void setAssignment(String deviceId, String assignmentId, String detailsJson) {
    state(deviceId).assignment = assignmentId == null ? null
        : "{\"id\":" + quote(assignmentId) + ",\"updatedAt\":" + quote(Instant.now().toString())
            + ",\"details\":" + (detailsJson == null || detailsJson.isBlank() ? "{}" : detailsJson) + "}";
  }

  public synchronized String queueDeviceAction(String deviceId, String type, String payloadJson) {
    String id = "action-" + nextId.getAndIncrement();
    state(deviceId).actions.add("{\"id\":" + quote(id) + ",\"type\":" + quote(type) + ",\"payload\":"
        + (payloadJson == null || payloadJson.isBlank() ? "{}" : payloadJson) + "}");
    return id;
  }

  /** Queues a voice message; returns its recipient id (this device's delivery of the message). */
  public synchronized String queueVoiceMessage(String deviceId, byte[] audio) {
    long n = nextId.getAndIncrement();
    String recipientId = "recipient-" + n;
    Device device = state(deviceId);
    device.voiceAudio.put(recipientId, audio);
    device.voiceMessages.add("{\"recipientId\":" + quote(recipientId) + ",\"messageId\":" + quote("message-" + n)
        + ",\"audioUrl\":" + quote("/api/pulse/device/voice-messages/" + recipientId + "/audio") + "}");
    return recipientId;
  }

  /** The heartbeat bodies received from the device, oldest first. */
  public synchronized List<String> heartbeats(String deviceId) {
    return new ArrayList<>(state(deviceId).heartbeats);
  }

  /** Serves the file as the app update of this version over HTTPS; returns its download URL. */
  public synchronized String serveUpdate(byte[] apk, int versionCode) throws Exception {
    if (https == null) {
      keyStore = selfSignedKeyStore();
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(keyStore, STORE_PASSWORD.toCharArray());
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(keys.getKeyManagers(), null, null);
      https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      https.setHttpsConfigurator(new HttpsConfigurator(ssl));
      https.createContext("/updates/", this::updateFile);
      https.setExecutor(Executors.newCachedThreadPool());
      https.start();
    }
    update = apk;
    updateVersionCode = versionCode;
    return updateUrl();
  }

  public synchronized String updateUrl() {
    return "https://127.0.0.1:" + https.getAddress().getPort() + "/updates/pulse-" + updateVersionCode + ".apk";
  }

  public synchronized String updateSha256() throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("SHA-256").digest(update)) hex.append(String.format("%02x", b));
    return hex.toString();
  }

  /** A TLS context that trusts this server's self-signed certificate (for clients of the update file). */
  public synchronized SSLContext clientSslContext() throws Exception {
    KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
    trust.load(null, null);
    trust.setCertificateEntry("pulse-stand-in", keyStore.getCertificate("pulse"));
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(trust);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(null, factory.getTrustManagers(), new SecureRandom());
    return ssl;
  }

  @Override
  public void close() {
    http.stop(0);
    if (https != null) https.stop(0);
    room.close();
  }

  // ---- device side

  private void device(HttpExchange exchange) throws IOException {
    try {
      String deviceId = exchange.getRequestHeaders().getFirst("X-Pulse-Device-Id");
      String secret = exchange.getRequestHeaders().getFirst("X-Pulse-Device-Secret");
      if (deviceId == null || secret == null || !secret.equals(secrets.get(deviceId))) {
        send(exchange, 401, "{\"error\":\"unknown device or wrong secret\"}");
        return;
      }
      String path = exchange.getRequestURI().getPath();
      String method = exchange.getRequestMethod();
      String poll = ",\"pollIntervalMs\":" + pollIntervalMs + "}";
      if (method.equals("POST") && path.equals("/api/pulse/device/heartbeat")) {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
          state(deviceId).heartbeats.add(body);
        }
        send(exchange, 200, "{\"ok\":true,\"receivedAt\":" + quote(Instant.now().toString()) + "}");
      } else if (method.equals("GET") && path.equals("/api/pulse/device/assignment")) {
        String assignment;
        synchronized (this) {
          assignment = state(deviceId).assignment;
        }
        send(exchange, 200, "{\"assignment\":" + (assignment == null ? "null" : assignment) + poll);
      } else if (method.equals("GET") && path.equals("/api/pulse/device/actions")) {
        send(exchange, 200, "{\"actions\":" + drain(state(deviceId).actions) + poll);
      } else if (method.equals("GET") && path.equals("/api/pulse/device/voice-messages")) {
        send(exchange, 200, "{\"messages\":" + drain(state(deviceId).voiceMessages) + ",\"pendingCount\":0" + poll);
      } else if (method.equals("GET") && path.startsWith("/api/pulse/device/voice-messages/") && path.endsWith("/audio")) {
        String recipientId = path.substring("/api/pulse/device/voice-messages/".length(), path.length() - "/audio".length());
        byte[] audio;
        synchronized (this) {
          audio = state(deviceId).voiceAudio.remove(recipientId);
        }
        if (audio == null) {
          send(exchange, 404, "{\"error\":\"no such voice message\"}");
        } else {
          exchange.getResponseHeaders().set("Content-Type", "audio/wav");
          exchange.sendResponseHeaders(200, audio.length);
          exchange.getResponseBody().write(audio);
        }
      } else if (method.equals("GET") && path.equals("/api/pulse/device/listener-token")) {
        send(exchange, 200, "{\"token\":" + quote(room.grantToken(deviceId)) + ",\"livekitUrl\":" + quote(room.url()) + "}");
      } else if (method.equals("GET") && path.equals("/api/pulse/device/app-update")) {
        synchronized (this) {
          if (update == null) {
            send(exchange, 404, "{\"error\":\"no update\"}");
          } else {
            send(exchange, 200, "{\"versionCode\":" + updateVersionCode + ",\"downloadUrl\":" + quote(updateUrl())
                + ",\"sha256\":" + quote(updateSha256()) + "}");
          }
        }
      } else {
        send(exchange, 404, "{\"error\":\"not found\"}");
      }
    } catch (Exception error) {
      throw new IOException(error);
    } finally {
      exchange.close();
    }
  }

  private void updateFile(HttpExchange exchange) throws IOException {
    try {
      byte[] body;
      synchronized (this) {
        body = exchange.getRequestURI().getPath().equals("/updates/pulse-" + updateVersionCode + ".apk") ? update : null;
      }
      if (body == null) {
        send(exchange, 404, "not found");
        return;
      }
      exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
    } finally {
      exchange.close();
    }
  }

  // ---- operator side over HTTP

  private void admin(HttpExchange exchange) throws IOException {
    try {
      String[] parts = exchange.getRequestURI().getPath().split("/");
      Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
      String method = exchange.getRequestMethod();
      byte[] body = exchange.getRequestBody().readAllBytes();
      String text = new String(body, StandardCharsets.UTF_8);
      // parts: "", "admin", "devices", <id>, <what>  or  "", "admin", "room", "tracks"
      if (parts.length == 4 && parts[2].equals("room") && parts[3].equals("tracks")) {
        if (method.equals("POST")) room.publishTrack(query.get("sid"), query.get("participant"));
        else room.unpublishTrack(query.get("sid"), query.get("participant"));
        send(exchange, 200, "{\"ok\":true}");
        return;
      }
      if (parts.length != 5 || !parts[2].equals("devices") || !secrets.containsKey(parts[3])) {
        send(exchange, 404, "{\"error\":\"unknown device\"}");
        return;
      }
      String deviceId = parts[3];
      switch (method + " " + parts[4]) {
        case "PUT assignment" -> {
          setAssignment(deviceId, query.get("id"), text);
          send(exchange, 200, "{\"ok\":true}");
        }
        case "DELETE assignment" -> {
          setAssignment(deviceId, null, null);
          send(exchange, 200, "{\"ok\":true}");
        }
        case "POST actions" -> send(exchange, 200, "{\"id\":" + quote(queueDeviceAction(deviceId, query.get("type"), text)) + "}");
        case "POST voice-messages" -> {
          String recipientId = queueVoiceMessage(deviceId, body);
          send(exchange, 200, "{\"recipientId\":" + quote(recipientId) + "}");
        }
        case "GET heartbeats" -> send(exchange, 200, "{\"heartbeats\":[" + String.join(",", heartbeats(deviceId)) + "]}");
        default -> send(exchange, 404, "{\"error\":\"not found\"}");
      }
    } finally {
      exchange.close();
    }
  }

  // ---- helpers

  private synchronized Device state(String deviceId) {
    return devices.computeIfAbsent(deviceId, id -> new Device());
  }

  private synchronized String drain(Deque<String> queue) {
    String result = "[" + String.join(",", queue) + "]";
    queue.clear();
    return result;
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> result = new HashMap<>();
    if (raw == null) return result;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return result;
  }

  private static void send(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
  }

  static String quote(String value) {
    if (value == null) return "null";
    StringBuilder out = new StringBuilder("\"");
    for (char c : value.toCharArray()) {
      switch (c) {
        case '"' -> out.append("\\\"");
        case '\\' -> out.append("\\\\");
        case '\n' -> out.append("\\n");
        case '\r' -> out.append("\\r");
        case '\t' -> out.append("\\t");
        default -> {
          if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
          else out.append(c);
        }
      }
    }
    return out.append('"').toString();
  }

  /** A key pair and certificate for 127.0.0.1, made by the JDK's keytool. */
  private static KeyStore selfSignedKeyStore() throws Exception {
    Path dir = Files.createTempDirectory("pulse-backend-tls");
    File file = dir.resolve("backend.p12").toFile();
    String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
    Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "pulse", "-keyalg", "RSA", "-keysize", "2048",
        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
        "-keystore", file.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
        .redirectErrorStream(true).start();
    byte[] output = process.getInputStream().readAllBytes();
    if (process.waitFor() != 0) throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(file)) {
      store.load(in, STORE_PASSWORD.toCharArray());
    }
    file.delete();
    dir.toFile().delete();
    return store;
  }

  public static void main(String[] args) throws Exception {
    Path devicesFile = Path.of("src/test/resources/pulsebackend/devices.txt");
    int port = 8787;
    long pollIntervalMs = 5000;
    Path updateFile = null;
    int versionCode = 1;
    for (int i = 0; i + 1 < args.length; i += 2) {
      switch (args[i]) {
        case "--devices" -> devicesFile = Path.of(args[i + 1]);
        case "--port" -> port = Integer.parseInt(args[i + 1]);
        case "--poll-interval-ms" -> pollIntervalMs = Long.parseLong(args[i + 1]);
        case "--update-file" -> updateFile = Path.of(args[i + 1]);
        case "--version-code" -> versionCode = Integer.parseInt(args[i + 1]);
        default -> throw new IllegalArgumentException("Unknown option " + args[i]);
      }
    }
    PulseBackend backend = new PulseBackend(readDevices(devicesFile), port, pollIntervalMs);
    System.out.println("Pulse backend stand-in: " + backend.baseUrl() + " (devices " + backend.secrets.keySet() + ")");
    System.out.println("LiveKit room stand-in: " + backend.room.url());
    if (updateFile != null) {
      backend.serveUpdate(Files.readAllBytes(updateFile), versionCode);
      System.out.println("Update: " + backend.updateUrl() + " sha256 " + backend.updateSha256());
    }
    Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
    Thread.currentThread().join();
  }
}
