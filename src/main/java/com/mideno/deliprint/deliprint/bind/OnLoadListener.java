package com.mideno.deliprint.deliprint.bind;

/**
 * 列表到底部加载监听事件
 */
public interface OnLoadListener {
    /**
     * 列表到底部加载事件
     */
    void onLoad();

}
