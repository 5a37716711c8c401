/*
 * Opens the detail screen for a tapped club row. It passes the row's iclubid under "iclubId" and
 * starts the screen for a result with request code 1009.
 */
package com.valsavia.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.module.ballwill.BallWillDetailActivity;

class MyGZBallWillItemClickListener implements AdapterView.OnItemClickListener {

    final MyGZActivity activity;

    MyGZBallWillItemClickListener(MyGZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Bundle bundle = new Bundle();
        // The adapter is indexed at position minus one, so list position 1 reads adapter entry 0.
        bundle.putString("iclubId",
                activity.ballWillAdapter.getBallWill(position - 1).iclubid);
        Intent intent = new Intent(activity, BallWillDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1009);
    }

}
