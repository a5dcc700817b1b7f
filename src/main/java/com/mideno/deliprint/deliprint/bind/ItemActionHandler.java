/*
 * Single-method click callback that receives the clicked row's data.
 */
package com.mideno.deliprint.deliprint.bind;

public interface ItemActionHandler<T> {
    void onItemClick(T data);
}
