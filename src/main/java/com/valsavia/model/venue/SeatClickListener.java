/*
 * Toggles one site-and-hour cell in VenueAdminActivity's booking grid. The clicked view's integer
 * tag picks a SelectedSeat from the activity. Clicking a free cell adds it to or removes it from
 * the activity's selectedSeats and swaps its background; clicking a booked cell queries its
 * orders. The list is then sorted, stored in the per-date seat map and redrawn with showMySeats.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.SelectedSeat;
import com.valsavia.www.server.object1.TimePrice;
import com.valsavia.www.server.object1.VenueSeatItem;

import java.util.Collections;
import java.util.Iterator;

class SeatClickListener implements View.OnClickListener {
	
	final VenueAdminActivity activity;
	private final TimePrice seatInfo;
	private final boolean isLarge;
	
	SeatClickListener(VenueAdminActivity aty, TimePrice seat, boolean large) {
		this.activity = aty;
		this.seatInfo = seat;
		this.isLarge = large;
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.isRepeatClick(v.getId()))
			return;
		
		int tag = (Integer) v.getTag();
		SelectedSeat selectedSeat = activity.getSelectedSeat(tag);
		
		VenueSeatItem seatItem = selectedSeat.getSeatItem();
		String hour = selectedSeat.getTime();
		String system_price = selectedSeat.getPrice();
		
		// An empty or "0" price marks the cell as not bookable, and only a toast is shown; the
		// selection stays unchanged.
		if (!"".equals(system_price) && !"0".equals(system_price)) {
			
			ImageView seatView = selectedSeat.getSeatView();
			char state = selectedSeat.getState();
			// For a free cell, the code decides whether it is selected by asking isSeatSelected
			// about the view, not by searching the list. Deselecting removes every list entry with
			// the same site id and hour.
			if (state == '0') {
				String siteId = seatItem.getSiteid();
				String price = seatInfo.getPrice();
				
				// The new entry takes its price from the TimePrice passed to this listener, not
				// from the seat price checked above.
				SelectedSeat curSelectedSeat = new SelectedSeat(hour, siteId,
						seatItem, seatView, activity.selectedDate, price);
				
				if (activity.isSeatSelected(seatView)) {
					// set seat img
					if (isLarge) {
						seatView.setBackgroundResource(R.drawable.shape_hasseat_big);
					} else {
						seatView.setBackgroundResource(R.drawable.shape_hasseat_small);
					}
					// remove from selectedSeats
					Iterator<SelectedSeat> it = activity.selectedSeats.iterator();
					while (it.hasNext()) {
						SelectedSeat item = it.next();
						if (item.getIid().equals(siteId)
								&& item.getTime().equals(hour)) {
							it.remove();
						}
					}
				} else {
					if (isLarge) {
						seatView.setBackgroundResource(R.drawable.shape_checkseat_big);
					} else {
						seatView.setBackgroundResource(R.drawable.shape_checkseat_small);
					}
					activity.selectedSeats.add(curSelectedSeat);
				}
				
			} else if (state == '1'){ //已被订
				String venueDate = StringUtils.convertDateFormat(activity.selectedDate.getDate(),"yyyy-MM-dd","yyyy.MM.dd-yyyy.MM.dd");
				activity.queryOrders(seatItem.getSiteid(), venueDate,hour);
			}
			// Sorting and storing run for both states. The map receives the same list object, so
			// later changes to selectedSeats appear in it as well.
			Collections.sort(activity.selectedSeats);
			activity.seatsByDate.put(activity.selectedDate.getDate(),
					activity.selectedSeats);
			
			activity.showMySeats();
			
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"价格异常,该场地不可预定", Toast.LENGTH_SHORT).show();
		}
		
	}

}
