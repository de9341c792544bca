/*
 * Shows one LifeHelperCity per jplist row with five text fields: single price, fuel tax, airline,
 * airport tax and discount rate. Rows are reused through a ViewHolder stored as the view's tag.
 * The adapter keeps the caller's list itself rather than a copy.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.LifeHelperCity;

import java.util.ArrayList;
import java.util.List;

public class JPJGAdapter extends BaseAdapter {
	/**
	 * The empty ArrayList is replaced by the constructor, which stores the caller's list.
	 */
	private List<LifeHelperCity> list = new ArrayList<LifeHelperCity>();
	LayoutInflater inflater;
	private Context context;

	public JPJGAdapter(Context context, List<LifeHelperCity> list) {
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
		// The id is the row index and does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// With a null parent, the layout params declared on the jplist root are not applied.
			convertView = inflater.inflate(R.layout.jplist, null);
			holder = new ViewHolder();
			holder.fuelTax = (TextView) convertView.findViewById(R.id.fuelTax);
			holder.airline = (TextView) convertView.findViewById(R.id.airline);
			holder.airportTax = (TextView) convertView.findViewById(R.id.airportTax);
			holder.discountRate = (TextView) convertView.findViewById(R.id.discountRate);
			holder.singPrice = (TextView) convertView.findViewById(R.id.singPrice);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// All five fields are written on every call, so a recycled row never shows values from its
		// previous item.
		holder.singPrice.setText(list.get(position).getSinglePrice());
		holder.fuelTax.setText(list.get(position).getFuelTax());
		holder.airline.setText(list.get(position).getAirline());
		holder.airportTax.setText(list.get(position).getAirportTax());
		holder.discountRate.setText(list.get(position).getDiscountRate());
		return convertView;
	}
	
	class ViewHolder{
		TextView fuelTax,airline,airportTax,discountRate,singPrice;
	}

}
