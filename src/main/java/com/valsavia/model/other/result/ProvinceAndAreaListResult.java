/*
 * Command result extending CmdBaseResult whose public items field carries a list of
 * ProvinceAndCityBean entries.
 */
package com.valsavia.model.other.result;

import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class ProvinceAndAreaListResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	public List<ProvinceAndCityBean> items;
}
