/*
 * Turns a list of earlier search strings into list rows: each string fills the text view of a row
 * inflated from search_olddata_item. The adapter reads the caller's list directly rather than a
 * copy of its own, so changes to that list appear once the view is refreshed.
 */
package com.taltedor.searchmlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchOldDataAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public SearchOldDataAdapter(Context context, ArrayList<String> list) {
		super();
		this.context = context;
		this.list = list;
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
    	// The position doubles as the id, so ids shift when entries are inserted or removed.
    	return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows already carry their ViewHolder as a tag, so the text view is looked up
		// only when a row is first inflated.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.search_olddata_item, null);
			holder.tv = ((TextView) convertView.findViewById(R.id.text));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position));
		return convertView;
	}
	public class ViewHolder{
		 TextView tv;
	}
}
