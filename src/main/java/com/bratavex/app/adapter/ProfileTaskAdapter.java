/*
 * Supplies the three pages of a profile pager: a cuisine, a recipe and a cooking fragment, in that
 * order.
 */
package com.bratavex.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bratavex.app.fragment.ProfileCookingFragment;
import com.bratavex.app.fragment.ProfileCuisineFragment;
import com.bratavex.app.fragment.ProfileReceipeFragment;

/**
 * Tabs of the user's own profile: cuisine, recipe and cooking pages.
 */
public class ProfileTaskAdapter extends FragmentPagerAdapter {

    public ProfileTaskAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount limits positions to 0 to 2, so default serves position 2; a fragment is built
        // only when the pager has none yet for that position.
        switch (position) {
            case 0:
                return new ProfileCuisineFragment();
            case 1:
                return new ProfileReceipeFragment();
            default:
                return new ProfileCookingFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
