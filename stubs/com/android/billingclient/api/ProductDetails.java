/* Stand-in for Google Play Billing's ProductDetails (not served by any registry):
   holds the product id and type it was queried with. */
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
