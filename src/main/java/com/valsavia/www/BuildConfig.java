package com.valsavia.www;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
