/*
 * Ties one schedule cell's time text to its CoachSeatItem, the ImageView that draws it, a
 * one-character state and a week number, and orders cells by time so lists of them can be sorted.
 * getTime and getTimeRange, getSeatItem and getItem, and getSeatView and getView are pairs that
 * each read one field.
 */
package com.valsavia.www.server.object1;

import android.widget.ImageView;

public class SeatCell implements Comparable<SeatCell>{
	private String time;
	private CoachSeatItem seatItem;
	private ImageView seatView;
	private char state;
	private int curWeek;
	
	public int getCurWeek() {
		return curWeek;
	}
	public void setCurWeek(int curWeek) {
		this.curWeek = curWeek;
	}
	public String getTime() {
		return time;
	}
	public String getTimeRange() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public CoachSeatItem getSeatItem() {
		return seatItem;
	}
	public CoachSeatItem getItem() {
		return seatItem;
	}
	public void setSeatItem(CoachSeatItem seatItem) {
		this.seatItem = seatItem;
	}
	public ImageView getSeatView() {
		return seatView;
	}
	public ImageView getView() {
		return seatView;
	}
	public void setSeatView(ImageView seatView) {
		this.seatView = seatView;
	}
	
	public char getState() {
		return state;
	}
	public void setState(char state) {
		this.state = state;
	}
	public SeatCell(String time, CoachSeatItem seatItem, ImageView seatView,
			char state, int curWeek) {
		super();
		this.time = time;
		this.seatItem = seatItem;
		this.seatView = seatView;
		this.state = state;
		this.curWeek = curWeek;
	}
	public SeatCell() {
		super();
	}
	@Override
	public int compareTo(SeatCell another) {
		return this.getTime().compareTo(another.getTime());
	}
	
	
	
}
