/*
 * Stand-in for the content service that can't be had (https://content.ptt.example, the fixed host
 * of platform/DefaultCustomization's contentUrl), served by the web stand-in (WebHosts): the lists
 * of channel categories and profile languages that the profile screen (ui/ProfileActivity, through
 * ui/profile/CatalogProfileNames and DefaultProfileNames) loads, each named in the app's language.
 * Data: src/test/resources/web/content.json, {categories[], languages[]}, each item {code, names
 * {<language code>: display name}, notUsed?}; an item is listed for a language that it has a name
 * in. Endpoints, each a GET answered with JSON in the shape the client parses:
 *   /categories/list?lang=<code> (DefaultCustomization.buildCategoriesUrl; client/profiles/
 *     ChannelCategories) -> {categories: [{code, displayName}]}
 *   /languages/list?lang=<code> (DefaultCustomization.buildLanguagesUrl; client/profiles/
 *     ContactLanguageList) -> {languages: [{code, displayName[, notUsed: true]}]}
 * The code is matched ignoring case, then by its first two letters ("pt-BR" -> "pt"); a language
 * with no names in the data gets empty lists. Items are answered as the data holds them, the
 * service's own filler too (a "none" category, a language marked notUsed): the client skips those.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.pttserver.Json;

final class Content implements HttpHandler {

    static final String HOST = "content.ptt.example";
    /** The data file, relative to the project's root. */
    static final Path DATA = Paths.get("src/test/resources/web/content.json");

    private final Map<String, Object> data;

    private Content(Map<String, Object> data) {
        this.data = data;
    }

    static void register(WebHosts web) throws IOException {
        Map<String, Object> data = Json.parseObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
        if (data == null) {
            throw new IOException("not a JSON object: " + DATA);
        }
        Content content = new Content(data);
        web.serve(HOST, "/categories/", content);
        web.serve(HOST, "/languages/", content);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String lang = ChannelSearch.query(exchange.getRequestURI().getRawQuery()).getOrDefault("lang", "");
        Object reply;
        switch (path) {
            case "/categories/list": reply = Json.of("categories", list("categories", lang)); break;
            case "/languages/list": reply = Json.of("languages", list("languages", lang)); break;
            default: reply = null;
        }
        byte[] body = (reply == null ? "{\"error\":\"not found\"}" : Json.write(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The items of that list that have a name in the language, as {code, displayName[, notUsed]}. */
    @SuppressWarnings("unchecked")
    private List<Object> list(String key, String lang) {
        String code = lang.trim().toLowerCase(Locale.ROOT).replace('_', '-');
        List<Object> out = new ArrayList<>();
        Object items = data.get(key);
        for (Object o : (items instanceof List) ? (List<Object>) items : new ArrayList<>()) {
            Map<String, Object> item = (Map<String, Object>) o;
            Map<String, Object> names = Json.obj(item, "names");
            Object name = (names == null) ? null : names.get(code);
            if (name == null && names != null && code.length() > 2) {
                name = names.get(code.substring(0, 2));
            }
            if (name == null) {
                continue;
            }
            Map<String, Object> entry = Json.of("code", item.get("code"), "displayName", name);
            if (Json.bool(item, "notUsed", false)) {
                entry.put("notUsed", true);
            }
            out.add(entry);
        }
        return out;
    }
}
