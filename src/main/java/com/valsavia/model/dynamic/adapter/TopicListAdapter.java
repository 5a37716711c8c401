/*
 * Shows a numbered list of topic names, each row reading as its 1-based position, a dot and the
 * topic text. Rows are inflated once and reused through a holder kept in the view tag. getItem and
 * getTopic both return the bean at that index. A null or empty list reports no rows, but getTopic
 * and getView still index the list directly.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.www.R;

import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicListAdapter extends BaseAdapter {

	private List<TopicListBeanItems> topics;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only holds the holder of the row bound last.
	 */
	private TopicViewHolder holder;

	@Override
	public Object getItem(int i) {
		return getTopic(i);
	}

	public TopicListAdapter(List<TopicListBeanItems> topics,Context context){
		this.topics = topics;
		this.context=context;
	}

	@Override
	public int getCount() {
		if(topics == null || topics.isEmpty()){
			return 0;
		}
		return topics.size();
	}

	public TopicListBeanItems getTopic(int position){
		return topics.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new TopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_topic_list, parent,false);

			holder.nameText = (TextView)convertView.findViewById(R.id.tv_topic_name);
			convertView.setTag(holder);
		}else{
			holder = (TopicViewHolder) convertView.getTag();
		}
		StringBuffer buff=new StringBuffer();
		// Position 0 with topic "Travel" renders as "1.Travel", with no space after the dot.
		buff.append(position+1).append(".").append(topics.get(position).getStopic());
		holder.nameText.setText(buff.toString());
		return convertView;
	}
	
	private class TopicViewHolder{
		TextView nameText;
	}
	
	
	
}
