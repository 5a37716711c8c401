/*
 * Search result extending CmdBaseResult with a totalpage count, which defaults to 0, and a
 * SearchVenueItem list, which defaults to null.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class VenueSearchResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public int totalpage;
	public List<SearchVenueItem> items;
}
