// Stand-in for JPTabBar's OnTabSelectListener (the library is not served).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Called first on a tab click; true stops the switch. */
    boolean onInterruptSelect(int index);

    void onTabSelect(int index);
}
