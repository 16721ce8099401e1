/*
 * Supplies one fragment page per channel to a ViewPager, reusing supplied fragments where present
 * and building the rest on demand.
 */
package com.lorribex.fyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.fengread.DetailFragment;
import com.lorribex.fyh.ui.basefragment.BaseFragment;

import java.util.List;

/**
 * 频道页适配器：一个频道一页。fragments 里有该位置的页就用它，没有（或 fragments 为 null）就按频道
 * 新建 DetailFragment（tag_id、标题、位置，位置 0 即第一个频道）。
 * 频道列表按引用持有，增删或排序之后 notifyDataSetChanged，各页按新的顺序重建。
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<Channel> channels) {
        super(fm);
        mFragments = fragments;
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        // The size and null checks let the fragment list be shorter than the channel list or have
        // gaps. For example, with 2 fragments and 5 channels, positions 2 to 4 get new
        // DetailFragments.
        if (mFragments != null && position < mFragments.size() && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        Channel channel = mChannels.get(position);
        return DetailFragment.newInstance(channel.getTag_id(), channel.getTitle(), position);
    }

    @Override
    public int getCount() {
        // Without a channel list the pager has no pages, so getItem is never asked for one.
        return mChannels != null ? mChannels.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // 频道会增删、换位置，每次刷新都重建各页，旧页不会留在错的位置上
        return POSITION_NONE;
    }
}
