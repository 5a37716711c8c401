/*
 * Base list adapter that serves items from a list handed in at construction and sends every view
 * request to the subclass's getItemView. Subclasses only build rows; counting and item lookup come
 * from here.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstractItemAdapter<T> extends BaseAdapter{

	private List<T> items;
	private Context context;
	public AbstractItemAdapter(List<T> items,Context context){
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw, so callers must supply a list,
		// even an empty one.
		return items.size();
	}	
	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever items are inserted or removed before
		// it.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position,convertView,parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
