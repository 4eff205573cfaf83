/*
 * Builds the main tabs: one fixed blog page comes first, then one page for each matome in the list
 * given to setMatomes. That list must be set before the pager asks for its count.
 */
package take.miya.keyaki.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import take.miya.keyaki.BlogFragment;
import take.miya.keyaki.MatomeFragment;
import take.miya.keyaki.model.Matome;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private static String[] STATIC_TITLES = new String[] {"オフィシャルブログ"};
    List<Matome> matomes;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMatomes(List<Matome> matomes) {
        this.matomes = matomes;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (i < STATIC_TITLES.length) {
            return STATIC_TITLES[i];
        } else {
            // Indices past the fixed titles shift down by their count, so with one fixed title,
            // tab 2 shows matomes.get(1).
            return matomes.get(i - STATIC_TITLES.length).title;
        }
    }

    @Override
    public Fragment getItem(int i) {
        if (i < STATIC_TITLES.length) {
            return new BlogFragment();
        } else {
            Fragment fragment = new MatomeFragment();
            Bundle data = new Bundle();
            // The matome fragment receives its feed under the key "feed".
            data.putString("feed", matomes.get(i - STATIC_TITLES.length).feed);
            fragment.setArguments(data);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return STATIC_TITLES.length + matomes.size();
    }
}
