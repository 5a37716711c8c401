/*
 * Lists phone contacts, each with an invite button that opens a messaging app. The list given to
 * the constructor is kept by reference. getView reuses phone_friend_item_layout, hides the add
 * text, shows the invite button and attaches an SmsInviteClickListener for the row. On a click the
 * debouncer does not flag as a repeat, that listener builds an ACTION_SENDTO intent to the
 * contact's mobile number with a fixed invitation text and starts it.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.List;

public class InviteFriendAdapter extends BaseAdapter{
    Context context;
    /**
     * May be null; getCount then returns 0, so getView is never asked for a row.
     */
    List<PhoneFriendBean> friends;

    public InviteFriendAdapter(List<PhoneFriendBean> friends, Context context) {
        super();

        this.friends = friends;
        this.context = context;
    }

    @Override
    public int getCount() {
        return null != friends && !friends.isEmpty() ? friends.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no bounds or null check here, unlike getCount.
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.phone_friend_item_layout, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.name_textview);
            holder.operView = (TextView) view.findViewById(R.id.oper_text);
            holder.inviteView = (TextView) view.findViewById(R.id.tv_invite_friend);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(friends.get(i).scustomername);
        // The shared layout's add text is not used on this screen, so only the invite button stays
        // visible.
        holder.operView.setVisibility(View.GONE);
        // 邀请
        holder.inviteView.setVisibility(View.VISIBLE);
        // A new listener on each bind keeps a recycled row's button pointing at its current
        // position.
        holder.inviteView.setOnClickListener(new SmsInviteClickListener(i));
        return view;
    }

    /**
     * 短信邀请好友的击监听实现类
     */
    class SmsInviteClickListener implements View.OnClickListener{
        private final int position;

        SmsInviteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!ClickDebouncer.isRepeatClick(v.getId())){
                Intent smsIntent = new Intent();
                // An ACTION_SENDTO intent with an smsto: URI is handled by messaging apps, and the
                // sms_body extra pre-fills the message.
                smsIntent.setAction(Intent.ACTION_SENDTO);
                smsIntent.putExtra("sms_body","打羽毛球，就上乐动社区！http://www.app.example/transition.html(来自乐动社区  http://www.app.example)");
                smsIntent.setData(Uri.parse(String.format("smsto:%s",friends.get(position).smobile)));
                // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for this start
                // to succeed.
                context.startActivity(smsIntent);
            }
        }
    }

    class ViewHolder {
        // 用户名
        public TextView nameView;
        // 添加还是已添加
        public TextView operView;
        // 邀请
        public TextView inviteView;
    }
}
