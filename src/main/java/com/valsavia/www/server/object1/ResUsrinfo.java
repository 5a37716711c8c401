/*
 * Extends ResBase with the user's balance, kept as a string.
 */
package com.valsavia.www.server.object1;


public class ResUsrinfo extends ResBase {

	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
