/*
 * Extends Universal Image Loader's downloader so that HTTPS image connections use the same socket
 * factory as VolleyRequset and trust the same bundled CA.
 */
package mydownloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.peltevia.net.VolleyRequset;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * 图片下载器：https 图片与网络请求使用同一份证书信任
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        // Plain HTTP connections are returned unchanged; the context passed in comes from the
        // inherited field set by the superclass.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(VolleyRequset.getSSLSocketFactory(context));
        }
        return connection;
    }
}
