// Stand-in for the Agora RTC 3.x engine (io.agora.rtc; the served full-sdk 3.4.0 does its work in native code
// against Agora's network, so it stays out of the build). Engines of one JVM meet in channels by name: each
// simulated user (the app, and any a test adds) has its own engine. An engine keeps its channel, uid, channel
// profile, client role and audio state, and calls its event handler on the main thread:
// - joinChannel: onJoinChannelSuccess; each broadcaster already in the channel arrives as onUserJoined, and a
//   joining broadcaster is announced to the others the same way (audiences are not announced, as in live
//   broadcasting; in the communication profile everyone broadcasts).
// - setClientRole while in a channel: onClientRoleChanged, and onUserJoined / onUserOffline(uid, 2) to the others.
// - leaveChannel: onLeaveChannel, and onUserOffline(uid, 0) to the others if it was broadcasting.
// - enableAudioVolumeIndication: every interval, onAudioVolumeIndication with the broadcasters that can be heard
//   (the local one as uid 0). There is no microphone here: a broadcaster's volume is its recording signal volume
//   (adjustRecordingSignalVolume, 0-400, 100 by default) scaled to 0-255, so a muted one (0) is silent.
// - startAudioMixing: reads the file (a path, or an http(s) URL, redirects followed) on a worker thread; a WAV
//   file's length comes from its header (other kinds play until stopped). onAudioMixingStateChanged reports
//   playing (710), paused (711), stopped (713: all loops done or by the user) or failed (714, cannot open);
//   while it plays, a broadcaster's mixing volume (adjustAudioMixingVolume, 0-100) is heard in the channel.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    private static final int CLIENT_ROLE_BROADCASTER = 1;
    private static final int CLIENT_ROLE_AUDIENCE = 2;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int USER_OFFLINE_BECOME_AUDIENCE = 2;
    private static final int AUDIO_ROUTE_EARPIECE = 1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 3;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static final Object LOCK = new Object();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static int nextUid = 10000;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int channelProfile = CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private boolean audioEnabled = true;
    private int recordingVolume = 100;
    private boolean remoteAudioMuted;
    private boolean speakerphone = true;
    private int volumeInterval;
    private final Runnable volumeTick = this::reportVolumes;
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int MIXING_CAN_NOT_OPEN = 701;
    private static final int MIXING_STARTED_BY_USER = 720;
    private static final int MIXING_ALL_LOOPS_COMPLETED = 723;
    private static final int MIXING_STOPPED_BY_USER = 724;
    private static final int MIXING_PAUSED_BY_USER = 725;
    private static final int MIXING_RESUMED_BY_USER = 726;
    private int mixingState = MIXING_STOPPED;
    private int mixingVolume = 100;
    private int mixingDuration;
    private int mixingLoopsLeft;
    private long mixingStartedAt;
    private int mixingPosition;
    private int mixingRun;
    private final Runnable mixingLoopEnd = this::onMixingLoopEnd;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per event handler: creating again with the same handler gives back its engine. */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        synchronized (LOCK) {
            for (RtcEngine engine : ENGINES) {
                if (engine.handler == handler) {
                    return engine;
                }
            }
            RtcEngine engine = new RtcEngine(handler);
            ENGINES.add(engine);
            return engine;
        }
    }

    /** Destroys the engines: each leaves its channel, and a later create makes a new one. */
    public static void destroy() {
        synchronized (LOCK) {
            for (RtcEngine engine : ENGINES) {
                if (engine.channel != null) {
                    engine.leave();
                }
            }
            ENGINES.clear();
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private boolean isBroadcaster() {
        return channelProfile == CHANNEL_PROFILE_COMMUNICATION || clientRole == CLIENT_ROLE_BROADCASTER;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<>(CHANNELS.get(channel));
        others.remove(this);
        return others;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    /** Tokens are not checked in-process. */
    public int renewToken(String token) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        synchronized (LOCK) {
            if (channel != null) {
                return ERR_REFUSED;
            }
            channelProfile = profile;
            return 0;
        }
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /** Uid 0 gets a uid of its own. Tokens are not checked in-process. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (LOCK) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            if (TextUtils.isEmpty(channelName)) {
                return ERR_INVALID_ARGUMENT;
            }
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            enter(channelName);
            return 0;
        }
    }

    private void enter(String channelName) {
        channel = channelName;
        List<RtcEngine> members = CHANNELS.get(channelName);
        if (members == null) {
            members = new ArrayList<>();
            CHANNELS.put(channelName, members);
        }
        final String joined = channelName;
        final int myUid = uid;
        post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        for (RtcEngine other : members) {
            final int otherUid = other.uid;
            if (other.isBroadcaster()) {
                post(() -> handler.onUserJoined(otherUid, 0));
            }
            if (isBroadcaster()) {
                other.post(() -> other.handler.onUserJoined(myUid, 0));
            }
        }
        members.add(this);
        scheduleVolumes();
    }

    /** Moves an audience member to another channel (a broadcaster is refused, as by the SDK). */
    public int switchChannel(String token, String channelName) {
        synchronized (LOCK) {
            if (channel == null || isBroadcaster()) {
                return ERR_REFUSED;
            }
            if (TextUtils.isEmpty(channelName)) {
                return ERR_INVALID_ARGUMENT;
            }
            leave();
            enter(channelName);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (LOCK) {
            if (channel != null) {
                leave();
            }
            return 0;
        }
    }

    private void leave() {
        CHANNELS.get(channel).remove(this);
        if (isBroadcaster()) {
            final int myUid = uid;
            for (RtcEngine other : CHANNELS.get(channel)) {
                other.post(() -> other.handler.onUserOffline(myUid, USER_OFFLINE_QUIT));
            }
        }
        channel = null;
        main.removeCallbacks(volumeTick);
        post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
    }

    public int setClientRole(int role) {
        synchronized (LOCK) {
            if (role != CLIENT_ROLE_BROADCASTER && role != CLIENT_ROLE_AUDIENCE) {
                return ERR_INVALID_ARGUMENT;
            }
            final int oldRole = clientRole;
            if (oldRole == role) {
                return 0;
            }
            boolean wasBroadcaster = isBroadcaster();
            clientRole = role;
            if (channel != null) {
                post(() -> handler.onClientRoleChanged(oldRole, role));
                if (wasBroadcaster != isBroadcaster()) {
                    final int myUid = uid;
                    final boolean nowBroadcaster = isBroadcaster();
                    for (RtcEngine other : others()) {
                        other.post(() -> {
                            if (nowBroadcaster) {
                                other.handler.onUserJoined(myUid, 0);
                            } else {
                                other.handler.onUserOffline(myUid, USER_OFFLINE_BECOME_AUDIENCE);
                            }
                        });
                    }
                }
            }
            return 0;
        }
    }

    /** Nothing publishes to a CDN in-process, so there is no stream to remove. */
    public int removePublishStreamUrl(String url) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        synchronized (LOCK) {
            volumeInterval = interval;
            scheduleVolumes();
            return 0;
        }
    }

    private void scheduleVolumes() {
        main.removeCallbacks(volumeTick);
        if (channel != null && volumeInterval > 0) {
            main.postDelayed(volumeTick, volumeInterval);
        }
    }

    private static int volumeOf(RtcEngine engine) {
        int mixing = engine.mixingState == MIXING_PLAYING ? engine.mixingVolume * 255 / 100 : 0;
        return engine.isBroadcaster() && engine.audioEnabled ? Math.min(255, Math.max(mixing, engine.recordingVolume * 255 / 400)) : 0;
    }

    private void reportVolumes() {
        List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
        int total = 0;
        synchronized (LOCK) {
            if (channel == null) {
                return;
            }
            List<RtcEngine> heard = new ArrayList<>();
            heard.add(this);
            if (audioEnabled && !remoteAudioMuted) {
                heard.addAll(others());
            }
            for (RtcEngine engine : heard) {
                int volume = volumeOf(engine);
                if (volume > 0) {
                    IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                    info.uid = engine == this ? 0 : engine.uid;
                    info.volume = volume;
                    info.vad = engine == this ? 1 : 0;
                    speakers.add(info);
                    total = Math.max(total, volume);
                }
            }
        }
        handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
        scheduleVolumes();
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    /** 0-400; 0 silences this user's broadcast. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    /** While muted this engine hears none of the others. */
    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        if (speakerphone != enabled) {
            speakerphone = enabled;
            post(() -> handler.onAudioRouteChanged(enabled ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE));
        }
        return 0;
    }

    private void mixingState(int state, int reason) {
        mixingState = state;
        handler.onAudioMixingStateChanged(state, reason);
    }

    /** cycle: how many times the file plays (-1: until stopped). */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (TextUtils.isEmpty(filePath) || cycle == 0 || cycle < -1) {
            return ERR_INVALID_ARGUMENT;
        }
        final int run = ++mixingRun;
        main.removeCallbacks(mixingLoopEnd);
        new Thread(() -> {
            int duration;
            try {
                duration = wavDuration(read(filePath));
            } catch (java.io.IOException e) {
                duration = -1;
            }
            final int length = duration;
            post(() -> {
                if (run != mixingRun) {
                    return;
                }
                if (length < 0) {
                    mixingState(MIXING_FAILED, MIXING_CAN_NOT_OPEN);
                    return;
                }
                mixingDuration = length;
                mixingLoopsLeft = cycle;
                mixingPosition = 0;
                mixingStartedAt = android.os.SystemClock.uptimeMillis();
                mixingState(MIXING_PLAYING, MIXING_STARTED_BY_USER);
                scheduleMixingEnd();
            });
        }, "audio-mixing").start();
        return 0;
    }

    private static byte[] read(String path) throws java.io.IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(path).openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            } finally {
                connection.disconnect();
            }
        }
        return java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
    }

    /** A RIFF/WAVE file's length in ms from its byte rate and data size; 0 (unknown) for other kinds. */
    private static int wavDuration(byte[] bytes) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || !new String(bytes, 0, 4).equals("RIFF") || !new String(bytes, 8, 4).equals("WAVE")) {
            return 0;
        }
        int byteRate = 0;
        for (int at = 12; at + 8 <= bytes.length; ) {
            String id = new String(bytes, at, 4);
            int size = buffer.getInt(at + 4);
            if (id.equals("fmt ") && at + 16 <= bytes.length) {
                byteRate = buffer.getInt(at + 16);
            } else if (id.equals("data") && byteRate > 0) {
                return (int) (Math.min(size, bytes.length - at - 8) * 1000L / byteRate);
            }
            at += 8 + size + (size & 1);
        }
        return 0;
    }

    private void scheduleMixingEnd() {
        if (mixingDuration > 0) {
            main.postDelayed(mixingLoopEnd, mixingDuration - mixingPosition);
        }
    }

    private void onMixingLoopEnd() {
        if (mixingLoopsLeft > 0 && --mixingLoopsLeft == 0) {
            mixingPosition = 0;
            mixingState(MIXING_STOPPED, MIXING_ALL_LOOPS_COMPLETED);
            return;
        }
        mixingPosition = 0;
        mixingStartedAt = android.os.SystemClock.uptimeMillis();
        scheduleMixingEnd();
    }

    public int pauseAudioMixing() {
        if (mixingState == MIXING_PLAYING) {
            main.removeCallbacks(mixingLoopEnd);
            mixingPosition = getAudioMixingCurrentPosition();
            mixingState(MIXING_PAUSED, MIXING_PAUSED_BY_USER);
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState == MIXING_PAUSED) {
            mixingStartedAt = android.os.SystemClock.uptimeMillis();
            mixingState(MIXING_PLAYING, MIXING_RESUMED_BY_USER);
            scheduleMixingEnd();
        }
        return 0;
    }

    public int stopAudioMixing() {
        mixingRun++;
        main.removeCallbacks(mixingLoopEnd);
        if (mixingState == MIXING_PLAYING || mixingState == MIXING_PAUSED) {
            mixingPosition = 0;
            mixingState(MIXING_STOPPED, MIXING_STOPPED_BY_USER);
        }
        return 0;
    }

    /** 0-100. */
    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    public int getAudioMixingDuration() {
        return mixingDuration;
    }

    public int getAudioMixingCurrentPosition() {
        if (mixingState != MIXING_PLAYING) {
            return mixingPosition;
        }
        return mixingPosition + (int) (android.os.SystemClock.uptimeMillis() - mixingStartedAt);
    }

    /** No video flows in-process: the video calls below are accepted and show nothing. */
    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }
}
