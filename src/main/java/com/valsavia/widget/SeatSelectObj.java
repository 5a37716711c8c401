/*
 * Mutable holder with two public, initially empty lists: one of strings and one of Integer-keyed
 * string maps.
 */
package com.valsavia.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatSelectObj {

	public List<String> selectList = new ArrayList<String>();
	public List<HashMap<Integer,String>> colSelectList = new ArrayList<HashMap<Integer,String>>();	
}
