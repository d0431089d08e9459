/*
 * Maps layout resource ids and root-view tags to the binding classes for eight layouts, for the
 * data binding framework to use. The static block fills INTERNAL_LAYOUT_ID_LOOKUP from resource id
 * to a local index 1–8. getDataBinder switches on that index and then checks the view tag.
 * InnerLayoutIdLookup runs the reverse path, from tag string to resource id, for getLayoutId, and
 * InnerBrLookup turns binding-variable ids into their names. All three tables are static and
 * filled once in class initialisers, and collectDependencies chains in the base adapters mapper so
 * its layouts are resolved too.
 */
package com.calvelio.oneclick.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.databinding.BottomsheetActionbottonsBindingImpl;
import com.calvelio.oneclick.common.databinding.DialogProgressBindingImpl;
import com.calvelio.oneclick.common.databinding.ItemActionbuttonBindingImpl;
import com.calvelio.oneclick.common.databinding.MenuitemBadgeBindingImpl;
import com.calvelio.oneclick.common.databinding.MenuitemImagebadgeBindingImpl;
import com.calvelio.oneclick.common.databinding.MenuitemSimpleBadgeBindingImpl;
import com.calvelio.oneclick.common.databinding.NavmenuitemBadgeBindingImpl;
import com.calvelio.oneclick.common.databinding.NavmenuitemSimpleBadgeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "layout not handled here".
   */
  private static final int LAYOUT_BOTTOMSHEETACTIONBOTTONS = 1;

  private static final int LAYOUT_DIALOGPROGRESS = 2;

  private static final int LAYOUT_ITEMACTIONBUTTON = 3;

  private static final int LAYOUT_MENUITEMBADGE = 4;

  private static final int LAYOUT_MENUITEMIMAGEBADGE = 5;

  private static final int LAYOUT_MENUITEMSIMPLEBADGE = 6;

  private static final int LAYOUT_NAVMENUITEMBADGE = 7;

  private static final int LAYOUT_NAVMENUITEMSIMPLEBADGE = 8;

  /**
   * Sized for the eight layouts; each resource id maps to exactly one LAYOUT_ constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.bottomsheet_actionbottons, LAYOUT_BOTTOMSHEETACTIONBOTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.item_actionbutton, LAYOUT_ITEMACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.menuitem_badge, LAYOUT_MENUITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.menuitem_imagebadge, LAYOUT_MENUITEMIMAGEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.menuitem_simple_badge, LAYOUT_MENUITEMSIMPLEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.navmenuitem_badge, LAYOUT_NAVMENUITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvelio.oneclick.common.R.layout.navmenuitem_simple_badge, LAYOUT_NAVMENUITEMSIMPLEBADGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0 here, skip the branch below and make the method return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant; a known layout whose root has no tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout; any other tag, for example
      // "layout/dialog_progress_1" under LAYOUT_DIALOGPROGRESS, throws IllegalArgumentException
      // carrying the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETACTIONBOTTONS: {
          if ("layout/bottomsheet_actionbottons_0".equals(tag)) {
            return new BottomsheetActionbottonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_actionbottons is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBUTTON: {
          if ("layout/item_actionbutton_0".equals(tag)) {
            return new ItemActionbuttonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_actionbutton is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMBADGE: {
          if ("layout/menuitem_badge_0".equals(tag)) {
            return new MenuitemBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMIMAGEBADGE: {
          if ("layout/menuitem_imagebadge_0".equals(tag)) {
            return new MenuitemImagebadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_imagebadge is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMSIMPLEBADGE: {
          if ("layout/menuitem_simple_badge_0".equals(tag)) {
            return new MenuitemSimpleBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_simple_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVMENUITEMBADGE: {
          if ("layout/navmenuitem_badge_0".equals(tag)) {
            return new NavmenuitemBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navmenuitem_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVMENUITEMSIMPLEBADGE: {
          if ("layout/navmenuitem_simple_badge_0".equals(tag)) {
            return new NavmenuitemSimpleBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navmenuitem_simple_badge is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same tag rule as the single-view overload: a known layout whose first root view has no tag
    // throws; every other path ends in null.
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
    // A null tag yields 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of the switch in getDataBinder: "layout/menuitem_badge_0" gives
    // R.layout.menuitem_badge, and a tag missing from the table gives 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0–8, so callers receive null for unknown ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency is returned: the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names by id; id 0 is "_all" and ids 1 to 8 follow in alphabetical order of
   * the names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionButtonObservable");
      sKeys.put(2, "badgeMenuItemData");
      sKeys.put(3, "buttonImage");
      sKeys.put(4, "buttonImageTint");
      sKeys.put(5, "captionId");
      sKeys.put(6, "captionStyle");
      sKeys.put(7, "count");
      sKeys.put(8, "drawableSetter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder compares against, so both tables must
     * change together when a layout is added or renamed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/bottomsheet_actionbottons_0", com.calvelio.oneclick.common.R.layout.bottomsheet_actionbottons);
      sKeys.put("layout/dialog_progress_0", com.calvelio.oneclick.common.R.layout.dialog_progress);
      sKeys.put("layout/item_actionbutton_0", com.calvelio.oneclick.common.R.layout.item_actionbutton);
      sKeys.put("layout/menuitem_badge_0", com.calvelio.oneclick.common.R.layout.menuitem_badge);
      sKeys.put("layout/menuitem_imagebadge_0", com.calvelio.oneclick.common.R.layout.menuitem_imagebadge);
      sKeys.put("layout/menuitem_simple_badge_0", com.calvelio.oneclick.common.R.layout.menuitem_simple_badge);
      sKeys.put("layout/navmenuitem_badge_0", com.calvelio.oneclick.common.R.layout.navmenuitem_badge);
      sKeys.put("layout/navmenuitem_simple_badge_0", com.calvelio.oneclick.common.R.layout.navmenuitem_simple_badge);
    }
  }
}
