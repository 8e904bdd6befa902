/*
 * Supplies ViewPager2 with pages from a list of fragment instances. Pages appear in the order
 * addFragment was called, and the list size is the page count.
 */
package app.clock.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds the page fragments in order, and the list index is the page position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public WallpaperPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one. A position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
