/*
 * Turns this module's layout resource ids and view tag strings into binding objects, and binding
 * variable ids into their names. getDataBinder first maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local constant from 1 to 28. It then checks that the view's
 * tag equals the expected "layout/<name>_0" string and builds the matching binding class.
 * getLayoutId goes the other way, from tag string to R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. Every table is filled in a static
 * initializer and only read afterwards, and collectDependencies hands back three more mappers for
 * the DataBinderMapper machinery to consult.
 */
package io.selrivan.mirsalonovandroidpartner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.selrivan.mirsalonovandroidpartner.databinding.ActivityJournalEventContainerBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityLogInBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityMastersOrderBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityReservationBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityRestTimeBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityWelcomeBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityWorkScheduleBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ChooseMasterListItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ClientCallBottomSheetDialogBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentChooseEventBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentChooseMasterBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentExpressReservationBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentServicesListBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.InfoPageBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ListItemGroupClientBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.MastersOrderListItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.PaymentItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.PrepaymentDetailFragmentBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ReservationServiceItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ReservationStatusDialogBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.ScheduleFragmentBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SelectableServiceBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SelectableServiceLabelBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsFragmentBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsJournalListItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsReservationListItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsTitleListItemBindingImpl;
import io.selrivan.mirsalonovandroidpartner.databinding.TimePickerDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own, since all lookup state is static, so any number of
 * instances behave the same. Adding a layout takes four matching edits: a new LAYOUT_ constant,
 * its put into INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup.
 */
