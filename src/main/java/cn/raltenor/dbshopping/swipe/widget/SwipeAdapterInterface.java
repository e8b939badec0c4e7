package cn.raltenor.dbshopping.swipe.widget;

/**
 * an interface for swipe layout. For convenience, please use adapters in this package.
 * example: see BaseSwipeAdapter.
 */
public interface SwipeAdapterInterface {
    /**
     * return the {@link SwipeLayout} resource id, int the view item.
     */
    public int getSwipeLayoutResourceId(int position);

}
