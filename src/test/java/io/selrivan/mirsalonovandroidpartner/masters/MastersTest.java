/*
 * Robolectric tests that sign in through SignInFlow, show MastersFragment and MasterDialog on the
 * ListsHost activity, and drive them by typing into fields and clicking buttons. A master's add,
 * edit or delete is checked in three places: the dialog listener's saved list, the local tables
 * behind DatabaseHandler, and the server row read back with ListsHost.serverRow. Asynchronous work
 * is waited out with SignInFlow.await for a condition, or with ListsHost.idle for work posted to
 * the main looper. setUp signs in before it takes the database handle and the host activity, and
 * tearDown stops the flow after each test.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import static io.selrivan.mirsalonovandroidpartner.ListsHost.idle;
import static io.selrivan.mirsalonovandroidpartner.ListsHost.latestAlertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.SignInFlow;
import io.selrivan.adapters.MastersRVAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.ListsHost;
import io.selrivan.mirsalonovandroidpartner.MasterServiceActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J27: the masters list and search; add, edit, delete through MasterDialog; a master's services. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class MastersTest {

    private SignInFlow flow;
    private DatabaseHandler db;
    private AppCompatActivity activity;
    /**
     * Receives every master that a dialog opened through show() passes to onSaveClicked. Tests
     * wait for it to stop being empty, which marks the end of a save or delete round trip. JUnit
     * builds a new test instance for each method, so the list starts empty in every test.
     */
    private final List<Master> saved = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        // Signing in comes first; the database handle is then taken from the flow's context.
        flow.signIn();
        db = DatabaseHandler.getInstance(flow.context);
        activity = ListsHost.activity();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /**
     * Records each save in saved and ignores cancel. The listener is attached before show, and the
     * looper is idled afterwards, so the dialog's view exists by the time type or click calls
     * requireView.
     */
    private MasterDialog show(MasterDialog dialog) {
        dialog.setOnClickListener(new MasterDialog.OnClickListener() {
            @Override
            public void onSaveClicked(Master master) {
                saved.add(master);
            }

            @Override
            public void onCancelClicked() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "master_dialog");
        idle();
        return dialog;
    }

    /**
     * Sets the text directly and does not idle, because the field is only read when a later click
     * on save runs.
     */
    private void type(MasterDialog dialog, int id, String text) {
        ((EditText) dialog.requireView().findViewById(id)).setText(text);
    }

    private void click(MasterDialog dialog, int id) {
        // The idle after the click lets any alert, confirmation dialog or posted work that the
        // click starts run before the test asserts.
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void listShowsMastersAndSearchFiltersThem() {
        MastersFragment fragment = ListsHost.show(activity, new MastersFragment(), "mastersFragment");
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // The seed holds three masters for the signed-in salon, so the search below starts from a
        // list that is fully loaded.
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 3);

        // The lower-case query is expected to match the capitalised full name, which leaves a
        // single row.
        fragment.showMastersByQuery("дана");
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 1);
        // The idle lets the RecyclerView lay out its row, because findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        idle();
        MastersRVAdapter.MasterHolder row = (MastersRVAdapter.MasterHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Дана Ахметова", ((TextView) row.itemView.findViewById(R.id.fullNameTextView)).getText().toString());
        assertEquals("+7(702)222-33-44", row.getPhoneNumber());

        // A prefix of the phone number, in the same bracketed format, also narrows the list to a
        // single master.
        fragment.showMastersByQuery("+7(702)333");
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void refreshChangesTheShownListOnlyWhenItIsNotified() throws Exception {
        MastersFragment fragment = ListsHost.show(activity, new MastersFragment(), "mastersFragment");
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        SignInFlow.await(() -> list.getAdapter().getItemCount() == 3);

        // The refill runs at once; its result waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Writes a fourth master, id 9 in firm 1, straight into the local table, so only
        // updatePage can bring it onto the screen.
        db.getMasterDbh().edit(Master.fromJson(new JSONObject("{\"id\":9,\"name\":\"Жанна\",\"firm\":{\"id\":1}}")));
        fragment.updatePage();
        // With the executor running the refill at once, the count is still 3 here because the
        // result has only been posted to the main looper. The idle delivers it, and the count
        // becomes 4.
        assertEquals(3, list.getAdapter().getItemCount());
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void newMasterIsPostedAfterPhoneCheck() throws Exception {
        // A MasterDialog built without newInstance has no master id, so saving it creates a
        // master.
        MasterDialog dialog = show(new MasterDialog());
        type(dialog, R.id.masterNameEditText, "жанна");
        type(dialog, R.id.masterPhoneNumberEditText, "+7(703)000");
        click(dialog, R.id.saveButton);
        // A phone number with too few digits is refused with an alert, and nothing reaches saved.
        assertEquals(flow.context.getString(R.string.error_phone_not_set), latestAlertMessage());

        type(dialog, R.id.masterPhoneNumberEditText, "+7(703)000-00-09");
        click(dialog, R.id.saveButton);
        SignInFlow.await(() -> !saved.isEmpty());
        // The saved master comes back with a positive id, and that id is used to look up both the
        // local row and the server row.
        int id = saved.get(0).getId();
        assertTrue(id > 0);
        // The name was typed in lower case but is stored capitalised.
        assertEquals("Жанна", db.getMasterDbh().findById(id).getName());
        JSONObject onServer = ListsHost.serverRow(flow, "masters", id);
        assertEquals("Жанна", onServer.getString("name"));
        // The server keeps only the digits of the formatted number: "+7(703)000-00-09" becomes
        // "77030000009".
        assertEquals("77030000009", onServer.getString("phoneNumber"));
        // The new master belongs to firm 1, the signed-in salon.
        assertEquals(1, onServer.getJSONObject("firm").getInt("id"));
    }

    @Test
    public void editedMasterIsPutToServer() throws Exception {
        // newInstance(2) loads master 2 for editing; only the surname is retyped, and the other
        // fields keep their loaded values.
        MasterDialog dialog = show(MasterDialog.newInstance(2));
        type(dialog, R.id.masterSurnameEditText, "ахметова-Ли");
        click(dialog, R.id.saveButton);
        SignInFlow.await(() -> !saved.isEmpty());
        // The first letter is capitalised as it was for a new name, and the hyphenated rest is
        // kept as typed.
        assertEquals("Ахметова-Ли", db.getMasterDbh().findById(2).getSurname());
        assertEquals("Ахметова-Ли", ListsHost.serverRow(flow, "masters", 2).getString("surname"));
    }

    @Test
    public void deletedMasterIsDeletedOnServerAfterConfirm() throws Exception {
        MasterDialog dialog = show(MasterDialog.newInstance(3));
        // The delete button first asks for confirmation; the master is deleted only when the
        // positive button of that AlertDialog is pressed.
        click(dialog, R.id.deleteButton);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInFlow.await(() -> !saved.isEmpty());
        // A delete also reaches onSaveClicked, with the master flagged as deleted.
        assertTrue(saved.get(0).isDeleted());
        // Three seeded masters minus the deleted one leaves two local rows.
        assertEquals(2, db.getMasterDbh().findAll().size());
        assertTrue(ListsHost.serverRow(flow, "masters", 3).getBoolean("isDeleted"));
        // Deleting master 3 also marks master-service row 5 as deleted on the server.
        assertTrue(ListsHost.serverRow(flow, "masterServices", 5).getBoolean("isDeleted"));
    }

    @Test
    public void saveAfterAFailedDeleteEditsTheMaster() throws Exception {
        MasterDialog dialog = show(MasterDialog.newInstance(3));
        // The delete fails because it runs while offline, so the listener never fires.
        ListsHost.deleteWhileOffline(activity, dialog.requireView().findViewById(R.id.deleteButton));
        assertTrue(saved.isEmpty());

        type(dialog, R.id.masterSurnameEditText, "Касымов-Ли");
        click(dialog, R.id.saveButton);
        SignInFlow.await(() -> !saved.isEmpty());
        // The save after the failed delete is sent as an edit, so the master is neither flagged as
        // deleted locally nor deleted on the server.
        assertFalse(saved.get(0).isDeleted());
        assertEquals("Касымов-Ли", db.getMasterDbh().findById(3).getSurname());
        JSONObject onServer = ListsHost.serverRow(flow, "masters", 3);
        assertFalse(onServer.getBoolean("isDeleted"));
        assertEquals("Касымов-Ли", onServer.getString("surname"));
    }

    @Test
    public void servicesButtonOpensTheMastersServices() {
        MasterDialog dialog = show(MasterDialog.newInstance(1));
        click(dialog, R.id.masterServicesButton);
        // Robolectric records the started intent without launching anything, so the activity is
        // built below from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterServiceActivity.class.getName(), intent.getComponent().getClassName());

        // Building MasterServiceActivity from the recorded intent hands it whatever extras the
        // dialog put there for master 1.
        MasterServiceActivity screen = Robolectric.buildActivity(MasterServiceActivity.class, intent).setup().get();
        idle();
        // The screen title is master 1's full name, and master 1 has two services.
        assertEquals("Алия Нурланова", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Стрижка женская", ((TextView) first.findViewById(R.id.serviceNameTextView)).getText().toString());
        // Prices are shown as a whole number followed by the ₸ sign.
        assertEquals("7000 ₸", ((TextView) first.findViewById(R.id.servicePriceTextView)).getText().toString());
        first.performClick();
        // Tapping a service row does not close the screen.
        assertFalse(screen.isFinishing());
    }
}
