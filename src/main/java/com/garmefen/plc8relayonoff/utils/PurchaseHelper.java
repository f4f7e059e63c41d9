package com.garmefen.plc8relayonoff.utils;

import android.content.Context;

/**
 * The in-app purchase status, kept with the app's stored data. It is empty (unpaid) until a
 * purchase result is recorded through updatePurchaseStatus.
 */
public class PurchaseHelper {

    private static final String KEY_STATUS = "purchase_status";
    private static final String KEY_SKU = "purchase_sku";

    public static String getPurchaseStatus(Context ctx) {
        return Util.getData(ctx, KEY_STATUS, "");
    }

    public static void updatePurchaseStatus(Context ctx, int status, String sku) {
        Util.saveData(ctx, KEY_STATUS, String.valueOf(status));
        Util.saveData(ctx, KEY_SKU, sku);
    }
}
