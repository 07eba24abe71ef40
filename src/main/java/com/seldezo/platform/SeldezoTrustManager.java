/*
 * Checks TLS certificates against CA certificates bundled as app assets, picking one of two CA
 * sets by the expected host name. The constructor chooses the set and takes its trust manager from
 * a static cache, which is filled by loading the assets into an in-memory keystore on first use.
 * checkServerTrusted compares the leaf certificate's common name with the expected host. It then
 * wraps each certificate in the chain with CertificateWrapper and passes the chain to the trust
 * manager built from that keystore. All instances share the cache, which is read and filled under
 * the class lock.
 */
package com.seldezo.platform;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.network.CertificateWrapper;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;

public class SeldezoTrustManager implements X509TrustManager {

    /**
     * Each file name also becomes its keystore alias, so names must be unique within a list, or a
     * later entry replaces an earlier one.
     */
    private final static String[] seldezoCaFiles = new String[] {
        "seldezo-root-ca-legacy.crt",
        "seldezo-root-ca-1.crt",
        "seldezo-root-ca-2.crt",
        "seldezo-root-ca-3.crt",
        "seldezo-root-ca-4.crt",
        "seldezo-root-ca-5.crt"
    };

    private final static String[] zesCaFiles = new String[] {
            "zes-root-ca-legacy.crt",
            "zes-root-ca.crt"
    };

    private final static String[] seldezoHosts = new String[] {
            "tls.primary.example",
            "tls.secondary.example",
    };

    /**
     * Case-insensitive exact match against seldezoHosts. Null never matches.
     */
    public static boolean isSeldezoHost(String host) {
        return host != null && (0 <= CollectionUtils.indexOfIgnoreCase(seldezoHosts, host));
    }

    /**
     * Selects which asset list loadTrustManager reads and which static cache field holds the
     * result.
     */
    public enum CaSource {
        SELDEZO,
        ZES,
    }

    private final X509TrustManager trustManager;
    /**
     * Host that the leaf certificate's common name must equal, ignoring case.
     */
    private final String expectedHost;

    public SeldezoTrustManager(String expectedHost) {
        this.expectedHost = expectedHost;
        // Any host not in seldezoHosts, including null, selects the ZES CA set.
        CaSource source = isSeldezoHost(expectedHost) ? CaSource.SELDEZO : CaSource.ZES;
        this.trustManager = getTrustManager(source);
    }

    /**
     * Returns the value of the first comma-separated part that begins with lowercase cn=, which
     * relies on the canonical name form's lowercase attribute names; for example, cn=a.example,o=x
     * gives a.example. Null input, or a name with no such part, gives an empty string.
     */
    private static String extractCommonName(String name) {
        String cn = "";
        if (name != null) {
            String[] parts = name.split(",");
            for (String part : parts) {
                if (part.startsWith("cn=")) {
                    cn = part.substring(3);
                    break;
                }
            }
        }
        return cn;
    }

    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        if (chain != null && chain.length > 0 && trustManager != null) {
            trustManager.checkClientTrusted(wrapCertificates(chain), authType);
        }
    }

    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        if (chain != null && chain.length > 0) {
            // Only the leaf certificate's subject is compared with the host; the delegate below
            // checks the chain itself.
            String certificateCn = chain[0].getSubjectX500Principal().getName("CANONICAL");
            if (trustManager != null) {
                if (expectedHost != null) {
                    String cn = extractCommonName(certificateCn);
                    if (!expectedHost.equalsIgnoreCase(cn)) {
                        throw new CertificateException("Certificate name doesn't match: " + cn
                                + " vs " + expectedHost);
                    }
                }
                else {
                    LogHelper.logInfo("WARNING. Skipped CN check");
                }
                // The name check runs first, so a mismatch is reported even when the chain itself
                // would be accepted.
                trustManager.checkServerTrusted(wrapCertificates(chain), authType);
            }
            else {
                // A failed CA load leaves trustManager null, and every non-empty server chain is
                // then rejected here.
                throw new CertificateException("No trusted CA list loaded");
            }
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        if (trustManager != null) {
            return trustManager.getAcceptedIssuers();
        }
        return null;
    }

    /**
     * Static caches, one per CaSource, filled on the first successful load.
     */
    private static X509TrustManager seldezoTrustManager;
    private static X509TrustManager zesTrustManager;

    /**
     * Loads each CA set at most once as long as loading succeeds; a failed load returns null and
     * leaves the cache empty, so the next instance created for that source tries again.
     */
    private static X509TrustManager getTrustManager(CaSource source) {
        synchronized (SeldezoTrustManager.class) {
            X509TrustManager manager = null;
            if (source == CaSource.SELDEZO) {
                if (seldezoTrustManager == null) {
                    seldezoTrustManager = loadTrustManager(source, seldezoCaFiles);
                }
                manager = seldezoTrustManager;
            }
            else if (source == CaSource.ZES) {
                if (zesTrustManager == null) {
                    zesTrustManager = loadTrustManager(source, zesCaFiles);
                }
                manager = zesTrustManager;
            }
            return manager;
        }
    }

    private static X509TrustManager loadTrustManager(CaSource source, String files[]) {
        long time = ServerClock.elapsedRealtime();
        InputStream stream = null;
        X509TrustManager manager = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null sets up an empty in-memory keystore, which must happen before any
            // certificate entry can be added.
            keyStore.load(null, null);

            for (String file : files) {
                // Each asset is opened, parsed as one X.509 certificate and closed before the
                // next; a missing or unparsable file aborts the whole set, not just that
                // certificate.
                stream = ImageUtils.openAsset(ServiceLocator.getContext(), file);
                keyStore.setCertificateEntry(file, cf.generateCertificate(stream));
                ImageUtils.closeQuietly(stream);
            }

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The first trust manager must be an X509TrustManager; otherwise the set counts as
            // failed and null is returned.
            if (trustManagers == null || trustManagers.length <= 0
                    || !(trustManagers[0] instanceof  X509TrustManager)) {
                throw new Exception("No valid trust managers returned");
            }
            manager = (X509TrustManager)trustManagers[0];
            LogHelper.logInfo("Loaded (" + source.toString() + ") CA List in " +
                    (ServerClock.elapsedRealtime() - time) + " ms");
        }
        catch (Exception ex) {
            // The failure is logged and swallowed, so the caller only sees a null manager.
            LogHelper.logError("Failed to load Nimbus CA: " + ex);
        }
        finally {
            // Closes the stream that stays open when an exception interrupts the loop.
            ImageUtils.closeQuietly(stream);
        }
        return manager;
    }

    /**
     * Returns the input array itself when it is null or empty; otherwise returns a new array of
     * the same length, with each certificate wrapped in order.
     */
    private X509Certificate[] wrapCertificates(X509Certificate[] certificates) {
        if (certificates == null || certificates.length <= 0) {
            return certificates;
        }

        X509Certificate[] wrappers = new X509Certificate[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            wrappers[i] = new CertificateWrapper(certificates[i]);
        }
        return wrappers;
    }
}