@SuppressWarnings({"deprecation","unchecked","StringBufferReplaceableByString"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
  // getDataBinder treats 0 as "not a layout of this module". Each constant must be unique and
  // greater than zero.
  private static final int LAYOUT_ACTIVITYJOURNALEVENTCONTAINER = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMASTERSORDER = 3;

  private static final int LAYOUT_ACTIVITYRESERVATION = 4;

  private static final int LAYOUT_ACTIVITYRESTTIME = 5;

  private static final int LAYOUT_ACTIVITYWELCOME = 6;

  private static final int LAYOUT_ACTIVITYWORKSCHEDULE = 7;

  private static final int LAYOUT_CHOOSEMASTERLISTITEM = 8;

  private static final int LAYOUT_CLIENTCALLBOTTOMSHEETDIALOG = 9;

  private static final int LAYOUT_FRAGMENTCHOOSEEVENT = 10;

  private static final int LAYOUT_FRAGMENTCHOOSEMASTER = 11;

  private static final int LAYOUT_FRAGMENTEXPRESSRESERVATION = 12;

  private static final int LAYOUT_FRAGMENTSERVICESLIST = 13;

  private static final int LAYOUT_INFOPAGE = 14;

  private static final int LAYOUT_LISTITEMGROUPCLIENT = 15;

  private static final int LAYOUT_MASTERSORDERLISTITEM = 16;

  private static final int LAYOUT_PAYMENTITEM = 17;

  private static final int LAYOUT_PREPAYMENTDETAILFRAGMENT = 18;

  private static final int LAYOUT_RESERVATIONSERVICEITEM = 19;

  private static final int LAYOUT_RESERVATIONSTATUSDIALOG = 20;

  private static final int LAYOUT_SCHEDULEFRAGMENT = 21;

  private static final int LAYOUT_SELECTABLESERVICE = 22;

  private static final int LAYOUT_SELECTABLESERVICELABEL = 23;

  private static final int LAYOUT_SETTINGSFRAGMENT = 24;

  private static final int LAYOUT_SETTINGSJOURNALLISTITEM = 25;

  private static final int LAYOUT_SETTINGSRESERVATIONLISTITEM = 26;

  private static final int LAYOUT_SETTINGSTITLELISTITEM = 27;

  // The highest local id is 28, which equals the number of layouts and the initial capacity given
  // to INTERNAL_LAYOUT_ID_LOOKUP.
  private static final int LAYOUT_TIMEPICKERDIALOG = 28;

  // Keys are R.layout resource ids and values are the local LAYOUT_ constants. The capacity of 28
  // only sizes the arrays up front, because SparseIntArray grows by itself if more entries are
  // put.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // The order of these puts does not matter, since lookup is by key. If two layouts shared an
    // R.layout id, the later put would replace the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_journal_event_container, LAYOUT_ACTIVITYJOURNALEVENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_log_in, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_masters_order, LAYOUT_ACTIVITYMASTERSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_reservation, LAYOUT_ACTIVITYRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_rest_time, LAYOUT_ACTIVITYRESTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.activity_work_schedule, LAYOUT_ACTIVITYWORKSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.choose_master_list_item, LAYOUT_CHOOSEMASTERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.client_call_bottom_sheet_dialog, LAYOUT_CLIENTCALLBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.fragment_choose_event, LAYOUT_FRAGMENTCHOOSEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.fragment_choose_master, LAYOUT_FRAGMENTCHOOSEMASTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.fragment_express_reservation, LAYOUT_FRAGMENTEXPRESSRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.fragment_services_list, LAYOUT_FRAGMENTSERVICESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.info_page, LAYOUT_INFOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.list_item_group_client, LAYOUT_LISTITEMGROUPCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.masters_order_list_item, LAYOUT_MASTERSORDERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.payment_item, LAYOUT_PAYMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.prepayment_detail_fragment, LAYOUT_PREPAYMENTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.reservation_service_item, LAYOUT_RESERVATIONSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.reservation_status_dialog, LAYOUT_RESERVATIONSTATUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.schedule_fragment, LAYOUT_SCHEDULEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.selectable_service, LAYOUT_SELECTABLESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.selectable_service_label, LAYOUT_SELECTABLESERVICELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.settings_journal_list_item, LAYOUT_SETTINGSJOURNALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.settings_reservation_list_item, LAYOUT_SETTINGSRESERVATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.settings_title_list_item, LAYOUT_SETTINGSTITLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.selrivan.mirsalonovandroidpartner.R.layout.time_picker_dialog, LAYOUT_TIMEPICKERDIALOG);
  }

  // Returns null when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, so callers can try other
  // mappers. For a known layout it throws RuntimeException if the view has no tag, and
  // IllegalArgumentException if the tag is not the one expected. For example,
  // R.layout.payment_item maps to 17, and the tag must then equal "layout/payment_item_0" for a
  // PaymentItemBindingImpl to be returned.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields the SparseIntArray default of 0, which fails the check below and
    // leads straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of layouts from
      // other modules need not carry a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local id from 1 to 28 has its own case. A value with no case would drop out of the
      // switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYJOURNALEVENTCONTAINER: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and leads to the IllegalArgumentException below, not a ClassCastException.
          if ("layout/activity_journal_event_container_0".equals(tag)) {
            return new ActivityJournalEventContainerBindingImpl(component, view);
          }
          // Putting the received tag in the message shows which layout's view was passed in under
          // the wrong layout id.
          throw new IllegalArgumentException("The tag for activity_journal_event_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_log_in_0".equals(tag)) {
            return new ActivityLogInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERSORDER: {
          if ("layout/activity_masters_order_0".equals(tag)) {
            return new ActivityMastersOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masters_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESERVATION: {
          if ("layout/activity_reservation_0".equals(tag)) {
            return new ActivityReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTTIME: {
          if ("layout/activity_rest_time_0".equals(tag)) {
            return new ActivityRestTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rest_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKSCHEDULE: {
          if ("layout/activity_work_schedule_0".equals(tag)) {
            return new ActivityWorkScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEMASTERLISTITEM: {
          if ("layout/choose_master_list_item_0".equals(tag)) {
            return new ChooseMasterListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_master_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTCALLBOTTOMSHEETDIALOG: {
          if ("layout/client_call_bottom_sheet_dialog_0".equals(tag)) {
            return new ClientCallBottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_call_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEEVENT: {
          if ("layout/fragment_choose_event_0".equals(tag)) {
            return new FragmentChooseEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEMASTER: {
          if ("layout/fragment_choose_master_0".equals(tag)) {
            return new FragmentChooseMasterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_master is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPRESSRESERVATION: {
          if ("layout/fragment_express_reservation_0".equals(tag)) {
            return new FragmentExpressReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_express_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICESLIST: {
          if ("layout/fragment_services_list_0".equals(tag)) {
            return new FragmentServicesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOPAGE: {
          if ("layout/info_page_0".equals(tag)) {
            return new InfoPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPCLIENT: {
          if ("layout/list_item_group_client_0".equals(tag)) {
            return new ListItemGroupClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_client is invalid. Received: " + tag);
        }
        case  LAYOUT_MASTERSORDERLISTITEM: {
          if ("layout/masters_order_list_item_0".equals(tag)) {
            return new MastersOrderListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for masters_order_list_item is invalid. Received: " + tag);
        }
        // Worked case: local id 17 comes from R.layout.payment_item, and only the exact tag
        // "layout/payment_item_0" builds the binding.
        case  LAYOUT_PAYMENTITEM: {
          if ("layout/payment_item_0".equals(tag)) {
            return new PaymentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREPAYMENTDETAILFRAGMENT: {
          if ("layout/prepayment_detail_fragment_0".equals(tag)) {
            return new PrepaymentDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prepayment_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RESERVATIONSERVICEITEM: {
          if ("layout/reservation_service_item_0".equals(tag)) {
            return new ReservationServiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reservation_service_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESERVATIONSTATUSDIALOG: {
          if ("layout/reservation_status_dialog_0".equals(tag)) {
            return new ReservationStatusDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reservation_status_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRAGMENT: {
          if ("layout/schedule_fragment_0".equals(tag)) {
            return new ScheduleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLESERVICE: {
          if ("layout/selectable_service_0".equals(tag)) {
            return new SelectableServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_service is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLESERVICELABEL: {
          if ("layout/selectable_service_label_0".equals(tag)) {
            return new SelectableServiceLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_service_label is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSJOURNALLISTITEM: {
          if ("layout/settings_journal_list_item_0".equals(tag)) {
            return new SettingsJournalListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_journal_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSRESERVATIONLISTITEM: {
          if ("layout/settings_reservation_list_item_0".equals(tag)) {
            return new SettingsReservationListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_reservation_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSTITLELISTITEM: {
          if ("layout/settings_title_list_item_0".equals(tag)) {
            return new SettingsTitleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_title_list_item is invalid. Received: " + tag);
        }
        // The last case, local id 28, follows the same pattern: one expected tag string, one
        // binding class, and an exception for any other tag.
        case  LAYOUT_TIMEPICKERDIALOG: {
          if ("layout/time_picker_dialog_0".equals(tag)) {
            return new TimePickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_picker_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, because every mapped id has a case that
    // either returns a binding or throws.
    return null;
  }

  // A null or empty array gives null before any lookup. For a known layout, only the first view's
  // tag is checked, and a null tag throws. The switch has no cases, so once that check passes, the
  // method returns null for every layout id.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of the remaining views play no part in the result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  // Maps a tag string such as "layout/info_page_0" back to R.layout.info_page. A null tag, or a
  // string missing from InnerLayoutIdLookup, gives 0.
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because auto-unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  // Ids 0 to 27 map to variable names, for example 19 to "payment". Any other id gets the
  // SparseArray default, which is null.
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  // A new list holding three new mapper instances is built on every call, one from the androidx
  // base adapters library and two from other io.selrivan packages. The capacity of 3 matches the
  // number of adds.
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.selrivan.core.DataBinderMapperImpl());
    result.add(new io.selrivan.notifications.DataBinderMapperImpl());
    return result;
  }

  // Being a nested static class, its table is built on first access to sKeys, which is the first
  // call to convertBrIdToString, and never before.
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 is "_all". The other names follow in ascending string order, each taking the next id,
      // so "_all" sorts first because '_' comes before the lowercase letters.
      sKeys.put(0, "_all");
      sKeys.put(1, "bottomSheet");
      sKeys.put(2, "checkListener");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "client");
      sKeys.put(5, "discountAdapter");
      sKeys.put(6, "eventTypeActions");
      sKeys.put(7, "hideDots");
      sKeys.put(8, "infoOpened");
      sKeys.put(9, "isDeleted");
      sKeys.put(10, "isExpanded");
      sKeys.put(11, "isLast");
      sKeys.put(12, "isLoading");
      sKeys.put(13, "isSelected");
      sKeys.put(14, "isSelectedMaster");
      sKeys.put(15, "journalItem");
      sKeys.put(16, "label");
      sKeys.put(17, "master");
      sKeys.put(18, "notification");
      sKeys.put(19, "payment");
      sKeys.put(20, "reservationClicked");
      sKeys.put(21, "reservationItem");
      sKeys.put(22, "selectedPosition");
      sKeys.put(23, "service");
      sKeys.put(24, "status");
      sKeys.put(25, "titleItem");
      sKeys.put(26, "unChangeable");
      sKeys.put(27, "viewModel");
    }
  }

  // Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string, used only by getLayoutId and loaded
  // on its first call. With a requested capacity of 28, HashMap starts at 32 buckets with a
  // threshold of 24 at load factor 0.75, so the 28 puts cause one resize.
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key must match, character for character, the string compared in the corresponding
      // getDataBinder case. Otherwise the two directions of lookup disagree.
      sKeys.put("layout/activity_journal_event_container_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_journal_event_container);
      sKeys.put("layout/activity_log_in_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_log_in);
      sKeys.put("layout/activity_masters_order_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_masters_order);
      sKeys.put("layout/activity_reservation_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_reservation);
      sKeys.put("layout/activity_rest_time_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_rest_time);
      sKeys.put("layout/activity_welcome_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_welcome);
      sKeys.put("layout/activity_work_schedule_0", io.selrivan.mirsalonovandroidpartner.R.layout.activity_work_schedule);
      sKeys.put("layout/choose_master_list_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.choose_master_list_item);
      sKeys.put("layout/client_call_bottom_sheet_dialog_0", io.selrivan.mirsalonovandroidpartner.R.layout.client_call_bottom_sheet_dialog);
      sKeys.put("layout/fragment_choose_event_0", io.selrivan.mirsalonovandroidpartner.R.layout.fragment_choose_event);
      sKeys.put("layout/fragment_choose_master_0", io.selrivan.mirsalonovandroidpartner.R.layout.fragment_choose_master);
      sKeys.put("layout/fragment_express_reservation_0", io.selrivan.mirsalonovandroidpartner.R.layout.fragment_express_reservation);
      sKeys.put("layout/fragment_services_list_0", io.selrivan.mirsalonovandroidpartner.R.layout.fragment_services_list);
      sKeys.put("layout/info_page_0", io.selrivan.mirsalonovandroidpartner.R.layout.info_page);
      sKeys.put("layout/list_item_group_client_0", io.selrivan.mirsalonovandroidpartner.R.layout.list_item_group_client);
      sKeys.put("layout/masters_order_list_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.masters_order_list_item);
      sKeys.put("layout/payment_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.payment_item);
      sKeys.put("layout/prepayment_detail_fragment_0", io.selrivan.mirsalonovandroidpartner.R.layout.prepayment_detail_fragment);
      sKeys.put("layout/reservation_service_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.reservation_service_item);
      sKeys.put("layout/reservation_status_dialog_0", io.selrivan.mirsalonovandroidpartner.R.layout.reservation_status_dialog);
      sKeys.put("layout/schedule_fragment_0", io.selrivan.mirsalonovandroidpartner.R.layout.schedule_fragment);
      sKeys.put("layout/selectable_service_0", io.selrivan.mirsalonovandroidpartner.R.layout.selectable_service);
      sKeys.put("layout/selectable_service_label_0", io.selrivan.mirsalonovandroidpartner.R.layout.selectable_service_label);
      sKeys.put("layout/settings_fragment_0", io.selrivan.mirsalonovandroidpartner.R.layout.settings_fragment);
      sKeys.put("layout/settings_journal_list_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.settings_journal_list_item);
      sKeys.put("layout/settings_reservation_list_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.settings_reservation_list_item);
      sKeys.put("layout/settings_title_list_item_0", io.selrivan.mirsalonovandroidpartner.R.layout.settings_title_list_item);
      sKeys.put("layout/time_picker_dialog_0", io.selrivan.mirsalonovandroidpartner.R.layout.time_picker_dialog);
    }
  }

}
