/*
 * Lists SoftBean entries in the fredlist layout. Each row shows a sale or buy icon, the date, a
 * phone number with its last four digits masked, a number field, a price in yuan and a head photo
 * loaded through Volley. A cancel icon appears only on rows whose uid matches the signed-in user.
 * All rows share one ImageLoader, built on first inflation and copied into each ViewHolder.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;

public class FredAdapter extends BaseAdapter {
	private List<SoftBean> list = new ArrayList<SoftBean>();
	LayoutInflater inflater;
	private Context context;
	/**
	 * These hold values for the row being bound. status actually holds the price.
	 */
	private String type,uid,date,status,tel,head_photo;
	private ImageLoader imageLoader;

	public FredAdapter(Context context, List<SoftBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.fredlist, null);
			holder = new ViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.img = (NetworkImageView) convertView.findViewById(R.id.img);
			holder.typeing = (ImageView) convertView.findViewById(R.id.typeimg);
			holder.frbcancel = (ImageView) convertView.findViewById(R.id.frbcancel);
			// One RequestQueue and LruBitmapCache serve every row of this adapter.
			if (imageLoader == null) {
				// This runs once per adapter, so all rows share one request queue and bitmap
				// cache.
				RequestQueue mRequestQueue = new Volley().newRequestQueue(context);
		        LruBitmapCache lruBitmapCache = new LruBitmapCache(context);
		        imageLoader = new ImageLoader(mRequestQueue, lruBitmapCache);
			}
	        holder.imageLoader = imageLoader;
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		type = list.get(position).getType();
		// A type other than "0" or "1" leaves a recycled row's previous icon.
		if(type.equals("0")){
			holder.typeing.setImageResource(R.drawable.frb_sale);
		}else if(type.equals("1")){
			holder.typeing.setImageResource(R.drawable.frb_buy);
		}
		uid = list.get(position).getUid();
		// uid must not be null. The match is an exact string comparison.
		if(uid.equals(BaseApplication.getInstance().getUserid())){
			holder.frbcancel.setVisibility(View.VISIBLE);
		}else{
			holder.frbcancel.setVisibility(View.GONE);
		}
		date = list.get(position).getDate();
		status = list.get(position).getPrice();
		holder.tv1.setText(TimeUnixUtils.getStrTime(date));
		tel = list.get(position).getLogintel();
		// The last four characters are replaced. For example, "13812345678" becomes "1381234****".
		// A number shorter than four characters throws StringIndexOutOfBoundsException.
		String s = tel.substring(0, tel.length()-4);
		s = s + "****";
		holder.tv2.setText(s);
		holder.tv3.setText(list.get(position).getNumber());
		head_photo = list.get(position).getHead_photo();
		// Both a null and an empty photo field fall back to titleimg.
		if(head_photo == null || head_photo.equals("")){
			holder.img.setDefaultImageResId(R.drawable.titleimg);
			// drops a recycled row's photo, so the default shows
			holder.img.setImageUrl(null, holder.imageLoader);
		}else{
			holder.img.setImageUrl(head_photo, holder.imageLoader);
		}
		// The price is shown with 元 appended, so "25" becomes "25元".
		holder.tv4.setText(status+"元");
		return convertView;
	}
	
	class ViewHolder{
		TextView tv1,tv2,tv3,tv4;
		NetworkImageView img;
		ImageView typeing,frbcancel;
		ImageLoader imageLoader;
	}

}
