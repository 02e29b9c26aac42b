package com.peltevia.net;

import com.android.volley.VolleyError;

/**
 * Result of one VolleyRequset call, delivered on the main thread.
 */
public interface VolleyListener {

    void onSuccess(String result);

    void onFail(VolleyError error);
}
