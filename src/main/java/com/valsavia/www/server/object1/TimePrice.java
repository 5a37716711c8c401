package com.valsavia.www.server.object1;

/** The price of one seat time slot; time is the slot's end ("HH:mm"). */
public class TimePrice {

	private String time;
	private String price;
	private String date;

	public TimePrice(String time, String price) {
		this.time = time;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return time + "&" + price;
	}
}
