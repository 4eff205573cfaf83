/*
 * Shows a pull-to-refresh list of locally stored pages, pulls new and changed pages from the
 * server into that store, and then rebuilds the list from it. fetchPages asks PageApi for changes
 * since the saved update stamp and keeps only successful responses. It saves the new stamp and
 * upserts each page on a background thread. When the stream ends or fails, refresh runs on the
 * main thread and rereads the list through Page.findAll. Because onCreate starts a fetch before
 * any view exists, refresh has to skip while the views are unbound. Tapping a row opens
 * WebViewActivity with that page's url.
 */
package take.miya.keyaki;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import take.miya.keyaki.model.Page;
import take.miya.keyaki.model.PageApi;
import take.miya.keyaki.model.PageEntity;
import take.miya.keyaki.view.PageListAdapter;

public class MediaFragment extends BaseFragment {

    /**
     * Null before onViewCreated and again after the binding's unbind, so every use in refresh is
     * guarded.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh_layout;
    @BindView(R.id.page_list)
    ListView page_list;

    /**
     * Replaced by each refresh that gets past its view check, and onItemClick reads the tapped row
     * from it.
     */
    PageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment instance, before the view exists, so its result can only reach
        // the screen through refresh once the views are bound.
        fetchPages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh_layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a full fetch, and the spinner is cleared in refresh when that
                // stream completes or errors.
                fetchPages();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows what is already stored straight away, whether or not a fetch is still running.
        refresh();
    }

    private void fetchPages() {

        // The stamp from the last successful response is sent so the server can return only pages
        // changed since then.
        String last_updated = PageEntity.findLastUpdated(getContext());
        Observable<PageEntity> observable = mAdapter.create(PageApi.class).index(last_updated);

        mSubscriptions.add(
                observable
                        .filter(new Func1<PageEntity, Boolean>() {
                            // Responses whose isSuccess is false are dropped, so no stamp or page
                            // is saved from them, and the stream still completes and triggers
                            // refresh.
                            @Override
                            public Boolean call(PageEntity pageEntity) {
                                return pageEntity.isSuccess();
                            }
                        })
                        .doOnNext(new Action1<PageEntity>() {
                            @Override
                            public void call(PageEntity pageEntity) {
                                // The stamp is saved as soon as a successful response arrives,
                                // before any page in it is stored.
                                PageEntity.saveLastUpdated(getContext(), pageEntity.lastUpdated);
                            }
                        })
                        .map(new Func1<PageEntity, List<Page>>() {
                            @Override
                            public List<Page> call(PageEntity pageEntity) {
                                return pageEntity.pages;
                            }
                        })
                        .flatMap(new Func1<List<Page>, Observable<Page>>() {
                            // Each response's list becomes single Page items so the next step
                            // stores them one at a time, and an empty list emits nothing.
                            @Override
                            public Observable<Page> call(List<Page> pages) {
                                return Observable.from(pages);
                            }
                        })
                        .doOnNext(new Action1<Page>() {
                            @Override
                            public void call(Page page) {
                                // If a row with this id is stored, its url, title, site, published
                                // and deleted are overwritten and that stored object is saved,
                                // keeping its other fields; otherwise the incoming page is saved
                                // as new.
                                Page saved_page = Page.findById(page.id);
                                if (saved_page != null) {
                                    saved_page.url = page.url;
                                    saved_page.title = page.title;
                                    saved_page.site = page.site;
                                    saved_page.published = page.published;
                                    saved_page.deleted = page.deleted;
                                    page = saved_page;
                                }
                                page.save();
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Page>() {
                                       // Work up to here runs on a new thread and these callbacks
                                       // run on the main thread, so refresh may touch views.
                                       @Override
                                       public void onCompleted() {
                                           /* refresh view */
                                           refresh();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // The error is not reported, and the list is rebuilt
                                           // from whatever was stored before the failure, which
                                           // also stops the spinner.
                                           refresh();
                                       }

                                       // Nothing to do per item, because each page was already
                                       // saved upstream.
                                       @Override
                                       public void onNext(Page page) {
                                       }
                                   }
                        )
        );
    }

    private void refresh() {
        // Covers a fetch that finishes before onViewCreated or after the views are unbound.
        if (swipeRefresh_layout == null || page_list == null) return;
        if (swipeRefresh_layout.isRefreshing()) {
            swipeRefresh_layout.setRefreshing(false);
        }

        // A fresh adapter is built every time instead of updating the old one.
        adapter = new PageListAdapter(getContext());
        // Needs the fragment to be attached, since getActivity supplies the App whose
        // getHiddenRead value is passed to findAll.
        List<Page> pages = Page.findAll(((App)getActivity().getApplication()).getHiddenRead());
        // On null the method stops without handing the new adapter to the list.
        if (pages == null) return;
        adapter.setPages(pages);
        page_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.page_list)
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The clicked position indexes straight into the adapter, and the page's url goes to
        // WebViewActivity under the key "url".
        Page page = adapter.getItem(position);
        intent.putExtra("url", page.url);
        getContext().startActivity(intent);
    }
    /**
     * Only rereads the local store; no network fetch is made and the event's postIds are not read.
     */
    @Subscribe
    public void subscribeRefreshEvent(RefreshEvent event) {
        refresh();
    }
}
