/* Stand-in for Google Play Billing's Purchase (not served by any registry):
   a plain holder of the purchase data it is built with. */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String orderId;
    private final List<String> products;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    private final String originalJson;
    private final String signature;

    /**
     * Takes each field directly; the library's Purchase parses them from the JSON string and
     * signature it is built with.
     */
    Purchase(String orderId, List<String> products, String purchaseToken,
             AccountIdentifiers accountIdentifiers, String originalJson, String signature) {
        this.orderId = orderId;
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
