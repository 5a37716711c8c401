/*
 * Opens DynamicPkListActivity for the author of a comment. It passes that comment's getShfname and
 * getIhfuserid under "userName" and "ipubisherid", reading the adapter's comment list at the
 * stored position when the click happens.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;

class CommentUserClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicCommentAdapter adapter;

    /**
     * Row index fixed at bind time and used to index the adapter's items when clicked; the list
     * must not shrink below it in between.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    CommentUserClickListener(DynamicCommentAdapter dynamicCommentAdapter, int position) {
        this.adapter = dynamicCommentAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, DynamicPkListActivity.class);
        Bundle bundle = new Bundle();
        // Uses the commenter's fields, the same values the adapter puts in the name view this
        // listener is attached to.
        bundle.putString("userName", adapter.items.get(position).getShfname());
        bundle.putString("ipubisherid", adapter.items.get(position).getIhfuserid());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

}
