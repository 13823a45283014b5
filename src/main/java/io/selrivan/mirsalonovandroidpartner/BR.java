/*
 * Declares int constants that give each listed name a distinct id, numbered 0 to 27 in the
 * alphabetical order of the names. The class holds no state and no methods, so code that refers to
 * these names passes these ids instead of the names themselves.
 */
package io.selrivan.mirsalonovandroidpartner;

public class BR {
  /**
   * _all takes the lowest id, 0, and its leading underscore also places it first in the
   * alphabetical order.
   */
  public static final int _all = 0;

  public static final int bottomSheet = 1;

  public static final int checkListener = 2;

  public static final int clickListener = 3;

  public static final int client = 4;

  public static final int discountAdapter = 5;

  public static final int eventTypeActions = 6;

  public static final int hideDots = 7;

  public static final int infoOpened = 8;

  public static final int isDeleted = 9;

  public static final int isExpanded = 10;

  public static final int isLast = 11;

  public static final int isLoading = 12;

  public static final int isSelected = 13;

  public static final int isSelectedMaster = 14;

  public static final int journalItem = 15;

  public static final int label = 16;

  public static final int master = 17;

  public static final int notification = 18;

  public static final int payment = 19;

  public static final int reservationClicked = 20;

  public static final int reservationItem = 21;

  public static final int selectedPosition = 22;

  public static final int service = 23;

  public static final int status = 24;

  public static final int titleItem = 25;

  public static final int unChangeable = 26;

  public static final int viewModel = 27;
}
