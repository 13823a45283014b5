package io.selrivan.utils;

import io.selrivan.model.Master;
import io.selrivan.model.Service;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide constants and the server addresses. The server base address is a setting: it is read
 * from the system property "selrivan.server.url" (default http://127.0.0.1:8080) and can be
 * changed with setUrl; every URL_* address is derived from it. Addresses with "%d" take an id
 * through String.format; those ending in "/" take an id appended.
 */
public class Const {

    public static final String SERVER_URL_PROPERTY = "selrivan.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    public static final int API_VERSION = 1;

    public static final int REQUEST_PHONE_CALL = 1;

    /**
     * Not final: setUrl reassigns it and every URL_* below, so keep no copies of them.
     */
    public static String URL;

    public static String URL_SIGN_IN;
    public static String URL_LOG_OUT;
    public static String URL_SYNC;

    public static String URL_GET_RESERVATION;
    public static String URL_ADD_RESERVATION;
    public static String URL_CHANGE_RESERVATION_STATUS;
    public static String URL_PAYMENTS;

    public static String URL_ADD_MASTER_REST_TIME;
    public static String URL_EDIT_MASTER_REST_TIME;

    public static String URL_ADD_MASTER;
    public static String URL_EDIT_MASTER;
    public static String URL_GET_TURNOVER_INFORMATION;
    public static String URL_SCHEDULE_EDIT;

    public static String URL_EDIT_SERVICE;
    public static String URL_SUGGEST_SERVICE;
    public static String URL_ADD_MASTER_SERVICE;
    public static String URL_EDIT_MASTER_SERVICE;

    static {
        // Read once, when the class loads. If the property is unset, the default is used.
        setUrl(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL));
    }

    /**
     * Points the app at another server; a trailing "/" is dropped so paths join cleanly.
     */
    public static synchronized void setUrl(String url) {
        // Only a single trailing "/" is dropped, so "/api/login" is not joined as "//api/login".
        URL = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;

        URL_SIGN_IN = URL + "/api/login";
        URL_LOG_OUT = URL + "/api/logout";
        URL_SYNC = URL + "/api/sync";

        // The id is appended, e.g. URL_GET_RESERVATION + 42 ends in "/api/reservations/42".
        URL_GET_RESERVATION = URL + "/api/reservations/";
        URL_ADD_RESERVATION = URL + "/api/reservations";
        // String.format(URL_CHANGE_RESERVATION_STATUS, 42) ends in "/api/reservations/42/status".
        URL_CHANGE_RESERVATION_STATUS = URL + "/api/reservations/%d/status";
        URL_PAYMENTS = URL + "/api/reservations/%d/payments";

        URL_ADD_MASTER_REST_TIME = URL + "/api/rest-times";
        URL_EDIT_MASTER_REST_TIME = URL + "/api/rest-times/%d";

        URL_ADD_MASTER = URL + "/api/masters";
        // Like URL_GET_RESERVATION, this takes the master's id appended after the "/".
        URL_EDIT_MASTER = URL + "/api/masters/";
        URL_GET_TURNOVER_INFORMATION = URL + "/api/masters/%d/turnover";
        URL_SCHEDULE_EDIT = URL + "/api/schedules";

        URL_EDIT_SERVICE = URL + "/api/services/%d";
        URL_SUGGEST_SERVICE = URL + "/api/services/suggest";
        URL_ADD_MASTER_SERVICE = URL + "/api/master-services";
        URL_EDIT_MASTER_SERVICE = URL + "/api/master-services/%d";
    }

    /**
     * Which kinds of data the last sync changed, in this fixed order: reservations, masters,
     * services, schedules, clients, rest times, user.
     */
    public static final Boolean[] IS_UPDATED = {false, false, false, false, false, false, false};

    /**
     * Each master's most used services of the last two weeks, most used first.
     */
    public static final Map<Master, List<Service>> sMasterServiceHashMap = new ConcurrentHashMap<>();
}
