/*
 * Hosts the tabbed main screen, which holds a ViewPager with one page per viewable matome, a tab
 * strip, a banner ad and a search box in the options menu. At creation it asks the rating library
 * whether to prompt and handles any notification intent. It also downloads matome records changed
 * since the stored timestamp, saves them locally and rebuilds the pager when that download
 * completes. The pager is also rebuilt on resume while the update flag is set, and the settings
 * item raises that flag again. Menu toggles, submitted searches and closing the search each post a
 * RefreshEvent on mBus.
 */
package take.miya.keyaki;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.List;

import jp.co.recruit_mp.android.rmp_appirater.RmpAppirater;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import take.miya.keyaki.model.Matome;
import take.miya.keyaki.model.MatomeApi;
import take.miya.keyaki.model.MatomeEntity;
import take.miya.keyaki.model.PostApi;
import take.miya.keyaki.model.SearchEntity;
import take.miya.keyaki.view.MainTabPagerAdapter;

/**
 * TOPバインダーのあるメインActivity。
 * フリックで各まとめフラグメントに切り替え。
 */
public class MainActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Starts true so the first onResume builds the pager. refresh() clears it and choosing the
     * settings item sets it again, so the pager is rebuilt from the database on return from
     * SettingActivity and is otherwise kept as it is.
     */
    boolean update = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // 5回目起動後、レビューを促すダイアログを表示
        RmpAppirater.appLaunched(this, new RmpAppirater.ShowRateDialogCondition() {
            @Override
            public boolean isShowRateDialog(long appLaunchedCount, long significantEventsCount,
                                            long daysUsedCount, int appVersionCode, int previousAppVersionCode,
                                            Date ratedDate, Date reminderRequestDate, boolean isDeclined) {
                // Prompts only while the user has neither rated nor declined, and only from the
                // fifth recorded launch on; for example, a count of 4 returns false and 5 returns
                // true.
                return (ratedDate == null) && (!isDeclined) && (appLaunchedCount >= 5);
            }
        }, new RmpAppirater.Options(getString(R.string.rmp_title),
                getString(R.string.rmp_message),
                getString(R.string.rmp_review_message),
                getString(R.string.rmp_later_message),
                getString(R.string.rmp_cancel_message)
        ), new RmpAppirater.OnCompleteListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNotShownDialog() {
            }
        });

        // サーバーからまとめの一覧情報フェッチ
        fetchMatomes();

        AdRequest adRequest = new AdRequest
                .Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Passing the launch intent here means a notification that started the activity is handled
        // during onCreate, as well as later ones delivered through onNewIntent; every
        // setContentView call runs it again.
        onNewIntent(getIntent());
    }


    /**
     * Registers this activity as the query listener, so a submitted search goes to
     * onQueryTextSubmit.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search_item);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search posts a RefreshEvent without ids; returning false lets
                // SearchView carry out its default close handling.
                mBus.post(new RefreshEvent());
                return false;
            }
        });
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        App app = (App) getApplication();

        switch (item.getItemId()) {
            case R.id.gallery_item:
                startActivity(new Intent(this, GalleryActivity.class));
                return true;

            case R.id.setting_item:
                // Set before leaving so that onResume rebuilds the tabs from whatever the settings
                // screen changed.
                update = true;
                startActivity(new Intent(this, SettingActivity.class));
                return true;

            case R.id.favorite_item:
                // The check mark is flipped by hand and the new state is then stored in App, so
                // the saved value matches the menu mark before the RefreshEvent is posted.
                item.setChecked(!item.isChecked());
                app.setFavorite(item.isChecked());
                mBus.post(new RefreshEvent());
                return true;

            case R.id.hidden_read_item:
                item.setChecked(!item.isChecked());
                app.setHiddenRead(item.isChecked());
                mBus.post(new RefreshEvent());
                return true;

            case R.id.privacy:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.privacy_url));
                startActivity(intent);
                return true;

            default:
                return false;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Intent webViewIntent;

        String action = null;

        if (intent != null) {
            action = intent.getAction();
        }

        // An intent with no action, including a null intent, falls through and nothing is opened.
        if (action != null) {
            if (action.equals(getString(R.string.KEYAKIAPP_NOTIFICATION_OFFICIAL_BLOG_UPDATE))) {
                // post_id must be a decimal integer string. Ids at or above 36095 are formatted
                // into official_blog_url and lower ids into keyaki_official_blog_url; for example,
                // 36095 uses the first format and 36094 the second.
                String pId = intent.getStringExtra("post_id");
                webViewIntent = new Intent(this, WebViewActivity.class);
                webViewIntent.putExtra("url", (Integer.valueOf(pId) >= 36095)
                        ? getResources().getString(R.string.official_blog_url, Integer.valueOf(pId))
                        : getResources().getString(R.string.keyaki_official_blog_url, Integer.valueOf(pId)));
                startActivity(webViewIntent);
            } else if (action.equals(getString(R.string.TAKEMIYA_KEYAKI_NOTIFICATION_MATOME_UPDATE))
                    || action.equals(getString(R.string.TAKEMIYA_KEYAKI_NOTIFICATION_OFFICIAL_BLOG_UPDATE))
                    || action.equals(getString(R.string.TAKEMIYA_KEYAKI_NOTIFICATION_OFFICIAL_NEWS_UPDATE))) {
                // The target comes straight from the url extra and is opened only if isWebUrl
                // accepts it; otherwise the method returns without starting anything.
                String url = intent.getStringExtra("url");
                if (!isWebUrl(url)) return;
                webViewIntent = new Intent(this, WebViewActivity.class);
                webViewIntent.putExtra("url", url);
                startActivity(webViewIntent);
            }
        }
    }


    /**
     * Accepts only an http or https scheme, compared without regard to case, together with a
     * non-null host; null input or a string with no scheme gives false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (update) refresh();

    }

    /**
     * Rebuilds the pager from Matome.findViewable() with a fresh adapter and reattaches the tab
     * strip so its tabs match the new pages; called from onResume and when a fetch completes.
     */
    private void refresh() {
        List<Matome> matomes = Matome.findViewable();
        MainTabPagerAdapter adapter = new MainTabPagerAdapter(getSupportFragmentManager());
        adapter.setMatomes(matomes);
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
        update = false;
    }

    private void fetchMatomes() {
        // The timestamp saved by the previous successful fetch is sent with the request, and each
        // successful response replaces it in doOnNext.
        String lastUpdated = MatomeEntity.findLastUpdated(getApplicationContext());
        Observable<MatomeEntity> matomes = mAdapter.create(MatomeApi.class).index(lastUpdated);
        // The request is subscribed on a new thread, while the filter, the saves and refresh below
        // run on the main thread; the subscription is held in mSubscriptions.
        mSubscriptions.add(matomes
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MatomeEntity, Boolean>() {
                    @Override
                    public Boolean call(MatomeEntity me) {
                        // A response not marked successful is dropped, so neither the timestamp
                        // nor any record is saved for it, though completion still reaches
                        // onCompleted and refresh.
                        return me.isSuccess();
                    }
                })
                .doOnNext(new Action1<MatomeEntity>() {
                    @Override
                    public void call(MatomeEntity me) {
                        MatomeEntity.saveLastUpdated(getApplicationContext(), me.lastUpdated);
                    }
                })
                .map(new Func1<MatomeEntity, List<Matome>>() {
                    @Override
                    public List<Matome> call(MatomeEntity matomeEntity) {
                        return matomeEntity.matomes;
                    }
                })
                .flatMap(new Func1<List<Matome>, Observable<Matome>>() {
                    @Override
                    public Observable<Matome> call(List<Matome> matomes) {
                        // Flattens the record list so that each matome reaches onNext on its own.
                        return Observable.from(matomes);
                    }
                })
                .subscribe(new Subscriber<Matome>() {
                    @Override
                    public void onCompleted() {
                        refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Matome matome) {
                        // Upsert by id. An existing row takes only title, feed and deleted from
                        // the server and keeps its other stored fields, while an unknown id is
                        // saved as the received object.
                        Matome m = Matome.findById(matome.id);
                        if (m != null) {
                            m.title = matome.title;
                            m.feed = matome.feed;
                            m.deleted = matome.deleted;
                            matome = m;
                        }
                        matome.save();
                    }
                }));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The result carries post ids, which are posted as a RefreshEvent; returning false leaves
        // the default submit handling to SearchView.
        Observable<SearchEntity> search = mAdapter.create(PostApi.class).search(query);
        mSubscriptions.add(search.filter(new Func1<SearchEntity, Boolean>() {
            @Override
            public Boolean call(SearchEntity searchEntity) {
                return searchEntity.isSuccess();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchEntity searchEntity) {
                        mBus.post(new RefreshEvent(searchEntity.ids));
                    }
                }));
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
