/*
 * Sends GET and POST string requests through one Volley queue whose HTTPS connections use a socket
 * factory that trusts only the CA certificate bundled as the raw resource ca. Each call wraps the
 * caller's VolleyListener into Volley's success and error listeners and tags the request, so a
 * group of requests can be cancelled by tag. The queue and the socket factory are static fields
 * created on first use and shared by every caller; getSSLSocketFactory is also used for image
 * downloads, so both paths share one trust setup.
 */
package com.peltevia.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peltevia.dictionary.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 网络请求：一个 Volley 队列，HTTPS 只信任 res/raw/ca 中的证书
 */
public class VolleyRequset {

    private static RequestQueue requestQueue;
    private static SSLSocketFactory sslSocketFactory;

    public static void doGet(Context context, String url, Map<String, String> params, String tag, VolleyListener listener) {
        // The query is already part of url, so params are not appended again.
        add(context, new StringRequest(Request.Method.GET, url, listener(listener), errorListener(listener)), tag);
    }

    public static void doPost(Context context, String url, final Map<String, ?> params, String tag, VolleyListener listener) {
        add(context, new StringRequest(Request.Method.POST, url, listener(listener), errorListener(listener)) {
            @Override
            protected Map<String, String> getParams() {
                // The form is rebuilt on each getParams call from the map captured at doPost time.
                // String.valueOf turns every value into text, so 3 becomes "3" and a null value
                // becomes "null".
                Map<String, String> form = new HashMap<String, String>();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    form.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return form;
            }
        }, tag);
    }

    private static Response.Listener<String> listener(final VolleyListener listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final VolleyListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFail(error);
            }
        };
    }

    private static synchronized void add(Context context, Request<String> request, String tag) {
        if (requestQueue == null) {
            // The queue lives in a static field, so it holds the application context rather than
            // the caller's, which could be an activity. Whichever context first reaches this line
            // creates the queue for every later caller.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(),
                    new CustomHurlStack(null, getSSLSocketFactory(context)));
        }
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * A socket factory whose only trusted certificate is the CA in res/raw/ca.
     */
    public static synchronized SSLSocketFactory getSSLSocketFactory(Context context) {
        if (sslSocketFactory == null) {
            try {
                // An empty keystore is loaded with null, null, and then only the bundled CA
                // certificate is added. The trust manager built from it therefore accepts only
                // chains that lead to that CA.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                InputStream in = context.getResources().openRawResource(R.raw.ca);
                keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
                in.close();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // Any failure while reading the certificate or building the context becomes an
                // unchecked exception. sslSocketFactory stays null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }
}
