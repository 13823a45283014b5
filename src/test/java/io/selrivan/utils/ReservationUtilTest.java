/*
 * Builds one reservation that passes ReservationUtil.validate, then breaks a single field in each
 * test and checks the exact message of the InputValidationException thrown. It has one master with
 * one service priced 6000, one named client, a 60-minute duration and AWAITING status, so each
 * refusal can only come from the field that test changes.
 */
package io.selrivan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.ObjectWithId;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationClient;
import io.selrivan.model.ReservationMaster;
import io.selrivan.model.ReservationService;
import io.selrivan.model.Service;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The checks a reservation passes before it is sent (J15/J16), in the order they are made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReservationUtilTest {

    private Context context;
    private Reservation reservation;
    private ReservationClient client;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ReservationService service = new ReservationService();
        service.setService(new Service(1));
        service.setPrice(6000);
        List<ReservationService> services = new ArrayList<>();
        services.add(service);
        client = new ReservationClient();
        client.setClientName("Мадина");
        reservation = new Reservation();
        // The master's list holds the one service the no-service test later empties through the
        // master.
        reservation.setReservationMasters(List.of(new ReservationMaster(null, new ObjectWithId(1), 0L, 0, services)));
        // The client is kept in a field so a test can change the name on the instance the
        // reservation holds.
        reservation.setReservationClients(List.of(client));
        reservation.setDuration(60);
        reservation.setStatus(Reservation.Status.AWAITING);
    }

    /**
     * It fails with "accepted" when validate returns, and otherwise compares the message exactly,
     * so a refusal for another reason also fails.
     */
    private void assertRefused(String message) {
        try {
            ReservationUtil.validate(reservation, context);
            fail("accepted");
        } catch (InputValidationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void completeReservationPasses() throws Exception {
        // Passing here shows the fixture is complete, so each refusal below comes from its own
        // change alone.
        ReservationUtil.validate(reservation, context);
    }

    @Test
    public void reservationWithoutMasterIsRefused() {
        reservation.setReservationMasters(null);
        assertRefused(context.getString(R.string.error_master_not_found));
    }

    @Test
    public void reservationWithoutServiceIsRefused() {
        reservation.getReservationMasters().get(0).setReservationServices(new ArrayList<>());
        assertRefused(context.getString(R.string.error_at_least_one_service));
    }

    @Test
    public void reservationWithEmptyClientNameIsRefused() {
        client.setClientName("");
        assertRefused(context.getString(R.string.client_name_is_not_set));
    }

    @Test
    public void zeroDurationHasItsOwnMessage() {
        reservation.setDuration(0);
        // Zero gets its own message, not the one for too short a duration.
        assertRefused(context.getString(R.string.error_duration_zero));
    }

    @Test
    public void durationUnderFiveMinutesIsRefused() {
        // 4 is non-zero but below the five-minute minimum, so the too-short message is expected.
        reservation.setDuration(4);
        assertRefused(context.getString(R.string.duration_less_than_min_value));
    }

    @Test
    public void reservationWithoutStatusIsRefused() {
        // The cast picks the setter that takes a Reservation.Status; this message is a literal,
        // not a string resource.
        reservation.setStatus((Reservation.Status) null);
        assertRefused("status cannot be null");
    }
}
