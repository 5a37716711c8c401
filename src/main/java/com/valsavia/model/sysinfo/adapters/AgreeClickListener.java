/*
 * Click handler for the 同意 button on friend-request rows. Clicks that ClickDebouncer reports as
 * repeats for this view id are dropped; the rest ask the adapter to send the agree request for the
 * row's sender.
 */
package com.valsavia.model.sysinfo.adapters;

import android.view.View;

import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.www.server.click.ClickDebouncer;

class AgreeClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	private final NewsBean bean;
    AgreeClickListener(NewsAdapter adapter, NewsBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View view) {
		if(ClickDebouncer.isRepeatClick(view.getId())){
			return ;
		}
		
		adapter.agreeRequest(bean.senderid,bean.icusmessageid);
	}
}
