/*
 * Serializable time slot holding a weekday label, an int week index, and start and end times as
 * text.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class ZTimeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String sweekday;
	public int iweekindex;
	public String stimefrom;
	public String stimeto;
	/**
	 * Sets all four fields as given, with no check that stimefrom comes before stimeto or on the
	 * range of iweekindex.
	 */
	public ZTimeBean(String sweekday, int iweekindex, String stimefrom, String stimeto) {
		super();
		this.sweekday = sweekday;
		this.iweekindex = iweekindex;
		this.stimefrom = stimefrom;
		this.stimeto = stimeto;
	}
	/**
	 * Because this constructor is private, other classes can only build instances through the
	 * four-argument one.
	 */
	private ZTimeBean() {
		super();
	}
	
	

}
