/*
 * Connects the game's purchase requests to the GameInterface billing SDK. onCreate must run first:
 * it keeps the activity weakly and initializes the SDK. pay then starts a worker thread that
 * builds a signed form POST from the product listener's user info and asks the order server for an
 * order id. On success it posts doBilling to the main thread with that id, and PayCallback later
 * reports the SDK's outcome. The order id lives in a static field shared by the worker, the
 * billing call and PayCallback, and every failure path ends in MobPayAgentHolder.payFail.
 */
package com.ixvotec.pay.YdPay.cmgamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.ixvotec.IxvoTecHelper;
import com.ixvotec.net.RequestSigner;
import com.ixvotec.pay.YdPay.pay.MobPayAgentHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "deprecation" })
public class CmgameSDKUtil {
	
	// Weak, so this helper does not keep the activity alive; getActivity returns null once it is
	// collected, and pay skips the purchase in that case.
	private static WeakReference<Activity> sActRef ;
	
	// Order id from the latest successful server reply; a second pay that succeeds before the
	// first purchase finishes overwrites it, and PayCallback reports whichever value is current.
	private static String mCpOrderId;
	
	public static Activity getActivity() {
		// Precondition: onCreate has run, otherwise sActRef is still null.
		return sActRef.get();
	}
	
	public static void onCreate(Activity activity) {
		sActRef = new WeakReference<Activity>(activity);
		GameInterface.initializeApp(activity);
	}
	
	public static void pay(String productid , String billingIndex) {
		if(getActivity() != null) {
			requestOrderId(productid , billingIndex);
		}
	}
	
	public static boolean isMusicEnable () {
		return GameInterface.isMusicEnabled();
	}
	
	private static final String sURI = "/mno/pay/get_order";
	// The server base comes from the "cmbilling.server" system property, while only sURI goes into
	// the signature.
	private static final String sURL = System.getProperty("cmbilling.server", "http://api.example") + sURI;
	private static final String CMBILLING_KEY = "YOUR_CMBILLING_KEY";
	
	private static void requestOrderId(final String productid , final String billingIndex) {
		// Bound to the main looper so doBilling runs on the UI thread and not on the worker thread
		// below.
		final Handler handler = new Handler(Looper.getMainLooper());
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					IxvoTecHelper.ProductListener productListener = IxvoTecHelper.getInstance().getProductListener();
					String socialId = "";
					String platform = "";
					String isFirst = "";
					if(productListener!=null){
						String userInfo = productListener.getUserInfo();
						if (!TextUtils.isEmpty(userInfo)) {
							// userInfo is comma-separated as fallback id, platform, social id,
							// first flag; for example "u1,qq,,1" splits to four parts, the empty
							// third part makes socialId "u1", platform "qq" and isFirst "1".
							String[] infos = userInfo.split(",");
							if (infos.length > 2) {
								socialId = infos[2];
								if (TextUtils.isEmpty(socialId)) {
									socialId = infos[0];	
								}
								platform = infos[1];
								isFirst = infos[3];
							}
						}
						
						HashMap<String, String> params = new HashMap<>();
						params.put("socialId", socialId);
						params.put("platformType", platform);
						params.put("productCode", productid);		
						params.put("isFirst", isFirst);
						// The signature covers the method, path and these four values, so the form
						// below must send exactly the same values, plus sign.
						String sign = RequestSigner.sign("POST", sURI, params, CMBILLING_KEY);
						
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						//带参数的post请求  
						list.add(new BasicNameValuePair("socialId", socialId));
						list.add(new BasicNameValuePair("platformType", platform));
						list.add(new BasicNameValuePair("productCode", productid));		
						list.add(new BasicNameValuePair("isFirst", isFirst));
						list.add(new BasicNameValuePair("sign", sign));  
						//使用httppost提交,设置编码  
						HttpPost request = new HttpPost(sURL);
						request.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
						HttpResponse response = new DefaultHttpClient().execute(request);

						// The body is read before the status check so it is logged whatever the
						// status.
						String result = EntityUtils.toString(response.getEntity());
						Log.d("lx", "cmbilling-> result---"+result);
						
						if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
							if (!TextUtils.isEmpty(result)) {
								JSONObject jobj = new JSONObject(result);
								// The order only proceeds on HTTP 200, a non-empty body, res_code
								// 0 and a non-empty orderId; a missing res_code makes getInt
								// throw, which the catch turns into payFail.
								if (jobj.getInt("res_code") == 0) {
									mCpOrderId = jobj.optString("orderId");
									if (!TextUtils.isEmpty(mCpOrderId)) {
										handler.post(new Runnable() {
											
											@Override
											public void run() {
												GameInterface.doBilling(sActRef.get(), true, true, billingIndex, mCpOrderId, new PayCallback());
											}
										});
										
										// Skips the payFail below; the outcome now arrives through
										// PayCallback.
										return;
									}
								}
							}	
						}
						MobPayAgentHolder.payFail();
					}else{
						// Without a product listener there is no user info to sign, so the
						// purchase fails at once.
						MobPayAgentHolder.payFail();
					}					
				} catch (Exception e) {
					Log.e("lx", "cmbilling-> getorderid exception.", e);
					MobPayAgentHolder.payFail();
				}		
			}	 			
		};
		
		thread.start();
		
	}
	
	static class PayCallback implements GameInterface.IPayCallback {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// Code 1 marks the stored order as paid and sends it on, 2 reports failure, and any
			// other code counts as a cancel.
			switch (resultCode) {
			case 1:// 购买成功
				IxvoTecHelper.getInstance().getProductListener().onOrderPaid(mCpOrderId);
				MobPayAgentHolder.sendOrder(mCpOrderId);
				break;
			case 2:// 购买失败
				MobPayAgentHolder.payFail();
				break;
			default:// 购买取消
				MobPayAgentHolder.payCancel();
				break;
			}
		}
	}
	
}
