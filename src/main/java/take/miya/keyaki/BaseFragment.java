/*
 * Base fragment that, in onCreate, takes the shared Gson, RestAdapter and Bus from App through the
 * host activity. View binding and bus registration last from onViewCreated to onDestroyView.
 * mSubscriptions lasts until onDestroy, so requests outlive a recreated view.
 */
package take.miya.keyaki;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import retrofit.RestAdapter;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    public Gson mGson;
    public RestAdapter mAdapter;
    public Bus mBus;
    public App mApp;

    public CompositeSubscription mSubscriptions;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSubscriptions = new CompositeSubscription();

        // Uses getActivity(), so the fragment must already be attached when onCreate runs.
        mApp = (App) getActivity().getApplication();
        mGson = mApp.getGson();
        mAdapter = mApp.getRestAdapter();
        mBus = mApp.getBus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Subclasses that call super.onViewCreated first have their @BindView fields set, and they
        // receive @Subscribe events only from this point.
        mBus.register(this);
    }

    @Override
    public void onDestroyView() {
        // The bus unregisters before the views are unbound, so no event reaches a handler after
        // its views are cleared.
        mBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    public void replaceFragment(int layoutId, Fragment fragment) {
        // Uses the manager this fragment belongs to, not a child manager, so layoutId names a
        // container in the host's layout.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutId, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
