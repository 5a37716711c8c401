/*
 * Same shape as VenueSearchResult, but its list holds VenueItem objects; totalpage defaults to 0
 * and items to null.
 */
package com.valsavia.model.venue.result;

import com.valsavia.beans.VenueItem;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class VenuesListResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public int totalpage;
	public List<VenueItem> items;
}
