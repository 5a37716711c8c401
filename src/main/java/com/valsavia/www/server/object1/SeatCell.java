package com.valsavia.www.server.object1;

import android.widget.ImageView;

/**
 * Sorted by the time string alone, compared letter by letter. Times must share a fixed width to
 * sort by the clock; seats with equal times compare as equal.
 */
public class SeatCell implements Comparable<SeatCell>{
	private String time;
	private CoachSeatItem seatItem;
	private ImageView iv;
	private char c;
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
	public ImageView getIv() {
		return iv;
	}
	public ImageView getView() {
		return iv;
	}
	public void setIv(ImageView iv) {
		this.iv = iv;
	}
	
	public char getC() {
		return c;
	}
	public void setC(char c) {
		this.c = c;
	}
	public SeatCell(String time, CoachSeatItem seatItem, ImageView iv,
			char c, int curWeek) {
		super();
		this.time = time;
		this.seatItem = seatItem;
		this.iv = iv;
		this.c = c;
		this.curWeek = curWeek;
	}
	public SeatCell() {
		super();
	}
	@Override
	public int compareTo(SeatCell another) {
		// Throws NullPointerException if either time is null, as after the no-argument
		// constructor.
		return this.getTime().compareTo(another.getTime());
	}
	
	
	
}
