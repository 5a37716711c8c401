/*
 * Serializable record of one search hit in which every field is a public String, including
 * distance and canbook, so callers parse numbers and flags themselves.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class SearchVenueItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ivenuesid;
	public String svenuesname;
	public String simageurl ;
	public String iregionalid;
	public String sregionalname;
	public String distance;
	public String dpperatetime;
	public String canbook;
	public String distanceforOrder;

}
