package io.selrivan.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Durations offered in the duration spinners: every 5 minutes from 5 minutes to 12 hours, each
 * with its label, e.g. 90 -> "1 ч 30 мин".
 */
public class DurationUtil {

    /**
     * Together these give 720 / 5 = 144 entries, from "5 мин" to "12 ч".
     */
    private static final int STEP = 5;
    private static final int MAX_DURATION = 720;

    /**
     * Hours and minutes are matched separately, so "2 ч", "45 мин" and "1 ч 30 мин" all parse.
     */
    private static final Pattern HOURS = Pattern.compile("(\\d+)\\s*ч");
    private static final Pattern MINUTES = Pattern.compile("(\\d+)\\s*мин");

    /**
     * Minutes -> label, in ascending order. A minute count not in the list gives null.
     */
    public static final Map<Integer, String> durations = new LinkedHashMap<>();

    static {
        for (int minutes = STEP; minutes <= MAX_DURATION; minutes += STEP) {
            durations.put(minutes, toString(minutes));
        }
    }

    /**
     * A fresh array each call, so callers may replace entries without touching the list.
     */
    public static String[] getList() {
        return durations.values().toArray(new String[0]);
    }

    public static String toString(int minutes) {
        // For example, 60 gives "1 ч", 45 gives "45 мин" and 0 gives "0 мин".
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " мин";
        }
        if (rest == 0) {
            return hours + " ч";
        }
        return hours + " ч " + rest + " мин";
    }

    /**
     * Reads a label made by toString back into minutes; text with neither hours nor minutes gives
     * 0.
     */
    public static int findDuration(String duration) {
        int minutes = 0;
        Matcher hours = HOURS.matcher(duration);
        if (hours.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException.
            minutes += Integer.parseInt(hours.group(1)) * 60;
        }
        Matcher mins = MINUTES.matcher(duration);
        if (mins.find()) {
            minutes += Integer.parseInt(mins.group(1));
        }
        return minutes;
    }
}
