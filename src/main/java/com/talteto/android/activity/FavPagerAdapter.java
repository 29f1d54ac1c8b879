package com.talteto.android.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talteto.android.bean.FavBean;

import java.util.ArrayList;

/**<p>
 * Pager adapter that shows one {@link ProductFragment} for each favourite in the list.
 * </p>
 */
public final class FavPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
     
    /**
     * The favourite list, items of type {@link FavBean}.
     **/
    private ArrayList favs;
     
    public FavPagerAdapter(FragmentManager manager, Context c, ArrayList list) {
            super(manager);
            this.context = c;
            this.favs = list;
    }
     
    /**
     * Stores this list itself and notifies the pager, so getCount and the pages are read again.
     */
    public final void setFavs(ArrayList list) {
            this.favs = list;
            notifyDataSetChanged();
    }
 
    @Override
    public final int getCount() {
            // A null list throws here, so favs must be set before the pager asks for a count.
            return favs.size();
    }
 
	@Override
	public final Fragment getItem(int position) {
        // Every element must be a FavBean, or this cast throws.
        return ProductFragment.newInstance((FavBean)favs.get(position));
	}
}
