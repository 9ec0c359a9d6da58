package com.ixsatra.mt.arch.mvvm.log;

/**
 * LogUtils under another name: the same levels and switches apply.
 */
public class AppLog extends LogUtils {
}
