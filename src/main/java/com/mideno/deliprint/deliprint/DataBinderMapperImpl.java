/*
 * Maps layout resource ids to generated binding classes for data binding. A layout id is first
 * turned into a local number 1–10 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching *BindingImpl is built.
 * getLayoutId runs the other way, from tag string to layout id, and convertBrIdToString turns BR
 * ids back into variable names. Layouts not listed here give null or 0, and collectDependencies
 * supplies the base adapters mapper as a dependency.
 */
package com.mideno.deliprint.deliprint;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mideno.deliprint.deliprint.databinding.AbsBindItemHolderBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemCommonListBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemFeedbackListBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemLabelSortBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemLabelSortItemBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemLabelSortTypeBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemMallCountBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemMallListBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemMallPaperListBindingImpl;
import com.mideno.deliprint.deliprint.databinding.ItemPaperCountBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the switch in getDataBinder; they start at 1 because 0 is what the lookup
   * returns for an unknown layout.
   */
  private static final int LAYOUT_ABSBINDITEMHOLDER = 1;

  private static final int LAYOUT_ITEMCOMMONLIST = 2;

  private static final int LAYOUT_ITEMFEEDBACKLIST = 3;

  private static final int LAYOUT_ITEMLABELSORT = 4;

  private static final int LAYOUT_ITEMLABELSORTITEM = 5;

  private static final int LAYOUT_ITEMLABELSORTTYPE = 6;

  private static final int LAYOUT_ITEMMALLCOUNT = 7;

  private static final int LAYOUT_ITEMMALLLIST = 8;

  private static final int LAYOUT_ITEMMALLPAPERLIST = 9;

  private static final int LAYOUT_ITEMPAPERCOUNT = 10;

  /**
   * Maps each layout resource id to its local number; SparseIntArray.get returns 0 for an id it
   * lacks, which getDataBinder reads as a layout it does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abs_bind_item_holder, LAYOUT_ABSBINDITEMHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_list, LAYOUT_ITEMCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_list, LAYOUT_ITEMFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_label_sort, LAYOUT_ITEMLABELSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_label_sort_item, LAYOUT_ITEMLABELSORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_label_sort_type, LAYOUT_ITEMLABELSORTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mall_count, LAYOUT_ITEMMALLCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mall_list, LAYOUT_ITEMMALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mall_paper_list, LAYOUT_ITEMMALLPAPERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paper_count, LAYOUT_ITEMPAPERCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_mall_list gives 8 and reaches the LAYOUT_ITEMMALLLIST case; an
    // unlisted layout gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every handled layout is matched on its root view's tag, so a missing tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABSBINDITEMHOLDER: {
          // Only the _0 tag of each layout is accepted; a view tagged, for example,
          // "layout/abs_bind_item_holder_1" reaches the throw below.
          if ("layout/abs_bind_item_holder_0".equals(tag)) {
            return new AbsBindItemHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for abs_bind_item_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLIST: {
          if ("layout/item_common_list_0".equals(tag)) {
            return new ItemCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKLIST: {
          if ("layout/item_feedback_list_0".equals(tag)) {
            return new ItemFeedbackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABELSORT: {
          if ("layout/item_label_sort_0".equals(tag)) {
            return new ItemLabelSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_label_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABELSORTITEM: {
          if ("layout/item_label_sort_item_0".equals(tag)) {
            return new ItemLabelSortItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_label_sort_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABELSORTTYPE: {
          if ("layout/item_label_sort_type_0".equals(tag)) {
            return new ItemLabelSortTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_label_sort_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMALLCOUNT: {
          if ("layout/item_mall_count_0".equals(tag)) {
            return new ItemMallCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mall_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMALLLIST: {
          if ("layout/item_mall_list_0".equals(tag)) {
            return new ItemMallListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mall_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMALLPAPERLIST: {
          if ("layout/item_mall_paper_list_0".equals(tag)) {
            return new ItemMallPaperListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mall_paper_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAPERCOUNT: {
          if ("layout/item_paper_count_0".equals(tag)) {
            return new ItemPaperCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paper_count is invalid. Received: " + tag);
        }
      }
    }
    // Null signals a layout this mapper does not know.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array gives null straight away.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a listed layout the first view's tag must be present, but no binding is built here, so
    // the method ends in null either way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    // Reverse of the table in getDataBinder: "layout/item_paper_count_0" gives
    // R.layout.item_paper_count; unboxing happens only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0–5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data binding library is reported as the only dependency of
    // this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps BR ids to variable names; the entries mirror the constants in BR, so both must change
     * together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "position");
      sKeys.put(3, "choiceMode");
      sKeys.put(4, "isChecked");
      sKeys.put(5, "actionHandler");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to layout resource ids; each key is the tag expected by the matching case
     * in getDataBinder, so a layout added there needs an entry here and in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/abs_bind_item_holder_0", R.layout.abs_bind_item_holder);
      sKeys.put("layout/item_common_list_0", R.layout.item_common_list);
      sKeys.put("layout/item_feedback_list_0", R.layout.item_feedback_list);
      sKeys.put("layout/item_label_sort_0", R.layout.item_label_sort);
      sKeys.put("layout/item_label_sort_item_0", R.layout.item_label_sort_item);
      sKeys.put("layout/item_label_sort_type_0", R.layout.item_label_sort_type);
      sKeys.put("layout/item_mall_count_0", R.layout.item_mall_count);
      sKeys.put("layout/item_mall_list_0", R.layout.item_mall_list);
      sKeys.put("layout/item_mall_paper_list_0", R.layout.item_mall_paper_list);
      sKeys.put("layout/item_paper_count_0", R.layout.item_paper_count);
    }
  }
}
