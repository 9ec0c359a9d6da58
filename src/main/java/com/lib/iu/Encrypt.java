/*
 * Loads a native library when the class initializes and exposes two native methods through one
 * lazily created shared instance.
 */
package com.lib.iu;

import android.content.Context;

public class Encrypt {	
	static {
		System.loadLibrary("mtept");
	}
	public native String makeKey(Context context, String key, String tag, int flag);
	public native String getKeyPub(Context context);
	
	private static Encrypt ctx;
	public static Encrypt getInstance(){
		if(ctx==null) ctx = new Encrypt();
		return ctx;
	}
	private Encrypt() { }
}
