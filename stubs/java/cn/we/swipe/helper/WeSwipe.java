/*
 * Small stand-in for WeSwipe's WeSwipe (the library is not served by the Maven registry), with
 * only the members this app calls: attach() installs a WeSwipeHelper on the list.
 */
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {

    private final WeSwipeHelper mHelper;
    private int mType;

    private WeSwipe(WeSwipeHelper helper) {
        mHelper = helper;
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        WeSwipeHelper helper = new WeSwipeHelper(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
        return new WeSwipe(helper);
    }

    /**
     * The type is kept; this stand-in has the one swipe behaviour described in WeSwipeHelper for
     * every type.
     */
    public WeSwipe setType(int type) {
        mType = type;
        return this;
    }

    /**
     * Closes the open item at once, if there is one.
     */
    public void close() {
        mHelper.close();
    }
}
