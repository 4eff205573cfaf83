/*
 * Serves the two fixed tabs of the settings screen. getPageTitle and getItem share the index, so
 * index 0 pairs the first title with MemberSettingFragment and index 1 pairs the second with
 * MatomeSettingFragment.
 */
package take.miya.keyaki.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import take.miya.keyaki.MatomeSettingFragment;
import take.miya.keyaki.MemberSettingFragment;

public class SettingTabPagerAdapter extends FragmentPagerAdapter {
    private static String[] STATIC_SETTING = new String[] {"オフィシャルブログ", "まとめサイト"};

    public SettingTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return STATIC_SETTING[i];
    }

    @Override
    public Fragment getItem(int i) {
        // getCount is the length of the titles array, so the pager asks only for indices 0 and 1;
        // any other index returns null.
        if (i == 0) {
            return new MemberSettingFragment();
        } else if (i == 1) {
            return new MatomeSettingFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return STATIC_SETTING.length;
    }
}
