/*
 * Binds a list of NewsBean messages to rows of news_item_layout and starts the server calls behind
 * each row's action button. getView formats the send time and marks unread rows. It also chooses
 * the button from the title: friend requests get AgreeClickListener, and member applications get
 * JoinClickListener unless they are already handled. Each request method reads the user id and
 * token from UserSession and passes a handler to ApiRequests. AgreeHandler chains into
 * deleteMessage, and the join and delete handlers call the fragment's onResume.
 */
package com.valsavia.model.sysinfo.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseAdapter {
	    /**
	     * Parses sendtime as a full timestamp; shortDateFormat then prints the same instant
	     * without the year and seconds.
	     */
	    private SimpleDateFormat dateFormat = new SimpleDateFormat(
	            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()); 	
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.getDefault());
    /**
     * Read by the handlers to build toasts, and by the request methods to reach the application
     * context for UserSession.
     */
    Context context;
    
    /**
     * Read by DeleteHandler and JoinHandler, which call its onResume after a successful request.
     */
    Fragment fragment;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list object. getCount, getView and deleteItem all index into it.
     */
    private List<NewsBean> newsList = new ArrayList<NewsBean>();

    public NewsAdapter(Context context, List<NewsBean> newsList, Fragment fragment) {
        this.context = context;
        this.newsList = newsList;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }
    
    public NewsBean getNews(int index){
    	return newsList.get(index);
    }

    @Override
    public Object getItem(int arg0) {
        return getNews(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return arg0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: it is inflated and its views are cached in a
        // ViewHolder tag. Recycled rows reuse that tag, so every view below must be set again for
        // each item.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.news_item_layout, null);
            holder.redDot = (ImageView) convertView
                    .findViewById(R.id.img_red_news);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time_textview);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_des);
            holder.forward = (TextView) convertView
                    .findViewById(R.id.tv_forward);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsBean newsItem = newsList.get(postion);
        holder.title.setText(newsItem.stitle);

        String timeStr = newsItem.sendtime;
        // A null or empty sendtime clears the time view. Text that does not parse is
        // shown unchanged.
        if (timeStr != null && !"".equals(timeStr)){
            try {
                String timeStamp = shortDateFormat.format(dateFormat
                        .parse(timeStr));
                holder.time.setText(timeStamp);
            } catch (ParseException e) {
                holder.time.setText(timeStr);
                e.printStackTrace();
            }
        } else {
            holder.time.setText("");
        }
        
        holder.desc.setText(newsItem.scontent+"      发送人:"+newsItem.sender);
         // The red dot shows only when isread is "0". A null value or any other value hides it.
         if ("0".equals(newsItem.isread)
                ) {// 未读
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
        	holder.redDot.setVisibility(View.GONE);
        }
         
         // Each branch sets the button's visibility. The visible branches also set its text,
         // colour and listener, so a recycled row never shows another item's button state.
         if ("请求加为好友".equals(newsItem.stitle)){
         	holder.forward.setVisibility(View.VISIBLE);
 	        holder.forward.setText("同意");
 	        holder.forward.setBackgroundColor(context.getResources().getColor(R.color.orange));
 	        holder.forward.setOnClickListener(new AgreeClickListener(this, newsItem));
         } else if("新成员申请".equals(newsItem.stitle)){
         	holder.forward.setVisibility(View.VISIBLE);
         	// A non-empty handle status is shown on the button in place of 同意, and the button's
         	// listener is cleared.
         	if (newsItem.shandlestatus != null && !"".equals(newsItem.shandlestatus)){
         		holder.forward.setText(newsItem.shandlestatus);
         		holder.forward.setOnClickListener(null);
                holder.forward.setBackgroundColor(context.getResources().getColor(R.color.line_color));
 	        }else {
 	            holder.forward.setText("同意");
 	            holder.forward.setBackgroundColor(context.getResources().getColor(R.color.orange));
 	            holder.forward.setOnClickListener(new JoinClickListener(this, newsItem));
             }
         }else{
         	holder.forward.setVisibility(View.GONE);
         }

        // The title is bold unless isread is "1". A null isread therefore gives a bold title but
        // no red dot.
        if (newsItem.isread != null
                && newsItem.isread.equals("1")) {
            holder.title.getPaint().setFakeBoldText(false);
        } else {
        	holder.title.getPaint().setFakeBoldText(true);
        }

        return convertView;
    }

	/**
	 * Sends the attention request for senderId. messageId is kept in AgreeHandler, which deletes
	 * that message once the server accepts the request. With no session, empty id and token
	 * strings are sent.
	 */
	protected void agreeRequest(String senderId,String messageId) {
		AsyncHttpResponseHandler requestMe = new AgreeHandler(this, messageId);
		
		UserSession userSession = UserSession.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		
		if(userSession != null){
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		ApiRequests.customerAttention(requestMe, userId, tokenKey, senderId);
	}
	/**
	 * Asks the server to remove the message. DeleteHandler then calls the fragment's onResume on
	 * success.
	 */
	protected void deleteMessage(String messageId) {
		AsyncHttpResponseHandler requestMe = new DeleteHandler(this);
		
		UserSession userSession = UserSession.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		
		if(userSession != null){
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		ApiRequests.messageRemove(requestMe, userId, tokenKey, messageId);
	}
	
	/**
	 * Sends the join audit for billId and senderId with the constant "1" as the last argument.
	 * JoinHandler toasts the outcome.
	 */
	protected void joinClub(String billId,String senderId, String messageId, NewsBean news){
		AsyncHttpResponseHandler requestMe = new JoinHandler(this);
		
		UserSession userSession = UserSession.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		
		if(userSession != null){
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		ApiRequests.clubJoinAudit(requestMe, userId, tokenKey, billId, senderId, "1");
	}

    /**
     * Looks up the message id at position and deletes that message on the server. The local list
     * is left unchanged here, and a position outside the list throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        String imessageid = newsList.get(position).icusmessageid;
        deleteMessage(imessageid);
    }

    /**
     * Caches a row's views in the convertView tag, so findViewById runs only when a row is
     * inflated.
     */
    class ViewHolder {
        public ImageView redDot;
        public TextView title;
        public TextView time;
        public TextView desc;
        public TextView forward;
    }
	
}
