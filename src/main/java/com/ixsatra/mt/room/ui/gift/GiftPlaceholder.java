/*
 * Declares an empty public class that holds no fields, state or methods.
 */
package com.ixsatra.mt.room.ui.gift;

public class GiftPlaceholder {
}
