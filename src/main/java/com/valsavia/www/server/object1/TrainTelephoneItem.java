/*
 * Holds a telephone number and its description as two independent strings.
 */
package com.valsavia.www.server.object1;

public class TrainTelephoneItem {
	private String telephoneno;

	public String getTelephoneno() {
		return telephoneno;
	}

	public void setTelephoneno(String telephoneno) {
		this.telephoneno = telephoneno;
	}
	
	private String telephonedecribe;

	public String getTelephonedecribe() {
		return telephonedecribe;
	}

	public void setTelephonedecribe(String telephonedecribe) {
		this.telephonedecribe = telephonedecribe;
	}
	
}
