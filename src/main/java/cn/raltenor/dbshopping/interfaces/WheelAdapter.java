package cn.raltenor.dbshopping.interfaces;

/**
 * 类似Adapter的接口，用于wheel
 */
public interface WheelAdapter {
    /**
     * 获取items的数量
     * 
     * @return items的数量
     */
    public int getItemsCount();

    /**
     * 获取字符项集合，无效的index返回null
     * 
     * @param index
     *            项的下标
     * @return the character sequence，如果无效的index则返回null
     */
    public String getItem(int index);

    /**
     * 获取最大的长度
     * 
     * @return 最大数值
     */
    public int getMaximumLength();
}
