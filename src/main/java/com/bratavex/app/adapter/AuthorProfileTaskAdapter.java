/*
 * Supplies a three-tab pager for an author's profile, creating one fragment per tab and passing
 * each the same tag string and the user id given at construction. The pager calls getCount to
 * learn the tab count, then getItem for each index from 0 to 2.
 */
package com.bratavex.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bratavex.app.fragment.AuthorProfileCookingFragment;
import com.bratavex.app.fragment.AuthorProfileCuisineFragment;
import com.bratavex.app.fragment.AuthorProfileRecipeFragment;

public class AuthorProfileTaskAdapter extends FragmentPagerAdapter {

    String userId;

    public AuthorProfileTaskAdapter(FragmentManager supportFragmentManager, String userId) {
        super(supportFragmentManager);
        this.userId=userId;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position)
        {
            case 0:
                // Index 0 is the cuisine tab, 1 the recipe tab and 2 the cooking tab, so this
                // order fixes which tab appears first.
                return AuthorProfileCuisineFragment.newInstance("AuthorProfile",userId);
            case 1:
                return AuthorProfileRecipeFragment.newInstance("AuthorProfile",userId);

            case 2:
                return AuthorProfileCookingFragment.newInstance("AuthorProfile",userId);

            default:
                // Only reached for indexes outside 0 to 2, which the pager does not request while
                // getCount returns 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above; raising it without adding a case makes getItem
        // return null for the new index.
        return 3;
    }

}
