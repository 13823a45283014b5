/*
 * Tests ClientsFragment inside the bare ListsHost activity, run with the plain Android
 * Application. setUp signs in, shows the fragment and waits for the four seeded clients. The tests
 * cover search by name or phone digits, adding and editing through ClientDialog, the refusal of a
 * phone already taken, edit access gated by a permission, the no-number label and swipe to call
 * through SwipeCallHelper. Permissions are taken away by reflection on SessionManager's static
 * mPermissions set, so these tests depend on that field's name and type.
 */
package io.selrivan.mirsalonovandroidpartner.clients;

import static io.selrivan.mirsalonovandroidpartner.ListsHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.SessionManager;
import io.selrivan.SignInFlow;
import io.selrivan.adapters.ClientsRvAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.ListsHost;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.masters.SwipeCallHelper;
import io.selrivan.model.Client;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J26: the clients list, its search, add and edit through ClientDialog, swipe to call. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ClientsTest {

    /**
     * Signed in anew in setUp and stopped in tearDown for every test.
     */
    private SignInFlow flow;
    private DatabaseHandler db;
    private AppCompatActivity activity;
    private ClientsFragment fragment;
    /**
     * The fragment's RecyclerView, whose adapter is a ClientsRvAdapter that nameAt and holderOf
     * read.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
        db = DatabaseHandler.getInstance(flow.context);
        activity = ListsHost.activity();
        fragment = ListsHost.show(activity, new ClientsFragment(), "clientsFragment");
        list = fragment.requireView().findViewById(R.id.recyclerView);
        // Tests start only once all four seeded clients are listed, so counts such as 5 later mean
        // exactly one client added.
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /**
     * Reads the adapter's own client list, so it reflects what the adapter holds, whether or not
     * that row has been laid out.
     */
    private String nameAt(int position) {
        return ((ClientsRvAdapter) list.getAdapter()).getClients().get(position).getName();
    }

    /**
     * Idles first so rows are laid out; findViewHolderForAdapterPosition returns null for a row
     * that is not laid out. A name that is not in the list fails with an AssertionError.
     */
    private ClientsRvAdapter.ClientHolder holderOf(String name) {
        idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (nameAt(i).equals(name)) return (ClientsRvAdapter.ClientHolder) list.findViewHolderForAdapterPosition(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Null once the dialog has been dismissed and removed, which tests use to tell whether a save
     * closed it.
     */
    private ClientDialog dialog() {
        idle();
        return (ClientDialog) activity.getSupportFragmentManager().findFragmentByTag(ClientDialog.TAG);
    }

    private void fill(ClientDialog dialog, String name, String phone) {
        View root = dialog.requireView();
        ((EditText) root.findViewById(R.id.clientFullNameEditText)).setText(name);
        ((EditText) root.findViewById(R.id.clientPhoneNumberEditText)).setText(phone);
    }

    @Test
    public void searchFiltersByNameAndPhoneDigits() {
        // Upper-case input still finds one client, so matching on names ignores case.
        fragment.showClientsByQuery("САУЛЕ");
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Сауле Бекова", nameAt(0));

        // The plus, spaces and bracket are ignored and only the digits are matched against phones,
        // leaving one client.
        fragment.showClientsByQuery("+7 (777");
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 1 && nameAt(0).equals("Томирис Алиева"));
    }

    @Test
    public void addButtonCreatesClientAndRefusesTakenPhone() {
        fragment.requireView().findViewById(R.id.addButton).performClick();
        ClientDialog dialog = dialog();
        assertNotNull(dialog);

        // This phone belongs to a seeded client: saving shows the duplicate-phone toast and the
        // dialog stays open.
        fill(dialog, "анна", "+7(701)765-43-21");
        dialog.requireView().findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals(flow.context.getString(R.string.error_duplicate_phone), ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog());

        // Another try in the same dialog with a free phone is saved and closes the dialog.
        fill(dialog, "анна", "+7(701)000-00-01");
        dialog.requireView().findViewById(R.id.saveButton).performClick();
        assertNull(dialog());
        // The lower-case name is stored capitalised, and the formatted phone is stored as its
        // digits, 77010000001.
        assertEquals("Анна", db.getClientDbh().findClientListByPhone("77010000001").get(0).getName());
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withoutPhonePermissionANewClientStillGetsAPhone() throws Exception {
        // Removing this permission from the static set takes effect at once for the dialog opened
        // next.
        Field permissions = SessionManager.class.getDeclaredField("mPermissions");
        permissions.setAccessible(true);
        ((Set<?>) permissions.get(null)).remove("perm:partner-reservation-client-phone-salon-admin");
        fragment.requireView().findViewById(R.id.addButton).performClick();
        ClientDialog dialog = dialog();
        // Even without the permission the phone field stays visible for a new client, and the
        // phone is saved.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.clientPhoneNumberEditText).getVisibility());

        fill(dialog, "анна", "+7(701)000-00-01");
        dialog.requireView().findViewById(R.id.saveButton).performClick();
        assertNull(dialog());
        assertEquals("Анна", db.getClientDbh().findClientListByPhone("77010000001").get(0).getName());
    }

    @Test
    public void refreshChangesTheShownListOnlyWhenItIsNotified() {
        // The refill runs at once; its result waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The client is written straight to the database, so only updatePage can bring it onto the
        // list.
        Client added = new Client();
        added.setName("Анна");
        added.setPhoneNumber("77010000001");
        db.getClientDbh().create(added);
        fragment.updatePage();
        // The refill has already run, but until its result is delivered on the main looper the
        // adapter still holds four.
        assertEquals(4, list.getAdapter().getItemCount());
        idle();
        // Idling delivers the result and the adapter now holds five.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void tapOnRowEditsClientOnlyWithPermission() throws Exception {
        // The tap goes to the row's foreground view, the part that receives clicks.
        holderOf("Сауле Бекова").getForegroundView().performClick();
        ClientDialog dialog = dialog();
        // The stored phone is shown formatted in the dialog.
        assertEquals("+7(705)222-33-44", ((TextView) dialog.requireView().findViewById(R.id.clientPhoneNumberEditText)).getText().toString());
        ((EditText) dialog.requireView().findViewById(R.id.discountRateEditText)).setText("15");
        ((EditText) dialog.requireView().findViewById(R.id.clientFullNameEditText)).setText("Сауле Бекова-Ким");
        dialog.requireView().findViewById(R.id.saveButton).performClick();
        assertNull(dialog());
        // Client 2 is the one edited; the new name and the discount of 15 are both saved.
        Client saved = db.getClientDbh().findById(2);
        assertEquals("Сауле Бекова-Ким", saved.getName());
        assertEquals(Integer.valueOf(15), saved.getDiscount());
        // The row is found under its new name, so the list was refreshed after the save.
        assertEquals("Сауле Бекова-Ким", ((TextView) holderOf("Сауле Бекова-Ким").itemView.findViewById(R.id.clientNameTextView)).getText().toString());

        Field permissions = SessionManager.class.getDeclaredField("mPermissions");
        permissions.setAccessible(true);
        ((Set<?>) permissions.get(null)).remove("perm:partner-client-edit");
        holderOf("Томирис Алиева").getForegroundView().performClick();
        assertNull(dialog());
        assertEquals(flow.context.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneWithoutDigitsIsListedAsNoNumber() {
        // A phone of only + has no digits, so the row shows the no-number text in place of a
        // phone.
        listNewClient("Только плюс", "+");
        assertEquals(flow.context.getString(R.string.no_number), holderOf("Только плюс").phoneNumberTV.getText().toString());
    }

    @Test
    public void swipeCallsTheRowsPhoneButNotARowWithoutOne() {
        // With CALL_PHONE granted, a swipe starts a call at once.
        shadowOf((Application) flow.context).grantPermissions(Manifest.permission.CALL_PHONE);
        // Only a left swipe is allowed, with no drag directions; onSwiped is called directly, with
        // no touch gesture.
        SwipeCallHelper helper = new SwipeCallHelper(0, ItemTouchHelper.LEFT, fragment, activity);

        helper.onSwiped(holderOf("Мадина Ержанова"), ItemTouchHelper.LEFT);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the digits of the call URI are compared, so formatting in the number does not
        // matter.
        assertEquals("77017654321", call.getData().getSchemeSpecificPart().replaceAll("[^0-9]", ""));

        listNewClient("Без номера", "");
        // A row with an empty phone starts no activity.
        helper.onSwiped(holderOf("Без номера"), ItemTouchHelper.LEFT);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Stores a fifth client and waits until the refreshed list shows it. */
    private void listNewClient(String name, String phone) {
        // Writes the client straight to the database and refreshes the fragment, then waits for
        // the fifth row, since setUp left exactly four.
        Client client = new Client();
        client.setName(name);
        client.setPhoneNumber(phone);
        db.getClientDbh().create(client);
        fragment.updatePage();
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 5);
    }
}
