/*
 * Click handler for the reply row's second name: it opens DynamicPkListActivity with the same
 * extra keys as the author-name listener, but fills them from getStoname and getItouserid of the
 * comment at this position.
 */
package com.valsavia.model.pk.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;

class PkCommentRepeatClickListener implements View.OnClickListener {

	private final int position;
	final PkCommentAdapter adapter;

	PkCommentRepeatClickListener(PkCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, DynamicPkListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userName", adapter.comments.get(position).getStoname());
		bundle.putString("ipubisherid", adapter.comments.get(position).getItouserid());
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
		
	}

}
