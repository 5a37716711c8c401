/*
 * Serializable holder of a train's id, description and price, all kept as public strings.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class TrainsItem implements Serializable {
	private static final long serialVersionUID = 2032413254015972477L;

	public String trainid;
	public String traindecribe;
	public String trainprice;
}
