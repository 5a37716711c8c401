/*
 * Subclasses build rows by overriding initView. The inherited getItemView hook forwards its three
 * arguments to initView unchanged and returns whatever view initView builds.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** AbstractItemAdapter under the name whose row builder is initView. */
public abstract class MyBaseAdapter<T> extends AbstractItemAdapter<T> {

	public MyBaseAdapter(List<T> items, Context context) {
		super(items, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}

	public abstract View initView(int position, View convertView, ViewGroup parent);
}
