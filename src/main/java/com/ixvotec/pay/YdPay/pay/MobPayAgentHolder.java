/*
 * Supplies the PayAgent that plugs this billing channel into the pay framework and relays results
 * back to it. Of its lifecycle hooks only onCreate acts, initializing CmgameSDKUtil. pay stores
 * the framework callback, resolves the product id through MobProductInfoGenerator and maps it to a
 * package number and an SDK billing index. payFail, payCancel and sendOrder report to that stored
 * callback under PLATFORM_ID_CMBILLING and do nothing if no pay call has set it.
 */
package com.ixvotec.pay.YdPay.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvotec.pay.IProduct;
import com.ixvotec.pay.PayAgent;
import com.ixvotec.pay.PayCallback;
import com.ixvotec.pay.YdPay.cmgamesdk.CmgameSDKUtil;

@SuppressWarnings({"unused", "deprecation"})
public class MobPayAgentHolder {
	
	public static final int PLATFORM_ID_CMBILLING = 9;
	
	private MobPayAgentHolder() {}
	
	public static PayCallback sPayCallback;
	// Package number of the current purchase, reported in place of a product id on failure or
	// cancel; -1 when the product is not recognised.
	private static int sCurrentPackageId = -1;
	private static PayAgent sPayAgent = new PayAgent() {
		
		@Override
		public void onStart(Activity activity) {

		}
		
		@Override
		public void onResume(Activity activity) {
			
		}
		
		@Override
		public void onRestart(Activity activity) {
			
		}
		
		@Override
		public void onPause(Activity activity) {
			
		}
		
		@Override
		public void onNewIntent(Intent intent) {
			
		}
		
		@Override
		public void onDestroy(Activity activity) {
			
		}
		
		@Override
		public void onCreate(Activity activity) {
			CmgameSDKUtil.onCreate(activity);
		}
		
		@Override
		public void onStop(Activity activity) {
			
		}
		
		@Override
		public String[] getSyncReqArgs() {
			return null;
		}
		
		@Override
		public void pay(String productId, int count, PayCallback payCallback) {
			sPayCallback = payCallback;
			// Unknown ids resolve to null, so nothing is bought and the callback is never called.
			String productid = MobProductInfoGenerator.getRawProductId(productId);
			if(!TextUtils.isEmpty(productid)) {
				// Each known product gets a package number and a billing index, for example
				// diamond_005 gives package 2 and index "006".
				if(productid.equals("diamond_004")) {
					sCurrentPackageId = 1;
					CmgameSDKUtil.pay(productid , "005");
				}else if(productid.equals("diamond_005")){
					sCurrentPackageId = 2;
					CmgameSDKUtil.pay(productid , "006");
				}else if(productid.equals("diamond_006")){
					sCurrentPackageId = 3;
					CmgameSDKUtil.pay(productid , "007");
				}else if(productid.equals(MobProductInfoGenerator.activity_001)){
					sCurrentPackageId = 4;
					CmgameSDKUtil.pay(productid , "004");
				}
				else {
					// No SDK call and no callback for a raw id outside the four handled here.
					sCurrentPackageId = -1;				
				}
			}
		}
		
		@Override
		public void exitGame(Activity activity) {
			super.exitGame(activity);
		}
		
	};
	
	public static PayAgent get() {
		return sPayAgent;
	}
	
	public static void payFail(String... args) {
		if(sPayCallback != null) {
			IProduct iproduct = new IProduct() {
				@Override
				public String getProductId() {
					// Reports the package number as a string, for example "2" for diamond_005.
					return "" + sCurrentPackageId;
				}
			};
			sPayCallback.onPayFailed(iproduct, PLATFORM_ID_CMBILLING, args);
		}
	}
	
	public static void payCancel(String... args) {
		if(sPayCallback != null) {
			IProduct iproduct = new IProduct() {
				@Override
				public String getProductId() {
					return "" + sCurrentPackageId;
				}
			};
			sPayCallback.onPayCancel(iproduct, PLATFORM_ID_CMBILLING, args);
		}
	}
	
	public static void sendOrder(final String orderId) {
		if(sPayCallback != null) {
			IProduct iproduct = new IProduct() {
				
				@Override
				public String getProductId() {
					// Unlike fail and cancel, this passes the order id in the product id slot.
					return orderId;
				}
			};
			sPayCallback.onSendOrderInfo(iproduct, PLATFORM_ID_CMBILLING);
		}
	}
	
}
