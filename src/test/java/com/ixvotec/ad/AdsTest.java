/*
 * Robolectric tests for the ad layer: the AdManager path to AdmobAds, BaseAd's report ids and
 * volume helpers, the BDInterstitial and PicksAd custom events driven through a recording
 * mediation listener, and PicksAd image downloads routed through the host's loadImage. Each test
 * installs a recording Host on IxvoTecHelper and compares ordered event strings. BaseAd's static
 * mediation type is reset before each test because tests change it.
 */
package com.ixvotec.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cmcm.adsdk.BitmapListener;
import com.cmcm.adsdk.CMAdManagerFactory;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ixvotec.IxvoTecHelper;
import com.ixvotec.ad.gdt.AdmobAds;
import com.ixvotec.ad.gdt.BDInterstitial;
import com.ixvotec.ad.gdt.PicksAd;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Thread-safe, so appends made from callbacks on other threads are visible to the assertions;
     * entries are compared in order.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private Activity activity;
    /**
     * The host's answer to isOverClickEnabled; the PicksAd test expects it echoed in the SDK log.
     */
    private boolean overClick = true;
    /**
     * Set only by the image test, the one that goes through loadImage.
     */
    private ImageLoader imageLoader;

    private final IxvoTecHelper.Host host = new IxvoTecHelper.Host() {
        @Override
        public void reportAdEvent(int event, int adType, int platform, int value) {
            // Encodes the four values as "report event,adType,platform,value", e.g. "report
            // 8,2,7,0".
            events.add("report " + event + "," + adType + "," + platform + "," + value);
        }

        @Override
        public boolean isOverClickEnabled() {
            return overClick;
        }

        @Override
        public void loadImage(String url, ImageLoader.ImageListener listener) {
            imageLoader.get(url, listener);
        }
    };

    /**
     * Records each custom-event callback as one word, so tests can assert the order failed,
     * received, present, dismiss.
     */
    private final CustomEventInterstitialListener mediation = new CustomEventInterstitialListener() {
        public void onReceivedAd() {
            events.add("received");
        }

        public void onFailedToReceiveAd() {
            events.add("failed");
        }

        public void onPresentScreen() {
            events.add("present");
        }

        public void onDismissScreen() {
            events.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxvoTecHelper.getInstance().setHost(host);
        // sMediationType is static and tests set it, so each test starts from -1, the value that
        // reports as id 0.
        BaseAd.sMediationType = -1;
    }

    @Test
    public void admobInterstitialThroughAdManager() {
        AdCallback callback = new AdCallback() {
            public void onAdOpened() {
                events.add("opened");
            }

            public void onAdClosed() {
                events.add("closed " + BaseAd.sMediationType);
            }
        };
        // Type 2 maps to the shared AdmobAds instance; type 1 gives no ad.
        AdController ad = AdManager.getAd(activity, 2, callback);
        assertSame(AdmobAds.getInstance(activity), ad);
        assertNull(AdManager.getAd(activity, 1, callback));
        ad.onCreate(activity);
        assertTrue(AdManager.canShowAd(activity, 2));
        assertFalse(AdManager.canShowAd(activity, 3));

        // Set before show, yet the close callback sees -1, so showing this ad has reset the
        // mediation type by the time it closes.
        BaseAd.sMediationType = BaseAd.MEDIATION_TYPE_PICKS;
        assertTrue(ad.show(activity));
        assertEquals(List.of("opened", "closed -1"), events);
        // A shown ad is used up: a second show fails until prepare() loads another, which adds a
        // second opened/closed pair for 4 events.
        assertFalse(ad.show(activity));
        ad.prepare();
        assertTrue(ad.show(activity));
        assertEquals(4, events.size());
    }

    @Test
    public void reportIdsAndVolume() {
        assertEquals(1, BaseAd.reportId(BaseAd.MEDIATION_TYPE_GDT));
        assertEquals(2, BaseAd.reportId(BaseAd.MEDIATION_TYPE_PICKS));
        assertEquals(3, BaseAd.reportId(BaseAd.MEDIATION_TYPE_BAIDU));
        assertEquals(4, BaseAd.reportId(BaseAd.MEDIATION_TYPE_XIAOMI));
        assertEquals(5, BaseAd.reportId(BaseAd.MEDIATION_TYPE_GIONEE));
        // -1, the reset value, reports as 0.
        assertEquals(0, BaseAd.reportId(-1));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        BaseAd ad = new BaseAd();
        // Each pair is the volume set and the volume reduceVolume leaves: 7 becomes 5, 2 becomes
        // 1, 0 stays 0; recoverVolume has to restore the set value each time.
        int[][] cases = {{7, 5}, {2, 1}, {0, 0}};
        for (int[] volume : cases) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume[0], 0);
            ad.reduceVolume(activity);
            assertEquals(volume[1], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            ad.recoverVolume(activity);
            assertEquals(volume[0], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    private void clickAndClose() {
        // Takes the dialog created by the last show; its positive button closes the ad.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted to the main looper, so the report and dismiss events land
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduCustomEvent() {
        BDInterstitial baidu = new BDInterstitial();
        // An empty ad place fails the request, so the show that follows opens no dialog.
        baidu.requestInterstitialAd(mediation, activity, "label", "", null, null);
        baidu.showInterstitial();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        baidu.requestInterstitialAd(mediation, activity, "label", "place-7", null, null);
        baidu.showInterstitial();
        assertEquals("Baidu ad place-7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(BaseAd.MEDIATION_TYPE_BAIDU, BaseAd.sMediationType);
        clickAndClose();
        // The report after closing carries 8,2,8,0; PicksAd sends 8,2,7,0, which differs only in
        // the platform value.
        assertEquals(List.of("failed", "received", "present", "report 8,2,8,0", "dismiss"), events);
    }

    @Test
    public void picksCustomEvent() {
        PicksAd failing = new PicksAd();
        // An empty position id fails the request, as with an empty place in BDInterstitial.
        failing.requestInterstitialAd(mediation, activity, "label", "", null, null);
        failing.showInterstitial();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PicksAd picks = new PicksAd();
        picks.requestInterstitialAd(mediation, activity, "label", "pos-1", null, null);
        picks.showInterstitial();
        assertEquals(BaseAd.MEDIATION_TYPE_PICKS, BaseAd.sMediationType);
        // PicksSdk logs the position and the host's overClick answer when it shows.
        assertEquals("showAd pos-1 overClick=true", ShadowLog.getLogsForTag("PicksSdk").get(0).msg);
        clickAndClose();
        // Showing again after the close adds no log line, so one loaded ad shows only once.
        picks.showInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("PicksSdk").size());
        assertEquals(List.of("failed", "received", "present", "report 8,2,7,0", "dismiss"), events);
    }

    @Test
    public void picksImagesLoadThroughTheHost() throws Exception {
        new PicksAd().requestInterstitialAd(mediation, activity, "label", "pos-1", null, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 PNG served from memory gives a known width to check after the download.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free local port, which is read back to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The cache never returns a hit, so each URL goes to the server through Volley.
        imageLoader = new ImageLoader(Volley.newRequestQueue(activity), new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String url) {
                return null;
            }

            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        List<Object> results = new CopyOnWriteArrayList<Object>();
        BitmapListener listener = new BitmapListener() {
            public void onSuccessed(Bitmap bitmap) {
                results.add(bitmap);
            }

            public void onFailed(String reason) {
                results.add("failed: " + reason);
            }
        };
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // An empty URL fails at once with "url is null", before any network request, so
            // results already holds that entry.
            CMAdManagerFactory.getImageDownloadListener().getBitmap("", listener);
            assertEquals("failed: url is null", results.get(0));
            CMAdManagerFactory.getImageDownloadListener().getBitmap(base + "/ad.png", listener);
            CMAdManagerFactory.getImageDownloadListener().getBitmap(base + "/missing.png", listener);
            // Polls up to 250 rounds, sleeping 20 ms for Volley's worker threads and advancing the
            // main looper 100 ms so responses get delivered, until both downloads have answered.
            for (int i = 0; i < 250 && results.size() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port open.
            server.stop(0);
        }
        assertEquals(3, results.size());
        // The 404 for missing.png arrives with a null reason; removing it leaves the empty-URL
        // failure first and the bitmap second.
        assertTrue(results.remove("failed: null"));
        Bitmap bitmap = (Bitmap) results.get(1);
        assertNotNull(bitmap);
        assertEquals(4, bitmap.getWidth());
    }
}
