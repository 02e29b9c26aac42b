/*
 * Implements X509TrustManager by passing every client check, server check and accepted-issuer
 * query to the platform's default X509 trust manager. That manager is looked up once in the
 * constructor and kept in a final field.
 */
package daltevan;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Keeps the platform's default certificate validation: every check goes to the system trust
 * manager.
 */
public class MytmArray implements X509TrustManager {

    private final X509TrustManager systemTrustManager;

    public MytmArray() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the system's default trust
            // store.
            tmf.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    // The loop has no break, so when several X509 managers are returned, the last
                    // one is kept.
                    found = (X509TrustManager) tm;
                }
            }
            systemTrustManager = found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // An exception from the system manager propagates unchanged, and the chain is rejected
        // just as the platform would reject it.
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
