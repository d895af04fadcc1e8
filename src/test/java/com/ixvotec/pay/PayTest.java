/*
 * Exercises the pay flow against a local OrderServer and the billing stub. PayAgent.pay gets an
 * order from the server, then the stub's doBilling answers with a preset result. Outcomes arrive
 * through both the IxvoTecHelper product listener and the PayCallback. Both append strings to one
 * shared list, which the pay helper polls while idling the main looper, because the answer arrives
 * asynchronously. The stub's log lines under the GameInterface tag serve as a record of each
 * billing call.
 */
package com.ixvotec.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.ixvotec.IxvoTecHelper;
import com.ixvotec.NativeLog;
import com.ixvotec.pay.YdPay.cmgamesdk.CmgameSDKUtil;
import com.ixvotec.pay.YdPay.pay.MobProductInfoGenerator;
import com.ixvotec.pay.YdPay.util.GameExitHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The port comes from the cmbilling.server system property, so the agent and the local server
     * agree on it. URI.create throws if that property is unset.
     */
    private static final int PORT = URI.create(System.getProperty("cmbilling.server")).getPort();

    /**
     * A copy-on-write list lets callbacks append from another thread while the test thread reads
     * it.
     */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private String userInfo = "1001,qq,,1";
    private Activity activity;
    private PayAgent agent;
    private HttpServer server;

    private final IxvoTecHelper.ProductListener productListener = new IxvoTecHelper.ProductListener() {
        public void onProductInfo(String json) {
            results.add("products " + json);
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void onOrderPaid(String orderId) {
            results.add("paid " + orderId);
        }
    };

    private final PayCallback payCallback = new PayCallback() {
        public void onPayFailed(IProduct product, int platformId, String... args) {
            results.add("failed " + product.getProductId() + " " + platformId);
        }

        public void onPayCancel(IProduct product, int platformId, String... args) {
            results.add("cancel " + product.getProductId());
        }

        public void onSendOrderInfo(IProduct product, int platformId) {
            results.add("order " + product.getProductId());
        }
    };

    @Before
    public void setUp() throws Exception {
        IxvoTecHelper.getInstance().setProductListener(productListener);
        // Each test starts a fresh server with the key the order code is expected to accept.
        // tearDown stops it, freeing the port for the next test.
        server = OrderServer.start(PORT, "YOUR_CMBILLING_KEY");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = PayAgentHolder.getPayAgent();
        agent.onCreate(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits up to 250 rounds of 20 ms, about five seconds, idling the main looper each round so
     * posted callbacks run. It stops early once expectedResults entries exist. It returns the
     * shared list even when fewer arrived, leaving the count to the caller's assertion.
     */
    private List<String> pay(String productId, int expectedResults) throws InterruptedException {
        agent.pay(productId, 1, payCallback);
        for (int i = 0; i < 250 && results.size() < expectedResults; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    /**
     * The stub logs "doBilling index cpParam -> result", so the newest entry describes the last
     * billing call. This throws an index error if nothing was logged.
     */
    private static String lastBilling() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameInterface");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void paidOrderReachesListenerAndCallback() throws Exception {
        // Each product id is paired with the billing index the pay code is expected to pass to the
        // stub.
        String[][] billing = {{"diamond_004", "005"}, {"diamond_005", "006"}, {"diamond_006", "007"},
            {"activity_001", "004"}};
        for (String[] product : billing) {
            results.clear();
            // The stub falls back to failure after every doBilling, so the paid result must be set
            // again for each product.
            GameInterface.setNextBillingResult(GameInterface.RESULT_PAID);
            pay(product[0], 2);
            // The order id comes from the listener's entry. The callback's product must report the
            // same id, and so must the stub's logged cpParam.
            String orderId = results.get(0).substring("paid ".length());
            assertEquals(List.of("paid " + orderId, "order " + orderId), results);
            assertEquals("doBilling " + product[1] + " " + orderId + " -> 1", lastBilling());
        }
    }

    @Test
    public void unpaidAndCancelledBilling() throws Exception {
        // With no result preset, the stub fails, but a doBilling for index 006 has still been
        // made.
        assertEquals(List.of("failed 2 9"), pay("diamond_005", 1));
        assertTrue(lastBilling().startsWith("doBilling 006 "));
        results.clear();
        GameInterface.setNextBillingResult(GameInterface.RESULT_CANCELLED);
        assertEquals(List.of("cancel 1"), pay("diamond_004", 1));
    }

    @Test
    public void orderRequestFailures() throws Exception {
        server.stop(0);
        // A server using another key, no server at all, and a server answering 200 with an empty
        // body all yield the same failure callback.
        server = OrderServer.start(PORT, "another key");
        assertEquals(List.of("failed 3 9"), pay("diamond_006", 1));
        server.stop(0);
        results.clear();
        assertEquals(List.of("failed 3 9"), pay("diamond_006", 1));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(OrderServer.PATH, exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        results.clear();
        assertEquals(List.of("failed 3 9"), pay("diamond_006", 1));

        results.clear();
        // With no product listener, billing is never reached: the only GameInterface line is the
        // initializeApp from setUp.
        IxvoTecHelper.getInstance().setProductListener(null);
        assertEquals(List.of("failed 3 9"), pay("diamond_006", 1));
        assertTrue(ShadowLog.getLogsForTag("GameInterface").get(0).msg.startsWith("initializeApp"));
        assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());

        results.clear();
        // An unknown product yields no callback at all within the wait.
        agent.pay("diamond_999", 1, payCallback);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void productInfoAndRawIds() throws Exception {
        // generateProductInfo both returns the JSON and hands it to the listener.
        String json = MobProductInfoGenerator.generateProductInfo();
        assertEquals(List.of("products " + json), results);
        JSONArray products = new JSONArray(json);
        assertEquals(3, products.length());
        assertEquals("diamond_004", products.getJSONObject(0).getString("productId"));
        assertEquals("\u00a5 15.00", products.getJSONObject(1).getString("price"));
        assertEquals("diamond_006", products.getJSONObject(2).getString("productId"));
        // activity_001 maps to itself although it is not among the listed products, while
        // diamond_001 has no mapping.
        assertEquals("diamond_005", MobProductInfoGenerator.getRawProductId("diamond_005"));
        assertEquals("activity_001", MobProductInfoGenerator.getRawProductId("activity_001"));
        assertNull(MobProductInfoGenerator.getRawProductId("diamond_001"));
    }

    @Test
    public void musicSettingComesFromBillingSdk() {
        GameInterface.setMusicEnabled(false);
        assertFalse(CmgameSDKUtil.isMusicEnable());
        GameInterface.setMusicEnabled(true);
        assertTrue(CmgameSDKUtil.isMusicEnable());
    }

    @Test
    public void exitHelpersOpenTheBillingExitDialog() throws Exception {
        com.ixvotec.util.GameExitHelper.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Tapping Cancel must leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        GameExitHelper.GameExit();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The second helper opens a new dialog through the stub's exit, whose positive button
        // reads Exit.
        assertTrue(second != dialog && second.isShowing());
        assertEquals("Exit", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        long mark = NativeLog.mark();
        // The static method is found by class and method name, and NativeLog records the call as
        // one line.
        GameExitHelper.invokeStaticMethod("com.ixvotec.util.NativeUtil", "onGameExit");
        assertEquals("onGameExit\n", NativeLog.since(mark));
    }
}
