/*
 * Command result extending CmdBaseResult whose public items field carries a list of
 * CityAndAreaBean entries.
 */
package com.valsavia.model.other.result;

import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class CityAndAreaBeanListResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;
	public List<CityAndAreaBean> items;
}
