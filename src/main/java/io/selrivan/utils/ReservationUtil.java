/*
 * Validates a reservation before use and stops at the first failed check by throwing
 * InputValidationException with a localized message. The order is: first master present, the
 * model's duplicate-service check, at least one service, first client name, duration, then status.
 */
package io.selrivan.utils;

import android.content.Context;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationClient;

import java.util.List;

public class ReservationUtil {

    /**
     * Checks the reservation for invalid data.
     *
     * @throws InputValidationException if a required value is missing or invalid
     */
    public static void validate(Reservation reservation, Context context) throws InputValidationException {
        // Only the first master is examined; the service count below also reads only that master's
        // services.
        if (reservation.getReservationMasters() == null || reservation.getReservationMasters().get(0) == null) {
            throw new InputValidationException(context.getString(R.string.error_master_not_found));
        }
        // The model's own duplicate check runs before the empty-services check, and anything it
        // throws propagates to the caller.
        reservation.checkForDuplicateServices(context);
        if (reservation.getReservationMasters().get(0).getReservationServices().size() == 0) {
            throw new InputValidationException(context.getString(R.string.error_at_least_one_service));
        }
        List<ReservationClient> reservationClients = reservation.getReservationClients();
        if (reservationClients == null
                || reservationClients.get(0) == null
                || "".equals(reservationClients.get(0).getClientName())) {
            throw new InputValidationException(context.getString(R.string.client_name_is_not_set));
        }
        // Zero is tested before the minimum so it gets its own message. A duration of 0 gives the
        // zero error, and 3 or any negative value gives the minimum-value error.
        if (reservation.getDuration() == 0) {
            throw new InputValidationException(context.getString(R.string.error_duration_zero));
        }
        if (reservation.getDuration() < 5) {
            throw new InputValidationException(context.getString(R.string.duration_less_than_min_value));
        }
        // Status is checked last, so the other errors take precedence; this message is not
        // localized.
        if (reservation.getStatus() == null) {
            throw new InputValidationException("status cannot be null");
        }
    }
}
