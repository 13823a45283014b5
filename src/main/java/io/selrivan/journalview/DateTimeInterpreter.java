package io.selrivan.journalview;

import java.util.Calendar;

/**
 * Gives the texts the journal draws: the header of a day column and the label of an hour row.
 */
public interface DateTimeInterpreter {
    /**
     * In day mode date is the day's midnight; the text is ellipsized to the column's width.
     */
    String interpretDate(Calendar date);

    /**
     * @param hour hour of the day, 0 to 23
     */
    String interpretTime(int hour);
}
