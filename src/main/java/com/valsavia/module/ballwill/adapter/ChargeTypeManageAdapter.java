/*
 * Lists a club's charge types with name, price and a delete control, and carries out the deletion.
 * A delete tap goes to DeleteChargeClickListener, then showDeleteConfirm, then
 * DeleteConfirmClickListener, then deleteCharge. deleteCharge sends ApiRequests.clubPriceRemove
 * with the charge type name, the club id and the session's user id and token, and a
 * DeleteChargeTypeCallback receives the result. Deletion is keyed by name, not by row position.
 * The charges list is package-private so the listeners read its current entries.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.List;

public class ChargeTypeManageAdapter extends BaseAdapter {

	Context context;
	
	List<BallWillAddChargeTypeBean> charges;
	
	private ChargeTypeManageViewHolder holder;
	
	private String clubId;
	
	public ChargeTypeManageAdapter(Context context, List<BallWillAddChargeTypeBean> charges, String clubId) {
		this.context = context;
		this.charges = charges;
		this.clubId = clubId;
	}
	
	@Override
	public int getCount() {
		if (charges == null || charges.isEmpty()) {
			return 0;
		}
		return charges.size();
	}

	@Override
	public Object getItem(int position) {
		return getCharge(position);
	}

	public BallWillAddChargeTypeBean getCharge(int position) {
		return charges.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ChargeTypeManageViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_charge_type, parent, false);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_type_ballwill_charge);
			holder.priceView = (TextView) convertView.findViewById(R.id.edt_price_ballwill_charge);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete_type_ballwill_charge);
			
			convertView.setTag(holder);
		}
		
		holder = (ChargeTypeManageViewHolder) convertView.getTag();
		
		holder.nameView.setText(charges.get(position).getSclubpricename());
		
		holder.priceView.setText(charges.get(position).getMprice());
		
		// A new listener is made on each bind because a recycled row would otherwise keep the
		// position of the row it showed before.
		holder.deleteView.setOnClickListener(new DeleteChargeClickListener(this, position));
		
		return convertView;
	}

	
	/**
	 * The positive button deletes typeName through DeleteConfirmClickListener; the negative button
	 * only closes the dialog through DismissOnClickListener.
	 */
	protected void showDeleteConfirm(final String typeName) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle((CharSequence) "提示");
		builder.setMessage("您确定要删除这种收费类型吗?");
		builder.setPositiveButton("确定", new DeleteConfirmClickListener(this, typeName));
		builder.setNegativeButton("取消", new DismissOnClickListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	protected void deleteCharge(String chargeTypeName) {
		DeleteChargeTypeCallback callback = new DeleteChargeTypeCallback(this, chargeTypeName);
		
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		
		// Without a session the request is still sent, with an empty user id and token.
		String userId = "";
		String tokenKey = "";
		if (session != null) {
			userId = session.getUserId();
			tokenKey = session.getTokenKey();
		}
		
		ApiRequests.clubPriceRemove(callback, userId, tokenKey, clubId, chargeTypeName);
		
	}
	
	/**
	 * Returns the live list, not a copy; changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public List<BallWillAddChargeTypeBean> getCharges() {
		return charges;
	}


	private class ChargeTypeManageViewHolder {
		TextView nameView;
		TextView priceView;
		TextView deleteView;
	}
}
