/*
 * Maps the notification layouts in this module to their generated binding classes for the data
 * binding runtime. getDataBinder turns a global layout resource id into a local constant, checks
 * that the root view carries the expected layout tag, and builds the matching Impl. getLayoutId
 * goes the other way, from tag to resource id, and convertBrIdToString turns BR ids back into
 * names. collectDependencies adds the mappers of the base adapters and of the core module so their
 * layouts resolve too.
 */
package io.selrivan.notifications;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.selrivan.notifications.databinding.ItemNotificationReservationBindingImpl;
import io.selrivan.notifications.databinding.ItemNotificationReservationLoaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMNOTIFICATIONRESERVATION = 1;

  private static final int LAYOUT_ITEMNOTIFICATIONRESERVATIONLOADER = 2;

  /**
   * Translates R.layout ids, which differ per build, into the local constants 1 and 2 used by the
   * switches below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_reservation, LAYOUT_ITEMNOTIFICATIONRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_reservation_loader, LAYOUT_ITEMNOTIFICATIONRESERVATIONLOADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so any layout not in this module skips the
    // block and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout tag identifies which layout variant was inflated; a view without one cannot be
      // matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMNOTIFICATIONRESERVATION: {
          // A tag other than the exact "_0" variant throws rather than returning null, because the
          // layout id was recognised but the view does not fit it.
          if ("layout/item_notification_reservation_0".equals(tag)) {
            return new ItemNotificationReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONRESERVATIONLOADER: {
          if ("layout/item_notification_reservation_loader_0".equals(tag)) {
            return new ItemNotificationReservationLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_reservation_loader is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and this overload returns null for both layouts in
      // this module after that check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags return 0 rather than null, matching the 0 "not found" value used in
    // getDataBinder.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 18 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returned mappers are consulted as well, so bindings for layouts owned by the base adapters
    // and the core module can be created.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.selrivan.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the map is built only when getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_notification_reservation_0", R.layout.item_notification_reservation);
      sKeys.put("layout/item_notification_reservation_loader_0", R.layout.item_notification_reservation_loader);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Only 0 and 18 are registered, the two BR ids in use by this module's layouts.
      sKeys.put(0, "_all");
      sKeys.put(18, "notification");
    }
  }
}
