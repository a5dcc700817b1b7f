/*
 * Contract for adapters whose list can be replaced whole or appended to.
 */
package com.mideno.deliprint.deliprint.bind;

import java.util.List;

public interface DataChangeable<T> {
    /**
     * 刷新列表（重新设置列表）
     */
    void reset(List<T> list);

    /**
     * 添加列表
     */
    void addAll(List<T> list);
}
