/*
 * Shows club members with their balances in a list inside BallWillManagerActivity, and lets a
 * viewer whose role is "财务管理员" or "会长" tap a balance to change it. getView binds each row from
 * mDataList. A tap opens BallWillBalanceDialog, and when that dialog is dismissed its member and
 * change amount go through setMoneyChanged to the activity's changeTotalMoney. setDataList
 * replaces all rows and refreshes the list.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BallWillBalanceDialog;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 球局余额管理-会员
 * 
 */
public class BallWillMngOrderMoneyAdapter extends BaseAdapter {
	private List<ClubMember> mDataList = new ArrayList<ClubMember>();
	private BallWillManagerActivity mContext;
	/**
	 * Role of the viewing user, compared against fixed role strings; it decides whether "会员" rows
	 * show their price name and whether balances are tappable.
	 */
	private String mymembertype;
	private String iclubId;
	
	/**
	 * 构造方法
	 * @param context
	 * @param membertype
	 * @param clubid
	 */
	public BallWillMngOrderMoneyAdapter(BallWillManagerActivity context,String membertype,String clubid) {
		mContext = context;
		this.mymembertype = membertype;
		this.iclubId = clubid;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public ClubMember getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is kept as the row
	 * view's tag.
	 */
	class Holder {
		private CheckBox checkBox;
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView jobTextView;
		public TextView tvMoney;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row exists, so a row is inflated and given a new
		// Holder; otherwise the Holder stored in the tag is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ballwill_mng_member, new LinearLayout(mContext),
					false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.circleView = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.jobTextView = (TextView) convertView.findViewById(R.id.jobTextView);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money_ballwill);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		final ClubMember bean = mDataList.get(position);

		ImageManager.Load(bean.simagefile, holder.circleView);
		holder.checkBox.setVisibility(View.GONE);
		holder.titleTextView.setText(mDataList.get(position).sclubmembername);

		// Non-"会员" rows show their member type here. "会员" rows show the price name only to a "会长"
		// viewer, and only when it is non-empty. Every branch sets visibility because a recycled
		// row keeps its previous state.
		if("会员".equals(mDataList.get(position).sclubmembertype)){
			if("会长".equals(mymembertype)){
				if(bean.sclubpricename != null && !"".equals(bean.sclubpricename)){
					holder.jobTextView.setVisibility(View.VISIBLE);
					holder.jobTextView.setText(bean.sclubpricename);
				}else{
					holder.jobTextView.setVisibility(View.GONE);
				}
			}else{
				holder.jobTextView.setVisibility(View.GONE);
			}
		}else{
			holder.jobTextView.setVisibility(View.VISIBLE);
			holder.jobTextView.setText(mDataList.get(position).sclubmembertype);
		}
		
		// The balance goes through %s, so it appears in its plain string form after the currency
		// sign.
		holder.tvMoney.setText(String.format("￥ %s", mDataList.get(position).mbalance));

		//财务管理员和会长可编辑余额
		if("财务管理员".equals(mymembertype)||"会长".equals(mymembertype)){
			holder.tvMoney.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap is ignored when FastDoubleClick.isFastDClick returns true for this
					// view's id.
					if (FastDoubleClick.isFastDClick(v.getId())) {
						return;
					}
					// The final bean lets the listener and the dialog keep the member bound to
					// this row.
					final BallWillBalanceDialog dialog = new BallWillBalanceDialog(mContext,iclubId,bean);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface interfce) {
							// Runs on every dismissal, so the activity receives whatever
							// getChangeBalance returns, together with the dialog's member.
							setMoneyChanged(dialog.getBean(),dialog.getChangeBalance());
							dialog.close();
						}
					});
					dialog.show();
				}
			});
		}

		return convertView;
	}

	// 数据的操作方法
	public void setDataList(List<ClubMember> list) {
		// The given entries are copied into the adapter's own list. A null argument throws after
		// the rows have already been cleared.
		mDataList.clear();
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	public List<ClubMember> getDataList() {
		// Returns the live internal list, so changes made through it show only after the list is
		// refreshed.
		return mDataList;
	}

	/**
	 * The list view is not refreshed here, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void removeItem(int position) {
		mDataList.remove(position);
	}

	/**
	 * 记录球队余额变化总量
	 * @param clubMember
	 * @param changedBalance
	 */
	public void setMoneyChanged(ClubMember clubMember,int changedBalance) {
		// The running total is kept by the activity; this only forwards the change and the member
		// to it.
		mContext.changeTotalMoney(changedBalance,clubMember);
	}
}
