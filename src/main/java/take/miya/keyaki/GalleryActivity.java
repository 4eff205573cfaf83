/*
 * Builds a tab strip over a ViewPager whose pages come from a GalleryTabPagerAdapter fed with
 * Member.findViewable(). The adapter is set on the pager before tab.setViewPager, because the
 * strip reads its tabs from the pager's adapter and rejects a pager without one.
 */
package take.miya.keyaki;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;

import take.miya.keyaki.model.Member;
import take.miya.keyaki.view.GalleryTabPagerAdapter;

/**
 * Gallery of the members' blog photos, one tab per member whose view flag is on.
 */
public class GalleryActivity extends BaseActivity {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tab;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        GalleryTabPagerAdapter adapter = new GalleryTabPagerAdapter(getSupportFragmentManager());
        adapter.setMembers(Member.findViewable());
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
    }
}
