/*
 * Holds a fixed catalog built at class load: three diamond products in mProductMap and one
 * activity item in mActivityMap, each with a price label, a product id and a raw id.
 * generateProductInfo serializes only the diamond products, sorted by product id, into a JSON
 * array, hands it to the product listener and also returns it. getRawProductId turns a framework
 * id into the raw id that MobPayAgentHolder matches against its billing indexes, looking in both
 * maps.
 */
package com.ixvotec.pay.YdPay.pay;

import com.ixvotec.IxvoTecHelper;
import com.ixvotec.pay.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;

@SuppressWarnings({"unused", "deprecation"})
public class MobProductInfoGenerator {
	
	private static Map<String, ProductInfo> mProductMap = new HashMap<String, ProductInfo>();
	private static Map<String, ProductInfo> mActivityMap = new HashMap<String, ProductInfo>();
	
	public static final String activity_001 = "activity_001";
	
	private static final String RAW_DIAMOND_12 = "diamond_004";
	private static final String RAW_DIAMOND_34 = "diamond_005";
	private static final String RAW_DIAMOND_75 = "diamond_006";
	
	// Display ids equal the raw ids, so getRawProductId returns its input for every known product.
	private static final String DIAMOND_2 = "diamond_004";
	private static final String DIAMOND_11 = "diamond_005";
	private static final String DIAMOND_25 = "diamond_006";
	
	
	static {		
		ProductInfo p_1 = new ProductInfo.Builder()
			.setPriceInfo("\u00a5 6.00")
			.setProductId(DIAMOND_2)
			.setRawProductId(RAW_DIAMOND_12)
			.build();
		
		ProductInfo p_2 = new ProductInfo.Builder()
			.setPriceInfo("\u00a5 15.00")
			.setProductId(DIAMOND_11)
			.setRawProductId(RAW_DIAMOND_34)
			.build();
		
		ProductInfo p_3 = new ProductInfo.Builder()
			.setPriceInfo("\u00a5 30.00")
			.setProductId(DIAMOND_25)
			.setRawProductId(RAW_DIAMOND_75)
			.build();
		
		mProductMap.put(DIAMOND_2, p_1);
		mProductMap.put(DIAMOND_11, p_2);
		mProductMap.put(DIAMOND_25, p_3);
		
		
		ProductInfo a_1 = new ProductInfo.Builder()
			.setPriceInfo("\u00a5 1.00")
			.setProductId(activity_001)
			.setRawProductId(activity_001)
			.build();
		mActivityMap.put(activity_001, a_1);
	}
	
	public static String generateProductInfo() {
		JSONArray result = new JSONArray();
		Set<Entry<String,ProductInfo>> entrySet = mProductMap.entrySet();
		if(entrySet == null) {
			return null;
		}else {
			Iterator<Entry<String, ProductInfo>> entryIterator = entrySet.iterator();
			List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
			while(entryIterator.hasNext()) {
				productInfos.add(entryIterator.next().getValue());
			}
			// HashMap order is not defined, so sorting makes the output order fixed: diamond_004,
			// diamond_005, diamond_006.
			Collections.sort(productInfos, new ProductComparator());
			for(ProductInfo info : productInfos) {
				result.put(info.toJsonObject());
			}
			// Assumes a product listener is already registered, since its result is used without a
			// null check.
			IxvoTecHelper.getInstance().getProductListener().onProductInfo(result.toString());
		}
		return result.toString();
	}
	
	// Checks the product map first, then the activity map; for example "activity_001" misses the
	// first and returns "activity_001" from the second, and an unknown id returns null.
	public static String getRawProductId(String productId) {
		ProductInfo productInfo = mProductMap.get(productId);
		String rawProductId = null;
		if(productInfo != null) {
			rawProductId = productInfo.getRawProductId();
		}else {
			productInfo = mActivityMap.get(productId);
			if(productInfo != null) {
				rawProductId = productInfo.getRawProductId();
			}
		}
		return rawProductId;
	}
	
	private static class ProductComparator implements Comparator<ProductInfo>{
		@Override
		public int compare(ProductInfo lhs, ProductInfo rhs) {
			// Plain string order, which matches the intended order here because the ids share a
			// prefix and have three-digit suffixes.
			return lhs.getProductId().compareTo(rhs.getProductId());
		}
	}
	
	
}
