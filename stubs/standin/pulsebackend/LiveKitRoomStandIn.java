// Stand-in for a LiveKit room server, which can't be had: one room on loopback, joined over a plain WebSocket as the
// io.livekit.android stand-in's Room speaks it. A client opens ws://127.0.0.1:<port>/rtc?access_token=<token>; the
// upgrade is completed only for a token that grantToken() handed out (the Pulse backend stand-in grants them at its
// listener-token endpoint), else the answer is 401. publishTrack/unpublishTrack send
// {"type":"trackSubscribed"|"trackUnsubscribed","trackSid","participant"} to every joined client. No audio flows.
package standin.pulsebackend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveKitRoomStandIn implements AutoCloseable {
  private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

  private final ServerSocket server;
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final List<Socket> clients = new CopyOnWriteArrayList<>();

  public LiveKitRoomStandIn(int port) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(this::acceptLoop, "livekit-room-stand-in");
    acceptor.setDaemon(true);
    acceptor.start();
  }

  public String url() {
    return "ws://127.0.0.1:" + server.getLocalPort();
  }

  /** A new token that lets one client join the room. */
  public String grantToken(String identity) {
    String token = identity + "." + UUID.randomUUID();
    tokens.add(token);
    return token;
  }

  /** How many clients are in the room now. */
  public int participantCount() {
    return clients.size();
  }

  public void publishTrack(String trackSid, String participant) {
    broadcast("trackSubscribed", trackSid, participant);
  }

  public void unpublishTrack(String trackSid, String participant) {
    broadcast("trackUnsubscribed", trackSid, participant);
  }

  @Override
  public void close() {
    try {
      server.close();
    } catch (IOException ignored) {
    }
    for (Socket client : clients) {
      try {
        client.close();
      } catch (IOException ignored) {
      }
    }
    clients.clear();
  }

  private void acceptLoop() {
    while (!server.isClosed()) {
      try {
        Socket socket = server.accept();
        Thread thread = new Thread(() -> serve(socket), "livekit-room-client");
        thread.setDaemon(true);
        thread.start();
      } catch (IOException closed) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    try (socket) {
      InputStream in = socket.getInputStream();
      OutputStream out = socket.getOutputStream();
      String[] lines = readHead(in).split("\r\n");
      String target = lines[0].split(" ")[1];
      String key = null;
      for (String line : lines) {
        int colon = line.indexOf(':');
        if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
          key = line.substring(colon + 1).trim();
        }
      }
      String token = null;
      int q = target.indexOf('?');
      if (q >= 0) {
        for (String pair : target.substring(q + 1).split("&")) {
          if (pair.startsWith("access_token=")) {
            token = URLDecoder.decode(pair.substring("access_token=".length()), StandardCharsets.UTF_8);
          }
        }
      }
      if (key == null || !target.startsWith("/rtc") || token == null || !tokens.contains(token)) {
        out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
            .getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return;
      }
      String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
          .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.US_ASCII)));
      out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
          + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
      out.flush();
      clients.add(socket);
      readFrames(socket, in);
    } catch (Exception ignored) {
      // The client went away.
    } finally {
      clients.remove(socket);
    }
  }

  /** Reads client frames until a close frame (answered with a close) or the end of the stream. */
  private void readFrames(Socket socket, InputStream in) throws IOException {
    while (true) {
      int first = in.read();
      int second = in.read();
      if (first < 0 || second < 0) return;
      long length = second & 0x7f;
      if (length == 126) length = (in.read() << 8) | in.read();
      else if (length == 127) {
        length = 0;
        for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
      }
      byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : null;
      byte[] payload = in.readNBytes((int) length);
      if (mask != null) {
        for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
      }
      int opcode = first & 0x0f;
      if (opcode == 0x8) {
        sendFrame(socket, 0x8, payload);
        return;
      }
      if (opcode == 0x9) sendFrame(socket, 0xA, payload);
    }
  }

  private void broadcast(String type, String trackSid, String participant) {
    byte[] message = ("{\"type\":" + PulseBackend.quote(type) + ",\"trackSid\":" + PulseBackend.quote(trackSid)
        + ",\"participant\":" + PulseBackend.quote(participant) + "}").getBytes(StandardCharsets.UTF_8);
    for (Socket client : clients) {
      try {
        sendFrame(client, 0x1, message);
      } catch (IOException gone) {
        clients.remove(client);
      }
    }
  }

  private static void sendFrame(Socket socket, int opcode, byte[] payload) throws IOException {
    synchronized (socket) {
      OutputStream out = socket.getOutputStream();
      out.write(0x80 | opcode);
      if (payload.length < 126) {
        out.write(payload.length);
      } else {
        out.write(126);
        out.write(payload.length >> 8);
        out.write(payload.length & 0xff);
      }
      out.write(payload);
      out.flush();
    }
  }

  private static String readHead(InputStream in) throws IOException {
    StringBuilder head = new StringBuilder();
    while (!head.toString().endsWith("\r\n\r\n")) {
      int c = in.read();
      if (c < 0) throw new IOException("Connection closed during the handshake");
      head.append((char) c);
    }
    return head.toString();
  }
}
