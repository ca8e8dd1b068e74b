package com.raldelor.shayun.tablayout.tablayoututils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages made from FragmentPagerItems: each page's fragment is made from its class with its arguments. A new adapter
 * makes new fragments (SupplyActivity sets a new one for each category).
 */
public class FragmentPagerItemAdapter extends FragmentStatePagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        FragmentPagerItems.Item item = pages.get(position);
        return Fragment.instantiate(pages.context, item.className, item.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
