package com.valsavia.www.server.object1;

import java.io.Serializable;

public class SelectedSeat implements Serializable, Comparable<SelectedSeat> {

	private String time;
	private String price;
	private String siteId;
	private VenueSeatItem seatItem;
	private android.widget.ImageView seatView;
	private char state;
	private WeekDateObj weekDate;
	private String venueDate;

	public SelectedSeat() {
	}

	public SelectedSeat(String time, String price, String siteId, VenueSeatItem seatItem, android.widget.ImageView seatView, char state) {
		this.time = time;
		this.price = price;
		this.siteId = siteId;
		this.seatItem = seatItem;
		this.seatView = seatView;
		this.state = state;
	}

	/** A chosen seat of the manager's grid: its slot, court, day and price (as VenueSeatSaveObj's). */
	public SelectedSeat(String time, String siteId, VenueSeatItem seatItem, android.widget.ImageView seatView, WeekDateObj weekDate, String price) {
		this.time = time;
		this.siteId = siteId;
		this.seatItem = seatItem;
		this.seatView = seatView;
		this.weekDate = weekDate;
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public VenueSeatItem getSeatItem() {
		return seatItem;
	}

	public void setSeatItem(VenueSeatItem seatItem) {
		this.seatItem = seatItem;
	}

	public android.widget.ImageView getSeatView() {
		return seatView;
	}

	public void setSeatView(android.widget.ImageView seatView) {
		this.seatView = seatView;
	}

	public char getState() {
		return state;
	}

	public void setState(char state) {
		this.state = state;
	}

	public WeekDateObj getWeekDate() {
		return weekDate;
	}

	public void setWeekDate(WeekDateObj weekDate) {
		this.weekDate = weekDate;
	}

	public String getVenueDate() {
		return venueDate;
	}

	public void setVenueDate(String venueDate) {
		this.venueDate = venueDate;
	}

	/** The slot's time is its range ("HH:mm-HH:mm"). */
	public String getTimeRange() {
		return time;
	}

	/** Seats in order of site, then of time. */
	@Override
	public int compareTo(SelectedSeat other) {
		int bySite = String.valueOf(siteId).compareTo(String.valueOf(other.siteId));
		return bySite != 0 ? bySite : String.valueOf(time).compareTo(String.valueOf(other.time));
	}
}
