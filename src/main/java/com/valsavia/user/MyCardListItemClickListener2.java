/*
 * Opens the card info screen for a tapped card in the list's usefulAdapter.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ActivityLauncher;

class MyCardListItemClickListener2 implements AdapterView.OnItemClickListener {

    final MyCardListActivity activity;

    MyCardListItemClickListener2(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCardListItemBean bean = activity.usefulAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The bean travels as a fastjson string under "cardbean", so the receiving screen must
        // parse it back into MyCardListItemBean.
        bundle.putString("cardbean", JSONObject.toJSONString(bean));
        ActivityLauncher.openMyCardInfo(activity, bundle);
    }
}
