package com.valsavia.www.server.object1;

import java.io.Serializable;

public class SeatCell implements Serializable, Comparable<SeatCell> {

	private String timeRange;
	private CoachSeatItem item;
	private android.widget.ImageView view;
	private char state;
	private int seatValue;

	public SeatCell() {
	}

	public SeatCell(String timeRange, CoachSeatItem item, android.widget.ImageView view, char state, int seatValue) {
		this.timeRange = timeRange;
		this.item = item;
		this.view = view;
		this.state = state;
		this.seatValue = seatValue;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	public CoachSeatItem getItem() {
		return item;
	}

	public void setItem(CoachSeatItem item) {
		this.item = item;
	}

	public android.widget.ImageView getView() {
		return view;
	}

	public void setView(android.widget.ImageView view) {
		this.view = view;
	}

	public char getState() {
		return state;
	}

	public void setState(char state) {
		this.state = state;
	}

	public int getSeatValue() {
		return seatValue;
	}

	public void setSeatValue(int seatValue) {
		this.seatValue = seatValue;
	}

	/** The slot's label is its time range. */
	public String getLabel() {
		return timeRange;
	}

	/** Slots in order of day, then of time. */
	@Override
	public int compareTo(SeatCell other) {
		int byDay = String.valueOf(item == null ? null : item.getMyAddDate())
				.compareTo(String.valueOf(other.item == null ? null : other.item.getMyAddDate()));
		return byDay != 0 ? byDay : String.valueOf(timeRange).compareTo(String.valueOf(other.timeRange));
	}
}
