/*
 * Click callback that also gets the position; its raw parent also requires onItemClick(Object).
 */
package com.mideno.deliprint.deliprint.bind;

public interface ItemPositionActionHandler<T> extends ItemActionHandler{

    /**
     * 返回position
     */
    void onItemClick(T data, int position);
}
