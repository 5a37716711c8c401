/*
 * Handles a tap on a coach row. It saves the coach through the activity's serverDBImpl, writes its
 * id, name and venue name into the app preferences under coach and order keys, then opens
 * CoachDetailsActivity.
 */
package com.valsavia.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.coach.CoachDetailsActivity;
import com.valsavia.www.server.object1.CoachItem;

class MyGZCoachItemClickListener implements AdapterView.OnItemClickListener {

    final MyGZActivity activity;

    MyGZCoachItemClickListener(MyGZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item comes from parent.getItemAtPosition, so the AdapterView itself maps the
        // position to its data.
        CoachItem coachitem = (CoachItem) parent.getItemAtPosition(position);
        activity.serverDBImpl.saveCoachItem(coachitem);

        activity.mApplication.getPreferences().put("CoachId", coachitem.getIid());
        activity.mApplication.getPreferences().put("CoachName", coachitem.getName());
        activity.mApplication.getPreferences().put("ORDER_address",
                coachitem.getVenuesname());
        activity.mApplication.getPreferences().put("ORDER_sportType", "");
        activity.mApplication.getPreferences().put("ORDER_name",
                coachitem.getName());
        // The intent carries no extras, so the preferences written above are the only coach data
        // handed over here.
        Intent intent = new Intent(activity, CoachDetailsActivity.class);
        activity.startActivity(intent);
    }

}
