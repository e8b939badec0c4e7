package cn.raltenor.dbshopping.swipe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter whose rows hold a SwipeLayout: subclasses make a row in generateView and
 * fill it in fillValues; which rows are open is kept by a SwipeItemMangerImpl.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

	protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	/**
	 * return a new row for position; its SwipeLayout has the id getSwipeLayoutResourceId(position).
	 */
	public abstract View generateView(int position, ViewGroup parent);

	/**
	 * fill the row made by generateView with the values of position.
	 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// generateView may tie its position into the row's listeners (ListViewAdapter's delete
		// menu does), so a row is never reused for another position: each call makes a new one,
		// and the item manager shows it open or closed as recorded.
		View v = generateView(position, parent);
		mItemManger.bind(v, position);
		fillValues(position, v);
		return v;
	}

	@Override
	public void openItem(int position) {
		mItemManger.openItem(position);
	}

	@Override
	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	@Override
	public void closeAllExcept(SwipeLayout exclude) {
		mItemManger.closeAllExcept(exclude);
	}

	@Override
	public boolean isOpen(int position) {
		return mItemManger.isOpen(position);
	}

	@Override
	public SwipeItemMangerImpl.Mode getMode() {
		return mItemManger.getMode();
	}

	@Override
	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManger.setMode(mode);
	}

	@Override
	public List<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		return mItemManger.getOpenLayouts();
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mItemManger.removeShownLayouts(layout);
	}
}
