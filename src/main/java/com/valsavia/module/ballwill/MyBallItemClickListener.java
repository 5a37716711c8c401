/*
 * Opens the detail screen for the tapped entry, passing its club id, and waits for a result with
 * request code 1004.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MyBallItemClickListener implements AdapterView.OnItemClickListener {
	final MyBallActivity owner;
	MyBallItemClickListener(MyBallActivity owner) { this.owner=owner; }
	@Override public void onItemClick(AdapterView<?> parent, View view,
									   int position, long id) {
		// The list position minus one is both stored statically and used as the adapter index, so
		// row 3 records index 2.
		MyBallActivity.selectedPosition = position - 1;
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", owner.adapter.getBallWill(position - 1).iclubid);
		Intent intent = new Intent(owner, BallWillDetailActivity.class);
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 1004);
	}
}
