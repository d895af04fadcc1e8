/*
 * Starts a carrier billing payment: pay checks for a registered activity, then a worker thread
 * asks the billing server for an order id built from the logged-in user's details, and on success
 * the main thread passes that id to GameInterface.doBilling. initSdk must run first, because
 * activityRef is only set there. The order id sits in a static field shared with PayCallback,
 * which reports success, failure or cancel through PayNotifier. Once the thread starts, each
 * failure path ends in the no-argument PayNotifier.notifyResult().
 */
package com.ixvotec.cmgamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.ixvotec.SdkManager;
import com.ixvotec.SdkManager.UserInfo;
import com.ixvotec.payment.PayNotifier;
import com.ixvotec.security.SignUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CmgameSDKUtil {
	/**
	 * Weakly held so the activity can still be collected; getActivity then returns null.
	 */
	private static WeakReference<Activity> activityRef;
	private static String orderId;

	static {
		SdkManager.getInstance().setSdkType(9);
	}

	public static Activity getActivity() {
		// Throws if initSdk has not run yet, because activityRef is still null.
		return activityRef.get();
	}

	public static void initSdk(Activity activty) {
		activityRef = new WeakReference<Activity>(activty);
		GameInterface.initializeApp(activty);
	}

	/**
	 * When no activity is available, nothing is requested and no result is reported.
	 */
	public static void pay(String productCode, String payCode) {
		Activity a = getActivity();
		if (a != null) {
			requestOrder(productCode, payCode);
		}
	}

	private static void requestOrder(final String productCode, final String payCode) {
		// Bound to the main looper so doBilling runs on the UI thread while the network call stays
		// on the worker thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					String socialId = "";
					String platformType = "";
					String isFirst = "";
					String mnoproductCode = productCode;
					UserInfo userInfo = SdkManager.getInstance().getUserInfo();
					if (userInfo == null) {
						// 登陆还没成功
						PayNotifier.notifyResult();
					} else {
						String info = userInfo.getLoginInfo();
						if (!TextUtils.isEmpty(info)) {
							// Login info is comma separated as fallback id, platform type, social
							// id and first-login flag; for example "u1,qq,,1" gives socialId "u1",
							// because infos[2] is empty.
							String[] infos = info.split(",");
							if (infos.length > 2) {
								socialId = infos[2];
								if(TextUtils.isEmpty(socialId)) {
									socialId = infos[0];
								}
								platformType = infos[1]; // componet 平台
								isFirst = infos[3]; // 成员 是否第一次登陆
							}
						}
						String path = "/mno/pay/get_order";
						HashMap<String,String> map = new HashMap<String,String>();
						map.put("socialId", socialId);
						map.put("platformType", platformType);
						map.put("productCode", mnoproductCode);
						map.put("isFirst", isFirst);
						// The signature covers the method, the path and the same four fields sent
						// in the form, so the map and the form list must carry identical values.
						String sign = SignUtil.sign("POST", path, map, "YOUR_SIGN_SECRET&");
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						list.add(new BasicNameValuePair("socialId", socialId));
						list.add(new BasicNameValuePair("platformType",
								platformType));
						list.add(new BasicNameValuePair("productCode",
								mnoproductCode));
						list.add(new BasicNameValuePair("isFirst", isFirst));
						list.add(new BasicNameValuePair("sign", sign));
						HttpPost post = new HttpPost(
								"https://billing.example/mno/pay/get_order");
						post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
						HttpClient client = new DefaultHttpClient();
						HttpResponse httpResponse = client.execute(post);
						// The body is read before the status is checked, so it is logged even for
						// non-200 replies.
						String result = EntityUtils.toString(httpResponse.getEntity());
						Log.d("cmbilling--","result---" + result);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							if (TextUtils.isEmpty(result)) {
								// 返回结果为空
								PayNotifier.notifyResult();
							} else {
								JSONObject jsonObject = new JSONObject(result);
								// getInt throws when res_code is missing or not numeric, which
								// lands in the catch block and reports failure.
								int resCode = jsonObject.getInt("res_code");
								if (resCode == 0) {
									orderId =  jsonObject.optString("orderId");
									if(!TextUtils.isEmpty(orderId)){
										handler.post(new Runnable(){
											@Override
											public void run() {
												// The activity may have been collected by now, in
												// which case null is passed.
												GameInterface.doBilling(activityRef.get(), true, true, payCode, orderId, new PayCallback());
											}
										});
										// Returning skips the shared failure report below; the
										// outcome now arrives through PayCallback.
										return;
									} 
								}
								PayNotifier.notifyResult();
							}
						} else {
							PayNotifier.notifyResult();
						}
					}
				} catch (Exception e) {
					Log.e("cmbilling", "getorderid exception.", e);
					PayNotifier.notifyResult();
				}
			}
		}.start();
	}

	static class PayCallback implements GameInterface.IPayCallback{

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) {
			case 1: // 成功
				// Reads the static orderId, so it reports whichever order was requested most
				// recently.
				SdkManager.getInstance().getUserInfo().recordOrder(orderId);
				PayNotifier.notifyResult(orderId);
				break;
			case 2: // 计费失败
				PayNotifier.notifyResult();
				break;
			default: // 计费取消
				PayNotifier.notifyCancel();
				break;
			}
		}
	}
}
