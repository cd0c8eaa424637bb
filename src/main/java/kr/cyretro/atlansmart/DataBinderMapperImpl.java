/*
 * Resolves which generated binding class to build for an inflated layout through two lookups:
 * layoutIds turns an R.layout id into a small local code, and getDataBinder then switches on that
 * code and compares the root view's tag, a string of resource folder, layout name and the suffix
 * _0, against each known variant. LayoutTagMap holds the reverse table from those same tag strings
 * back to R.layout ids for getLayoutId, and ViewModelNames gives names for binding variable ids.
 * The tag strings in getDataBinder and LayoutTagMap must match exactly, since each side is looked
 * up on its own. collectDependencies adds the base-adapter mapper from the data binding library.
 */
package kr.cyretro.atlansmart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.databinding.MyPlacePagerBindingKoImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceListBinding;
import kr.cyretro.atlansmart.databinding.MyPlacePagerBindingLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.ChapterMapBindingLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.ChapterMapBindingImpl;
import kr.cyretro.atlansmart.databinding.MyPlacePagerBindingXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.ChapterMapBindingXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceItemBindingImpl;
import kr.cyretro.atlansmart.databinding.ChapterSendCommentMapBindingImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceItemAltBindingImpl;
import kr.cyretro.atlansmart.databinding.ChapterSendCommentMapAltBindingImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceItemBindingKoLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceItemBindingLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.MyPlaceItemBindingXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.LongClickViewDataBinding;
import kr.cyretro.atlansmart.databinding.LongClickBinding;
import kr.cyretro.atlansmart.databinding.LongClickViewBindingLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.LongClickPopupBinding;
import kr.cyretro.atlansmart.databinding.NewLaneBinding;
import kr.cyretro.atlansmart.databinding.NewLaneBindingImpl;
import kr.cyretro.atlansmart.databinding.MainListviewBindingImpl;
import kr.cyretro.atlansmart.databinding.RecentDestAdapterBindingImpl;
import kr.cyretro.atlansmart.databinding.MainScreenBinding;
import kr.cyretro.atlansmart.databinding.ListItemBinding;
import kr.cyretro.atlansmart.databinding.MainListviewBindingKoLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.RecentDestAdapterBindingXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.MainListBindingImpl;
import kr.cyretro.atlansmart.databinding.MainListLayoutBinding;
import kr.cyretro.atlansmart.databinding.RecentDestListBinding;
import kr.cyretro.atlansmart.databinding.RecentDestPagerBindingKoImpl;
import kr.cyretro.atlansmart.databinding.HomeComLayoutBinding;
import kr.cyretro.atlansmart.databinding.RecentDestPagerBindingLandXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.HomeComBindingImpl;
import kr.cyretro.atlansmart.databinding.RecentDestPagerBindingXxxhdpiImpl;
import kr.cyretro.atlansmart.databinding.RecentHeaderImageBinding;
import kr.cyretro.atlansmart.databinding.RecentHeaderBindingLandImpl;
import kr.cyretro.atlansmart.databinding.TruckLimitBinding;
import kr.cyretro.atlansmart.databinding.TruckLimitBindingImpl;
import kr.cyretro.atlansmart.databinding.MyPlacePagerBindingImpl;

