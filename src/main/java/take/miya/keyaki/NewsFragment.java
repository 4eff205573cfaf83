/*
 * Shows a pull-to-refresh list of locally stored news topics, pulls new and changed topics from
 * the server into that store, and then rebuilds the list from it. fetchTopics asks TopicApi for
 * changes since the saved update stamp and keeps only successful responses. It saves the new stamp
 * and upserts each topic on a background thread. When the stream ends or fails, refresh runs on
 * the main thread and rereads Topic.findAll. onCreate starts a fetch before any view exists, so
 * refresh has to skip while the views are unbound. A tap builds the official news url from the
 * topic id and opens it in WebViewActivity.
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

import take.miya.keyaki.model.Topic;
import take.miya.keyaki.model.TopicApi;
import take.miya.keyaki.model.TopicEntity;
import take.miya.keyaki.view.TopicListAdapter;

public class NewsFragment extends BaseFragment {

    /**
     * Null before onViewCreated and again after the binding's unbind, so every use in refresh is
     * guarded.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh_layout;
    @BindView(R.id.topic_list)
    ListView topic_list;

    /**
     * Replaced by each refresh that gets past its view check, and onItemClick reads the tapped row
     * from it.
     */
    TopicListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment instance, before the view exists, so its result can only reach
        // the screen through refresh once the views are bound.
        fetchTopics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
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
                fetchTopics();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows what is already stored straight away, whether or not a fetch is still running.
        refresh();
    }

    private void fetchTopics() {

        // The stamp from the last successful response is sent so the server can return only topics
        // changed since then.
        String last_updated = TopicEntity.findLastUpdated(getContext());
        Observable<TopicEntity> observable = mAdapter.create(TopicApi.class).index(last_updated);

        mSubscriptions.add(
                observable
                        .filter(new Func1<TopicEntity, Boolean>() {
                            // Responses whose isSuccess is false are dropped, so no stamp or topic
                            // is saved from them, and the stream still completes and triggers
                            // refresh.
                            @Override
                            public Boolean call(TopicEntity topicEntity) {
                                return topicEntity.isSuccess();
                            }
                        })
                        .doOnNext(new Action1<TopicEntity>() {
                            @Override
                            public void call(TopicEntity topicEntity) {
                                // The stamp is saved as soon as a successful response arrives,
                                // before any topic in it is stored.
                                TopicEntity.saveLastUpdated(getContext(), topicEntity.lastUpdated);
                            }
                        })
                        .map(new Func1<TopicEntity, List<Topic>>() {
                            @Override
                            public List<Topic> call(TopicEntity topicEntity) {
                                return topicEntity.topics;
                            }
                        })
                        .flatMap(new Func1<List<Topic>, Observable<Topic>>() {
                            // Each response's list becomes single Topic items so the next step
                            // stores them one at a time, and an empty list emits nothing.
                            @Override
                            public Observable<Topic> call(List<Topic> topics) {
                                return Observable.from(topics);
                            }
                        })
                        .doOnNext(new Action1<Topic>() {
                            @Override
                            public void call(Topic topic) {
                                // If a topic with this id is stored, only its title and published
                                // are overwritten and that stored object is saved, keeping all its
                                // other fields; otherwise the incoming topic is saved as new.
                                Topic saved_topic = Topic.findById(topic.id);
                                if (saved_topic != null) {
                                    saved_topic.title = topic.title;
                                    saved_topic.published = topic.published;
                                    topic = saved_topic;
                                }
                                topic.save();
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Topic>() {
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

                                       // Nothing to do per item, because each topic was already
                                       // saved upstream.
                                       @Override
                                       public void onNext(Topic topic) {
                                       }
                                   }
                        )
        );
    }

    private void refresh() {
        // Covers a fetch that finishes before onViewCreated or after the views are unbound.
        if (swipeRefresh_layout == null || topic_list == null) return;
        if (swipeRefresh_layout.isRefreshing()) {
            swipeRefresh_layout.setRefreshing(false);
        }

        adapter = new TopicListAdapter(getContext());
        // Needs the fragment to be attached, since getActivity supplies the App whose
        // getHiddenRead value is passed to findAll.
        List<Topic> topics = Topic.findAll(((App)getActivity().getApplication()).getHiddenRead());
        // On null the method stops without handing the new adapter to the list.
        if (topics == null) return;
        adapter.setTopics(topics);
        topic_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.topic_list)
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Topic topic = adapter.getItem(position);
        /* s-というprefixがあれば削除する */
        String url = topic.id.startsWith("s-") ? getContext().getResources().getString(R.string.official_news_url,
                topic.id.substring(2)) : getContext().getResources().getString(R.string.official_news_url, topic.id);
        // Both id forms give the same link: an id "s-42" and an id "42" each format
        // official_news_url with "42".
        intent.putExtra("url", url);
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
