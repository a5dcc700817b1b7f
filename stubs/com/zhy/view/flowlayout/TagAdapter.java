// Stands in for FlowLayout's TagAdapter (com.zhy.view.flowlayout), not served: makes the view of each tag and is told
// when a tag is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;
import android.widget.Checkable;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    /** Clears the tag's checked state. */
    public void unSelected(int position, View view) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(false);
        }
    }
}
