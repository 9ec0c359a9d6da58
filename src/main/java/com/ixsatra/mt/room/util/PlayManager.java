package com.ixsatra.mt.room.util;

/**
 * Plays the room's effect files one at a time.
 */
public class PlayManager {
}
