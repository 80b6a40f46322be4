/*
 * Small stand-in for WeSwipe's WeSwipeProxyAdapter (the library is not served by the Maven
 * registry), with only the members this app calls: a RecyclerView adapter whose proxy
 * notifications first close the open item, so no rebound row is left slid open.
 */
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private WeSwipe mWeSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        mWeSwipe = weSwipe;
    }

    public void proxyNotifyDataSetChanged() {
        closeOpenItem();
        notifyDataSetChanged();
    }

    public void proxyNotifyItemRemoved(int position) {
        closeOpenItem();
        notifyItemRemoved(position);
    }

    private void closeOpenItem() {
        if (mWeSwipe != null) {
            mWeSwipe.close();
        }
    }
}
