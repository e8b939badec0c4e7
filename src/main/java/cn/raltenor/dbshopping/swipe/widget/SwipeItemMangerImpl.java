package cn.raltenor.dbshopping.swipe.widget;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps which items of a swipe adapter are open, by adapter position and by the SwipeLayout now
 * showing each position, so that a row made again for a position shows it as it was. In Single
 * mode, opening one item closes the others; in Multiple mode any number stay open.
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

	public enum Mode {
		Single, Multiple
	}

	private Mode mode = Mode.Single;
	private final BaseAdapter mAdapter;
	private final Set<Integer> mOpenPositions = new HashSet<Integer>();
	// Rows the list has dropped are forgotten with them.
	private final Map<SwipeLayout, PositionListener> mShownLayouts = new WeakHashMap<SwipeLayout, PositionListener>();

	/**
	 * @param adapter a BaseAdapter that also implements SwipeAdapterInterface
	 */
	public SwipeItemMangerImpl(BaseAdapter adapter) {
		if (!(adapter instanceof SwipeAdapterInterface)) {
			throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
		}
		mAdapter = adapter;
	}

	/**
	 * Ties the SwipeLayout of a row to position and shows it open or closed as recorded.
	 */
	public void bind(View row, int position) {
		int resId = ((SwipeAdapterInterface) mAdapter).getSwipeLayoutResourceId(position);
		SwipeLayout layout = (SwipeLayout) row.findViewById(resId);
		if (layout == null) {
			throw new IllegalStateException("can not find SwipeLayout in target view");
		}
		// A row made again for a position replaces the old one.
		for (Map.Entry<SwipeLayout, PositionListener> e : new ArrayList<Map.Entry<SwipeLayout, PositionListener>>(mShownLayouts.entrySet())) {
			if (e.getKey() != layout && e.getValue().position == position) {
				mShownLayouts.remove(e.getKey());
			}
		}
		PositionListener listener = mShownLayouts.get(layout);
		if (listener == null) {
			listener = new PositionListener();
			layout.addSwipeListener(listener);
			mShownLayouts.put(layout, listener);
		}
		listener.position = position;
		layout.setStatus(isOpen(position));
	}

	@Override
	public void openItem(int position) {
		if (mode == Mode.Single) {
			mOpenPositions.clear();
		}
		mOpenPositions.add(position);
		for (Map.Entry<SwipeLayout, PositionListener> e : new ArrayList<Map.Entry<SwipeLayout, PositionListener>>(mShownLayouts.entrySet())) {
			if (e.getValue().position == position) {
				e.getKey().open();
			} else if (mode == Mode.Single) {
				e.getKey().close();
			}
		}
	}

	@Override
	public void closeItem(int position) {
		mOpenPositions.remove(position);
		for (Map.Entry<SwipeLayout, PositionListener> e : new ArrayList<Map.Entry<SwipeLayout, PositionListener>>(mShownLayouts.entrySet())) {
			if (e.getValue().position == position) {
				e.getKey().close();
			}
		}
	}

	@Override
	public void closeAllExcept(SwipeLayout exclude) {
		PositionListener kept = exclude == null ? null : mShownLayouts.get(exclude);
		mOpenPositions.clear();
		if (kept != null && exclude.getOpenStatus() != SwipeLayout.Status.Close) {
			mOpenPositions.add(kept.position);
		}
		for (SwipeLayout layout : new ArrayList<SwipeLayout>(mShownLayouts.keySet())) {
			if (layout != exclude) {
				layout.close();
			}
		}
	}

	@Override
	public boolean isOpen(int position) {
		return mOpenPositions.contains(position);
	}

	@Override
	public Mode getMode() {
		return mode;
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
		closeAllExcept(null);
	}

	@Override
	public List<Integer> getOpenItems() {
		return new ArrayList<Integer>(mOpenPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		List<SwipeLayout> open = new ArrayList<SwipeLayout>();
		for (SwipeLayout layout : mShownLayouts.keySet()) {
			if (layout.getOpenStatus() != SwipeLayout.Status.Close) {
				open.add(layout);
			}
		}
		return open;
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mShownLayouts.remove(layout);
	}

	/**
	 * Records the open and close of one row under the position it shows now.
	 */
	private class PositionListener extends SimpleSwipeListener {
		private int position;

		@Override
		public void onStartOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				closeAllExcept(layout);
			}
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				mOpenPositions.clear();
			}
			mOpenPositions.add(position);
		}

		@Override
		public void onStartClose(SwipeLayout layout) {
			mOpenPositions.remove(position);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			mOpenPositions.remove(position);
		}
	}
}
