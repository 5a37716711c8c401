/*
 * One region row with public string fields. It can be built empty or from its id, code and name.
 */
package com.valsavia.home.result;

import java.io.Serializable;

public class HomeSelectCityListBean implements Serializable{

	private static final long serialVersionUID = -7291829225997413292L;

	/**
	 * Leaves every field null.
	 */
	public HomeSelectCityListBean(){}
	
	/**
	 * Only the id, code and name are set here; the type, pinyin and level fields stay null until
	 * they are assigned directly.
	 */
	public HomeSelectCityListBean(String iRegionalID,String sRegionalCode, String sRegionalName){
		this.iRegionalID = iRegionalID;
		this.sRegionalCode = sRegionalCode;
		this.sRegionalName = sRegionalName;
	}
	public String iRegionalID;
	public String sRegionalCode;
	public String sRegionalType;
	public String sRegionalName;
	public String sRegionalPy;
	public String iLevel;
}
