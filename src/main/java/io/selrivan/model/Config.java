package io.selrivan.model;

import android.content.Context;

import io.selrivan.database_handler.DatabaseHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of the current session, held in static fields for the whole process. The initial
 * values are the defaults ConfigDbh writes when the config table is created; init loads the stored
 * ones.
 */
public class Config {

    /**
     * The user's salons, keyed by salon id.
     */
    public static final Map<Integer, Salon> SALONS = new ConcurrentHashMap<>();

    public static Integer CURR_SALON_ID = null;
    public static String SALON_NAME = null;
    public static String ACCESS_TOKEN = null;
    /**
     * The current user's own master id in the current salon, if the user is a master there.
     */
    public static Integer MASTER_ID = null;
    public static boolean RECEIVE_ONLINE_CLIENTS = false;

    public static int WORK_START_HOUR = 8;
    public static int WORK_END_HOUR = 22;

    /**
     * How many master columns the journal shows at once, 1 to 4.
     */
    public static int JOURNAL_VISIBLE_COLUMNS = 3;
    public static boolean IS_SCALING_ENABLED = true;

    public static boolean JOURNAL_DISPLAY_HOURS = true;
    public static boolean JOURNAL_DISPLAY_NAME = true;
    public static boolean JOURNAL_DISPLAY_PHONE = true;
    public static boolean JOURNAL_DISPLAY_SERVICES = true;
    public static boolean JOURNAL_DISPLAY_COMMENT = true;

    public static boolean IS_RESERVATION_AUTHOR_ENABLED = true;
    public static boolean IS_RESERVATION_PAYMENT_TYPE_ENABLED = true;
    public static boolean IS_RESERVATION_SOURCE_ENABLED = true;

    public static boolean IS_EXPRESS_SERVICE_ENABLED = false;

    /**
     * Loads the stored salons and settings; the current salon's values apply only when the stored
     * salon_id names one of the stored salons.
     */
    public static void init(Context context) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);

        // Cleared first so salons no longer stored do not remain.
        SALONS.clear();
        for (Salon salon : databaseHandler.getFirmDbh().getAllFirms()) {
            // A later salon with the same id replaces the earlier one.
            SALONS.put(salon.getId(), salon);
        }

        // Runs after SALONS is filled, because the stored salon_id is checked against it.
        databaseHandler.getConfigDbh().initValues();
    }

    /**
     * Forgets the logged-in salon and its values; the journal display settings are kept.
     */
    public static void resetCurrSalonConfigs() {
        SALONS.clear();
        CURR_SALON_ID = null;
        SALON_NAME = null;
        ACCESS_TOKEN = null;
        MASTER_ID = null;
        RECEIVE_ONLINE_CLIENTS = false;
        // Back to the same working hours the fields start with.
        WORK_START_HOUR = 8;
        WORK_END_HOUR = 22;
        IS_EXPRESS_SERVICE_ENABLED = false;
    }
}
