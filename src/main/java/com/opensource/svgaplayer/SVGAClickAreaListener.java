package com.opensource.svgaplayer;

import kotlin.Metadata;

/**
 * 点击区域回调，入参为可以点击的key的名字
 */
@Metadata(k = 1, mv = {1, 5, 1}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/opensource/svgaplayer/SVGAClickAreaListener;",
        "", "onClick", "", "clickKey", "", "com.opensource.svgaplayer"}, xi = 48)
public interface SVGAClickAreaListener {
	/**
	 * @param clickKey 事件key
	 */
	void onClick(String clickKey);
}
