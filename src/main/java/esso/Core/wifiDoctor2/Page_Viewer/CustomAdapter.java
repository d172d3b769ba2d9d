/*
 * Supplies three fragment pages to a ViewPager in an order set by the direction: LTR gives main,
 * discovery, traffic, and RTL gives traffic, discovery, main, so discovery sits at index 1 either
 * way. getItem and getPageTitle follow the same order, and the titles array sets the page count.
 */
package esso.Core.wifiDoctor2.Page_Viewer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import esso.Core.wifiDoctor.R;

public class CustomAdapter extends FragmentPagerAdapter {

    /**
     * Titles in page order; its length, 3, is the page count.
     */
    String[] titles;
    int direction;

    /**
     * Public so Activity_MAIN can keep the same instances and call into them.
     */
    public Fragment descoverFragment, trafficFragment, mainFrament;

    /**
     * Direction codes passed by Activity_MAIN; in getItem, any value other than LTR takes the
     * reversed order.
     */
    public static final int RTL = 1;
    public static final int LTR = 0;

    public CustomAdapter(FragmentManager fm, Context context, int direction) {
        super(fm);

        this.direction = direction;

        // Each page uses one instance, created here and returned by getItem every time. This lets
        // Activity_MAIN hold the same references it calls into. A recreated activity gets back the
        // fragments the manager restored, which the pager reattaches without calling getItem.
        mainFrament = new MainFragment();
        descoverFragment = new DescoverFragment();
        trafficFragment = new TrafficFragment();
        for (Fragment restored : fm.getFragments()) {
            if (restored instanceof MainFragment) mainFrament = restored;
            if (restored instanceof DescoverFragment) descoverFragment = restored;
            if (restored instanceof TrafficFragment) trafficFragment = restored;
        }

        // Titles come from string resources, so they follow the app's language.
        String nav_Discover = context.getResources().getString(R.string.Network_discovery);
        String mainPage = context.getResources().getString(R.string.Main);
        String Traffic = context.getResources().getString(R.string.n_traffic);


        if (direction == LTR) {
            titles = new String[]{mainPage, nav_Discover, Traffic};

        } else if (direction == RTL) {
            titles = new String[]{Traffic, nav_Discover, mainPage};
        }

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Positions 0 to 2 map to a fragment; any other position returns null.
        if (direction == LTR) {

            switch (position) {
                case 0:
                    fragment = mainFrament;
                    break;

                case 1:
                    fragment = descoverFragment;
                    break;

                case 2:
                    fragment = trafficFragment;
                    break;
            }

        } else {

            switch (position) {

                case 0:
                    fragment = trafficFragment;
                    break;

                case 1:
                    fragment = descoverFragment;
                    break;

                case 2:
                    fragment = mainFrament;
                    break;
            }
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles, so the label matches getItem's order; in RTL, position 0 gives the
        // traffic title.
        return titles[position];
    }
}
