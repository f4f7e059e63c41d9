package com.garmefen.plc8relayonoff.utils;

/**
 * Purchase status values as PurchaseHelper.getPurchaseStatus returns them.
 */
public class Banner {

    // The status SettingsActivity records (1) for a completed purchase.
    public static final String PREMIUM = "1";
}
