/*
 * An item a pay agent sells, identified by its product id string.
 */
package com.ixvotec.pay;

public interface IProduct {
    String getProductId();
}
