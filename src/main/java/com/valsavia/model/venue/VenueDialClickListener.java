/*
 * Click handler that opens the phone dialer with the venue telephone from venueDetails. If the
 * details are not loaded or have no telephone, it toasts instead. In both cases it then dismisses
 * activity.dialog.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class VenueDialClickListener implements View.OnClickListener {
	
	final VenueDetailActivity activity;
	
	VenueDialClickListener(VenueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(ClickDebouncer.isRepeatClick(arg0.getId()))
		{
			return;
		}
		
		if(activity.venueDetails == null ||  activity.venueDetails.telephone == null) 
		{
			activity.showToast("对不起，暂时没有该场馆电话", Toast.LENGTH_SHORT);
		}
		else
		{
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only fills the number into the dialer without placing the call, e.g.
			// telephone 12345 becomes tel:12345.
			mIntent.setData(Uri.parse(String.format("tel:%s", activity.venueDetails.telephone)));
			activity.startActivity(mIntent);
			
		}
		activity.dialog.dismiss();

	}

}
