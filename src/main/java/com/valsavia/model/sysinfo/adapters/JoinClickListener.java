/*
 * Click handler for the 同意 button on 新成员申请 rows that have no handle status yet. After
 * ClickDebouncer filters out repeat clicks, it passes the row's bill id, sender id and message id
 * to NewsAdapter.joinClub.
 */
package com.valsavia.model.sysinfo.adapters;

import android.view.View;

import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.www.server.click.ClickDebouncer;

class JoinClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	private final NewsBean bean;
    JoinClickListener(NewsAdapter adapter, NewsBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View view) {
		if(ClickDebouncer.isRepeatClick(view.getId())){
			return ;
		}
		
		adapter.joinClub(bean.ibillid, bean.senderid, bean.icusmessageid, bean);
	}
}
