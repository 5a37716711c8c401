/*
 * Response type extending ResBase that carries a list of PointObj entries plus page and point
 * totals as strings.
 */
package com.valsavia.www.server.object1;

import java.util.List;

public class ResPoint extends ResBase{
	private static final long serialVersionUID = -76940241368186057L;

   private List<PointObj> items;
   /**
    * Both totals are text and must be parsed before use; items stays null until setItems is
    * called.
    */
   private String totalpage;
   private String totalpoint;
   
	public String getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	public String getTotalpoint() {
		return totalpoint;
	}
	public void setTotalpoint(String totalpoint) {
		this.totalpoint = totalpoint;
	}
	public List<PointObj> getItems() {
		return items;
	}
	public void setItems(List<PointObj> items) {
		this.items = items;
	}
	

}
