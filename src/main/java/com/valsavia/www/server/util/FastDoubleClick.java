/*
 * Reports whether a tap repeats the same id within 800 ms of the last accepted tap, keeping that
 * id and time in static fields shared by every caller.
 */
package com.valsavia.www.server.util;

public class FastDoubleClick {
	private static int lastId;
	private static long lastRequestTime;
	private static boolean isFastDClick = false;
	
	/**
	 * 返回true, 快速化点击
	 */
    public static boolean isFastDClick(int currentId) {
    	boolean isFastDClick = false;
    	long currentTime = System.currentTimeMillis();
    	// A fast repeat leaves the stored time unchanged: id 5 at 1000 ms, then 5 at 1500 ms is
    	// fast, but 5 at 1900 ms is not (900 ≥ 800).
    	if(lastId == currentId && (currentTime - lastRequestTime ) < 800){
    		isFastDClick = true;
    	}else{
    		//更新最新的id和最新的请求时间
    		lastId = currentId;
            lastRequestTime = currentTime;
    	}
    	
    	return isFastDClick;
    }
}
