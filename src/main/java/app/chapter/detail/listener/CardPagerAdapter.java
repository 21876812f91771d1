/*
 * Feeds a ViewPager from page and title lists supplied by the caller; it keeps the list
 * references, so the caller's later changes show after notifyDataSetChanged. getItemPosition
 * always returns POSITION_NONE, so each data change rebuilds every page. destroyItem removes a
 * CardFragment's child card before the page itself is destroyed.
 */
package app.chapter.detail.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public CardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment instanceof CardFragment) {
            ((CardFragment) fragment).removeFragment();
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Reports zero pages until setFragments is called, which keeps getItem from being asked
        // for positions in a null list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or empty titles list gives empty titles, but a non-empty list shorter than the
        // pages throws for the higher positions.
        return titles != null && !titles.isEmpty() ? titles.get(position) : "";
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Empties the caller's own lists in place, then notifies so the pager drops every page.
     */
    public void clearItems() {
        if (fragments != null) {
            fragments.clear();
        }
        if (titles != null) {
            titles.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
