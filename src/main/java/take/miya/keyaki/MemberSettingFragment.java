/*
 * Lists members from Member.findNotDeletedWithoutReport and offers two switches that set a flag on
 * every member at once, one for view and one for push. Each switch writes 1 or 0 through Member
 * and then rebuilds the list so the rows show the new values. The list is built when the view is
 * created and again after every switch change.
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

import take.miya.keyaki.model.Member;
import take.miya.keyaki.view.MemberListAdapter;

public class MemberSettingFragment extends BaseFragment {

    @BindView(R.id.config_list)
    ListView config_list;

    MemberListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because it needs config_list to be bound.
        refresh();
    }

    private void refresh() {
        // A new adapter is built on each call, so rows always come fresh from the store.
        adapter = new MemberListAdapter(getContext());
        List<Member> members = Member.findNotDeletedWithoutReport();
        // On null the list keeps whatever adapter it had before.
        if (members == null) return;
        adapter.setMembers(members);
        config_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnCheckedChanged(R.id.all_view_switch)
    public void onAllViewSwitchChanged(boolean on) {
        // true is stored as 1 and false as 0, for every member at once.
        Member.updateAllIsView(on ? 1 : 0);
        refresh();
    }

    @OnCheckedChanged(R.id.all_push_switch)
    public void onAllPushSwitchChanged(boolean on) {
        Member.updateAllIsPush(on ? 1 : 0);
        refresh();
    }
}
