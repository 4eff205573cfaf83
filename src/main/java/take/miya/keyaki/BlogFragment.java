/*
 * Shows the blog post list from a local ActiveAndroid database that is synced from three APIs.
 * fetchPosts sends each API its entity's stored last-updated value, upserts every returned row by
 * id, then saves the new value and rebuilds the list. refresh queries Post with the App filter
 * flags and an optional id set, and restores the scroll row kept by onPause. A tap opens the
 * post's official blog page in WebViewActivity, and a RefreshEvent on the bus reruns the query.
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

import take.miya.keyaki.model.Member;
import take.miya.keyaki.model.MemberApi;
import take.miya.keyaki.model.MemberEntity;
import take.miya.keyaki.model.Photo;
import take.miya.keyaki.model.PhotoApi;
import take.miya.keyaki.model.PhotoEntity;
import take.miya.keyaki.model.Post;
import take.miya.keyaki.model.PostApi;
import take.miya.keyaki.model.PostEntity;
import take.miya.keyaki.view.PostListAdapter;

public class BlogFragment extends BaseFragment {

    @BindView(R.id.post_list) ListView post_list;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh_layout;

    /**
     * Each is set by doOnNext from its response and persisted only in the matching onCompleted, so
     * a failed request leaves the stored value unchanged.
     */
    String memberLastUpdated;
    String postLastUpdated;
    String photoLastUpdated;

    PostListAdapter adapter;

    /**
     * Index of the first visible row. onPause writes it and refresh applies it. It is reset to 0
     * when the view is created and on pull-to-refresh, so those show the top of the list.
     */
    int position = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. A refresh that ends before onViewCreated returns at once,
        // and onResume rebuilds the list later.
        fetchPosts();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        position = 0;
        swipeRefresh_layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull refetches from the stored timestamps. The spinner stops in refresh
                // as soon as any of the three requests ends.
                position = 0;
                fetchPosts();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the database every time the fragment comes back to the foreground.
        refresh();
    }

    @Override
    public void onPause() {
        // post_list is still bound here because onDestroyView comes after onPause.
        position = post_list.getFirstVisiblePosition();
        super.onPause();
    }

    /**
     * Three independent requests run in parallel and each is added to mSubscriptions, so onDestroy
     * cancels any still running. They finish in any order, and each one calls refresh on its own.
     */
    private void fetchPosts() {
        String stringMember = MemberEntity.findLastUpdated(getContext());
        String stringPost = PostEntity.findLastUpdated(getContext());
        String stringPhoto = PhotoEntity.findLastUpdated(getContext());

        // Each request receives its own entity's stored last-updated string through index.
        Observable<MemberEntity> membersObservable = mAdapter.create(MemberApi.class).index(stringMember);
        Observable<PostEntity> postsObservable = mAdapter.create(PostApi.class).index(stringPost);
        Observable<PhotoEntity> photosObservable = mAdapter.create(PhotoApi.class).index(stringPhoto);

        // observeOn comes before the database work here, so member rows are saved in onNext on the
        // main thread.
        mSubscriptions.add(membersObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MemberEntity, Boolean>() {
                    @Override
                    public Boolean call(MemberEntity memberEntity) {
                        // A response that fails isSuccess emits nothing, but the stream still
                        // completes. onCompleted then runs and saves memberLastUpdated as it
                        // already stood.
                        return memberEntity.isSuccess();
                    }
                })
                .doOnNext(new Action1<MemberEntity>() {
                    @Override
                    public void call(MemberEntity memberEntity) {
                        memberLastUpdated = memberEntity.lastUpdated;
                    }
                })
                .map(new Func1<MemberEntity, List<Member>>() {
                    @Override
                    public List<Member> call(MemberEntity memberEntity) {
                        return memberEntity.members;
                    }
                })
                .flatMap(new Func1<List<Member>, Observable<Member>>() {
                    @Override
                    public Observable<Member> call(List<Member> members) {
                        // Flattens the list so each member reaches onNext one at a time.
                        return Observable.from(members);
                    }
                })
                .subscribe(new Subscriber<Member>() {
                    @Override
                    public void onCompleted() {
                        refresh();
                        MemberEntity.saveLastUpdated(getContext(), memberLastUpdated);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still rebuilds the list from what is stored, which also stops
                        // the spinner. The timestamp is not saved.
                        refresh();
                    }

                    @Override
                    public void onNext(Member member) {
                        // Upsert by id: an existing row gets the new name and deleted flag and is
                        // saved in place; otherwise the received object is saved as a new row.
                        // Only these two fields are copied, so the other columns of a stored
                        // member are kept.
                        Member matchFind = Member.findById(member.id);
                        if (matchFind != null) {
                            matchFind.name = member.name;
                            matchFind.deleted = member.deleted;
                            member = matchFind;
                        }
                        member.save();
                    }
                }));

        // Posts and photos, unlike members, are saved in doOnNext upstream of observeOn. That work
        // runs on the new thread, and onNext has nothing left to do.
        mSubscriptions.add(postsObservable
                .filter(new Func1<PostEntity, Boolean>() {
                    @Override
                    public Boolean call(PostEntity postEntity) {
                        return postEntity.isSuccess();
                    }
                })
                .doOnNext(new Action1<PostEntity>() {
                    @Override
                    public void call(PostEntity postEntity) {
                        postLastUpdated = postEntity.lastUpdated;
                    }
                })
                .map(new Func1<PostEntity, List<Post>>() {
                    @Override
                    public List<Post> call(PostEntity postEntity) {
                        return postEntity.posts;
                    }
                })
                .flatMap(new Func1<List<Post>, Observable<Post>>() {
                    @Override
                    public Observable<Post> call(List<Post> posts) {
                        return Observable.from(posts);
                    }
                })
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        // Same upsert as for members, copying title, memberId, twitterMediaUrl,
                        // published and deleted onto the stored row.
                        Post matchFind = Post.findById(post.id);
                        if (matchFind != null) {
                            matchFind.title = post.title;
                            matchFind.memberId = post.memberId;
                            matchFind.twitterMediaUrl = post.twitterMediaUrl;
                            matchFind.published = post.published;
                            matchFind.deleted = post.deleted;
                            post = matchFind;
                        }
                        post.save();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Post>() {
                    @Override
                    public void onCompleted() {
                        refresh();
                        PostEntity.saveLastUpdated(getContext(), postLastUpdated);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh();
                    }

                    @Override
                    public void onNext(Post post) {

                    }
                }));

        mSubscriptions.add(photosObservable
                .filter(new Func1<PhotoEntity, Boolean>() {
                    @Override
                    public Boolean call(PhotoEntity photoEntity) {
                        return photoEntity.isSuccess();
                    }
                })
                .doOnNext(new Action1<PhotoEntity>() {
                    @Override
                    public void call(PhotoEntity photoEntity) {
                        photoLastUpdated = photoEntity.lastUpdated;
                    }
                })
                .map(new Func1<PhotoEntity, List<Photo>>() {
                    @Override
                    public List<Photo> call(PhotoEntity photoEntity) {
                        return photoEntity.photos;
                    }
                })
                .flatMap(new Func1<List<Photo>, Observable<Photo>>() {
                    @Override
                    public Observable<Photo> call(List<Photo> photos) {
                        return Observable.from(photos);
                    }
                })
                .doOnNext(new Action1<Photo>() {
                    @Override
                    public void call(Photo photo) {
                        // Copies url, postId and deleted onto a stored photo with the same id;
                        // otherwise the new photo is saved.
                        Photo matchFind = Photo.findById(photo.id);
                        if (matchFind != null) {
                            matchFind.url = photo.url;
                            matchFind.postId = photo.postId;
                            matchFind.deleted = photo.deleted;
                            photo = matchFind;
                        }
                        photo.save();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {
                        refresh();
                        PhotoEntity.saveLastUpdated(getContext(), photoLastUpdated);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh();
                    }

                    @Override
                    public void onNext(Photo photo) {

                    }
                }));
    }

    private void refresh() {
        // Rebuilds the list with no id set passed to the query.
        refresh(null);
    }

    private void refresh(Integer[] postIds) {
        // Returns at once when the views are unbound, for example when a request finishes before
        // onViewCreated or after onDestroyView.
        if (swipeRefresh_layout == null || post_list == null) {
            return;
        }

        if (swipeRefresh_layout.isRefreshing()) {
            swipeRefresh_layout.setRefreshing(false);
        }

        // A new adapter is built on every call. If the query gives null, the list keeps its
        // previous adapter.
        adapter = new PostListAdapter(getContext());

        App app = (App) getActivity().getApplication();
        // The flags are read from App on each call, so a changed flag takes effect on the next
        // refresh.
        List<Post> posts = Post.findViewableMemberPost(app.getHiddenRead(), app.getFavorite(), postIds);
        if (posts == null) {
            return;
        }

        adapter.setPosts(posts);
        post_list.setAdapter(adapter);
        // Restores the saved scroll row; with position 0 the list shows its top.
        post_list.setSelection(position);
        adapter.notifyDataSetChanged();
    }


    @OnItemClick(R.id.post_list)
    public void onItemClick(int position) {
        // The position parameter shadows the scroll field and indexes the adapter set by the
        // latest refresh. For example, id 36095 formats official_blog_url with 36095, while id
        // 36094 formats keyaki_official_blog_url with 36094.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Posts from id 36095 on use the newer blog URL format
        intent.putExtra("url",
                adapter.getItem(position).id >= 36095
                        ? getContext().getResources().getString(R.string.official_blog_url, adapter.getItem(position).id)
                        : getContext().getResources().getString(R.string.keyaki_official_blog_url, adapter.getItem(position).id)
        );
        getContext().startActivity(intent);
    }

    @Subscribe
    public void subscribeRefreshEvent(RefreshEvent event) {
        // Otto delivers this only while the fragment is registered, between onViewCreated and
        // onDestroyView. The event's postIds are passed on to the query.
        refresh(event.postIds);
    }
}
