/*
 * Base activity that, in onCreate, caches the shared Gson, RestAdapter and Bus from App and opens
 * a fresh subscription set. Subclasses get view binding and bus registration by calling
 * setContentView(int). onDestroy undoes both and cancels every subscription added to
 * mSubscriptions.
 */
package take.miya.keyaki;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import retrofit.RestAdapter;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {

    public Gson mGson;
    public RestAdapter mAdapter;
    public Bus mBus;
    public App mApp;
    public CompositeSubscription mSubscriptions;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscriptions = new CompositeSubscription();
        mApp = (App) getApplication();
        mGson = mApp.getGson();
        mAdapter = mApp.getRestAdapter();
        mBus = mApp.getBus();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow inflation because ButterKnife looks up views in the layout that
        // was just set.
        unbinder = ButterKnife.bind(this);
        mBus.register(this);
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        // unbinder is assigned only in setContentView(int), so subclasses are expected to set
        // their layout through that overload.
        unbinder.unbind();
        super.onDestroy();
        mSubscriptions.unsubscribe();
    }

    public void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutId, fragment);
        // The back-stack entry lets the Back button undo the replace.
        ft.addToBackStack(null);
        ft.commit();
    }
}
