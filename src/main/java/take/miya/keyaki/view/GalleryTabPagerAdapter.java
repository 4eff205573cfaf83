/*
 * Pager adapter that builds one GalleryFragment per member, using the member's name as the tab
 * title. setMembers must be called before the pager asks for the count, since every method reads
 * that list, which the adapter keeps without copying.
 */
package take.miya.keyaki.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import take.miya.keyaki.GalleryFragment;
import take.miya.keyaki.model.Member;

public class GalleryTabPagerAdapter extends FragmentPagerAdapter {

    List<Member> members;

    public GalleryTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.members.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        // putSerializable needs Member to be Serializable; the fragment receives the whole Member
        // object under the key "member", not just an id.
        args.putSerializable("member", this.members.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.members.size();
    }
}
