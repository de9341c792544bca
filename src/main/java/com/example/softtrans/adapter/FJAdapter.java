/*
 * Shows one row per parent SoftBean: its name and three tiles for its first three children. Each
 * tile's background comes from Constants.image, indexed by the child's xb. Touching a tile's
 * layout swaps in Constants.images[xb] while the finger is down. The touch also starts
 * PoiSearchDemo with the tile's label as the "cont" extra. Lifting the finger restores the image.
 * Every item must have at least three children, and every xb must be a valid index into both
 * arrays.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.constants.Constants;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.PoiSearchDemo;

import java.util.ArrayList;
import java.util.List;

public class FJAdapter extends BaseAdapter {
	private List<SoftBean> list = new ArrayList<SoftBean>();
	LayoutInflater inflater;
	private Context context;
	/**
	 * These hold the three child indexes for the row being bound and are overwritten on each
	 * getView call.
	 */
	int xb1, xb2, xb3;
	/**
	 * This single Intent is shared by every tile and row. Each tap sets the same class and "cont"
	 * key again, so the last tap's label replaces the earlier one.
	 */
	Intent intent = new Intent();
	public FJAdapter(Context context, List<SoftBean> list) {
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
		final ViewHolder holder;
		if(convertView == null){
			// With a null parent, the root layout params in the XML are not applied.
			convertView = inflater.inflate(R.layout.fjlist, null);
			holder = new ViewHolder();
			holder.fjname = (TextView) convertView.findViewById(R.id.fjname);
			holder.fj1_text = (TextView) convertView.findViewById(R.id.fj1_text);
			holder.fj2_text = (TextView) convertView.findViewById(R.id.fj2_text);
			holder.fj3_text = (TextView) convertView.findViewById(R.id.fj3_text);
			
			holder.fj1 = (ImageView) convertView.findViewById(R.id.fj1);
			holder.fj2 = (ImageView) convertView.findViewById(R.id.fj2);
			holder.fj3 = (ImageView) convertView.findViewById(R.id.fj3);
			holder.ll_fj1 = convertView.findViewById(R.id.ll_fj1);
			holder.ll_fj2 = convertView.findViewById(R.id.ll_fj2);
			holder.ll_fj3 = convertView.findViewById(R.id.ll_fj3);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fjname.setText(list.get(position).getM_name());
		
		// get(0) to get(2) throw if a child list has fewer than three entries.
		xb1 = list.get(position).getChild().get(0).getXb();
		xb2 = list.get(position).getChild().get(1).getXb();
		xb3 = list.get(position).getChild().get(2).getXb();
		
		holder.fj1.setBackgroundResource(Constants.image[xb1]);
		holder.fj2.setBackgroundResource(Constants.image[xb2]);
		holder.fj3.setBackgroundResource(Constants.image[xb3]);
		
		holder.fj1_text.setText(list.get(position).getChild().get(0).getM_name());
		holder.fj2_text.setText(list.get(position).getChild().get(1).getM_name());
		holder.fj3_text.setText(list.get(position).getChild().get(2).getM_name());
		
		// The listener is set again on every getView, so a recycled row always acts on its current
		// position. It reads xb from the list when touched, not from xb1 to xb3, because later
		// rows overwrite those fields.
		holder.ll_fj1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result=false;
				int xbs = list.get(position).getChild().get(0).getXb();
				// Returning true on ACTION_DOWN makes the view receive the matching ACTION_UP.
				// Other actions, such as MOVE or CANCEL, return false and leave the background as
				// it is.
				switch (event.getAction()) {
	               case MotionEvent.ACTION_DOWN:
	            	   holder.fj1.setBackgroundResource(Constants.images[xbs]);
	            	   intent.setClass(context, PoiSearchDemo.class);
	   				// The extra takes the text shown in the tile, which is child 0's m_name set
	   				// above.
	   				intent.putExtra("cont", holder.fj1_text.getText().toString());
	   				context.startActivity(intent);
	                   result=true;
	                   break;  
	               case MotionEvent.ACTION_UP:
	            	   holder.fj1.setBackgroundResource(Constants.image[xbs]);
	            	   result=true;
	            	   break;
				}
				return result;
			}
		});
		
		// This is the same touch handling as the first tile, applied to child 1.
		holder.ll_fj2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result=false;
				int xbs = list.get(position).getChild().get(1).getXb();
				switch (event.getAction()) {
	               case MotionEvent.ACTION_DOWN:
	            	   holder.fj2.setBackgroundResource(Constants.images[xbs]);
	            	   intent.setClass(context, PoiSearchDemo.class);
	   				intent.putExtra("cont", holder.fj2_text.getText().toString());
	   				context.startActivity(intent);
	                   result=true;
	                   break;  
	               case MotionEvent.ACTION_UP:
	            	   holder.fj2.setBackgroundResource(Constants.image[xbs]);
	            	   result=true;
	            	   break;
				}
				return result;
			}
		});
		
		// This is the same touch handling as the first tile, applied to child 2.
		holder.ll_fj3.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result=false;
				int xbs = list.get(position).getChild().get(2).getXb();
				switch (event.getAction()) {
	               case MotionEvent.ACTION_DOWN:
	            	   holder.fj3.setBackgroundResource(Constants.images[xbs]);
	            	   intent.setClass(context, PoiSearchDemo.class);
	   				intent.putExtra("cont", holder.fj3_text.getText().toString());
	   				context.startActivity(intent);
	                   result=true;
	                   break;  
	               case MotionEvent.ACTION_UP:
	            	   holder.fj3.setBackgroundResource(Constants.image[xbs]);
	            	   result=true;
	            	   break;
				}
				return result;
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView fjname,fj1_text,fj2_text,fj3_text;
		ImageView fj1,fj2,fj3;
		View ll_fj1,ll_fj2,ll_fj3;
	}

}
