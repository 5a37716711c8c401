/*
 * Serializable holder of three public strings, iclubid, sclubname and slogofile, with no logic.
 */
package com.valsavia.model.ballwill.friends.result;

import java.io.Serializable;

public class JoinBallBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String iclubid;
	public String sclubname;
	public String slogofile;
}
