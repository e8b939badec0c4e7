package cn.raltenor.dbshopping.swipe.widget;

import java.util.List;

/**
 * Tracks open swipe items both by adapter position and by SwipeLayout instance. The mode is one of
 * SwipeItemMangerImpl.Mode.
 */
public interface SwipeItemMangerInterface {
    /**
     * open item
     * @param position
     */
    public void openItem(int position);

    /**
     * close item
     * @param position
     */
    public void closeItem(int position);

    /**
     * 关闭除exclude之外的所有项目
     * @param exclude
     */
    public void closeAllExcept(SwipeLayout exclude);

    /**
     * item的状态是否打开
     * @param position
     * @return
     */
    public boolean isOpen(int position);

    /**
     * 获取当前模式
     * mode{@link SwipeItemMangerImpl.Mode}
     * @return
     */
    public SwipeItemMangerImpl.Mode getMode();

    /**
     * change mode.
     * @param mode
     */
    public void setMode(SwipeItemMangerImpl.Mode mode);

    /**
     * 返回打开item的位置列表
     * @return
     */
    public List<Integer> getOpenItems();

    /**
     * 返回打开的SwipeLayout列表
     * @return
     */
    public List<SwipeLayout> getOpenLayouts();

    /**
     * 移除已显示的layout
     * @param layout
     */
    void removeShownLayouts(SwipeLayout layout);
}
