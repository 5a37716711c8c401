/*
 * A list container that switches, through a ViewSwitcher, between a pull-to-refresh list, a
 * progress state and error messages. The host calls refreshData or start when a request begins,
 * then sets an error code from the result with setErrorCode. It then calls onLoadComplete or
 * success, which posts a task chosen from that code and the item count. The error layout sends
 * taps to a click listener, and an optional callback can be stored.
 */
package com.valsavia.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;

import java.util.Date;

/**
 * 下拉刷新列表控件
 */
public class PulltorefreshListView extends RelativeLayout {
	
	private XListView listView;//上啦下拉的listview
    ViewSwitcher viewSwitcher;
    private RelativeLayout errorLayout;
    private int loadType = 1;
	private int errorCode = 0;
	private Context context;

	public PulltorefreshListView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_list_view, this, true);
	    initViews();
	}
	
	public PulltorefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_list_view, this, true);
	    initViews();
	}
	
	private void initViews(){
		 viewSwitcher = (ViewSwitcher) findViewById(R.id.pulltorefresh_list_view_vswit);
	     listView = (XListView) findViewById(R.id.pulltorefresh_list_view_lv);
	     
	     errorLayout = (RelativeLayout) findViewById(R.id.pulltorefresh_list_view_error_rt);
	     
	     errorLayout.setOnClickListener(new PullListClickListener(this));
	     
	     
	}
	
	/**
	 * 刷新事件
	 */
	public void refreshData(){
		// updateRefreshTime runs before errorCode is reset below, so the list receives the error
		// code from the previous load.
		updateRefreshTime();
		errorCode = 0;
		// With two or fewer adapter items, the switcher shows its second child and both message
		// texts are hidden.
		if(listView.getAdapter().getCount() <= 2){
            //刷新数据设置状态为进度条
            viewSwitcher.setDisplayedChild(1);
            findViewById(R.id.pulltorefresh_list_view_notnetwork_tv).setVisibility(View.GONE);
            findViewById(R.id.pulltorefresh_list_view_notdata_tv).setVisibility(View.GONE);
        }
	}
	
	/** Same as refreshData. */
	public void start(){
		refreshData();
	}

	/** Same as onLoadComplete. */
	public void success(){
		onLoadComplete();
	}

	/**
	 * 数据加载完成后调用该方法，更新ui
	 */
	public void onLoadComplete(){
		StringUtils.resetListView(listView);
		int itemCount = listView.getAdapter().getCount();
	     // The child index shown now is saved here and passed to whichever task gets posted.
	     int mDisplayChildCount =  viewSwitcher.getDisplayedChild();
         updateRefreshTime();
         // Examples: code 0 with 5 items posts ListShowFirstPageTask after 1000 ms. Code 1 posts
         // ListShowNoNetworkTask at once. Code 2 with 2 items posts ListShowNoDataTask after 1000
         // ms. Code 2 with 5 items, or any other code, posts nothing.
         if( (errorCode == 0 || errorCode == 3) && itemCount >= 2)//第一次加载或刷新成功并且有数据
			viewSwitcher.postDelayed(new ListShowFirstPageTask(this,mDisplayChildCount), 1000);
         else if(errorCode == 1)//网络错误
			viewSwitcher.post(new ListShowNoNetworkTask(this, mDisplayChildCount));
         else if(errorCode == 2 && itemCount <= 2)//无数据
        	 viewSwitcher.postDelayed(new ListShowNoDataTask(this,mDisplayChildCount), 1000);
	}
	
	public XListView getListView(){
		return listView;
	}
	
	/**
	 * 设置当前执行的操作
	 * @param loadType
	 */
	public void setLoadType(int loadType){
		this.loadType = loadType;
	}
	
	/**
	 * 获取当前执行的操作
	 * @return loadType
	 */
	public int getLoadType(){
		return this.loadType;
	}
	
	 public void updateRefreshTime() {
		// The list gets the code before stopRefresh runs. So setErrorCode must be called before
		// onLoadComplete for the new result to reach the list.
		listView.setErrorCode(errorCode);
	    listView.stopRefresh();
	    listView.setRefreshTime( DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()).toString());
	}
	 
	 /**
	  * 设置错误码，当某请求回调方法中需要使用该类时，网络访问时需将错误码设置好
	  * @param errorCode
	  */
	 public void setErrorCode(int errorCode){
		 this.errorCode = errorCode;
	 }
	 

	PulltorefreshListViewCallback callback;
	public void setPulltorefreshListViewCallback(PulltorefreshListViewCallback callback){
		this.callback = callback;
	}
	
	/**
	 * 接口回调
	 *
	 */
	public interface PulltorefreshListViewCallback{
		/**
		 * The default methods all lead to onRefresh, so overriding onRefresh alone also covers
		 * onLoadClick and onViewClick.
		 */
		default void onRefresh(){}

		/** A tap on the error view asks for the data again. */
		default void onLoadClick(){
			onRefresh();
		}

		default void onViewClick(){
			onLoadClick();
		}
	}
}
