package com.ixsatra.mt.message.third.upush;

/**
 * 用来标记
 */
public interface PushMarker {
}
