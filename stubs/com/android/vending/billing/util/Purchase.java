/*
 * Stand-in for the in-app billing helper's Purchase, which no registry serves.
 */
package com.android.vending.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
