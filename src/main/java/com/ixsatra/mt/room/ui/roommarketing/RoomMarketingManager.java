/*
 * An empty class: it declares no fields, methods or behaviour at all.
 */
package com.ixsatra.mt.room.ui.roommarketing;

public class RoomMarketingManager {
}