/**
 * Maps layout resource ids and view tags to generated binding classes for twelve layouts, each
 * with several resource-folder variants that mostly get their own class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_CHAPTER_MAP_KT = 1;

  private static final int LAYOUT_CHAPTER_SEND_COMMENT_MAP = 2;

  private static final int LAYOUT_LONGCLICK_VIEW = 3;

  private static final int LAYOUT_MAIN_LISTVIEW = 4;

  private static final int LAYOUT_MAINLIST_MYPLACE_HEADER = 5;

  private static final int LAYOUT_MAINLIST_RECENT_HEADER = 6;

  private static final int LAYOUT_MY_PLACE_PAGER = 7;

  private static final int LAYOUT_MYPLACE_ADAPTER = 8;

  private static final int LAYOUT_OB_NEWLANE = 9;

  private static final int LAYOUT_RECENT_DEST_ADAPTER = 10;

  private static final int LAYOUT_RECENT_DEST_PAGER = 11;

  /**
   * The highest code; a new layout would take 13 and needs its own put in the static block and its
   * own case in getDataBinder.
   */
  private static final int LAYOUT_TRUCK_LIMIT_WARNING = 12;

  /**
   * Sized for the twelve entries the static block adds.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(12);

  static {
    // Each R.layout id is paired with its local code; the switch in getDataBinder branches on
    // these codes, not on the raw resource ids.
    layoutIds.put(R.layout.chapter_map_kt, LAYOUT_CHAPTER_MAP_KT);
    layoutIds.put(R.layout.chapter_send_comment_map, LAYOUT_CHAPTER_SEND_COMMENT_MAP);
    layoutIds.put(R.layout.longclick_view, LAYOUT_LONGCLICK_VIEW);
    layoutIds.put(R.layout.main_listview, LAYOUT_MAIN_LISTVIEW);
    layoutIds.put(R.layout.mainlist_myplace_header, LAYOUT_MAINLIST_MYPLACE_HEADER);
    layoutIds.put(R.layout.mainlist_recent_header, LAYOUT_MAINLIST_RECENT_HEADER);
    layoutIds.put(R.layout.my_place_pager, LAYOUT_MY_PLACE_PAGER);
    layoutIds.put(R.layout.myplace_adapter, LAYOUT_MYPLACE_ADAPTER);
    layoutIds.put(R.layout.ob_newlane, LAYOUT_OB_NEWLANE);
    layoutIds.put(R.layout.recent_dest_adapter, LAYOUT_RECENT_DEST_ADAPTER);
    layoutIds.put(R.layout.recent_dest_pager, LAYOUT_RECENT_DEST_PAGER);
    layoutIds.put(R.layout.truck_limit_warning, LAYOUT_TRUCK_LIMIT_WARNING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.truck_limit_warning gives 12 and reaches the last case; any id not
    // put in layoutIds gives 0 and falls through to return null without reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known layout inflated without a tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        // Within each case the checks compare whole strings with equals, so their order does not
        // change which class is chosen; a tag that matches none throws IllegalArgumentException
        // quoting it.
        case  LAYOUT_CHAPTER_MAP_KT: {
          // Example: a tag of layout-land-xxxhdpi/chapter_map_kt_0 selects
          // ChapterMapBindingLandXxxhdpiImpl, while layout/chapter_map_kt_0 selects
          // ChapterMapBindingImpl.
          if ("layout-land-xxxhdpi/chapter_map_kt_0".equals(tag)) {
            return new ChapterMapBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout/chapter_map_kt_0".equals(tag)) {
            return new ChapterMapBindingImpl(component, view);
          }
          if ("layout-xxxhdpi/chapter_map_kt_0".equals(tag)) {
            return new ChapterMapBindingXxxhdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chapter_map_kt is invalid. Received: " + tag);
        }
        // This layout has only the default and layout-land variants; a tag from any other folder,
        // such as layout-xxxhdpi, throws.
        case  LAYOUT_CHAPTER_SEND_COMMENT_MAP: {
          if ("layout/chapter_send_comment_map_0".equals(tag)) {
            return new ChapterSendCommentMapBindingImpl(component, view);
          }
          if ("layout-land/chapter_send_comment_map_0".equals(tag)) {
            return new ChapterSendCommentMapAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chapter_send_comment_map is invalid. Received: " + tag);
        }
        // Four variants, none from the plain layout folder, so a tag of layout/longclick_view_0
        // throws here.
        case  LAYOUT_LONGCLICK_VIEW: {
          if ("layout-ko/longclick_view_0".equals(tag)) {
            return new LongClickViewDataBinding(component, view);
          }
          if ("layout-land-xxxhdpi/longclick_view_0".equals(tag)) {
            return new LongClickViewBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout-xxxhdpi/longclick_view_0".equals(tag)) {
            return new LongClickPopupBinding(component, view);
          }
          if ("layout-ko-land-xxxhdpi/longclick_view_0".equals(tag)) {
            return new LongClickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for longclick_view is invalid. Received: " + tag);
        }
        // Five variants, including the plain layout folder and two with the ko language qualifier.
        case  LAYOUT_MAIN_LISTVIEW: {
          if ("layout-land-xxxhdpi/main_listview_0".equals(tag)) {
            return new MainListBindingImpl(component, view);
          }
          if ("layout/main_listview_0".equals(tag)) {
            return new MainListviewBindingImpl(component, view);
          }
          if ("layout-xxxhdpi/main_listview_0".equals(tag)) {
            return new MainListLayoutBinding(component, view);
          }
          if ("layout-ko/main_listview_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          if ("layout-ko-land-xxxhdpi/main_listview_0".equals(tag)) {
            return new MainListviewBindingKoLandXxxhdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_listview is invalid. Received: " + tag);
        }
        // The header layouts in this and the next case each accept only a default and a
        // layout-land tag.
        case  LAYOUT_MAINLIST_MYPLACE_HEADER: {
          if ("layout/mainlist_myplace_header_0".equals(tag)) {
            return new HomeComLayoutBinding(component, view);
          }
          if ("layout-land/mainlist_myplace_header_0".equals(tag)) {
            return new HomeComBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mainlist_myplace_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLIST_RECENT_HEADER: {
          if ("layout/mainlist_recent_header_0".equals(tag)) {
            return new RecentHeaderImageBinding(component, view);
          }
          if ("layout-land/mainlist_recent_header_0".equals(tag)) {
            return new RecentHeaderBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mainlist_recent_header is invalid. Received: " + tag);
        }
        // Five variants, one per folder listed, each mapped to a different class.
        case  LAYOUT_MY_PLACE_PAGER: {
          if ("layout-ko-land-xxxhdpi/my_place_pager_0".equals(tag)) {
            return new MyPlaceListBinding(component, view);
          }
          if ("layout-ko/my_place_pager_0".equals(tag)) {
            return new MyPlacePagerBindingKoImpl(component, view);
          }
          if ("layout/my_place_pager_0".equals(tag)) {
            return new MyPlacePagerBindingImpl(component, view);
          }
          if ("layout-land-xxxhdpi/my_place_pager_0".equals(tag)) {
            return new MyPlacePagerBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout-xxxhdpi/my_place_pager_0".equals(tag)) {
            return new MyPlacePagerBindingXxxhdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_place_pager is invalid. Received: " + tag);
        }
        // The same five folders as my_place_pager, each with its own item binding class.
        case  LAYOUT_MYPLACE_ADAPTER: {
          if ("layout/myplace_adapter_0".equals(tag)) {
            return new MyPlaceItemBindingImpl(component, view);
          }
          if ("layout-xxxhdpi/myplace_adapter_0".equals(tag)) {
            return new MyPlaceItemBindingXxxhdpiImpl(component, view);
          }
          if ("layout-ko-land-xxxhdpi/myplace_adapter_0".equals(tag)) {
            return new MyPlaceItemBindingKoLandXxxhdpiImpl(component, view);
          }
          if ("layout-land-xxxhdpi/myplace_adapter_0".equals(tag)) {
            return new MyPlaceItemBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout-ko/myplace_adapter_0".equals(tag)) {
            return new MyPlaceItemAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for myplace_adapter is invalid. Received: " + tag);
        }
        // Only the two xxxhdpi tags are accepted; a layout/ob_newlane_0 tag throws.
        case  LAYOUT_OB_NEWLANE: {
          if ("layout-xxxhdpi/ob_newlane_0".equals(tag)) {
            return new NewLaneBindingImpl(component, view);
          }
          if ("layout-land-xxxhdpi/ob_newlane_0".equals(tag)) {
            return new NewLaneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ob_newlane is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENT_DEST_ADAPTER: {
          if ("layout-xxxhdpi/recent_dest_adapter_0".equals(tag)) {
            return new RecentDestAdapterBindingXxxhdpiImpl(component, view);
          }
          if ("layout/recent_dest_adapter_0".equals(tag)) {
            return new RecentDestAdapterBindingImpl(component, view);
          }
          if ("layout-land-xxxhdpi/recent_dest_adapter_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_dest_adapter is invalid. Received: " + tag);
        }
        // Both the layout-ko-land-xxxhdpi and layout-land-xxxhdpi tags return
        // RecentDestPagerBindingLandXxxhdpiImpl, so these two variants share one binding class.
        case  LAYOUT_RECENT_DEST_PAGER: {
          if ("layout-ko-land-xxxhdpi/recent_dest_pager_0".equals(tag)) {
            return new RecentDestPagerBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout/recent_dest_pager_0".equals(tag)) {
            return new RecentDestListBinding(component, view);
          }
          if ("layout-land-xxxhdpi/recent_dest_pager_0".equals(tag)) {
            return new RecentDestPagerBindingLandXxxhdpiImpl(component, view);
          }
          if ("layout-xxxhdpi/recent_dest_pager_0".equals(tag)) {
            return new RecentDestPagerBindingXxxhdpiImpl(component, view);
          }
          if ("layout-ko/recent_dest_pager_0".equals(tag)) {
            return new RecentDestPagerBindingKoImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_dest_pager is invalid. Received: " + tag);
        }
        // Default and layout-land variants only, as with the two header layouts.
        case  LAYOUT_TRUCK_LIMIT_WARNING: {
          if ("layout/truck_limit_warning_0".equals(tag)) {
            return new TruckLimitBinding(component, view);
          }
          if ("layout-land/truck_limit_warning_0".equals(tag)) {
            return new TruckLimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for truck_limit_warning is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIds; null means this mapper has no binding for the
    // id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag on a known layout throws.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a binding built from several root views, so a known layout with a tagged
    // first view also ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag checks in getDataBinder: layout-land/truck_limit_warning_0 gives
    // R.layout.truck_limit_warning, and any tag not in the map gives 0.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives _all, id 1 gives viewmodel, and any other id gives null, since SparseArray.get
    // returns null for a missing key.
    return ViewModelNames.idToName.get(localId);
  }

  private static class LayoutTagMap {

    /**
     * Holds one entry per tag, 40 in all, which is also the initial capacity; several tags map to
     * the same layout id.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(40);

    static {
      // tmpVar is reassigned before each group, so every tag put after an assignment belongs to
      // that layout until the next assignment.
      Integer tmpVar = R.layout.chapter_map_kt;
      tagToLayoutId.put("layout-land-xxxhdpi/chapter_map_kt_0", tmpVar);
      tagToLayoutId.put("layout/chapter_map_kt_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/chapter_map_kt_0", tmpVar);
      tmpVar = R.layout.chapter_send_comment_map;
      tagToLayoutId.put("layout/chapter_send_comment_map_0", tmpVar);
      tagToLayoutId.put("layout-land/chapter_send_comment_map_0", tmpVar);
      tmpVar = R.layout.longclick_view;
      tagToLayoutId.put("layout-ko/longclick_view_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/longclick_view_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/longclick_view_0", tmpVar);
      tagToLayoutId.put("layout-ko-land-xxxhdpi/longclick_view_0", tmpVar);
      tmpVar = R.layout.main_listview;
      tagToLayoutId.put("layout-land-xxxhdpi/main_listview_0", tmpVar);
      tagToLayoutId.put("layout/main_listview_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/main_listview_0", tmpVar);
      tagToLayoutId.put("layout-ko/main_listview_0", tmpVar);
      tagToLayoutId.put("layout-ko-land-xxxhdpi/main_listview_0", tmpVar);
      tmpVar = R.layout.mainlist_myplace_header;
      tagToLayoutId.put("layout/mainlist_myplace_header_0", tmpVar);
      tagToLayoutId.put("layout-land/mainlist_myplace_header_0", tmpVar);
      tmpVar = R.layout.mainlist_recent_header;
      tagToLayoutId.put("layout/mainlist_recent_header_0", tmpVar);
      tagToLayoutId.put("layout-land/mainlist_recent_header_0", tmpVar);
      tmpVar = R.layout.my_place_pager;
      tagToLayoutId.put("layout-ko-land-xxxhdpi/my_place_pager_0", tmpVar);
      tagToLayoutId.put("layout-ko/my_place_pager_0", tmpVar);
      tagToLayoutId.put("layout/my_place_pager_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/my_place_pager_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/my_place_pager_0", tmpVar);
      tmpVar = R.layout.myplace_adapter;
      tagToLayoutId.put("layout/myplace_adapter_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/myplace_adapter_0", tmpVar);
      tagToLayoutId.put("layout-ko-land-xxxhdpi/myplace_adapter_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/myplace_adapter_0", tmpVar);
      tagToLayoutId.put("layout-ko/myplace_adapter_0", tmpVar);
      tmpVar = R.layout.ob_newlane;
      tagToLayoutId.put("layout-xxxhdpi/ob_newlane_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/ob_newlane_0", tmpVar);
      tmpVar = R.layout.recent_dest_adapter;
      tagToLayoutId.put("layout-xxxhdpi/recent_dest_adapter_0", tmpVar);
      tagToLayoutId.put("layout/recent_dest_adapter_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/recent_dest_adapter_0", tmpVar);
      tmpVar = R.layout.recent_dest_pager;
      tagToLayoutId.put("layout-ko-land-xxxhdpi/recent_dest_pager_0", tmpVar);
      tagToLayoutId.put("layout/recent_dest_pager_0", tmpVar);
      tagToLayoutId.put("layout-land-xxxhdpi/recent_dest_pager_0", tmpVar);
      tagToLayoutId.put("layout-xxxhdpi/recent_dest_pager_0", tmpVar);
      tagToLayoutId.put("layout-ko/recent_dest_pager_0", tmpVar);
      // The last group; a new variant must be added here and as a check in getDataBinder, or one
      // lookup will find it and the other will not.
      tmpVar = R.layout.truck_limit_warning;
      tagToLayoutId.put("layout/truck_limit_warning_0", tmpVar);
      tagToLayoutId.put("layout-land/truck_limit_warning_0", tmpVar);
    }
  }

  private static class ViewModelNames {

    /**
     * Capacity 2 for the two names put below.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(2);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "viewmodel");
    }
  }
}
