/*
 * Hosts the settings tabs, shows a banner ad, and on every pause sends the user's current push
 * choices to the server. The setContentView override replays the launch intent into onNewIntent
 * once the layout is set, then attaches SettingTabPagerAdapter to the pager and tab strip. onPause
 * copies pushable flags from Matome and Member into the stored User and posts it through
 * UserApi.edit off the main thread. It saves the user from a successful response.
 */
package take.miya.keyaki;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import take.miya.keyaki.model.Matome;
import take.miya.keyaki.model.Member;
import take.miya.keyaki.model.User;
import take.miya.keyaki.model.UserApi;
import take.miya.keyaki.model.UserEntity;
import take.miya.keyaki.view.SettingTabPagerAdapter;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.adView)
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Feeds the launch intent to onNewIntent, the same method that receives later intents.
        onNewIntent(getIntent());

        SettingTabPagerAdapter tabPagerAdapter = new SettingTabPagerAdapter(getSupportFragmentManager());
        // tab and pager have to be non-null once super.setContentView returns, or these calls
        // throw.
        pager.setAdapter(tabPagerAdapter);
        tab.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this screen instead of navigating to a parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The stored user gets the current flags in memory, and is not saved locally until the
        // server replies.
        User user = User.find(getApplicationContext());
        user.pushableMatomes = Matome.getPushableFlags();
        // The array needs at least three entries, which fill the three member fields in order.
        int[] flags = Member.getPushableFlags();
        user.pushableMembers = flags[0];
        user.pushableMembers2 = flags[1];
        user.pushableMembersEnd = flags[2];

        UserEntity userEntity = new UserEntity(user);
        Observable<UserEntity> observable = mAdapter.create(UserApi.class).edit(userEntity);
        mSubscriptions.add(
            observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .filter(new Func1<UserEntity, Boolean>() {
                        // Both subscription and callbacks run on new threads, so these callbacks
                        // must not touch views, and unsuccessful responses never reach onNext.
                        @Override
                        public Boolean call(UserEntity userEntity) {
                            return userEntity.isSuccess();
                        }
                    })
                    .subscribe(new Subscriber<UserEntity>() {
                        @Override
                        public void onCompleted() {
                            Log.d("NETWORK", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only printed and no user is saved locally.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(UserEntity o) {
                            // The user returned by the server, not the one sent, is the one saved.
                            o.getUser().save(getApplicationContext());
                        }
                    })
        );
    }
}
