package com.privodex.game.fishdefense.ui.panel;

/**
 * Ids of the messages the shop posts on the event bus.
 */
public class Messages {
	/** A coin pack was tapped or billing paid for a diamond pack; the payload is its ShopItem. */
	public static final int PURCHASE_SUCCESS = 1027;
}
