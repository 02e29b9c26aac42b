/*
 * Opens HTTPS GET downloads and hands back the response body stream. getStream first resets the
 * process-wide TLS defaults through trustAllHosts. It then opens the connection, pins it to the
 * single-host verifier, and maps the response code to a stream, a My404Exception or an
 * IOException. The changed defaults apply to every HttpsURLConnection opened afterwards in the
 * process, not only to these downloads.
 */
package daltevan;

import exception.My404Exception;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class DalteVanHelper {
    static TrustManager[] xtmArray = new MytmArray[]{new MytmArray()};
    /**
     * The platform's verifier, taken before trustAllHosts replaces the default.
     */
    private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Rejects every host except one exact name, whose certificate the platform's verifier must
     * also match; the comparison is case sensitive.
     */
    static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            if (hostname.equals("www.download-site.example")) {
                return SYSTEM_VERIFIER.verify(hostname, session);
            }
            return false;
        }
    };

    /**
     * Returns the body only for status 200, and the caller must close it, as
     * DownloadHelper.readData does. Redirects are followed, and connecting may take at most 10
     * seconds.
     */
    public static InputStream getStream(String url) throws IOException, My404Exception {
        URL realUrl = new URL(url);
        //使用系统默认的证书校验
        trustAllHosts();

        // Opened after trustAllHosts so that this connection picks up the new default socket
        // factory and verifier.
        URLConnection urlConnection = realUrl.openConnection();

        if (!(urlConnection instanceof HttpURLConnection))
            throw new IOException();

        HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
        //只接受指定的主机名
        ((HttpsURLConnection) httpUrlConnection).setHostnameVerifier(DO_NOT_VERIFY);

        httpUrlConnection.setAllowUserInteraction(false);

        httpUrlConnection.setInstanceFollowRedirects(true);

        httpUrlConnection.setConnectTimeout(10000);

        //GET方法
        httpUrlConnection.setRequestMethod("GET");
        httpUrlConnection.connect();

        int status = httpUrlConnection.getResponseCode();
        if (status == 200) {
            return httpUrlConnection.getInputStream();
        } else if (status == 404) {
            throw new My404Exception();
        } else {
            throw new IOException();
        }
    }

    public static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // With null key and trust managers, init uses the platform defaults, so server
            // certificates are still checked against the system trust store.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(
                    sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(DO_NOT_VERIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
