package cn.raltenor.dbshopping.interfaces;

import cn.raltenor.dbshopping.widget.WheelView;

/**
 * 正在滚动
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     * 
     * @param wheel
     *            实际的控件
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     * 
     * @param wheel
     *            实际的控件
     */
    void onScrollingFinished(WheelView wheel);
}
