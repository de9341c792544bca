/*
 * Runs a request against a fixed URL and reduces the outcome to a bare success or error callback.
 * execNetTask hands the URL and bean class to getNetMsgBase on a new BaseNetManager. The response
 * object is ignored, so the listener receives no data and no error details.
 */
package com.example.softtrans.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.model.NetBaseBean;

public class PServiceTask extends BaseNetManager {

    /**
     * Both callbacks call this without a null check, so it must be non-null by the time a reply
     * arrives.
     */
    PserviceListener mListener;
    private String mUrl;
    private Context mCtx;

    public PServiceTask(Context context, String url, PserviceListener listener) {
        super(context);
        mCtx = context;
        mUrl = url;
        mListener = listener;
    }

    public <T extends NetBaseBean> void execNetTask(Class<T> clazz) {
        // A fresh BaseNetManager built from the stored context does the request, not this
        // instance.
        new BaseNetManager(mCtx).getNetMsgBase(mUrl,
                clazz, new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        mListener.onSuccess();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(
                            VolleyError error) {
                        mListener.onError();
                    }
                });

    }

    public interface PserviceListener {
        public void onSuccess();

        public void onError();
    }

}
