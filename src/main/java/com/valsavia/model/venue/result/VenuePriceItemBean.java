/*
 * Serializable row of three public strings, timeperiod, price1 and price2, read and written
 * directly.
 */
package com.valsavia.model.venue.result;

import java.io.Serializable;

public class VenuePriceItemBean implements Serializable {
	private static final long serialVersionUID = -1482529382876281558L;

	public String timeperiod;
	public String price1;
	public String price2;
}
