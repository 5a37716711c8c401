/*
 * Opens the dynamic list of the user behind a tapped praise row. It copies that user's name and id
 * from the activity's praiseItems into a Bundle and passes it to
 * ActivityLauncher.openDynamicPkList with the value 1.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.utils.ActivityLauncher;

class AllGoodListItemClickListener implements AdapterView.OnItemClickListener {
    final AllGoodListActivity activity;

    AllGoodListItemClickListener(AllGoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position is shifted down by one, so row 1 reads praiseItems index 0.
        bundle.putString("userName", activity.praiseItems.get(position - 1).getSpraiseusername());
        bundle.putString("ipubisherid", activity.praiseItems.get(position - 1).getIpraiseuserid());
        ActivityLauncher.openDynamicPkList(activity, bundle, 1);
    }
}
