/*
 * Holds one city entry with an id, a name, a type and a second name, all as public strings.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class ProvinceAndCityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String cityid;
	public String cityname;
	public String citytype;
	public String ucityname;
	
}
