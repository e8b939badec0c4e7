package cn.raltenor.dbshopping.interfaces;

import cn.raltenor.dbshopping.widget.WheelView;

/**
 * 滚动的监听
 */
public interface OnWheelChangedListener {
    /**
     * 调用回调来显示滚动后的值
     * 
     * @param wheel
     *            实际的控件
     * @param oldValue
     *            老的值
     * @param newValue
     *            新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
