/*
 * Holds one server result as many public String fields and adds no logic to CmdBaseResult. Because
 * every value, even one that looks numeric, is a String, callers must parse the values themselves.
 */
package com.valsavia.model.sysinfo.result;

import com.valsavia.context.CmdBaseResult;

public class EventPayedInfoBean extends CmdBaseResult {
	  /**
	   * A fixed value, so Java serialization of this bean stays compatible as long as its field
	   * set is unchanged.
	   */
	  private static final long serialVersionUID = -2731153391788946898L;
	  public String sclubeventsname;
	  public String stimefrom;
	  public String stimeto;
      public String deventsdate;
      public String dhandlertime;
      public String mfeetotal;
      public String mpayonline;
      public String mpaybyclubbalance;
      public String mclubbalance;
      public String mclubchange;
      public String ileavepersonqty;
      public String mpersonfee;
      public String ifeetype;
      public String ishouldmanqty;
      public String ishouldwomanqty;
      public String ilandmanqty;
      public String ilanwomanqty;
      public String iselfqty;
      public String mselffee;
      public String mpersonfeew;
      public String ilostmanqty;
      public String ilostwomanqty;
      public String ifactmanqty;
      public String ifactwomanqty;
      public String mabsentfee;
      public String mlandfee;
      public String bisfeehandler;
      public String sclubname;
      public String sfeeformula;
}
