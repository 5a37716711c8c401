package com.valsavia.www.server.mobilepay;

/**
 * alix id 常数表
 *
 */
public final class AlixId {
	/** base id */
	public static final int BASE_ID = 0;
	/** request for pay */
	public static final int RQF_PAY = BASE_ID + 1;
	/** request for install check */
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
}
