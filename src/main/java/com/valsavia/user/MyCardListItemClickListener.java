/*
 * Opens the card detail screen for a tapped list row. The row's bean is serialized to JSON and
 * passed under the key "cardbean".
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ActivityLauncher;

class MyCardListItemClickListener implements AdapterView.OnItemClickListener {

    final MyCardListActivity activity;

    MyCardListItemClickListener(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The list position goes to the adapter unchanged, so row i reads adapter item i.
        MyCardListItemBean item = activity.uselessAdapter
                .getItem(position);
        Bundle b = new Bundle();
        b.putString("cardbean", JSONObject.toJSONString(item));
        ActivityLauncher.openMyCardInfo(activity, b);
    }

}
