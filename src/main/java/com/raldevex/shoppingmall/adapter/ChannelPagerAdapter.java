/*
 * Serves pager pages from a caller-owned fragment list and reports each instantiated page object
 * and its position to the AnimationViewPager it was given. setFragments removes every old fragment
 * from the fragment manager in one committed transaction and runs it at once. It then swaps in the
 * new list and calls notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE,
 * the pager drops every current page and rebuilds each one from the new list.
 */
package com.raldevex.shoppingmall.adapter;

import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import com.raldevex.shoppingmall.view.AnimationViewPager;

import java.util.ArrayList;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private ArrayList<Fragment> fragments;

    private AnimationViewPager pager;

    public ChannelPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, AnimationViewPager pager) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // The removals must take effect now, before the pager re-instantiates pages; otherwise
            // the manager could still hold the old fragments when the new ones are requested.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // The returned object is either a reattached fragment or one newly taken from getItem, and
        // the pager is told about it either way.
        pager.setPageObject(object, position);
        return object;
    }
}
