/*
 * Serializable wrapper that exposes a public, unguarded list of VailCodeResult, which stays null
 * until assigned.
 */
package com.valsavia.user.result;

import java.io.Serializable;
import java.util.List;

public class LocalRegisterResult implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<VailCodeResult> list;
}
