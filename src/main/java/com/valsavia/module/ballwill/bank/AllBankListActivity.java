/*
 * Lists every bank for AddBankActivity to choose from. onCreate creates the bankItems list and its
 * adapter before loadBanks, because AllBankResponseHandler appends into that list and notifies the
 * adapter. A tap returns the tapped bank under "bank" and finishes. Back returns an empty
 * OnlineCountAllBankItems instead, and both paths use result code 110.
 */
package com.valsavia.module.ballwill.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsavia.beans.OnlineCountAllBankBean;
import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.model.adapter.BankListAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllBankListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	
	// 请求结果
	OnlineCountAllBankBean bankListResult;
	/**
	 * Shared with the adapter and filled only by AllBankResponseHandler; it starts empty, so the
	 * list shows nothing until the response arrives.
	 */
	List<OnlineCountAllBankItems> bankItems;
	BankListAdapter bankAdapter;
	
	private OnlineCountAllBankItems selectedBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_allbank);
		bindViews();
		bankItems = new ArrayList<OnlineCountAllBankItems>();
		bankAdapter = new BankListAdapter(bankItems, this);
		listView.setAdapter(bankAdapter);
		listView.setOnItemClickListener(this);
		loadBanks();
	}

	private void bindViews() {
		listView = (ListView) this.findViewById(R.id.lv_allbank);
	}

	private void loadBanks() {
		AllBankResponseHandler handler = new AllBankResponseHandler(this);
		// One request per onCreate, sent with fixed argument values.
		ApiRequests.bankList(handler, "", "0", "0");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter, which is backed by bankItems.
		selectedBank = bankAdapter.getBankItem(position);
		Intent intent = new Intent();
		Bundle bundle  = new Bundle();
		bundle.putSerializable( "bank", selectedBank);
		intent.putExtras(bundle);
		this.setResult(110, intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Returning a bank rather than no extras keeps AddBankActivity's data.getExtras()
		// non-null; it then checks only this bank's name.
		selectedBank = new OnlineCountAllBankItems();
		Intent intent = new Intent();
		Bundle bundle  = new Bundle();
		bundle.putSerializable( "bank", selectedBank);
		intent.putExtras(bundle);
		this.setResult(110, intent);
		super.onBackPressed();
	}
}
