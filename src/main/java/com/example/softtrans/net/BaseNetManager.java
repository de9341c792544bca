package com.example.softtrans.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * 网络请求：Volley GET，返回的 json 用 Gson 解析成指定的类，在主线程回调
 */
public class BaseNetManager {
	private static RequestQueue mRequestQueue;
	private static final Gson gson = new Gson();

	public BaseNetManager(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public <T> void getNetMsgBase(String url, final Class<T> clazz,
			final Listener<T> listener, ErrorListener errorListener) {
		Request<T> request = new Request<T>(Request.Method.GET, url, errorListener) {
			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response) {
				try {
					String json = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					// 去掉服务器在 json 前输出的多余内容
					T result = gson.fromJson(json.substring(json.indexOf("{")), clazz);
					if (result == null) {
						return Response.error(new ParseError(response));
					}
					return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(T response) {
				listener.onResponse(response);
			}
		};
		// 下单、支付等请求不可重复发送，所以不重试；列表每次都要最新的，所以不缓存
		request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
		request.setShouldCache(false);
		mRequestQueue.add(request);
	}
}
