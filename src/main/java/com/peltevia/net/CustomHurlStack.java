/*
 * Extends Volley's HurlStack so that each HTTPS connection it opens uses the socket factory passed
 * to the constructor, when one is given, together with the platform's default hostname verifier.
 * Plain HTTP connections are returned unchanged.
 */
package com.peltevia.net;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 为HTTPS连接设置自定义的SSLSocketFactory，并使用系统默认的主机名校验
 */
public class CustomHurlStack extends HurlStack {

    private final SSLSocketFactory mSslSocketFactory;
    private final HostnameVerifier mHostnameVerifier;

    public CustomHurlStack(UrlRewriter rewriter, SSLSocketFactory sslSocketFactory) {
        // Null is passed as the base factory, so the factory handling is left to createConnection
        // below.
        super(rewriter, null);
        mSslSocketFactory = sslSocketFactory;
        mHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            if (mSslSocketFactory != null) {
                httpsConnection.setSSLSocketFactory(mSslSocketFactory);
            }
            // The verifier is set even when no factory was given, so every HTTPS connection uses
            // the default captured at construction.
            httpsConnection.setHostnameVerifier(mHostnameVerifier);
        }

        return connection;
    }
}
