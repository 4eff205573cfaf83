/*
 * Shows one feed's items in a pull-to-refresh list with a native ad row. The feed URL comes from
 * the fragment arguments. fetchItems() parses that feed on a background thread into title/link
 * items, and refresh() merges in read states stored under the feed's domain before showing the
 * list. Fetching starts in onCreate, before the views exist, so refresh() also runs from onResume
 * and skips its work until the bound views are present. Tapping an item marks it read, saves every
 * listed item under that domain and opens the link in WebViewActivity.
 */
package take.miya.keyaki;

import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import take.miya.keyaki.model.Item;
import take.miya.keyaki.util.Url;
import take.miya.keyaki.view.ItemListAdapter;

/**
 * Fragment listing the items of one matome feed.
 */
public class MatomeFragment extends BaseFragment{

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh_layout;
    @BindView(R.id.item_list)ListView item_list;
    ItemListAdapter adapter;
    /**
     * Feed URL, which is also the source of the domain key used to load and save read states.
     */
    String feed;
    /**
     * Replaced by each fetchItems() call and filled on the main thread as items arrive; refresh()
     * shows whatever it holds at that moment.
     */
    List<Item> items;

    /**
     * The Ad view.
     */
    NativeExpressAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a "feed" argument; a fragment created without arguments gets null from
        // getArguments() and throws here.
        feed = getArguments().getString("feed");

        fetchItems();

        adView = new NativeExpressAdView(getContext());
        adView.setAdSize(new AdSize(300, 80));
        adView.setAdUnitId(getContext().getString(R.string.native_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matome, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh_layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchItems();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Fetch Items by RSS Feed.
     */

    public void fetchItems() {
        items = new ArrayList<>();
        // A fetch still running would append to the new list, so it is dropped first.
        mSubscriptions.clear();

        // Parsing runs on a new thread, items are buffered if the main thread lags, and the first
        // emitted title/link pair is skipped, so a feed yielding pairs A, B and C lists only B and
        // C.
        mSubscriptions.add(Observable.create(
                new Observable.OnSubscribe<Item>() {
                    @Override
                    public void call(Subscriber<? super Item> subscriber) {
                        try {
                            XmlPullParser parser = Xml.newPullParser();
                            URL feedUrl = new URL(feed);
                            InputStream is = feedUrl.openConnection().getInputStream();
                            parser.setInput(is, "UTF-8");
                            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                                // each title is paired with the next link
                                if (parser.getEventType() == XmlPullParser.START_TAG && "title".equals(parser.getName())) {
                                    Item item = new Item();
                                    item.title = parser.nextText();
                                    // Scans forward to the next link start tag. If no link
                                    // follows, the title is never emitted and this loop runs to
                                    // the end of the document.
                                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                                        if (parser.getEventType() == XmlPullParser.START_TAG && "link".equals(parser.getName())) {
                                            item.link = parser.nextText();
                                            subscriber.onNext(item);
                                            break;
                                        }
                                    }
                                }
                            }
                            is.close();
                            // Completion is signalled only after the whole stream is parsed; a
                            // malformed URL, a read error or a parser error goes to onError
                            // instead.
                            subscriber.onCompleted();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe(new Subscriber<Item>() {
                    @Override
                    public void onCompleted() {
                        refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors still refresh, so the spinner stops and the items parsed before
                        // the failure are shown.
                        refresh();
                    }

                    @Override
                    public void onNext(Item item) {
                        items.add(item);
                    }
                }));
    }

    /**
     * Refresh the RSS item list, taking over stored read states.
     */

    private void refresh() {
        // Returns early while either bound view is null, as when a fetch finishes before
        // onViewCreated.
        if (swipeRefresh_layout == null || item_list == null) return;

        if (swipeRefresh_layout.isRefreshing())
            swipeRefresh_layout.setRefreshing(false);

        App app = (App) getActivity().getApplication();

        // The stored items for this feed's domain supply the read marks.
        List<Item> matomeItems = Item.findAll(getContext(), Url.getDomain(feed));

        for (int i=0; i < items.size(); i++) {
            // Only items not already marked 1 take the stored value, matched by exact link; for
            // example, a fetched item with link L and isRead 0 becomes 1 when the stored copy of L
            // has 1.
            if (items.get(i).isRead != 1) {
                for (int j=0; j < matomeItems.size(); j++) {
                    if (matomeItems.get(j).link.equals(items.get(i).link)) {
                        items.get(i).isRead = matomeItems.get(j).isRead;
                        break;
                    }
                }
            }
        }

        // Each call attaches a new adapter carrying the native ad and the current items.
        adapter = new ItemListAdapter(getContext());
        adapter.setNativeAd(adView);
        adapter.setItems(items);
        item_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.item_list)
    public void onItemClick(int position){
        // A click on the ad row returns before getItem and opens nothing.
        if (position == ItemListAdapter.NATIVE_AD_POSITION) return;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Item item = adapter.getItem(position);
        // The whole adapter list is saved with this item marked read, and that saved list is where
        // refresh() later reads read states from.
        item.isRead = 1;
        Item.saveAll(getContext(), Url.getDomain(feed), adapter.getItems());
        intent.putExtra("url", item.link);
        getContext().startActivity(intent);
    }
}
