/*
 * Shows club members in an expandable list grouped by label, and each child row shows an avatar,
 * name, role tag and balance. Each group is a map from a label to its members, and getGroup,
 * getChildrenCount and getGroupView read only the map's first entry. setData replaces the contents
 * and refreshes the list. For a viewer whose member type is 财务管理员 or 会长, tapping a balance opens
 * BallWillBalanceDialog. When that dialog is dismissed, its member and change are passed to the
 * owning BallWillManagerActivity.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import java.util.HashMap;
import java.util.List;

public class BallWillMngOrderLetterAdapter extends BaseExpandableListAdapter {
    private BallWillManagerActivity context;
    /**
     * Owned by the adapter and filled only by setData. It starts empty, so getGroupCount is 0
     * before the first call.
     */
    private List<HashMap<String, List<ClubMember>>> mDataList = new ArrayList<HashMap<String, List<ClubMember>>>();
    /**
     * The viewing user's role in the club. It decides which role tags show and whether balances
     * can be edited.
     */
    private String mymembertype;
    private String iclubId;

    public BallWillMngOrderLetterAdapter(BallWillManagerActivity context, boolean isSelect,String mymembertype,String iclubId) {
        this.context = context;
        this.mymembertype = mymembertype;
        this.iclubId = iclubId;
    }

    @Override
    public ClubMember getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            // Inflated against a throwaway LinearLayout so the layout params resolve without
            // attaching the row to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_mng_member, new LinearLayout(context), false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.circleView = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
            holder.jobTextView = (TextView) convertView.findViewById(R.id.jobTextView);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money_ballwill);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        final ClubMember bean = getGroup(groupPosition).get(childPosition);
        ImageManager.Load(bean.simagefile, holder.circleView);
        // The checkbox is always hidden in this list.
        holder.checkBox.setVisibility(View.GONE);
        holder.titleTextView.setText(bean.sclubmembername);
        // A member whose type is not 会员 shows that type. A 会员 shows a price name only when the
        // viewer is 会长 and the name is non-empty, otherwise the tag is hidden. Every branch sets
        // visibility, so recycled rows do not keep an old state.
        if("会员".equals(bean.sclubmembertype)){
        	if("会长".equals(mymembertype)){
        		if(null!=bean.sclubpricename && !"".equals(bean.sclubpricename)){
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
        	holder.jobTextView.setText(bean.sclubmembertype);
        }
        holder.tvMoney.setText(String.format("￥ %s", bean.mbalance));
        //如果当前管理员属于财务人员维会长，才可修改会员的余额
        if ("财务管理员".equals(mymembertype) || "会长".equals(mymembertype)) {
            holder.tvMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!FastDoubleClick.isFastDClick(v.getId())){
                        // The dialog gets the club id and this row's bean. Its results are read in
                        // onDismiss, which runs however the dialog is closed.
                        final BallWillBalanceDialog dialog = new BallWillBalanceDialog(context, iclubId, bean);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                setMoneyChanged(dialog.getBean(), dialog.getChangeBalance());
                                dialog.close();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of the list stored under the map's first key, and the same entry
        // is what getGroup returns.
        String key = mDataList.get(groupPosition).keySet().iterator().next();
        return mDataList.get(groupPosition).get(key).size();
    }


    @Override
    public List<ClubMember> getGroup(int groupPosition) {
        return mDataList.get(groupPosition).values().iterator().next();
    }

    @Override
    public int getGroupCount() {
        return mDataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if(convertView == null){
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, new LinearLayout(context),false);
            holder.keyTextView = (TextView) convertView.findViewById(R.id.name_textView);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        String text = mDataList.get(groupPosition).keySet().iterator().next();
        // Label followed by the member count: a group of 3 members under key A shows A(3人).
        holder.keyTextView.setText(text+"("+getChildrenCount(groupPosition)+"人)");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<HashMap<String, List<ClubMember>>> expandGroupList) {
        // Copies the given groups into the adapter's own list, so later changes to the caller's
        // outer list do not affect it. The maps inside are shared, not copied.
        mDataList.clear();
        mDataList.addAll(expandGroupList);
        this.notifyDataSetChanged();
    }

    public void setMoneyChanged(ClubMember clubMember, int changedBalance) {
        // The activity keeps the running total; this method only forwards the member and the
        // change amount.
        context.changeTotalMoney(changedBalance, clubMember);
    }

    class GroupHolder{
        TextView keyTextView;
    }
    class Holder{
        public TextView titleTextView;
        public TextView jobTextView;
        public TextView tvMoney;
        public RoundedCornersImage circleView;
        private CheckBox checkBox;
    }
}
