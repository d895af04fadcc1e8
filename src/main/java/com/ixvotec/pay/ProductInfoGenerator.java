/*
 * Serves a fixed catalogue of four priced products, built once in the static initializer and kept
 * in a shared static map keyed by product ID. generateProductInfo copies the map's values, sorts
 * them by product ID and turns each one into JSON. It passes the array text to the product
 * listener registered on the IxvoTecHelper singleton, if there is one, and returns the same text.
 * getGidByProductId is a separate lookup from product-ID constants to fixed goods-ID strings.
 */
package com.ixvotec.pay;

import com.ixvotec.IxvoTecHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

class ProductInfoGenerator {

    /**
     * Only diamond_004 to diamond_007 are placed in the catalogue. Every constant here except
     * DIAMOND_08 has a goods ID in getGidByProductId.
     */
    public static final String DIAMOND_2 = "diamond_001";
    public static final String DIAMOND_11 = "diamond_002";
    public static final String DIAMOND_25 = "diamond_003";
    public static final String ACTIVITY_001 = "activity_001";
    public static final String ACTIVITY_002 = "activity_002";
    public static final String ACTIVITY_003 = "activity_003";
    public static final String ACTIVITY_004 = "activity_004";
    public static final String DIAMOND_04 = "diamond_004";
    public static final String DIAMOND_05 = "diamond_005";
    public static final String DIAMOND_06 = "diamond_006";
    public static final String DIAMOND_07 = "diamond_007";
    public static final String DIAMOND_08 = "diamond_008";

    /**
     * Shared by all callers and filled only by the static initializer, which runs before any
     * static method here can be called.
     */
    private static Map<String, ProductInfo> mProductMap = new HashMap<String, ProductInfo>();

    static{
        // Only price text and product ID are set, so each product serializes with an empty title,
        // type, description, currency code and price amount.
        ProductInfo product04 = new ProductInfo.Builder()
                .setPriceInfo("¥ 6.00")
                .setProductId(DIAMOND_04).build();
        ProductInfo product05 = new ProductInfo.Builder()
                .setPriceInfo("¥ 15.00")
                .setProductId(DIAMOND_05).build();
        ProductInfo product06 = new ProductInfo.Builder()
                .setPriceInfo("¥ 30.00")
                .setProductId(DIAMOND_06).build();
        ProductInfo product07 = new ProductInfo.Builder()
                .setPriceInfo("¥ 68.00")
                .setProductId(DIAMOND_07).build();
        mProductMap.put(DIAMOND_04, product04);
        mProductMap.put(DIAMOND_05, product05);
        mProductMap.put(DIAMOND_06, product06);
        mProductMap.put(DIAMOND_07, product07);
    }

    public static String generateProductInfo() {
        JSONArray jsonArray = new JSONArray();
        Set<Map.Entry<String, ProductInfo>> entrySet = mProductMap.entrySet();
        if (entrySet == null) {
            return null;
        } else {
            List<ProductInfo> productList = new ArrayList<>();
            for (Map.Entry<String, ProductInfo> entry : entrySet) {
                productList.add(entry.getValue());
            }
            // HashMap iteration order is unspecified, so sorting fixes the output order:
            // diamond_004, diamond_005, diamond_006, diamond_007.
            Collections.sort(productList, new ProductComparator());
            for (ProductInfo product : productList) {
                jsonArray.put(product.toJsonObject());
            }
        }
        // The listener receives the array text synchronously, before the method returns that same
        // text.
        IxvoTecHelper.ProductListener productListener = IxvoTecHelper.getInstance().getProductListener();
        if(productListener != null){
            productListener.onProductInfo(jsonArray.toString());
        }
        return jsonArray.toString();
    }

    /**
     * Orders by plain String.compareTo, so the zero-padded suffixes sort numerically; for example,
     * 004 comes before 005.
     */
    private static class ProductComparator implements Comparator<ProductInfo>{
        @Override
        public int compare(ProductInfo lhs, ProductInfo rhs) {
            return lhs.getProductId().compareTo(rhs.getProductId());
        }
    }

    /**
     * Returns its argument unchanged; no mapping is applied.
     */
    public static String getRawProductId(String productId){

        return productId;
    }

    /**
     * Uses an exact, case-sensitive match against the constants; for example, diamond_005 yields
     * 100016.
     */
    public static String getGidByProductId(String productId){
        String goodId = null;
        if(productId != null) {
            if (DIAMOND_2.equals(productId)) {
                goodId = "100005";
            } else if (DIAMOND_11.equals(productId)) {
                goodId = "100006";
            } else if (DIAMOND_25.equals(productId)) {
                goodId = "100007";
            }  else if (ACTIVITY_001.equals(productId)) {
                goodId = "100008";
            } else if (ACTIVITY_002.equals(productId)) {
                goodId = "100009";
            } else if (ACTIVITY_003.equals(productId)) {
                goodId = "100010";
            } else if (ACTIVITY_004.equals(productId)) {
                goodId = "100011";
            } else if (DIAMOND_04.equals(productId)) {
                goodId = "100012";
            } else if (DIAMOND_05.equals(productId)) {
                goodId = "100016";
            } else if (DIAMOND_06.equals(productId)) {
                goodId = "100017";
            } else if (DIAMOND_07.equals(productId)) {
                goodId = "100018";
            }
        }
        // Null when the argument is null or matches no constant, which includes DIAMOND_08.
        return goodId;
    }
}
