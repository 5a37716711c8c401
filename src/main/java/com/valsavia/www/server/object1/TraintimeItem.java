/*
 * Single-string holder for one training time value.
 */
package com.valsavia.www.server.object1;

public class TraintimeItem {
	private String traintime;

	public String getTraintime() {
		return traintime;
	}

	public void setTraintime(String traintime) {
		this.traintime = traintime;
	}
	
}
