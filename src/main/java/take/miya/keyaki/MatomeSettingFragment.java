/*
 * Lists every matome not marked deleted with its per-matome settings. Two switches set the view
 * flag or the push flag of all matomes to 1 or 0 at once, and the list is then rebuilt from the
 * database.
 */
package take.miya.keyaki;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import java.util.List;

import take.miya.keyaki.model.Matome;
import take.miya.keyaki.view.MatomeListAdapter;

/**
 * Fragment for the per-matome view and push settings.
 */
public class MatomeSettingFragment extends BaseFragment {
    @BindView(R.id.config_list) ListView config_list;
    MatomeListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    private void refresh() {
        adapter = new MatomeListAdapter(getContext());
        List<Matome> matomes = Matome.findNotDeleted();
        // If the query gives null, the list keeps its previous adapter and the new one is
        // discarded.
        if (matomes == null) return;
        adapter.setMatomes(matomes);
        config_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnCheckedChanged(R.id.all_view_switch)
    public void onAllViewSwitchChanged(boolean isChecked) {
        // Turning the switch on writes 1 for every matome and turning it off writes 0; the rebuilt
        // rows then show the stored values.
        Matome.updateAllIsView(isChecked ? 1 : 0);
        refresh();
    }

    @OnCheckedChanged(R.id.all_push_switch)
    public void onAllPushSwitchChanged(boolean isChecked) {
        Matome.updateAllIsPush(isChecked ? 1 : 0);
        refresh();
    }
}
