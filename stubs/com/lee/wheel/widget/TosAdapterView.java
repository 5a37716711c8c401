// Stand-in for the TosGallery wheel library (no registry serves it): a vertical strip of the adapter's
// rows, one of them selected; the listener hears each change of selection.
package com.lee.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public abstract class TosAdapterView<T extends Adapter> extends LinearLayout {

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	private T adapter;
	private int selected = -1;
	private OnItemSelectedListener listener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(T adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public T getAdapter() {
		return adapter;
	}

	/** One child a row, in the adapter's order; a tap on a row selects it. */
	private void fill() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View row = adapter.getView(i, null, this);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(position, true);
				}
			});
			addView(row);
		}
		if (selected >= adapter.getCount())
			selected = -1;
	}

	public void setSelection(int position, boolean animate) {
		if (adapter == null || position < 0 || position >= adapter.getCount() || position == selected)
			return;
		selected = position;
		onSelectionChanged();
		if (listener != null)
			listener.onItemSelected(this, getSelectedView(), position, adapter.getItemId(position));
	}

	protected void onSelectionChanged() {
	}

	public int getSelectedItemPosition() {
		return selected;
	}

	public View getSelectedView() {
		return selected < 0 ? null : getChildAt(selected);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}
