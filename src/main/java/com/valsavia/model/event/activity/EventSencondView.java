/*
 * Inflates the step's layout and binds it to the activity's createEventBean. Typed fields reach
 * the bean only through saveDataToCreateBean. The time dialog writes the bean directly and then
 * redraws. The constructor reads activity.detailResult and createEventBean, so both must exist
 * first. setCurType is the redraw point for the time area and runs from the constructor and after
 * each confirmed time.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.TimeItem;
import com.valsavia.model.event.result.ZTimeBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.widget.dialog.TimeSelectDialog;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;

/**
 * Second step of event creation: name, organizer, phone, venue, site and the time (one date for a
 * once event, weekday items for a cycle). saveDataToCreateBean writes the typed fields into
 * activity.createEventBean; the picked organizer, venue and times are written when picked.
 */
public class EventSencondView implements View.OnClickListener {

	private CreateEventAct activity;
	private View contentView;
	private EditText nameEdit;
	private TextView organizerText;
	private EditText phoneEdit;
	private TextView venueText;
	private EditText siteEdit;
	private TextView timeText;
	private LinearLayout timeListLayout;
	/**
	 * Holds the dialog from the latest time click so its confirm listener can read the selection;
	 * each click creates a new one.
	 */
	private TimeSelectDialog timeDialog;

	public EventSencondView(CreateEventAct act, ViewGroup parent) {
		activity = act;
		contentView = LayoutInflater.from(act).inflate(R.layout.create_event_two_step_layout, parent, false);
		nameEdit = (EditText) contentView.findViewById(R.id.edt_name_event_second);
		organizerText = (TextView) contentView.findViewById(R.id.tv_organizer_event_second);
		phoneEdit = (EditText) contentView.findViewById(R.id.edt_phone_event_second);
		venueText = (TextView) contentView.findViewById(R.id.tv_venue_event_second);
		siteEdit = (EditText) contentView.findViewById(R.id.edt_site_event_second);
		timeText = (TextView) contentView.findViewById(R.id.tv_time_event_second);
		timeListLayout = (LinearLayout) contentView.findViewById(R.id.ll_time_list_event_second);
		organizerText.setOnClickListener(this);
		venueText.setOnClickListener(this);
		timeText.setOnClickListener(this);

		// An edited cycle brings its weekday items along; a new event starts with none.
		activity.createEventBean.timeitems = new ArrayList<TimeItem>();
		// A null list in detailResult leaves timeitems empty.
		if (activity.detailResult.timeitems != null) {
			for (ZTimeBean z : activity.detailResult.timeitems)
				activity.createEventBean.timeitems.add(timeItem(z.sweekday, z.stimefrom, z.stimeto));
		}
		nameEdit.setText(orEmpty(activity.createEventBean.sclubeventsname));
		siteEdit.setText(orEmpty(activity.createEventBean.ssite));
		// The venue name comes from detailResult, not from createEventBean.
		setVenusName(activity.detailResult.svenuesname);
		refreshOrganzer();
		setCurType();
	}

	public View getContentView() {
		return contentView;
	}

	/** Shows the time in the form the chosen type takes: one date, or the list of weekday items. */
	public void setCurType() {
		// Any type other than EVENT_TYPE_CYCLE, including null, is shown as a once event.
		boolean cycle = CreateEventAct.EVENT_TYPE_CYCLE.equals(activity.getCurEventType());
		timeListLayout.setVisibility(cycle ? View.VISIBLE : View.GONE);
		if (cycle) {
			// The text is cleared so the hint shows; the items themselves are listed in
			// timeListLayout.
			timeText.setText("");
			timeText.setHint("添加时间");
			showTimeItems();
		} else {
			timeText.setHint("活动时间");
			// Shows date, a space and from-to, e.g. date D with "09:00" and "11:00" reads "D
			// 09:00-11:00"; with no date the text is empty.
			timeText.setText(activity.createEventBean.deventsdate == null ? ""
					: activity.createEventBean.deventsdate + " " + activity.createEventBean.stimefrom + "-" + activity.createEventBean.stimeto);
		}
	}

	public void saveDataToCreateBean() {
		// Values are trimmed, so blank input is stored as "".
		activity.createEventBean.sclubeventsname = nameEdit.getText().toString().trim();
		activity.createEventBean.sorgmobile = phoneEdit.getText().toString().trim();
		activity.createEventBean.ssite = siteEdit.getText().toString().trim();
	}

	public void refreshOrganzer() {
		organizerText.setText(orEmpty(activity.createEventBean.sorganizer));
		// Overwrites phoneEdit from the bean, so a phone that was typed but not yet saved is
		// replaced.
		phoneEdit.setText(orEmpty(activity.createEventBean.sorgmobile));
	}

	public void setVenusName(String name) {
		venueText.setText(orEmpty(name));
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id are dropped.
		if (FastDoubleClick.isFastDClick(v.getId()))
			return;
		if (v == organizerText) {
			Bundle bundle = new Bundle();
			// Opened for result on the activity, so the picked organizer returns there and is
			// shown through refreshOrganzer.
			bundle.putInt("Action", 1);
			bundle.putString("BallId", activity.createEventBean.iclubid);
			ActivityLauncher.openBallMementsForResult(activity, bundle);
		} else if (v == venueText) {
			Bundle bundle = new Bundle();
			// A null venuesidlist is sent as "".
			bundle.putString("venuesidlist", orEmpty(activity.createEventBean.venuesidlist));
			ActivityLauncher.openVenueSearch(activity, bundle);
		} else if (v == timeText) {
			// Captured as final, so the listener keeps the type that was active when the dialog
			// opened.
			final boolean once = !CreateEventAct.EVENT_TYPE_CYCLE.equals(activity.getCurEventType());
			timeDialog = new TimeSelectDialog(activity, once);
			timeDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (once) {
						// "yyyy-MM-dd&星期X": the date before the "&" is kept.
						String[] parts = timeDialog.getSelectedDate().split("&");
						// If the text has no "&", split returns it whole in parts[0].
						activity.createEventBean.deventsdate = parts[0];
						activity.createEventBean.stimefrom = timeDialog.getTimeFrom();
						activity.createEventBean.stimeto = timeDialog.getTimeTo();
					} else {
						// In cycle mode the dialog's selected text is stored as the weekday, and
						// each confirm appends a new item.
						activity.createEventBean.timeitems.add(timeItem(timeDialog.getSelectedDate(),
								timeDialog.getTimeFrom(), timeDialog.getTimeTo()));
					}
					timeDialog.dismiss();
					setCurType();
				}
			});
			timeDialog.show();
		}
	}

	private void showTimeItems() {
		// Rows are rebuilt from scratch, in list order, on each call.
		timeListLayout.removeAllViews();
		for (final TimeItem item : activity.createEventBean.timeitems) {
			View row = LayoutInflater.from(activity).inflate(R.layout.layout_time_event_create, timeListLayout, false);
			((TextView) row.findViewById(R.id.tv_first)).setText(item.sweekday);
			((TextView) row.findViewById(R.id.tv_second)).setText(item.stimefrom + "-" + item.stimeto);
			row.findViewById(R.id.tv_third).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes the row's item with List.remove(Object) and redraws the whole list.
					activity.createEventBean.timeitems.remove(item);
					showTimeItems();
				}
			});
			timeListLayout.addView(row);
		}
	}

	private static TimeItem timeItem(String weekday, String from, String to) {
		TimeItem item = new TimeItem();
		item.sweekday = weekday;
		item.stimefrom = from;
		item.stimeto = to;
		return item;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
