package com.si.korabia;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
