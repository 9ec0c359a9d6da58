package com.opensource.svgaplayer;

import kotlin.Metadata;

@Metadata(k = 2, mv = {1, 5, 1}, d1 = "\0\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082\u000e\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0004", d2 = {"fileLock",
        "", "isUnzipping", "", "com.opensource.svgaplayer"}, xi = 48)
public final class h {
	// 设置是否正在解压
	public static final void a(boolean unzipping) {
		isUnzipping = unzipping;
	}
	
	// 是否正在解压
	public static final boolean a() {
		return isUnzipping;
	}
	
	// 文件锁
	public static final int b() {
		return fileLock;
	}
	
	private static boolean isUnzipping;
	private static int fileLock;
}
