/*
 * Long-press handler for reply rows: it offers deletion only for replies the signed-in user wrote,
 * and sends logged-out users to login. It always returns true, consuming the long press so the
 * row's normal item click does not also fire.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {
    final PkDetailsActivity activity;

    ReplyLongClickListener(PkDetailsActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Skips the two non-reply rows; position - 2 indexes backItems directly, the same list the
        // adapter shows.
        if (position > 1) {
            if (StringUtils.needLogin(activity.mApplication)) {
                ActivityLauncher.openLogin((Context) activity);
                return true;
            } else {
                if (activity.mApplication.getPrefs().getString("iuserid", "") == null) {
                    return true;
                }
                // Compares the reply's author id with the stored user id; other users' replies get
                // no dialog.
                if (activity.backItems.get(position - 2).getIhfuserid()
                        .equals(activity.mApplication.getPrefs().getString("iuserid", ""))) {
                    activity.showDeleteDialog(activity.backItems.get(position - 2).getIpkbackid(), position - 2);
                }
            }
        }
        return true;
    }
}
