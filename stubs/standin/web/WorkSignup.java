/*
 * Stand-in for the work sign-up's host that can't be had (https://business.example/api/signup/...,
 * the URLs of core/Customization.checkUrl, emailCheckUrl and trialUrl; ServerHosts.getWorkHost()),
 * served through WebHosts. The network names it knows are the push-to-talk stand-in's own network
 * (its name and its address) and those that trials made here; a trial makes its network, kept with
 * its admin, and the network stays unpaid (a trial: nothing is bought). Paths, with what the client
 * reads of each reply (ui/workDomainFlow/data/WorkDomainRepository2; every reply is 200, the
 * outcome is in its body):
 *
 *   POST /api/signup/email  email=<address>          -> {isBusiness}: the address's domain is not a
 *                                                        public mail provider's (PUBLIC_MAIL_DOMAINS)
 *   POST /api/signup/check  admin_email=<address>[&check_active=true]
 *                                                     -> {code}: 200 no network yet, 704 not an
 *                                                        address, 703 a network made here has that
 *                                                        admin, 705 (check_active) a trial made here
 *                                                        has an admin of that business domain
 *                                                        (model/ServerStatusCode)
 *   POST /api/signup/check?name=<company>  generate_suggested_name=true
 *                                                     -> {code, suggested-name}: 200 and the name when
 *                                                        it is free, else 405 and the first free
 *                                                        name made of it and a number
 *   POST /api/signup/trial?network=<name>  admin_name, admin_email, admin_password_hash, company,
 *        admin_phone, industry, customer_potential, ... [consumer_username, timestamp] (a signed
 *        request also carries Username and Signature headers; not checked)
 *                                                     -> {code: 200, network, mobileASO}: the network
 *                                                        is made and mobileASO is its admin's sign-on
 *                                                        link (https://<network>.work.vendor.example
 *                                                        /app/aso/<token>); a taken name -> {code: 405};
 *                                                        a missing field -> {code: 606}; a name that
 *                                                        is not 5 to 32 letters or digits -> {code: 602}
 *
 * A trial's network is then served at https://<network>.work.vendor.example (its admin's sign-on link's host;
 * the web leaf covers *.work.vendor.example), where the app goes on with that link (client/dynamiclinks/
 * DynamicLinkRouter.signInWithAso, client/core/AsoCredentialsClient, platform/OemConfig):
 *   GET /app/aso/<token>/credentials                 -> {network, username, token, full_name, team_name}:
 *                                                        the admin (user name = the admin's e-mail address)
 *                                                        made at the push-to-talk stand-in as a user of the
 *                                                        new network, with a token its logon takes as "auth"
 *                                                        (PttServer.addTrialAdmin); another token -> 404
 *   GET /download/android-servers.config             -> {network, logins[], supernodes[], use_auth_tokens, web}:
 *                                                        the new network on the push-to-talk stand-in's address
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import standin.pttserver.Json;

public final class WorkSignup {

    /** Mail domains anyone can have an address at: an address there is not a business's. */
    static final List<String> PUBLIC_MAIL_DOMAINS = Arrays.asList("gmail.com", "googlemail.com", "yahoo.com",
            "hotmail.com", "outlook.com", "live.com", "msn.com", "icloud.com", "me.com", "aol.com", "gmx.com",
            "gmx.net", "mail.com", "proton.me", "protonmail.com", "yandex.com");

    /** A network that a trial made: the trial's form as it came and its sign-on token (a trial: nothing bought). */
    public static final class Network {
        public final String name;
        public final Map<String, String> form;
        public final String asoToken;

        Network(String name, Map<String, String> form, String asoToken) {
            this.name = name;
            this.form = form;
            this.asoToken = asoToken;
        }
    }

    private final WebHosts web;
    private final Map<String, Network> networks = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));

    private WorkSignup(WebHosts web) {
        this.web = web;
    }

    static void register(WebHosts web) {
        WorkSignup signup = new WorkSignup(web);
        web.keep(signup);
        web.serve("business.example", "/api/signup/", signup::handle);
    }

    /** The network a trial made under that name, or null. */
    public Network network(String name) {
        return networks.get(name);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> query = form(x.getRequestURI().getRawQuery());
        Map<String, String> form = form(WebHosts.body(x));
        if (!"POST".equals(x.getRequestMethod())) {
            WebHosts.send(x, 405, "text/plain", "POST only");
            return;
        }
        switch (path) {
            case "/api/signup/email":
                reply(x, Json.of("isBusiness", isBusiness(form.getOrDefault("email", ""))));
                return;
            case "/api/signup/check":
                if (query.containsKey("name")) {
                    String name = query.get("name");
                    reply(x, Json.of("code", isTaken(name) ? 405 : 200, "suggested-name", freeName(name)));
                } else {
                    reply(x, Json.of("code", emailCode(form.getOrDefault("admin_email", ""),
                            "true".equals(form.get("check_active")))));
                }
                return;
            case "/api/signup/trial":
                trial(x, query.getOrDefault("network", ""), form);
                return;
            default:
                WebHosts.send(x, 404, "text/plain", "not found");
        }
    }

    private void trial(HttpExchange x, String name, Map<String, String> form) throws IOException {
        for (String field : new String[] {"admin_name", "admin_email", "admin_password_hash", "company"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                reply(x, Json.of("code", 606));
                return;
            }
        }
        if (!name.matches("[a-zA-Z0-9]{5,32}")) {
            reply(x, Json.of("code", 602));
            return;
        }
        Network made;
        synchronized (networks) {
            if (isTaken(name)) {
                reply(x, Json.of("code", 405));
                return;
            }
            made = new Network(name, form, UUID.randomUUID().toString().replace("-", ""));
            networks.put(name, made);
        }
        WebHosts.log("trial network " + name + " made for " + form.get("admin_email"));
        String networkHost = name.toLowerCase(Locale.ROOT) + ".work.vendor.example";
        String signInToken = web.server().addTrialAdmin(name, networkHost, form.get("admin_email"), form.get("admin_name"));
        web.serve(networkHost, "/app/aso/", ex -> {
            if (!ex.getRequestURI().getPath().equals("/app/aso/" + made.asoToken + "/credentials")) {
                WebHosts.send(ex, 404, "text/plain", "not found");
                return;
            }
            reply(ex, Json.of("network", name, "username", form.get("admin_email"), "token", signInToken,
                    "full_name", form.get("admin_name"), "team_name", form.get("company")));
        });
        web.serve(networkHost, "/download/android-servers.config", ex -> reply(ex, Json.of(
                "network", name,
                "logins", Collections.singletonList(web.server().getAddress()),
                "supernodes", Collections.singletonList(web.server().getAddress()),
                "use_auth_tokens", true,
                "web", "http://" + web.server().getAddress() + "/")));
        reply(x, Json.of("code", 200, "network", name,
                "mobileASO", "https://" + networkHost + "/app/aso/" + made.asoToken));
    }

    /** 200 (no network yet), 704 (not an address), 703 (has a network), 705 (its domain has an active trial). */
    private int emailCode(String email, boolean checkActive) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return 704;
        }
        String domain = domainOf(email);
        synchronized (networks) {
            for (Network n : networks.values()) {
                String admin = n.form.getOrDefault("admin_email", "");
                if (admin.equalsIgnoreCase(email)) {
                    return 703;
                }
                if (checkActive && isBusiness(email) && domainOf(admin).equals(domain)) {
                    return 705;
                }
            }
        }
        return 200;
    }

    private static boolean isBusiness(String email) {
        String domain = domainOf(email);
        return !domain.isEmpty() && !PUBLIC_MAIL_DOMAINS.contains(domain);
    }

    private boolean isTaken(String name) {
        String address = web.server().getAddress();
        return name.equalsIgnoreCase(web.server().network())
                || name.equalsIgnoreCase(address.substring(0, address.lastIndexOf(':')))
                || networks.containsKey(name);
    }

    /** The name when free, else the name with the first number that makes it free. */
    private String freeName(String name) {
        if (!isTaken(name)) {
            return name;
        }
        for (int i = 1;; i++) {
            if (!isTaken(name + i)) {
                return name + i;
            }
        }
    }

    private static String domainOf(String email) {
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1).toLowerCase(Locale.ROOT);
    }

    private static void reply(HttpExchange x, Map<String, Object> json) throws IOException {
        WebHosts.send(x, 200, "application/json", Json.write(json));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
