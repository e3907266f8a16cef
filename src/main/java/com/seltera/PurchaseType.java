/*
 * Lists the purchasable item kinds, each with a stable numeric id.
 */
package com.seltera;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum PurchaseType {
    TIME(0),
    SWAP_TILES(1),
    REDUCE_LEVEL(2);

    private final int id;

    private PurchaseType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Jackson builds the constant from its numeric id through this factory. An unknown id becomes
     * TIME instead of failing.
     */
    @JsonCreator
    public static PurchaseType fromId(int id) {
        for (PurchaseType type : PurchaseType.values()) {
            if (id == type.getId()) {
                return type;
            }
        }

        return TIME;
    }

}
