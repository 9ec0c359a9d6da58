// Stand-in for the Agora RTC 3.x CDN transcoding layout: the app lists its users in it; nothing is pushed to a CDN here.
package io.agora.rtc.live;

public class LiveTranscoding {
    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }
}
