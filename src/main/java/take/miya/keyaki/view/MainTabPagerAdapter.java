/*
 * Pager adapter with two fixed tabs, a blog page and then a news page, followed by one tab per
 * Matome from setMatomes, which must be called first. Titles and feeds for positions past the
 * fixed tabs come from matomes at position minus two.
 */
package take.miya.keyaki.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import take.miya.keyaki.AffiliateFragment;
import take.miya.keyaki.BlogFragment;
import take.miya.keyaki.MatomeFragment;
import take.miya.keyaki.NewsFragment;
import take.miya.keyaki.model.Matome;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private static String[] STATIC_TITLES = new String[]{"オフィシャルブログ", "ニュース"};

    List<Matome> matomes;

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMatomes(List<Matome> matomes) {
        this.matomes = matomes;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < STATIC_TITLES.length ? STATIC_TITLES[position] : this.matomes.get(position - STATIC_TITLES.length).title;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment fragment;
        if (position == 0) {
            fragment = new BlogFragment();
        } else if (position == 1) {
            fragment = new NewsFragment();
        } else if (position == STATIC_TITLES.length + Matome.findViewable().size()) {
            fragment = new AffiliateFragment();
        } else {
            fragment = new MatomeFragment();
            args.putString("feed", this.matomes.get(position - STATIC_TITLES.length).feed);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.matomes.size() + STATIC_TITLES.length;
    }
}
