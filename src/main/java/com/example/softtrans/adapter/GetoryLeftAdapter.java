/*
 * Builds the left column of a category picker. Each SoftBean row shows the icon
 * Constants.image[xb] and the item's name. The row whose index equals the static
 * SelectGetoryActivity.position gets orange text. Every other row gets black text, so recycled
 * rows lose any earlier highlight.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.constants.Constants;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.SelectGetoryActivity;

import java.util.ArrayList;
import java.util.List;

public class GetoryLeftAdapter extends BaseAdapter {
	private List<SoftBean> list = new ArrayList<SoftBean>();
	LayoutInflater inflater;
	private Context context;
	/**
	 * This holds the icon index for the row being bound and is overwritten each time.
	 */
	int xb;

	public GetoryLeftAdapter(Context context, List<SoftBean> list) {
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
			convertView = inflater.inflate(R.layout.getoryleft, null);
			holder = new ViewHolder();
			holder.getoryimg = (ImageView) convertView.findViewById(R.id.getoryimg);
			holder.lefttext = (TextView) convertView.findViewById(R.id.lefttext);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		xb = list.get(position).getXb();
		// xb must be a valid index into Constants.image, or an ArrayIndexOutOfBoundsException is
		// thrown.
		holder.getoryimg.setBackgroundResource(Constants.image[xb]);
		holder.lefttext.setText(list.get(position).getM_name());
		
		// The highlight is read only while a row is bound. A new value shows up only once the list
		// rebuilds its rows.
		if(position == SelectGetoryActivity.position){
			holder.lefttext.setTextColor(context.getResources().getColor(R.color.orangee));
		}else{
			holder.lefttext.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView lefttext;
		ImageView getoryimg;
	}

}
