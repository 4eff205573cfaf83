/*
 * Robolectric tests of the in-app browser, the push notification path and two screens that open
 * fixed urls. Each test builds the real activity, service or fragment. It then drives the
 * WebViewClient, clicks or intents directly and checks the intents the component starts, read
 * through shadowOf(...).getNextStartedActivity(). That call hands out each started intent once and
 * then returns null, so an assertNull after a step proves the step started nothing new. The
 * helpers build a GET request for a url and check the two intent shapes the tests expect: an
 * ACTION_VIEW to an outside app, or WebViewActivity with a "url" extra.
 */
package take.miya.keyaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import take.miya.keyaki.gcm.GCMListenerService;

@RunWith(RobolectricTestRunner.class)
public class WebAndPushTest {

    /**
     * The page WebViewActivity is opened on; links on its host are expected to stay inside the
     * view.
     */
    static final String PAGE = "https://site.example.com/page";

    static WebResourceRequest request(String url) {
        // Only getUrl varies; every request is a plain GET from a subframe, with no gesture,
        // redirect or headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    static void assertOpensWeb(Intent intent, String url) {
        // getComponent() is null for an implicit intent, so an outside viewer here fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** Launches MainActivity with the intent and returns what it started, or null. */
    static Intent startedBy(Intent intent) {
        // setup() takes the activity through create, start and resume, so anything MainActivity
        // starts while coming up is queued before the shadow is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Null when nothing was started; the returned intent is taken off the shadow's queue.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void webViewBlocksHostsRoutesLinksSharesAndStepsBack() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", PAGE)).setup().get();
        ShadowActivity shadow = shadowOf(web);
        WebView view = web.web_view;
        ShadowWebView shadowView = shadowOf(view);
        WebViewClient client = shadowView.getWebViewClient();

        // A request to an admob host gets a response whose body is empty, so the first read gives
        // -1.
        WebResourceResponse blocked = client.shouldInterceptRequest(view, request("https://a.admob.com/ad.js"));
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // Other hosts get null, which under the WebViewClient contract lets the WebView fetch them
        // itself.
        assertNull(client.shouldInterceptRequest(view, request("https://cdn.example.com/app.js")));

        // A same-host link returns false, so the WebView loads it and nothing is started; a link
        // to another host returns true and goes to an outside viewer.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://site.example.com/next"));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example.net/x"));
        assertView(shadow.getNextStartedActivity(), "https://other.example.net/x");

        web.findViewById(R.id.twitter_fab).performClick();
        // The share url carries PAGE through Uri.encode, so ':' becomes %3A and '/' becomes %2F,
        // followed by the hash_tag string as is.
        assertView(shadow.getNextStartedActivity(), "http://twitter.com/share?url=" + Uri.encode(PAGE)
                + "&hashtags=" + web.getString(R.string.hash_tag));

        // ShadowWebView's loadUrl keeps no history; pushEntryToHistory records the visited pages.
        shadowView.pushEntryToHistory(PAGE);
        shadowView.pushEntryToHistory("https://site.example.com/next");
        // With history, back returns true and calls goBack once instead of closing the activity;
        // afterwards PAGE is current and no earlier entry remains.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowView.getGoBackInvocations());
        assertEquals(PAGE, view.getUrl());
        assertFalse(view.canGoBack());
        assertFalse(web.isFinishing());
    }

    @Test
    public void pushNotificationOpensItsPageThroughMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        String action = app.getString(R.string.TAKEMIYA_KEYAKI_NOTIFICATION_MATOME_UPDATE);
        String article = "https://site.example.com/article";
        Bundle data = new Bundle();
        // The gcm.n.* keys give the RemoteMessage a notification part with title, body and click
        // action, next to the plain data key "url".
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "まとめ更新");
        data.putString("gcm.n.body", "まとめが更新されました");
        data.putString("gcm.n.click_action", action);
        data.putString("url", article);
        Robolectric.buildService(GCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        List<Notification> posted =
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The intent saved in the notification's PendingIntent is resolved with
        // MATCH_DEFAULT_ONLY, as a tap would be, so this checks that the manifest routes the click
        // action to MainActivity.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("tap intent resolves to no activity", target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // Replaying the tap through MainActivity must open WebViewActivity on the article url
        // taken from the message data.
        assertOpensWeb(startedBy(tap), article);

        // The same action with a javascript: url must start no activity at all.
        assertNull(startedBy(new Intent(action).putExtra("url", "javascript:alert(1)")));

        String blog = app.getString(R.string.KEYAKIAPP_NOTIFICATION_OFFICIAL_BLOG_UPDATE);
        // The blog action sends the post id as the string "36095"; the expected url is
        // official_blog_url formatted with the int 36095.
        assertOpensWeb(startedBy(new Intent(blog).putExtra("post_id", "36095")),
                app.getString(R.string.official_blog_url, 36095));
    }

    @Test
    public void privacyMenuAndAffiliatePageOpenTheirUrls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.privacy);
        assertOpensWeb(shadowOf(main).getNextStartedActivity(), main.getString(R.string.privacy_url));

        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        AffiliateFragment fragment = new AffiliateFragment();
        // commitNow adds the fragment synchronously, so its web_view exists and has loaded its
        // first url before the next lines read it.
        sub.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String affiliate = sub.getString(R.string.affiliate_url);
        ShadowWebView shadowView = shadowOf(fragment.web_view);
        assertEquals(affiliate, shadowView.getLastLoadedUrl());

        WebViewClient client = shadowView.getWebViewClient();
        // Loading the affiliate url itself must not start an outside activity; the return value is
        // not checked.
        client.shouldOverrideUrlLoading(fragment.web_view, affiliate);
        assertNull(shadowOf(sub).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(fragment.web_view, "https://shop.example.com/item"));
        assertView(shadowOf(sub).getNextStartedActivity(), "https://shop.example.com/item");
    }
}
