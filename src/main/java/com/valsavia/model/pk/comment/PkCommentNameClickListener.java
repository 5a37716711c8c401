/*
 * Click handler for a comment's author name: it opens DynamicPkListActivity with that comment's
 * getShfname as userName and getIhfuserid as ipubisherid, reading the adapter's list at click
 * time.
 */
package com.valsavia.model.pk.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;

class PkCommentNameClickListener implements View.OnClickListener {

	private final int position;
	final PkCommentAdapter adapter;

	PkCommentNameClickListener(PkCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, DynamicPkListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userName", adapter.comments.get(position).getShfname());
		bundle.putString("ipubisherid", adapter.comments.get(position).getIhfuserid());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}
