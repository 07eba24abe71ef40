/*
 * Stand-in for the push-to-talk server that can't be had: makes the TLS certificate the
 * replacement server (PttServer) presents, with the JDK's keytool, at test/start time.
 *
 * The client checks server chains with platform/SeldezoTrustManager: for a host that is not one
 * of its two built-in host names it loads the CA certificates from the app assets
 * "zes-root-ca-legacy.crt" and "zes-root-ca.crt", and it requires the leaf certificate's CN to
 * equal the host it connects to. So this makes:
 *   <dir>/ca.p12           a self-made CA (CN=Local PTT stand-in CA)
 *   <dir>/server.p12       the server key and a leaf signed by that CA (CN=<host>, e.g. 127.0.0.1)
 *   <dir>/zes-root-ca.crt  the CA certificate in PEM, to be placed as the app asset of that name
 * Nothing private is committed; run it again to make fresh material.
 */
package standin.pttserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TlsMaterial {

    /** Password of both keystores and their keys. */
    public static final String PASSWORD = "localptt";
    public static final String CA_ASSET_NAME = "zes-root-ca.crt";

    private TlsMaterial() {
    }

    /** Makes the CA, the server keystore and the CA asset in dir; returns the server keystore. */
    public static Path generate(Path dir, String host) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        Path ca = dir.resolve("ca.p12");
        Path server = dir.resolve("server.p12");
        Path caCert = dir.resolve(CA_ASSET_NAME);
        Path csr = dir.resolve("server.csr");
        Path leaf = dir.resolve("server.crt");
        for (Path p : new Path[] {ca, server, caCert, csr, leaf}) {
            Files.deleteIfExists(p);
        }
        String san = isIpAddress(host) ? "ip:" + host : "dns:" + host;
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=Local PTT stand-in CA", "-ext", "bc:c", "-ext", "ku:c=keyCertSign,cRLSign",
                "-storetype", "PKCS12", "-keystore", ca.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", ca.toString(), "-storepass", PASSWORD,
                "-file", caCert.toString());
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + host, "-storetype", "PKCS12", "-keystore", server.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-certreq", "-alias", "server", "-keystore", server.toString(), "-storepass", PASSWORD,
                "-file", csr.toString());
        keytool("-gencert", "-rfc", "-alias", "ca", "-keystore", ca.toString(), "-storepass", PASSWORD,
                "-infile", csr.toString(), "-outfile", leaf.toString(), "-validity", "3650",
                "-ext", "san=" + san, "-ext", "eku=serverAuth");
        keytool("-importcert", "-noprompt", "-alias", "ca", "-keystore", server.toString(), "-storepass", PASSWORD,
                "-file", caCert.toString());
        // The signed leaf replaces the self-signed one under the key's alias, giving the chain.
        byte[] chain = concat(Files.readAllBytes(leaf), Files.readAllBytes(caCert));
        Files.write(leaf, chain);
        keytool("-importcert", "-noprompt", "-alias", "server", "-keystore", server.toString(), "-storepass", PASSWORD,
                "-file", leaf.toString());
        Files.deleteIfExists(csr);
        return server;
    }

    private static boolean isIpAddress(String host) {
        return host.matches("[0-9.]+") || host.contains(":");
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] output = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }
}
