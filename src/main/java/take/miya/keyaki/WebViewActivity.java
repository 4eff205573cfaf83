/*
 * Opens a URL passed in the launching intent inside an embedded WebView. Before showing it, the
 * visit is recorded against a local record: a Post, Topic or Page, chosen by matching the URL
 * against two resource patterns and a page lookup, or otherwise a new Item. The nested client
 * keeps navigation inside the starting domain prefix and hands every other link to an external
 * viewer. It answers requests to hosts on its block list with an empty body and collects .jpg/.png
 * resource URLs for the current page, which the download menu action passes on. The static mUrl
 * and mDomain are written in onCreate and by the client, so they are shared state that the refresh
 * handler, the client and any other instance of this activity all read.
 */
package take.miya.keyaki;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import take.miya.keyaki.model.Item;
import take.miya.keyaki.model.Page;
import take.miya.keyaki.model.Post;
import take.miya.keyaki.model.Topic;
import take.miya.keyaki.util.Url;

/**
 * Screen that shows one web page with an interstitial and a banner ad, a swipe-to-reload gesture,
 * a share button and a download action. The page URL arrives as the "url" intent extra. The nested
 * KeyakiWebViewClient supplies navigation, blocking and image-collection behaviour, and it is
 * created in the constructor so it exists before onCreate runs.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Current in-app URL, set from the intent in onCreate and replaced by the client whenever a
     * link is followed inside the domain. It is static, so a second instance of this activity
     * overwrites the value seen by the first, and the refresh handler reloads whatever was stored
     * last.
     */
    static String mUrl;
    /**
     * Prefix string returned by Url.getDomain for the starting URL. The client follows a link
     * inside the WebView only when the link starts with this string, and a null value sends every
     * link to an external viewer. It is static and shared like mUrl.
     */
    static String mDomain;

    /**
     * Single client instance attached to the WebView; its constructor also gives photoUrls its
     * first empty list.
     */
    KeyakiWebViewClient client;
    /**
     * Full-screen ad, created fresh in each onCreate and shown by its listener as soon as it
     * finishes loading.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Views
     */
    @BindView(R.id.web_view) WebView web_view;
    /**
     * Banner ad view. It is loaded with the same request object as the interstitial, then made
     * visible.
     */
    @BindView(R.id.adView) AdView mAdView;
    /**
     * Wraps the WebView so a pull gesture reloads mUrl.
     */
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh_layout;

    /**
     * Models
     */
    List<String> photoUrls;

    /**
     * Building the client here means its constructor runs as part of creating the activity, so
     * photoUrls is a non-null empty list before any page event or menu action can read it.
     */
    public WebViewActivity() {
        this.client = new KeyakiWebViewClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the activity's base setup is in place before the intent, the resources
        // and setContentView are used below.
        super.onCreate(savedInstanceState);

        // The intent must carry a non-null "url" extra, because the pattern matchers below are
        // built on this value and Pattern.matcher throws NullPointerException on null. mUrl is
        // also read by setContentView to start the first load, which is why it is assigned before
        // that call.
        mUrl = getIntent().getStringExtra("url");
        // Both patterns come from string resources and are compiled on every creation. Each is
        // expected to expose two alternative capture groups holding the identifier, since the
        // branches below test group 1, then group 2.
        Pattern blogPattern = Pattern.compile(getString(R.string.official_blog_url_pattern));
        Matcher blogMatcher = blogPattern.matcher(mUrl);
        Pattern newsPattern = Pattern.compile(getString(R.string.official_news_url_pattern));
        Matcher newsMatcher = newsPattern.matcher(mUrl);
        // The page lookup runs for every URL, but its result is used only when neither the blog
        // pattern nor the news pattern matches.
        Page page = Page.find(mUrl);

        // Computed before the branches because the news branch inspects it and the fallback branch
        // saves the Item under it; the same value later drives the client's prefix test.
        mDomain = Url.getDomain(mUrl);
        // The branches are tried in a fixed order: the blog pattern, the news pattern, a known
        // Page, then a plain Item. The first success wins, so a URL matching both patterns is
        // treated as a blog post. find() looks for the pattern anywhere in the URL, not only at
        // its start.
        if (blogMatcher.find()) {
            // Stays 0 when the pattern matches but neither group captured anything, so such a URL
            // is looked up as post 0.
            int id = 0;
            if (blogMatcher.group(1) != null) {
                // Integer.valueOf throws NumberFormatException if the captured text is not a plain
                // decimal number within int range; for example, a captured "12345" becomes post id
                // 12345.
                id = Integer.valueOf(blogMatcher.group(1));
            } else if (blogMatcher.group(2) != null) {
                id = Integer.valueOf(blogMatcher.group(2));
            }
            // An existing post is reused; otherwise a new one is built with just this id and
            // initialised. Either way read() is called on it, so the record is updated for new and
            // previously stored posts alike.
            Post post = Post.findById(id);
            if (post == null) {
                post = new Post();
                post.id = id;
                post.init();
            }
            // Runs for both the found and the freshly created post.
            post.read();
        } else if (newsMatcher.find()) {
            // Stays an empty string when neither group captured, so the topic is then looked up
            // under "".
            String id = "";
            if (newsMatcher.group(1) != null) {
                // Plain substring test on the domain string. When the literal text is present, the
                // captured value is used unchanged as the id.
                if (mDomain.contains("hinatazaka")) {
                    id = newsMatcher.group(1);
                } else {
                    // Other domains get an "s-" prefix, so a captured "123" becomes topic id
                    // "s-123" and cannot collide with an unprefixed id of the same number.
                    id = "s-" + newsMatcher.group(1);
                }
            } else if (newsMatcher.group(2) != null) {
                // The second group is used unchanged regardless of domain.
                id = newsMatcher.group(2);
            }
            // Same find-or-create-then-read sequence as the blog branch, keyed by the string id
            // built above.
            Topic topic = Topic.findById(id);
            if (topic == null) {
                topic = new Topic();
                topic.id = id;
                topic.init();
            }
            topic.read();
        } else if (page != null) {
            page.read();
        } else {
            // Fallback for any other URL: a new Item holding only the link and isRead set to 1 is
            // appended under the domain. No existing record is looked up first, so opening the
            // same URL again appends another Item.
            Item item = new Item();
            item.link = mUrl;
            item.isRead = 1;
            Item.appendSave(this, mDomain, item);
        }

        // Goes through the override below, which attaches the client and starts loading mUrl. The
        // record handling above therefore finishes before the page load begins.
        setContentView(R.layout.activity_web_view);

        // Shows the up arrow; its press arrives as android.R.id.home in onOptionsItemSelected and
        // closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AdMob
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new interstitial is created each time the activity is created, so it is not carried
        // over from an earlier instance.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        // The listener is set before loadAd so the loaded callback cannot be missed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad immediately on load, with no further condition, so it appears over
                // the page whenever loading completes.
                mInterstitialAd.show();
            }
        });
        // Requests a load only when one is neither in progress nor finished, which avoids a second
        // request on the same object.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }

        // Debug log of the domain prefix chosen for this page.
        Log.d("domain", mDomain);
        // The banner reuses the AdRequest built for the interstitial; it is made visible right
        // away rather than after it loads.
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Overridden so that setting the layout also configures the WebView and starts the first load.
     * The bound fields are used straight after the superclass call, so they must already be filled
     * once that call returns.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // JavaScript is on for every page shown here, including pages reached through in-domain
        // links.
        web_view.getSettings().setJavaScriptEnabled(true);
        // The client must be attached before loadUrl so the first load already goes through the
        // blocking, navigation and image-collection callbacks.
        web_view.setWebViewClient(this.client);
        // Starts loading the URL stored in onCreate.
        web_view.loadUrl(mUrl);

        swipeRefresh_layout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent
        );

        // Pull-to-refresh reloads mUrl, the last URL recorded by onCreate or by an in-domain link,
        // not necessarily the page on screen after back navigation. The spinner is cleared at once
        // rather than when the reload finishes.
        swipeRefresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_view.loadUrl(mUrl);
                // Called right after loadUrl returns, which is before the page has loaded, so the
                // indicator disappears immediately.
                swipeRefresh_layout.setRefreshing(false);
            }
        });
    }

    /**
     * WebView client that decides where links open, blocks requests by exact host name, and
     * gathers image resource URLs into the activity's photoUrls. As an inner class it reads and
     * writes the activity's fields directly.
     */
    class KeyakiWebViewClient extends WebViewClient {
        // AdBlock HOST List
        public String[] BLOCK_HOSTS = new String[]{
                "100234.advision-adnw.jp",
                "100291.adnico.jp",
                "100602.advision-adnw.jp",
                "100651.advision-adnw.jp",
                "100800.advision-adnw.jp",
                "101623.sprout-ad.com",
                "107008.speead.jp",
                "150601.fc2rs.com",
                "1tmg.info",
                "2.chmato.me",
                "29730396.ranking.fc2.com",
                "2cmtm.vis1.shinobi.jp",
                "2mdn.info",
                "4.mcnt.jp",
                "4107269.ranking.fc2.com",
                "a-mobile.genieesspv.jp",
                "a.adimg.net",
                "a.adjust-sp.jp",
                "a.admob.com",
                "a.adnium.com",
                "a.adtng.com",
                "a.blogroll.click",
                "a.clipconverter.cc",
                "a.geniee.jp",
                "a.gree.jp",
                "a.iogous.com",
                "a.one.impact-ad.jp",
                "a.overlay.top",
                "a.shopserve.jp",
                "a.t.webtracker.jp",
                "a.teads.tv",
                "a1.adstore.jp",
                "a1.goo.ne.jp",
                "aa.impact-ad.jp",
                "aa.reviewplus.jp",
                "aaa.japanxvideos.mobi",
                "aaaf.jp",
                "aag.yahooapis.jp",
                "ab.airpush.com",
                "abechin.vis1.shinobi.jp",
                "ac.i2i.jp",
                "ac10.i2i.jp",
                "ac2.i2i.jp",
                "ac4.i2i.jp",
                "ac5.i2i.jp",
                "ac7.i2i.jp",
                "ac8.i2i.jp",
                "ac9.i2i.jp",
                "accessport.jp",
                "ace.advertising.com",
                "ack.mynv.jp",
                "ad-api-v01.uliza.jp",
                "ad-beacon-v01.uliza.jp",
                "ad-count.jp",
                "ad-house.mobi",
                "ad-image.val.jp",
                "ad-info.val.jp",
                "ad-lista.com",
                "ad-move.jp",
                "ad-nex.com",
                "ad-sell.com",
                "ad-shot.com",
                "ad-trip.com",
                "ad-wisteria.excite.co.jp",
                "ad.2ch.live",
                "ad.ad-arata.com",
                "ad.ad-rider.com",
                "ad.ad-stir.com",
                "ad.adapter.kaffnet.com",
                "ad.adlantis.jp",
                "ad.adpon.jp",
                "ad.adresult.jp",
                "ad.adsrvr.org",
                "ad.affipa.ne.jp",
                "ad.agilemedia.jp",
                "ad.amanad.adtdp.com",
                "ad.angel-live.com",
                "ad.api.kaffnet.com",
                "ad.applipromotion.com",
                "ad.apps.fm",
                "ad.appsary.com",
                "ad.aspm.jp",
                "ad.axyzconductor.jp",
                "ad.brainer.jp",
                "ad.caprofitx.adtdp.com",
                "ad.cosp.jp",
                "ad.cq-andc.jp",
                "ad.dc2.adtech.de",
                "ad.dmm.com",
                "ad.douga-kan.com",
                "ad.duga.jp",
                "ad.fout.jp",
                "ad.goo.ne.jp",
                "ad.goodad.jp",
                "ad.gunosy.com",
                "ad.hatena.ne.jp",
                "ad.heypo.com",
                "ad.impressbm.co.jp",
                "ad.insight.a-i-ad.com",
                "ad.inter-edu.com",
                "ad.internetcom.jp",
                "ad.jorudan.co.jp",
                "ad.jp.ap.valuecommerce.com",
                "ad.leadbolt.net",
                "ad.leadboltads.net",
                "ad.linkshare.ne.jp",
                "ad.linksynergy.com",
                "ad.loka360.com",
                "ad.m-arata.com",
                "ad.maist.jp",
                "ad.mediad.co.jp",
                "ad.mediba.jp",
                "ad.mobadme.jp",
                "ad.moo-mam-tai.com",
                "ad.mtburn.com",
                "ad.netowl.jp",
                "ad.pitta.ne.jp",
                "ad.plus-a.net",
                "ad.polymorphicads.jp",
                "ad.pr.ameba.jp",
                "ad.primead.jp",
                "ad.response.jp",
                "ad.searchteria.co.jp",
                "ad.smaad.jp",
                "ad.smv.to",
                "ad.somewrite.jp",
                "ad.sp.mbga.jp",
                "ad.ssp.d2c.ne.jp",
                "ad.val.jp",
                "ad.valuecommerce.ne.jp",
                "ad.watch.impress.co.jp",
                "ad.webdice.jp",
                "ad.wiredvision.jp",
                "ad.xdomain.ne.jp",
                "ad1.nend.net",
                "ad2.candy-network.com",
                "ad2.fivecdm.com",
                "ad2.fm-p.jp",
                "ad2.nend.net",
                "ad3.nend.net",
                "ad4.candy-network.com",
                "ad4.i2i.jp",
                "adap.tv",
                "adapi.gunosy.com",
                "adb.nikkei.co.jp",
                "adc.media-rep.com",
                "adc.medibaad.com",
                "adc01.media-rep.com",
                "adc02.media-rep.com",
                "adc03.media-rep.com",
                "adcdn.goo.ne.jp",
                "adck.crooz.jp",
                "adclr.jp",
                "adcount.mobi",
                "adcv.jp",
                "addeluxe.jp",
                "adf.fc2.com",
                "adf.send.microad.jp",
                "adf.shinobi.jp",
                "adforest.net",
                "adfp.send.microad.jp",
                "adfunnel.microad.jp",
                "adfurikun.jp",
                "adg.d2c.ne.jp",
                "adgrip.net",
                "adimag.i2i.jp",
                "adimg.i2i.jp",
                "adimp.excite.co.jp",
                "adimpkwd.excite.co.jp",
                "adjust-sp.jp",
                "adlove.jp",
                "adm.fwmrm.net",
                "adm.shinobi.jp",
                "adming.net",
                "admob.com",
                "adnico.genieesspv.jp",
                "adntokyo.gunosy.com",
                "adone.yicha.jp",
                "adp-pubd-static.adtdp.com",
                "adpimg.yicha.jp",
                "adplan-ds.com",
                "adplatform.jp",
                "adpriv.nikkei.com",
                "adrcf.com",
                "adresult-sp.jp",
                "adresult.jp",
                "adrunnr.com",
                "ads-i2i.jp",
                "ads.adjust-net.jp",
                "ads.adxpansion.com",
                "ads.cb-cdn.com",
                "ads.cdn.rovio.com",
                "ads.doko.jp",
                "ads.exoclick.com",
                "ads.mdotm.com",
                "ads.mixi.jp",
                "ads.mopub.com",
                "ads.mp.mydas.mobi",
                "ads.mreco0.jp",
                "ads.nexage.com",
                "ads.nicovideo.jp",
                "ads.nikkeibp.co.jp",
                "ads.ressp.net",
                "ads.rubiconproject.com",
                "ads.shorte.st",
                "ads.speead.jp",
                "ads.sprout-ad.com",
                "ads.trafficjunky.net",
                "ads.uuuu.link",
                "ads1.msads.net",
                "ads2.contentabc.com",
                "adserver.adtechjp.com",
                "adserver.juicyads.com",
                "adserver.yahoo.co.jp",
                "adserving.jp",
                "adsp.i2idata.com",
                "adsp1.i2i.jp",
                "adspaces.ero-advertising.com",
                "adticker.net",
                "adtracker.inmobi.com",
                "adtracker.jp",
                "adtune.jp",
                "adultsuns.net",
                "adv.ad-splash.jp",
                "adv.addeluxe.jp",
                "adv.admeme.net",
                "adv.livelog.biz",
                "adv.mobsmart.net",
                "advack.net",
                "advision-adnw.genieesspv.jp",
                "advisionapp.yicha.jp",
                "advisionclick.yicha.jp",
                "advisionsort.yicha.jp",
                "advisionweb.yicha.jp",
                "advisionwebp.yicha.jp",
                "advpic.yicha.jp",
                "adw.addlv.smt.docomo.ne.jp",
                "adw.d2c.ne.jp",
                "adwebp.adgrip.net",
                "adyz.net",
                "adzerk.net",
                "afac.mopo.jp",
                "aff.celebritytrip.club",
                "aff.i-mobile.co.jp",
                "aff.jskyservices.com",
                "affil.jp",
                "affiliate.dtiserv.com",
                "affiliate.tokyo-tube-ad.com",
                "affiliateone.jp",
                "afs.adjust-net.jp",
                "afte.mopo.jp",
                "agilemedia.jp",
                "aid-ad.jp",
                "aid.send.microad.jp",
                "aimds.er.cyberwing.co.jp",
                "aimg.fc2.com",
                "aio.lp.mydas.mobi",
                "ak.assets.adlantis.jp",
                "ala.durasite.net",
                "aladdin.genieesspv.jp",
                "alea.adam.ad.daum.net",
                "alist.unitedblades.co.jp",
                "alxsite.com",
                "amaprop.net",
                "amazlink.fuyu.gs",
                "amazoo.longseller.org",
                "ameba.d.ad-cloud.jp",
                "amiami.jp",
                "aml.valuecommerce.com",
                "ams.exad.jp",
                "ams900.goo.ne.jp",
                "amz-ad.a8.net",
                "analyzer5.fc2cn.com",
                "analyzer51.fc2.com",
                "analyzer52.fc2.com",
                "analyzer53.fc2.com",
                "analyzer54.fc2.com",
                "analyzer55.fc2.com",
                "android.giveapp.jp",
                "android.public.astrsk.net",
                "androidads20.adcolony.com",
                "androidsdk.ads.mp.mydas.mobi",
                "animate.adobe.com",
                "antennasync.me",
                "aoe.aacdn.jp",
                "aos-creative.prf.hn",
                "ap.ad-feed.com",
                "ap.lijit.com",
                "ap.octopuspop.com",
                "ap.tapone.jp",
                "api.ad.mediba.jp",
                "api.adfurikun.jp",
                "api.adgrowth.jp",
                "api.admob.com",
                "api.ads.mixi.jp",
                "api.curation.ameba.jp",
                "api.dable.io",
                "api.mb-click.jp",
                "api.mobula.sdk.duapps.com",
                "api.popin.cc",
                "api.pubnative.net",
                "api.smartnews-ads.com",
                "api.sponsorpay.com",
                "api.tapone.jp",
                "api.triver.jp",
                "api.unthem.com",
                "aplkp.valuecommerce.com",
                "app-adforce.jp",
                "app-install-world.com",
                "app.adjust.com",
                "appad.click",
                "appier.mobi",
                "appollo-plus.com",
                "appsdt.com",
                "apserver.net",
                "apvdr.com",
                "aqua.dmm.co.jp",
                "ard.gree.net",
                "ard.yahoo.co.jp",
                "art.lead-ad.jp",
                "as.a.bypass.jp",
                "as.aa.impact-ad.jp",
                "as.ad.impact-ad.jp",
                "as.ao.impact-ad.jp",
                "as.bb.impact-ad.jp",
                "as.bi.impact-ad.jp",
                "as.bs.impact-ad.jp",
                "as.cd.impact-ad.jp",
                "as.ch.impact-ad.jp",
                "as.cw.impact-ad.jp",
                "as.dc.impact-ad.jp",
                "as.ebis.ne.jp",
                "as.gh.impact-ad.jp",
                "as.hc.impact-ad.jp",
                "as.ik.impact-ad.jp",
                "as.in.impact-ad.jp",
                "as.it.impact-ad.jp",
                "as.iy.impact-ad.jp",
                "as.jc.impact-ad.jp",
                "as.kd.impact-ad.jp",
                "as.ko.impact-ad.jp",
                "as.lb.impact-ad.jp",
                "as.lwpuvq364b.pw",
                "as.mc.impact-ad.jp",
                "as.mv.impact-ad.jp",
                "as.ns.impact-ad.jp",
                "as.nw.impact-ad.jp",
                "as.oe.impact-ad.jp",
                "as.py.impact-ad.jp",
                "as.se.impact-ad.jp",
                "as.sp.impact-ad.jp",
                "as.ve.impact-ad.jp",
                "as.wi.impact-ad.jp",
                "as.xa.ad-traffic.jp",
                "as.yl.impact-ad.jp",
                "ashot.txxx.com",
                "asp.m-live.jp",
                "aspm.jp",
                "assets.gunosy.com",
                "associate.microad.jp",
                "auc.ca-conv.jp",
                "av-mdeta.com",
                "av.minnnano-fuzoku.com",
                "avdm.mobi",
                "aw.dw.impact-ad.jp",
                "awasete.nakanohito.jp",
                "axad.shinobi.jp",
                "axia-hakusan.com",
                "az.trackword.net",
                "azlink.sakuratan.biz",
                "b.resad.mediaid.click",
                "ba1.shinobi.jp",
                "banner.agoda.com",
                "banner.blogranking.net",
                "banner.fout.jp",
                "banners.itunes.apple.com",
                "bar1.shinobi.jp",
                "bbns.ziyu.net",
                "bc-geocities.yahoo.co.jp",
                "bead-ad.com",
                "bfile.shinobi.jp",
                "bibincom.com",
                "bid.socdm.com",
                "bizad.nikkeibp.co.jp",
                "blog-livedorr.com",
                "blog-matome.com",
                "blog-sokuhou.com",
                "blog.alivedoors.com",
                "blog.livedooor.info",
                "blog.livelog.biz",
                "blog.with2.net",
                "blogscouter.cyberbuzz.jp",
                "bn.dxlive.com",
                "bnr.coremagazine.co.jp",
                "bongacams.com",
                "bpm.eroterest.net",
                "broadstreetads.com",
                "bs.serving-sys.com",
                "btstatic.com",
                "burning-phoenix.kir.jp",
                "bypass.ad-stir.com",
                "c.a.t.webtracker.jp",
                "c.adingo.jp.eimg.jp",
                "c.admob.com",
                "c.af.moshimo.com",
                "c.ameba.d.ad-cloud.jp",
                "c.crazy-bee.com",
                "c.dr.cyberwing.co.jp",
                "c.m-a-d.jp",
                "c.w.inmobi.com",
                "c001.trax-ad.jp",
                "c1.popads.net",
                "c2.popads.net",
                "ca-conv.jp",
                "ca-mp.jp",
                "ca-mpr.jp",
                "cache.blozoo.info",
                "cache.send.microad.jp",
                "cache.ssend.microad.jp",
                "cache1.value-domain.com",
                "candy.smv.to",
                "cas.criteo.com",
                "casa24ore.com",
                "cast.ads.jlisting.jp",
                "cast.trustclick.ne.jp",
                "cat.jp.as.criteo.com",
                "cc.i2i.jp",
                "cc2.i2i.jp",
                "cd.ladsp.com",
                "cdn-fluct.sh.adingo.jp",
                "cdn-yjp.taboola.com",
                "cdn.ad.maist.jp",
                "cdn.ad1-click.com",
                "cdn.adnwif.smt.docomo.ne.jp",
                "cdn.adtrue.com",
                "cdn.alistcloud.com",
                "cdn.apvdr.com",
                "cdn.as.amanad.adtdp.com",
                "cdn.astrsk.net",
                "cdn.c-team.jp",
                "cdn.caprofitx.com",
                "cdn.cxense.com",
                "cdn.fivecdm.com",
                "cdn.js.tapone.jp",
                "cdn.kixer.com",
                "cdn.loka.jp",
                "cdn.mdotm.com",
                "cdn.media-a.net",
                "cdn.pic.crooz.jp",
                "cdn.pop.maist.jp",
                "cdn.popcash.net",
                "cdn.reporo.net",
                "cdn.rossoad.com",
                "cdn.smartnews-ads.com",
                "cdn.taboola.com",
                "cdn.taboolasyndication.com",
                "cdn.teads.tv",
                "cdn.trafficstars.com",
                "cdn.vntg.jp",
                "cdn.vt.open8.com",
                "cdn.x-lift.jp",
                "cdn.z-profit.com",
                "cdni.amoad.com",
                "cf.ad-v.jp",
                "cf.cdn.inmobi.com",
                "cf.smaad.net",
                "cgi.i-mobile.co.jp",
                "ch.impact-ad.jp",
                "ck.jp.ap.valuecommerce.com",
                "ck.storematch.jp",
                "cleaningmovies.analytics.qlook.net",
                "click-plus.genieesspv.jp",
                "click.adv.livedoor.com",
                "click.affiliate.ameba.jp",
                "click.atdmt.com",
                "click.dtiserv2.com",
                "click.duga.jp",
                "click.fout.jp",
                "click.j-a-net.jp",
                "click.speee-ad.jp",
                "click.ssp.d2c.ne.jp",
                "clickadu.com",
                "clickgp.gyao.jp",
                "clicklink.jp",
                "clicks.atdmt.com",
                "clicktrack.ziyu.net",
                "clicktrack2.ziyu.net",
                "clicktrack3.ziyu.net",
                "clicktrack4.ziyu.net",
                "clicktrack5.ziyu.net",
                "clk.atdmt.com",
                "cnt.fout.jp",
                "competition7472.megaprizes-server76.loan",
                "conf.smartnews-ads.com",
                "connect.newzia.jp",
                "contents.7gogo.jp",
                "contents.adingo.jp.eimg.jp",
                "contents.purelovers.com",
                "contextual.media.net",
                "conv.adlantis.jp",
                "conv.fout.jp",
                "count-ad.net",
                "count3.mobi",
                "counter1.fc2.com",
                "counter2.blog.livedoor.com",
                "cre.adjust-net.jp",
                "creative.prf.hn",
                "creativecarrer.com",
                "creatives.gunosy.com",
                "crs.adapf.com",
                "cs.adingo.jp",
                "cs.adxpansion.com",
                "cs.r-ad.ne.jp",
                "ct1.ojaru.jp",
                "ct1.shinobi.jp",
                "ct1.xrea.com",
                "ct2.aikotoba.jp",
                "ct2.amigasa.jp",
                "ct2.harisen.jp",
                "ct2.momijioroshi.com",
                "ct2.shinobi.jp",
                "ct2.wakatono.jp",
                "ctfile.ziyu.net",
                "customize.dtiserv.com",
                "cvt.mydas.mobi",
                "d-cache.microad.jp",
                "d-markets.net",
                "d-track.send.microad.jp",
                "d.5.to",
                "d.adresult-sp.jp",
                "d.amoad.com",
                "d.exit-ad.com",
                "d.href.asia",
                "d.moras.jp",
                "d.pixiv.org",
                "d.socdm.com",
                "d2p8taqyjofgrq.cloudfront.net",
                "danmeneldur.com",
                "dc.impact-ad.jp",
                "deliver.ads2.iid.jp",
                "deliver.ads3.iid.jp",
                "dex.advg.jp",
                "dgpot.com",
                "di.nend.net",
                "directlink.jp",
                "directrev.com",
                "dis.hogei.info",
                "discoveryplus.popin.cc",
                "dist.bpc.ad-stir.com",
                "dlero.net",
                "dlv.itmedia.jp",
                "ds.advg.jp",
                "dsg.hgigs.info",
                "e.admob.com",
                "e.ai.inmobi.com",
                "e01.taggyad.jp",
                "engine.spotscenered.info",
                "enhance.genieesspv.jp",
                "entrypoint.search.yahooapis.jp",
                "ero-advertising.com",
                "erosoku.net",
                "erotube69.pw",
                "et.w.inmobi.com",
                "events.popinfo.jp",
                "fam-8.net",
                "fam-ad.com",
                "fancrew.jp",
                "feed.minpos.com",
                "feeda.info",
                "fem-staffservice.ssl-lolipop.jp",
                "file.gamefeat.net",
                "file.ziyu.net",
                "footballnet.vis1.shinobi.jp",
                "forshrd.com",
                "free-video-movie.com",
                "fresh-tv.biz",
                "front.aid-ad.jp",
                "g.adimg.net",
                "g2.072m.com",
                "g2.gumgum.com",
                "gamewallet.jp",
                "garss.jp",
                "garss.tv",
                "geo.crtracklink.com",
                "geo.ertya.com",
                "get.mobu.jp",
                "get.mobu.jp.eimg.jp",
                "gigazine.asia",
                "ginf.adfurikun.jp",
                "girls-chat.tv",
                "glssp.jp",
                "glssp.net",
                "gmo-searchteria.jp",
                "go.coinsicmp.com",
                "go.dropzenad.com",
                "go.inmobi.com",
                "go.oclasrv.com",
                "go.onclasrv.com",
                "go.pushnative.com",
                "golds.lp.mydas.mobi",
                "goodlifess.jp",
                "gravity.com",
                "gum.dlbooks.to",
                "gum.xbooks.to",
                "gusion.space",
                "gyro.appdriver.jp",
                "h.accesstrade.net",
                "hananokai.tv",
                "hiroiro.vis1.shinobi.jp",
                "hitgraph.jp",
                "hitsite.crazy-bee.com",
                "hypapa.com",
                "hypost.fc2.com",
                "i.ad-v.jp",
                "i.adfurikun.jp",
                "i.adingo.jp",
                "i.adjust-sp.jp",
                "i.adresult-sp.jp",
                "i.amoad.com",
                "i.image-ad.jp",
                "i.moras.jp",
                "i.oksg.co",
                "i.socdm.com",
                "i.tapit.com",
                "i.vcimg.jp",
                "i.w.inmobi.com",
                "i2ad.jp",
                "ib.adnxs.com",
                "ib.affil.jp",
                "ifc.inmobi.com",
                "ifr.adjust-net.jp",
                "im.ecnavi.ov.yahoo.co.jp",
                "im.excite.ov.yahoo.co.jp",
                "im.gmo.ov.yahoo.co.jp",
                "im.mainichi.ov.yahoo.co.jp",
                "im.ov.yahoo.co.jp",
                "im.seesaa.ov.yahoo.co.jp",
                "image-vsc.microad.jp",
                "image.ad-smile.jp",
                "image.aiueo-keizai.com",
                "image.bypass.jp",
                "image.d-064.com",
                "image.deaisakura-info.com",
                "image.fx-nyumon.com",
                "image.g-deai.net",
                "image.garss.tv",
                "image.j-a-net.jp",
                "image.jyonetu-fx.com",
                "image.king-livechat.com",
                "image.mens-renai.com",
                "image.moshimo.com",
                "image.sbs-ad.com",
                "image.smart-c.jp",
                "image2u.disco-styles.net",
                "imagedvdreview.analytics.qlook.net",
                "images.xmax.jp",
                "img.4clvr.jp",
                "img.ad-nex.com",
                "img.ad-seek.jp",
                "img.ad-trip.com",
                "img.ad2.maho.jp",
                "img.addeluxe.jp",
                "img.ads.mixi.jp",
                "img.ads.mreco0.jp",
                "img.ak.impact-ad.jp",
                "img.bbchat.tv",
                "img.bypass.jp",
                "img.dailyfortune.jp",
                "img.e-nls.com",
                "img.fam-ad.com",
                "img.fluct.jp",
                "img.fluct.jp.eimg.jp",
                "img.i2i.jp",
                "img.ll.impact-ad.jp",
                "img.shinobi.jp",
                "img.soraad.jp",
                "img.yomereba.com",
                "img1.nend.net",
                "img44.sp-click2.jp",
                "img45.sp-click2.jp",
                "img5-ak.cpcdn.com",
                "imgdisp.infocart.jp",
                "imp-adedge.i-mobile.co.jp",
                "imp.aiasahi.jp",
                "imp.asahi.com",
                "imp.xmax.jp",
                "impression.nend.net",
                "indisancal.com",
                "inforkg.jp",
                "inmobisdk-a.akamaihd.net",
                "innovate-blog.info",
                "itatsuku.jp",
                "itoman.doorblog.jp",
                "j.adresult-sp.jp",
                "j.adserving.jp",
                "j.amoad.com",
                "j.exit-ad.com",
                "j.gmodmp.jp",
                "j.microad.net",
                "j.moras.jp",
                "j.sprout-ad.com",
                "j.zucks.net.zimg.jp",
                "jacbridge.com",
                "japanmetrix.jp",
                "jim-dandy.jp",
                "jinjin-tv.net",
                "jlisting.jp",
                "jp.admob.com",
                "jp.at.atwola.com",
                "jp3adv-cdn.goldspotmedia.com",
                "js-ssl.aaddcount.com",
                "js-us.fout.jp",
                "js.aaddcount.com",
                "js.ad-stir.com",
                "js.adcrops.net",
                "js.adflare.bz",
                "js.adflare.jp",
                "js.adjust-sp.jp",
                "js.adnico.jp",
                "js.astrsk.net",
                "js.blozoo.info",
                "js.blueblade.co.jp",
                "js.cocoad.jp",
                "js.colo2.jp",
                "js.dsp-socialgameinfo.com",
                "js.fout.jp",
                "js.impact.ne.jp",
                "js.isboost.co.jp",
                "js.juicyads.com",
                "js.kau.li",
                "js.medi-8.net",
                "js.mediad2.jp",
                "js.mediams.mb.softbank.jp",
                "js.mtburn.com",
                "js.mulan.cloud",
                "js.next-channel.com",
                "js.nordot-connect.jp",
                "js.oct-pass.net",
                "js.octopuspop.com",
                "js.our-will.com",
                "js.passaro-de-fogo.biz",
                "js.ptengine.com",
                "js.rating-widget.com",
                "js.revsci.net",
                "js.rfp.fout.jp",
                "js.spacenine.biz",
                "js.speead.jp",
                "js.sprout-ad.com",
                "js.tapone.jp",
                "js.toki-aiad.com",
                "js.unitedblades.jp",
                "js.w.inmobi.com",
                "js1.nend.net",
                "js1.ziyu.net",
                "js2.adflare.bz",
                "jsc.mgid.com",
                "k.zucks.net",
                "kaiu-marketing.com",
                "kakkoii.razil.jp",
                "keywordlink3.xlisting.jp",
                "kok.eroterest.net",
                "kotoran.com",
                "koukoku.red",
                "l.logly.co.jp",
                "liberazione.web.fc2.com",
                "link-a.net",
                "link.wetrackall.com",
                "linkage.kakaku.com",
                "linker.adsee.jp",
                "lisads.d2c.ne.jp",
                "livead.jp",
                "livedoor-plus.com",
                "loading-delivery2.com",
                "lodeo-adnw.adtdp.com",
                "lois.nend.net",
                "lona.nend.net",
                "loopme.me",
                "lotate.adtune.jp",
                "lp.mp.mydas.mobi",
                "lp.mydas.mobi",
                "lp.vasta.co.jp",
                "m.ad.adlantis.jp",
                "m.clickfusion.net",
                "m.one.impact-ad.jp",
                "m.sancdn.net",
                "ma.inmobi.com",
                "maad.maru.jp",
                "mahimeta.com",
                "maist.jp",
                "match.adsrvr.org",
                "match.seesaa.jp",
                "mcgm.sakura.ne.jp",
                "mcnt.jp",
                "md.m-space.jp",
                "media-b.jp",
                "media.admob.com",
                "media.fc2.com",
                "media.mydas.mobi",
                "media.og-affiliate.com",
                "mediad.co.jp",
                "mediad2.jp",
                "mediba.jp",
                "mintj.com",
                "mk.ca-conv.amoad.com",
                "mm.admob.com",
                "mm1.vip.sc1.admob.com",
                "mmaaxx.com",
                "mmv.admob.com",
                "mng2.mcnt.jp",
                "mobile-android.lfstmedia.com",
                "mobile.juicyads.com",
                "mobileads.msn.com",
                "mobylog.jp",
                "momoemoe.com",
                "moradu.com",
                "movie-wiki.net",
                "moviegate1.net",
                "msend.microad.jp",
                "msg.simeji.baidu.jp",
                "mudainodqnment.vis1.shinobi.jp",
                "mxmkitchen.com",
                "my.mobfox.com",
                "mydas.mobi",
                "n.afnet.jp",
                "n72adserv.com",
                "natural-nine.jp",
                "nend.net",
                "netasaka.vis1.shinobi.jp",
                "netdreamersad.durasite.net",
                "netwayz.com.sg",
                "niconicoav.com",
                "niwaka.vis1.shinobi.jp",
                "nkis.nikkei.com",
                "notorious.vis1.shinobi.jp",
                "nsm.shinobi.jp",
                "nspt.unitag.jp",
                "nugee.tv",
                "nukiero.club",
                "nw.ads.doko.jp",
                "o.advg.jp",
                "occult12.vis1.shinobi.jp",
                "omt.shinobi.jp",
                "onclickads.net",
                "onetag.ectest.net",
                "op.searchteria.co.jp",
                "openx.hamarepo.com",
                "opr.formulas.jp",
                "optag.searchteria.co.jp",
                "optimize.adpushup.com",
                "orangemovie.link",
                "out.tubecorporate.com",
                "ov.yahoo.co.jp",
                "owb101.goo.ne.jp",
                "p.admob.com",
                "p.amoad.com",
                "p.asks.jp",
                "p.multiquicks.net",
                "p.permalink-system.com",
                "partner.become.co.jp",
                "pazmas.com",
                "pc.clickmedias.info",
                "pc.tunnel-vision.info",
                "pcmax.jp",
                "penta.a.one.impact-ad.jp",
                "pic.tokyo-tube-ad.com",
                "pink.clicktx.jp",
                "pixel.mathtag.com",
                "playfolders.com",
                "playtune.info",
                "pokoran.com",
                "porno-tv.com",
                "ppgcm.profilepassport.jp",
                "pranking.ziyu.net",
                "pranking10.ziyu.net",
                "pranking11.ziyu.net",
                "pranking12.ziyu.net",
                "pranking2.ziyu.net",
                "pranking3.ziyu.net",
                "pranking4.ziyu.net",
                "pranking5.ziyu.net",
                "pranking6.ziyu.net",
                "pranking7.ziyu.net",
                "pranking8.ziyu.net",
                "pranking9.ziyu.net",
                "preaf.jp",
                "prestoris.com",
                "prism.pandora.tv",
                "problem-detection.info",
                "product.adingo.jp.eimg.jp",
                "progressive.lp.mydas.mobi",
                "promotionalads.yahoo.co.jp",
                "prscripts.com",
                "public.adgger.jp",
                "public.astrsk.net",
                "public.fam-8.com",
                "punyu01.shard.jp",
                "pussl48.com",
                "pv4u.com",
                "qlipsodigital.checkm8.com",
                "r.admob.com",
                "r.advg.jp",
                "r.edge.inmobicdn.com",
                "r.profilepassport.jp",
                "r.w.inmobi.com",
                "rakuprop.net",
                "rankc1.apserver.net",
                "ranking.infocart.jp",
                "ranking.kuruten.jp",
                "ranking.mcnt.jp",
                "ranklet.come.cc",
                "rb-validation.virool.com",
                "rc.i2i.jp",
                "rc2.i2i.jp",
                "rc3.i2i.jp",
                "rc4.i2i.jp",
                "rc5.i2i.jp",
                "rc6.i2i.jp",
                "rc7.i2i.jp",
                "rc8.i2i.jp",
                "rc9.i2i.jp",
                "rcm.shinobi.jp",
                "red.hatena.ne.jp",
                "red.st-hatena.com",
                "red3.hatena.ne.jp",
                "redirect.mcgate.jp",
                "redirects.ero-advertising.com",
                "ref.ad-brix.com",
                "remoraimage.xlisting.jp",
                "renta.papy.co.jp",
                "rep.exblog.jp",
                "report2.ziyu.net",
                "resources.infolinks.com",
                "ro.x0.com",
                "rokushiki.nefficient.jp",
                "rotator.trafficstars.com",
                "roulette.racyphotos.net",
                "rpc-php.trafficfactory.biz",
                "rranking.ziyu.net",
                "rranking10.ziyu.net",
                "rranking11.ziyu.net",
                "rranking12.ziyu.net",
                "rranking13.ziyu.net",
                "rranking14.ziyu.net",
                "rranking15.ziyu.net",
                "rranking2.ziyu.net",
                "rranking3.ziyu.net",
                "rranking4.ziyu.net",
                "rranking5.ziyu.net",
                "rranking6.ziyu.net",
                "rranking7.ziyu.net",
                "rranking8.ziyu.net",
                "rranking9.ziyu.net",
                "rs.adapf.com",
                "rss-loader.com",
                "rss.pazudora-friend.com",
                "rss.spdeapp.com",
                "rt.gsspat.jp",
                "rt.rtoaster.jp",
                "ru.adpon.net",
                "s-cm.send.microad.jp",
                "s-cs.send.microad.jp",
                "s.f1.impact-ad.jp",
                "s.gravatar.com",
                "s.liveads.jp",
                "s.net-public.com",
                "s.pagoda56.com",
                "s.priget.jp",
                "s.pubmine.com",
                "s.sh.adingo.jp",
                "s.yjtag.jp",
                "s002.trax-ad.jp",
                "s01.nowvisitors.com",
                "s1.aspservice.jp",
                "s1.yicha.jp",
                "s11.j-a-net.jp",
                "s13.j-a-net.jp",
                "s2.nend.net",
                "s3.mobile.val.jp",
                "s7.addthis.com",
                "sankei2ad.durasite.net",
                "scdn.cxense.com",
                "scripts.kiosked.com",
                "sda.seesaa.jp",
                "sdkm.w.inmobi.com",
                "secure.calcch.com",
                "secure.leadback.advertising.com",
                "sem.searchteria.co.jp",
                "send.microad.jp",
                "serve.popads.net",
                "serve.richmediaads.com",
                "servedby.openxmarket.jp",
                "service.trustclick.ne.jp",
                "serving-sys.com",
                "sexy-ch.com",
                "sg.i2i.jp",
                "sh.adingo.jp",
                "sh.i2i.jp",
                "sh.zucks.net",
                "smaad.jp",
                "smart-c.jp",
                "smartaccess.biz",
                "smartads.mobile.yahoo.co.jp",
                "sn001.trax-ad.jp",
                "sn002.trax-ad.jp",
                "social-runner.net",
                "solty.biz",
                "soma.smaato.net",
                "someapp.me",
                "sp-click2.jp",
                "sp-js.rinad.jp",
                "sp.ad.adlantis.jp",
                "sp.adingo.jp.eimg.jp",
                "sp.ads-tool.jp",
                "sp.ads.jlisting.jp",
                "sp.click.adlantis.jp",
                "sp.clickmedias.info",
                "sp.conv.adlantis.jp",
                "sp.gmossp-sp.jp",
                "sp.preaf.jp",
                "sp.trax-ad.jp",
                "sp.www.adlantis.jp",
                "spad.i-mobile.co.jp",
                "spadp.i-mobile.co.jp",
                "spadpc2.i-mobile.co.jp",
                "spadpc3.i-mobile.co.jp",
                "spaf.jp",
                "spap.adingo.jp.eimg.jp",
                "spapi.i-mobile.co.jp",
                "spcdnsp.i-mobile.co.jp",
                "spcnv.i-mobile.co.jp",
                "spd.atdmt.com",
                "spdeliver.i-mobile.co.jp",
                "spdeliverp.i-mobile.co.jp",
                "spmeasure.i-mobile.co.jp",
                "spn.trax-ad.jp",
                "spnet2-1.i-mobile.co.jp",
                "spnet33.i-mobile.co.jp",
                "spnet5.i-mobile.co.jp",
                "spot-01.trackingpro.pro",
                "sprout-ad.genieesspv.jp",
                "spsvc5.i-mobile.co.jp",
                "spvsc.send.microad.jp",
                "sr.i2i.jp",
                "sr.impact-ad.jp",
                "srt-srv.xlisting.jp",
                "srv1.aaacompany.net",
                "ssend.microad.jp",
                "ssl.socdm.com",
                "ssl.webtracker.jp",
                "ssp-sync.i-mobile.co.jp",
                "ssp.advg.jp",
                "ssp.virool.com",
                "stat.gamy.ameba.jp",
                "static-cdn.ashleyrnadison.com",
                "static.a-ads.com",
                "static.adgger.jp",
                "static.adlantis.jp",
                "static.adroute.focas.jp",
                "static.adzerk.net",
                "static.brandscreen.biz",
                "static.criteo.net",
                "static.share-videos.se",
                "statsp.fpop.net",
                "stimg.iand2ch.net",
                "stimg.thench.net",
                "stimgc.iand2ch.net",
                "stimgc.thench.net",
                "streamjs.investing.com",
                "suo.lp.mydas.mobi",
                "switch-app.net",
                "syaseigangan.club",
                "sync-dsp.ad-m.asia",
                "sync-tapi.admatrix.jp",
                "sync.ad-stir.com",
                "sync.adap.tv",
                "sync.fout.jp",
                "syndication.exdynsrv.com",
                "syndication.exoclick.com",
                "syndication.exosrv.com",
                "system.litaheart.com",
                "t.82comb.net",
                "t.adcrops.net",
                "t.admob.com",
                "t.afi-b.com",
                "t.felmat.net",
                "tanganrss.com",
                "taponejs-184e.kxcdn.com",
                "taxel.jp",
                "tds-01.atas.io",
                "text.j-a-net.jp",
                "tg.socdm.com",
                "ti.impact-ad.jp",
                "tm1.hoiplay.com",
                "tokihakita.vis1.shinobi.jp",
                "tool.letsonline.jp",
                "tools.clicktx.jp",
                "tools.gikotena.net",
                "tools.sbs-ad.com",
                "touch.vivid-memory.com",
                "tr.adplatform.jp",
                "tr.find-a.jp",
                "tracer.a-cast.jp",
                "tracer.jp",
                "track.bannerbridge.net",
                "track.raisingapps.com",
                "tracker.iws.vc",
                "tradedoubler.com",
                "traffic-staff.com",
                "trax-ad.jp",
                "trends.revcontent.com",
                "trw12.com",
                "tsyndicate.com",
                "uac.advertising.com",
                "umamistreet.analytics.qlook.net",
                "ups.virool.com",
                "usrattr.ameba.jp",
                "utraffic.engine.adglare.net",
                "v2st.shinobi.jp",
                "valuecommerce.ne.jp",
                "vatanir.adlantis.jp",
                "vebadu.com",
                "video.unrulymedia.com",
                "vinushka.xsrv.jp",
                "vsc.send.microad.jp",
                "w.inmobi.com",
                "w.zenback.jp",
                "web-jp.ad-v.jp",
                "web.adblade.com",
                "webtracker.jp",
                "webtrackerplus.com",
                "webtrendslive.com",
                "whos.amung.us",
                "widget.blogram.jp",
                "widget.iid-network.jp",
                "widget.plugrush.com",
                "widget.zenback.jp",
                "widgets.amung.us",
                "widgets.outbrain.com",
                "wiserapps.site",
                "wmedia.adk2x.com",
                "wpc.32DF9.rhocdn.net",
                "www.a-pagerank.net",
                "www.ab.auone-net.jp",
                "www.ac.auone-net.jp",
                "www.ad-click.biz",
                "www.adcash.com",
                "www.adgger.jp",
                "www.af-mark.jp",
                "www.affiliate-b.com",
                "www.afi-b.com",
                "www.aid-ad.jp",
                "www.antennash.com",
                "www.ba8.jp",
                "www.baiduccdn.org",
                "www.bcloudhost.com",
                "www.buzzimpress.jp",
                "www.clicksgear.com",
                "www.clicktx.jp",
                "www.g-af.com",
                "www.gamefeat.net",
                "www.girlz-high.com",
                "www.ichi-ni-san.net",
                "www.idol-dvd.com",
                "www.image-rentracks.com",
                "www.infotop.jp",
                "www.internet-ps.com",
                "www.jp.advertising.com",
                "www.mmaaxx.com",
                "www.motionlink.jp",
                "www.onclickpredictiv.com",
                "www.online-dn.com",
                "www.papy.co.jp",
                "www.ppc-direct.com",
                "www.queen-casino.info",
                "www.r2t.jp",
                "www.rentracks.jp",
                "www.rihoworld.com",
                "www.rss141.com",
                "www.sexpixbox.com",
                "www.store-mix.com",
                "www.sumapo.org",
                "www.terraclicks.com",
                "www.textad.net",
                "www.trackword.biz",
                "www.ucchari.com",
                "www.uncumlzowtkn.com",
                "www.vuysooqimdbt.com",
                "www2.a-c-engine.com",
                "www2.liveads.jp",
                "www35.glam.com",
                "x-storage-a1.cir.io",
                "x-storage.cir.io",
                "xr.shinobi.jp",
                "y.one.impact-ad.jp",
                "y.rtoaster.jp",
                "yads.c.yimg.jp",
                "yads.yahoo.co.jp",
                "yjaxc.yahoo.co.jp",
                "yourbest.exclusiveoffer.today",
                "z.moatads.com",
                "uncn.jp",
                "assets.ucontent.net",
                "s2.2mdn.net",
                "gcdn.2mdn.net",
                "adclick.g.doubleclick.net",
                "www.googleadservices.com",
                "i.amoad.com",
                "cat.jp2.as.criteo.com",
                "pagead2.googlesyndication.com",
                "googleads.g.doubleclick.net",
                "tpc.googlesyndication.com",
                "csi.gstatic.com",
                "pagead2.googlesyndication.com",
                "stats.g.doubleclick.net",
                "adservice.google.co.jp",
                "adservice.google.com",
                "static.affiliate.rakuten.co.jp",
                "static.affiliate.rakuten.co.jp",
                "log.affiliate.rakuten.co.jp",
                "mtwidget05.affiliate.ashiato.rakuten.co.jp",
                "d.line-scdn.net",
                "audiencedata.im-apps.net",
                "securepubads.g.doubleclick.net",
                "pdn.adingo.jp",
                "blogroll.livedoor.net",
                "js.gsspcln.jp",
                "comment.blogcms.jp",
                "ipcheck.blogsys.jp",
                "richlink.blogsys.jp",
                "b.hatena.ne.jp"
        };

        /**
         * Gives photoUrls its first list. This constructor runs from the activity's constructor,
         * so the list exists before any page starts.
         */
        public KeyakiWebViewClient() {
            WebViewActivity.this.photoUrls = new ArrayList<>();
        }

        /**
         * Decides per link whether the WebView follows it. Returning true stops the WebView from
         * loading the URL; returning the superclass result leaves loading to the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mDomain == null || !url.startsWith(mDomain)) {
                view.stopLoading();
                // Outside links are handed to whatever app handles ACTION_VIEW for the URL, and
                // true is returned so the WebView does not load them as well.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Records the followed link so that pull-to-refresh reloads this page.
            mUrl = url;
            // Lets the WebView load the in-domain URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Returning an empty response keeps a blocked request from reaching the network; returning
         * the superclass result lets the request proceed normally. WebView calls this method for
         * each resource request, not on the UI thread.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The host can be null for URLs without one; contains(null) on the list is then false,
            // so such requests are never blocked.
            String host = request.getUrl().getHost();
            // Exact, case-sensitive match against the whole host. A host listed as "a.b.jp" does
            // not block "x.a.b.jp". A host listed twice behaves the same as one listed once. The
            // array is wrapped and scanned from the start on every request.
            if (Arrays.asList(BLOCK_HOSTS).contains(host)) {
                // Serves an empty text/plain body, so the page receives a completed but empty
                // resource instead of an error.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
            }
            // String.valueOf turns a null host into the text "null" for the debug log.
            Log.d("host", String.valueOf(host));
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * A new page start replaces the list, so the download action only sees images loaded since
         * the latest page began.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new list is assigned rather than the old one cleared, so a list already handed out
            // elsewhere is left unchanged.
            WebViewActivity.this.photoUrls = new ArrayList<>();
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Called for every resource the WebView loads. Image-looking URLs are appended, and a URL
         * loaded twice is added twice.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            // Because find() is used and nothing anchors the end, any URL containing ".jpg" or
            // ".png" matches, including "a.png?w=100". Matching is case-sensitive, so ".JPG" and
            // ".jpeg" are not collected.
            final String PHOTO_PATTERN = ".*\\.(jpg|png)";
            Pattern photoPattern = Pattern.compile(PHOTO_PATTERN);
            Matcher photoMatcher = photoPattern.matcher(url);
            // The pattern is recompiled on every call, and the URL is collected only on a match.
            if (photoMatcher.find()) {
                WebViewActivity.this.photoUrls.add(url);
            }
            super.onLoadResource(view, url);
        }
    }

    /**
     * Adds the web menu, which holds the download item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the download item and the up arrow; other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.download:
                // Hands the collected URLs to DownloadActivity as a String[] under "urls". If no
                // images were collected, an empty array is sent.
                Intent intent = new Intent(this, DownloadActivity.class);
                intent.putExtra("urls", photoUrls.toArray(new String[0]));
                startActivity(intent);
                return true;
            // The up arrow closes this screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The back key first walks back through the WebView's own history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the WebView has no earlier page does the key reach the default handling, which
        // closes the activity. Going back here does not change mUrl.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Share button handler, bound by annotation to the button with the id twitter_fab.
     */
    @OnClick(R.id.twitter_fab)
    public void shareByTwitter() {
        // Shares the URL currently shown by the WebView, which can differ from mUrl after back
        // navigation.
        String url = web_view.getUrl();
        String hash_tag = getResources().getString(R.string.hash_tag);

        // The page URL is percent-encoded so its own "&" and "?" cannot break the query. The
        // hashtag resource is inserted as is, so it must already be safe to place in a query
        // string.
        String twitter_url = "http://twitter.com/share?" +
                "url=" + Uri.encode(url) + "&" +
                "hashtags=" + hash_tag;

        // Opens the share URL in whatever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter_url));
        startActivity(intent);
    }
}
