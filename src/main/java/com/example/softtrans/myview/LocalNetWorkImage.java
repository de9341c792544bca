package com.example.softtrans.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 网络图片，也可以换成本地选好的图片；换成本地图片后不再加载网址的图片
 */
public class LocalNetWorkImage extends NetworkImageView {
	private Bitmap localBitmap;

	public LocalNetWorkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocalImageBitmap(Bitmap bitmap) {
		localBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (localBitmap == null) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
