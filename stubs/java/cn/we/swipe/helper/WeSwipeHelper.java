/*
 * Small stand-in for WeSwipe's WeSwipeHelper (the library is not served by the Maven registry),
 * with only the members this app calls, plus the touch handling WeSwipe.attach installs: a
 * horizontal drag on an item slides its needSwipeLayout() left by up to getSwipeWidth(), showing
 * what lies under it. Released past half the width the item stays open, otherwise it closes.
 * One item is open at a time; touching another item closes it.
 */
package cn.we.swipe.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipeHelper implements RecyclerView.OnItemTouchListener {

    public interface SwipeLayoutTypeCallBack {

        /**
         * The layout that slides.
         */
        View needSwipeLayout();

        View onScreenView();

        /**
         * How far, in pixels, the layout slides when open.
         */
        float getSwipeWidth();
    }

    private final int mTouchSlop;
    private SwipeLayoutTypeCallBack mTouched;
    private SwipeLayoutTypeCallBack mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;

    public WeSwipeHelper(RecyclerView recyclerView) {
        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                mTouched = null;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && rv.getChildViewHolder(child) instanceof SwipeLayoutTypeCallBack) {
                    mTouched = (SwipeLayoutTypeCallBack) rv.getChildViewHolder(child);
                }
                if (mOpen != null && mOpen != mTouched) {
                    close();
                }
                if (mTouched != null) {
                    mStartTranslation = mTouched.needSwipeLayout().getTranslationX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                if (mTouched != null && !mDragging && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    mDragging = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        View layout = mTouched.needSwipeLayout();
        float width = mTouched.getSwipeWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = mStartTranslation + e.getX() - mDownX;
                layout.setTranslationX(Math.max(-width, Math.min(0f, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = layout.getTranslationX() < -width / 2;
                layout.animate().translationX(open ? -width : 0f).start();
                mOpen = open ? mTouched : null;
                mDragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Closes the open item at once, if there is one.
     */
    public void close() {
        if (mOpen != null) {
            View layout = mOpen.needSwipeLayout();
            layout.animate().cancel();
            layout.setTranslationX(0f);
            mOpen = null;
        }
    }
}
