/*
 * Stand-in for the list of Bluetooth LE button models that can't be had
 * (https://content.ptt.example/bluetoothle/list, platform/DefaultCustomization.getBluetoothLeDevicesUrl),
 * served by the web stand-in (WebHosts). The app fetches it when its client is made and when the
 * network comes back, with Bluetooth on (ui/AppLifecycleManager.refreshBluetoothLeDevices through
 * client/core/BleDeviceFetcher), and its Bluetooth LE client matches the buttons it finds against
 * these models (platform/BluetoothLeClient: by name, then by the button service).
 *   GET /bluetoothle/list -> {"bluetoothle": [{name, audioDeviceName?, buttonService,
 *     buttonCharacteristic, buttonMode, preferSPP?, ...}]}, the models of the data file
 *     src/test/resources/web/ble-models.json (read at each request), in the form that
 *     platform/buttons/BluetoothLeDeviceFactory.fromJson reads. Other paths: 404.
 * It counts the lists it served (listsServed(), kept for a test: WebHosts.job(ButtonModels.class)).
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.pttserver.Json;

public final class ButtonModels implements HttpHandler {

    static final String HOST = "content.ptt.example";
    static final Path DATA = Paths.get("src/test/resources/web/ble-models.json");

    private final AtomicInteger served = new AtomicInteger();

    static void register(WebHosts web) {
        ButtonModels models = new ButtonModels();
        web.keep(models);
        web.serve(HOST, "/bluetoothle/", models);
    }

    /** How many model lists were handed out. */
    public int listsServed() {
        return served.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Object reply = null;
        if ("GET".equals(exchange.getRequestMethod()) && "/bluetoothle/list".equals(exchange.getRequestURI().getPath())) {
            Map<String, Object> data = Json.parseObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
            reply = Json.of("bluetoothle", data.get("bluetoothle"));
        }
        byte[] body = (reply == null ? "{\"error\":\"not found\"}" : Json.write(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        if (reply != null) {
            served.incrementAndGet();
        }
    }
}
