/*
 * Represents one seat picked in a venue grid: its time, price, iid, the VenueSeatItem it came
 * from, the ImageView showing it, a state char and the day as a WeekDateObj. The two constructors
 * fill different subsets, one taking the day and the other the state, so whichever field the
 * chosen constructor skips keeps its default: null for weekDateObj, the zero char for state.
 */
package com.valsavia.www.server.object1;

import android.widget.ImageView;

/**
 * Sorted by the time string only, compared letter by letter, as in SeatCell. Two seats at
 * the same time compare equal whatever their date or id.
 */
public class SelectedSeat implements Comparable<SelectedSeat> {
	private String time;
	private String price;
	private String iid;
	private VenueSeatItem seatItem;
	private ImageView seatView;
	private char state;
	/**
	 * Null when the constructor that takes state is used, until setWeekDateObj is called.
	 */
	private WeekDateObj weekDateObj;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public WeekDateObj getWeekDateObj() {
		return weekDateObj;
	}

	/**
	 * Returns the same value as getWeekDateObj under a second name.
	 */
	public WeekDateObj getWeekDate() {
		return weekDateObj;
	}

	public void setWeekDateObj(WeekDateObj weekDateObj) {
		this.weekDateObj = weekDateObj;
	}

	public char getState() {
		return state;
	}

	public void setState(char state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the same time string as getTime.
	 */
	public String getTimeRange() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public VenueSeatItem getSeatItem() {
		return seatItem;
	}

	public void setSeatItem(VenueSeatItem seatItem) {
		this.seatItem = seatItem;
	}

	public ImageView getSeatView() {
		return seatView;
	}

	public void setSeatView(ImageView seatView) {
		this.seatView = seatView;
	}

	/**
	 * Sets the day but not state, which stays the zero char until setState is called.
	 */
	public SelectedSeat(String time, String iid, VenueSeatItem seatItem,
			ImageView seatView, WeekDateObj weekDateObj, String price) {
		super();
		this.time = time;
		this.iid = iid;
		this.seatItem = seatItem;
		this.seatView = seatView;
		this.weekDateObj = weekDateObj;
		this.price = price;
	}

	/**
	 * The label reads SeatSaveObj and uses the short keys iv and c for the view and state;
	 * seatItem and weekDateObj print through their own toString, and a missing day prints as
	 * weekDateObj=null.
	 */
	@Override
	public String toString() {
		// Price is left out of this text.
		return "SeatSaveObj [time=" + time + ", iid=" + iid + ", seatItem="
				+ seatItem + ", iv=" + seatView + ", c=" + state + ", weekDateObj="
				+ weekDateObj + "]";
	}

	/**
	 * Sets state but not weekDateObj, which stays null.
	 */
	public SelectedSeat(String time, String price, String iid,
			VenueSeatItem seatItem, ImageView seatView, char state) {
		super();
		this.time = time;
		this.price = price;
		this.iid = iid;
		this.seatItem = seatItem;
		this.seatView = seatView;
		this.state = state;
	}

	@Override
	public int compareTo(SelectedSeat another) {
		// Throws NullPointerException when either time is null.
		return this.getTime().compareTo(another.getTime());
	}

}
