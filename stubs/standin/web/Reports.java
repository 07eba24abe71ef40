/*
 * Stand-in for the report hosts that can't be had (served through WebHosts): it takes the problem
 * reports and abuse reports the app files and keeps them, so a test can read them back.
 *
 *   POST https://ptt.example/report/            a problem report (DefaultCustomization.getReportUrl(),
 *                                               sent by client/core/SubmitFeedbackTask): a form
 *                                               (application/x-www-form-urlencoded, gzip-compressed,
 *                                               Content-Encoding: gzip) with username, timestamp,
 *                                               version, network (pending accounts) and data (the
 *                                               report's text, then the diagnostics and log lines)
 *   POST https://reports.web.example/abusive-user     an abuse report of a user (user in a channel,
 *   POST https://reports.web.example/abusive-channel  image) or of a channel (ClientConfig
 *                                               getAbusiveUserUrl()/getAbusiveChannelUrl(), sent by
 *                                               client/core/ReportSender): JSON {user, title, message,
 *                                               type (the reason: sex_userpic, hate, spam, bad_image),
 *                                               language, app, channel?, reported_user?, image_id?}
 *                                               with the body's signature in the "Sign" header (kept,
 *                                               not checked)
 * The client reads only the status of each reply (200 = sent; it asks for no body), so a report
 * that is kept is answered 200 with no body; one without the fields its kind needs (the report's
 * data; the reported user; the channel) is answered 400.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import standin.pttserver.Json;

public final class Reports {

    /** An abuse report as it came: which endpoint, its JSON and its Sign header. */
    public static final class AbuseReport {
        public final String kind; // "abusive-user" or "abusive-channel"
        public final Map<String, Object> body;
        public final String sign;

        AbuseReport(String kind, Map<String, Object> body, String sign) {
            this.kind = kind;
            this.body = body;
            this.sign = sign;
        }
    }

    private final List<Map<String, String>> problems = Collections.synchronizedList(new ArrayList<>());
    private final List<AbuseReport> abuse = Collections.synchronizedList(new ArrayList<>());

    static void register(WebHosts web) {
        Reports reports = new Reports();
        web.keep(reports);
        web.serve("ptt.example", "/report/", reports::problem);
        web.serve("reports.web.example", "/abusive-user", x -> reports.abuse(x, "abusive-user", "reported_user"));
        web.serve("reports.web.example", "/abusive-channel", x -> reports.abuse(x, "abusive-channel", "channel"));
    }

    /** The problem reports kept so far, each its form fields (decoded). */
    public List<Map<String, String>> problemReports() {
        synchronized (problems) {
            return new ArrayList<>(problems);
        }
    }

    /** The abuse reports kept so far. */
    public List<AbuseReport> abuseReports() {
        synchronized (abuse) {
            return new ArrayList<>(abuse);
        }
    }

    private void problem(HttpExchange x) throws IOException {
        if (!"POST".equals(x.getRequestMethod())) {
            WebHosts.send(x, 405, "text/plain", "");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(bodyBytes(x), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (!form.containsKey("data") || !form.containsKey("username")) {
            WebHosts.send(x, 400, "text/plain", "username and data required");
            return;
        }
        problems.add(form);
        WebHosts.log("problem report from " + form.get("username"));
        WebHosts.send(x, 200, "text/plain", "");
    }

    private void abuse(HttpExchange x, String kind, String required) throws IOException {
        if (!"POST".equals(x.getRequestMethod())) {
            WebHosts.send(x, 405, "text/plain", "");
            return;
        }
        Map<String, Object> body = Json.parseObject(new String(bodyBytes(x), StandardCharsets.UTF_8));
        if (body == null) {
            WebHosts.send(x, 400, "text/plain", "not JSON");
            return;
        }
        if (Json.str(body, required).isEmpty() || Json.str(body, "type").isEmpty()) {
            WebHosts.send(x, 400, "text/plain", required + " and type required");
            return;
        }
        abuse.add(new AbuseReport(kind, body, x.getRequestHeaders().getFirst("Sign")));
        WebHosts.log(kind + " report: " + Json.str(body, required) + " (" + Json.str(body, "type") + ")");
        WebHosts.send(x, 200, "text/plain", "");
    }

    private static byte[] bodyBytes(HttpExchange x) throws IOException {
        byte[] raw;
        try (InputStream in = x.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if ("gzip".equalsIgnoreCase(x.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                return in.readAllBytes();
            }
        }
        return raw;
    }
}
