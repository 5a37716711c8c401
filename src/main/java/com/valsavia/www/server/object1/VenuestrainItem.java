/*
 * Bean for one venue training option: ID, price and description, each an unvalidated string.
 */
package com.valsavia.www.server.object1;

public class VenuestrainItem {
	private String venuestrainid;
	/**
	 * Price is stored as text; parse it before comparing or summing.
	 */
	private String venuestrainprice;
	private String venuestraindecribe;
	public String getVenuestrainid() {
		return venuestrainid;
	}
	public void setVenuestrainid(String venuestrainid) {
		this.venuestrainid = venuestrainid;
	}
	public String getVenuestraindecribe() {
		return venuestraindecribe;
	}
	public void setVenuestraindecribe(String venuestraindecribe) {
		this.venuestraindecribe = venuestraindecribe;
	}
	public String getVenuestrainprice() {
		return venuestrainprice;
	}
	public void setVenuestrainprice(String venuestrainprice) {
		this.venuestrainprice = venuestrainprice;
	}

	
}
