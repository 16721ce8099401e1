/*
 * Pager adapter over two parallel lists, one of fragments and one of channels, kept in the same
 * order so that index i of each describes one page. Every mutator changes both lists together and
 * then notifies. Because getItemPosition always answers POSITION_NONE, the pager drops and
 * rebuilds its pages after each change, so adds, removals and swaps show at once.
 */
package com.lorribex.fyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorribex.fyh.bean.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {


    List<Fragment> mFragments;
    List<Channel> mChannels;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<>();
        mChannels = new ArrayList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // The page count comes from mChannels while pages come from mFragments, so both lists must
        // stay the same size.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    /**
     * Takes both lists by reference; they must have equal length and matching order.
     */
    public void setItems(List<Fragment> fragments, List<Channel> channels) {
        mFragments = fragments;
        mChannels = channels;
        notifyDataSetChanged();
    }

    public void addItem(Fragment fragment, Channel channel) {
        mFragments.add(fragment);
        mChannels.add(channel);
        notifyDataSetChanged();
    }
    public void delItem(int position) {
        mChannels.remove(position);
        mFragments.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Removes the first channel whose tag_id equals the given one and returns its index, or -1
     * when none matches and nothing is removed.
     */
    public int delItem(Channel mitem) {
        int position = -1;
        for (int i = 0; i < mChannels.size(); i++) {
            if (mChannels.get(i).getTag_id().equals(mitem.getTag_id())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            delItem(position);
        }
        return position;
    }

    public void swapItems(int fromPos, int toPos) {
        Collections.swap(mChannels, fromPos, toPos);
        Collections.swap(mFragments, fromPos, toPos);
        notifyDataSetChanged();
    }

}
