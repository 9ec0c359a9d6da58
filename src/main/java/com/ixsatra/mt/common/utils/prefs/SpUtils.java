package com.ixsatra.mt.common.utils.prefs;

/**
 * PrefsStore under another name: the same file and keys.
 */
public class SpUtils extends PrefsStore {
}
