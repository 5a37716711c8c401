/*
 * Holds a day's and a month's income, payout and profit figures, with a status string r and
 * errinfo, through plain getters and setters.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class ClubEventLeftBean implements Serializable {
	private static final long serialVersionUID = -1642609014575504391L;

	private String r;
	private String errinfo;
	private String dateincome;
	private String datepayout;
	/**
	 * Profit is stored as received. Nothing here derives it from income and payout, and every
	 * getter returns its field unchanged, including null.
	 */
	private String dateprofit;
	private String monthincome;
	private String monthpayout;
	private String monthprofit;

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getErrinfo() {
		return errinfo;
	}

	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}

	public String getDateincome() {
		return dateincome;
	}

	public void setDateincome(String dateincome) {
		this.dateincome = dateincome;
	}

	public String getDatepayout() {
		return datepayout;
	}

	public void setDatepayout(String datepayout) {
		this.datepayout = datepayout;
	}

	public String getDateprofit() {
		return dateprofit;
	}

	public void setDateprofit(String dateprofit) {
		this.dateprofit = dateprofit;
	}

	public String getMonthincome() {
		return monthincome;
	}

	public void setMonthincome(String monthincome) {
		this.monthincome = monthincome;
	}

	public String getMonthpayout() {
		return monthpayout;
	}

	public void setMonthpayout(String monthpayout) {
		this.monthpayout = monthpayout;
	}

	public String getMonthprofit() {
		return monthprofit;
	}

	public void setMonthprofit(String monthprofit) {
		this.monthprofit = monthprofit;
	}

}
