/*
 * Opens DynamicPkListActivity for the user named in a comment's repeat-name view. It sends that
 * comment's getStoname and getItouserid values under the keys "userName" and "ipubisherid". Both
 * values are read from the adapter's comment list at the stored position when the click happens,
 * and the adapter's activity builds and starts the intent.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;

class CommentRepeatClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicCommentAdapter adapter;

    /**
     * Captured when the row is bound. The adapter's items list is indexed again at click time, so
     * it must still hold this index.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    CommentRepeatClickListener(DynamicCommentAdapter dynamicCommentAdapter, int position) {
        this.adapter = dynamicCommentAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, DynamicPkListActivity.class);
        Bundle bundle = new Bundle();
        // Same keys as CommentUserClickListener, but filled from the reply-target fields
        // (getStoname, getItouserid) that the adapter shows in repeatName.
        bundle.putString("userName", adapter.items.get(position).getStoname());
        bundle.putString("ipubisherid", adapter.items.get(position).getItouserid());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

}
