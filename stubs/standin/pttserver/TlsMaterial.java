/*
 * Stand-in for the push-to-talk server that can't be had: where the TLS key and certificate that
 * the replacement server (PttServer) presents are kept.
 *
 * The client opens TLS to the supernode (the login reply's "tls": true) and checks the chain with
 * platform/SeldezoTrustManager, given the realm DefaultCustomization.getTlsHost() as the expected
 * host: for a host that is not one of its two built-in names it trusts the CA certificates of the
 * app assets "zes-root-ca-legacy.crt" and "zes-root-ca.crt" (both must load), and it requires the
 * leaf certificate's CN to equal that realm. The stand-in's material, made once with keytool:
 *   src/test/resources/pttserver/ca.p12      the stand-in CA (CN=Local PTT stand-in CA), key and
 *                                            certificate, alias "ca"
 *   src/main/assets/zes-root-ca.crt,
 *   src/main/assets/zes-root-ca-legacy.crt   that CA's certificate in PEM: the assets the app trusts
 *   src/test/resources/pttserver/server.p12  the server key, alias "server", with a leaf for the
 *                                            realm signed by that CA (CN and SAN dns:tls.ptt.example)
 *                                            and the CA certificate as its chain
 * Both keystores are PKCS12 with the password below. The leaf names the realm, not an address,
 * so it serves on any loopback address.
 */
package standin.pttserver;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class TlsMaterial {

    /** Password of both keystores and their keys. */
    public static final String PASSWORD = "localptt";
    /** The server keystore, relative to the project's root. */
    public static final Path SERVER_KEYSTORE = Paths.get("src/test/resources/pttserver/server.p12");

    private TlsMaterial() {
    }
}
