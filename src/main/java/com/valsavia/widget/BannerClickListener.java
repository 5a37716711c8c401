/*
 * Handles a tap on one banner page. It stores the item's "iid" under "newsId" in the application's
 * data store, then opens one of two screens depending on whether the item has a non-empty "url".
 * Any exception is printed and swallowed, so a bad item stops the navigation without crashing the
 * activity.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.user.ValsaviaWebViewActivity;

import java.util.Map;

class BannerClickListener implements View.OnClickListener {
	final CollectHandler.BannerAdapter adapter;
	private final Map item;

	BannerClickListener(CollectHandler.BannerAdapter adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
    	try{
        	adapter.collectHandler.activity.mApplication.getDataStore().put("newsId",
					(String) item.get("iid"));
        	Intent intent;
        	// With no url, or an empty one, the item opens the native detail screen. Otherwise the
        	// web view screen gets the title, image, url and logo as extras. The newsId is stored
        	// before either branch.
        	if(item.get("url") == null ||  "".equals(item.get("url"))){
        		intent = new Intent(adapter.collectHandler.activity,NewsDetailActivity.class);
        	}else{
        		intent = new Intent(adapter.collectHandler.activity,ValsaviaWebViewActivity.class);
        		intent.putExtra("title", "新闻详情");
    			intent.putExtra("content", (String) item.get("title"));
    			intent.putExtra("imageUrl", (String) item.get("image"));
    			intent.putExtra("url", (String) item.get("url"));
    			intent.putExtra("logo", (String) item.get("logo"));
        	}
        	adapter.collectHandler.activity.startActivity(intent);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
