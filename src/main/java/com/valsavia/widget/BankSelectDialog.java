/*
 * A Dialog that inflates the bank-selection layout, binds its annotated views, and fires an
 * asynchronous bank-list request as it is created. A successful response with valid content is
 * parsed into getBankBean. A progress dialog from AppContext is shown when the request starts and
 * dismissed in onFinish, which runs after both success and failure. Clicks on the add-bank text
 * reach onClick, which passes them through FastDoubleClick before starting an activity.
 */
package com.valsavia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.OnlineCountAllBankBean;
import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.adapter.BankListAdapter;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

public class BankSelectDialog extends Dialog implements View.OnClickListener 
{
	
	@ViewInject(R.id.tv_addbank_dialog_bankselect)private TextView tvAddBank;
	@ViewInject(R.id.lv_banklist_pay_onlinemoney)private ListView lvBank;
	
	private Context context;
	private BankListAdapter bankListAdapter;
	private BankSelectedListener listener;

	/**
	 * Static, so a single value is shared by every instance of this dialog.
	 */
	private static OnlineCountAllBankItems bank;
	private String bankId;


	private List<OnlineCountAllBankItems> banks;
	private OnlineCountAllBankBean getBankBean;

	public BankSelectDialog(Context context) 
	{
		super(context);
		this.context=context;
	}

	public BankSelectDialog(Context context, int theme) 
	{
		super(context, theme);
		this.context=context;
	}
	public BankSelectDialog(Context context,int theme,String bankCountId,BankSelectedListener listener)
	{
		super(context, theme);
		this.context=context;
		this.bankId=bankCountId;
		this.listener=listener;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bankselect);
		// Injection must follow setContentView so the decor view already holds the layout;
		// otherwise tvAddBank stays null and setting its listener below throws.
		ViewUtils.inject(this, getWindow().getDecorView());
		// banks is null until onCreate runs.
		banks=new ArrayList<OnlineCountAllBankItems>();
		getJsonData();


		tvAddBank.setOnClickListener(this);


	}

	private void getJsonData(){
		AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				AppContext.showProgressDialog("请稍候", "正在请求");

			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Only a 200 status whose content passes CommonUtils.getResultVail is parsed;
				// otherwise getBankBean keeps its previous value, which is null on the first
				// request.
				if(statusCode==200){
					if(CommonUtils.getResultVail(content))
					{
						getBankBean= JSON.parseObject(content, OnlineCountAllBankBean.class);
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Pairs with the progress dialog shown in onStart, so it closes on both the
				// success and the failure path.
				AppContext.dissmissProgressDialog();
			}
		};
		LocalUserInfo info=LocalUserInfo.getInstance(context.getApplicationContext());
		String userId="";
		String pkey="";
		// When no user info is available, userId and pkey stay empty strings.
		if(info!=null)
		{
			userId=info.getUserId();
			pkey= info.getTokenKey();
		}
		// Returns before the response arrives; results are delivered later through the handler's
		// callbacks.
		HttpClient.onlineCountApplyGetBankList(handler, "", "0", "0");

	}

	@Override
	public void onClick(View v) 
	{
		// The repeat check is keyed by view id; only clicks that are not flagged as rapid repeats
		// go on.
		if(!FastDoubleClick.isFastDClick(v.getId()))
		{

			Intent intent = new Intent();  
			context.startActivity(intent);
		
		}
	}


	/**
	 * Callback through which a chosen bank item is reported to the listener given to the
	 * four-argument constructor.
	 */
	public interface BankSelectedListener
	{
		public void bankSelected(OnlineCountAllBankItems bank);
	}


}
