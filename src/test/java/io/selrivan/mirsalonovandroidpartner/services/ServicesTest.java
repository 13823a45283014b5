/*
 * Robolectric tests of services: ExpandableListAdapter rows built from the local tables, raw
 * RequestManager PUT and DELETE calls to the edit URLs, the services screen opened from
 * MainActivity's drawer, the validation in SuggestServiceDialog, and AddMasterServiceDialog. Tests
 * that open MainActivity run with App as the application; the others use a plain Application and
 * the ListsHost activity. The send helper stores each reply in a shared field and blocks until
 * that field is set, so requests run one after another. Results are read back through the local
 * tables and through ListsHost.serverRow.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import static io.selrivan.mirsalonovandroidpartner.ListsHost.idle;
import static io.selrivan.mirsalonovandroidpartner.ListsHost.latestAlertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import io.selrivan.SignInFlow;
import io.selrivan.adapters.ExpandableListAdapter;
import io.selrivan.adapters.ServicesCheckListAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.SharedPrefs;
import io.selrivan.mirsalonovandroidpartner.App;
import io.selrivan.mirsalonovandroidpartner.ListsHost;
import io.selrivan.mirsalonovandroidpartner.MainActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Category;
import io.selrivan.model.MasterService;
import io.selrivan.model.Service;
import io.selrivan.utils.Const;
import io.selrivan.utils.RequestManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J28: services by category, the edit / delete requests EditServiceDialog sends, suggesting a
 * service, adding services to a master.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ServicesTest {

    private SignInFlow flow;
    private DatabaseHandler db;
    private AppCompatActivity activity;
    /**
     * The last reply body, or "failure " followed by the message. send resets it to null so that
     * await waits for the current request only.
     */
    private String reply;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
        db = DatabaseHandler.getInstance(flow.context);
        activity = ListsHost.activity();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void categoryGroupsShowTheirServicesAndDiscountedPrice() {
        List<Category> categories = db.getCategoryDbh().findAllActive();
        HashMap<Category, List<Service>> map = new HashMap<>();
        for (Category category : categories) map.put(category, new ArrayList<>());
        // Each service is grouped under its category, which is used as the HashMap key and so
        // relies on Category equality.
        for (Service service : db.getServiceDbh().findAll()) map.get(service.getCategory()).add(service);
        ExpandableListAdapter adapter = new ExpandableListAdapter(activity, categories, map);
        ExpandableListView parent = new ExpandableListView(activity);

        // The order of the categories is not assumed; the index is picked by name.
        int nails = categories.get(0).getName().equals("Ногти") ? 0 : 1;
        View group = adapter.getGroupView(nails, false, null, parent);
        // The nails category shows a count of two services.
        assertEquals("(2)", ((TextView) group.findViewById(R.id.servicesCountTextView)).getText().toString());
        // Picks the position of service 4 within that group.
        int manicure = adapter.getChild(nails, 0).getId() == 4 ? 0 : 1;
        View child = adapter.getChildView(nails, manicure, false, null, parent);
        TextView price = child.findViewById(R.id.servicePriceTextView);
        assertEquals("5000 ₸", price.getText().toString());
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The base price is shown struck through, and the discounted price appears in its own
        // view.
        assertEquals("4500 ₸", ((TextView) child.findViewById(R.id.servicePriceWithDiscount)).getText().toString());
    }

    private void send(String method, String url, JSONObject body) {
        reply = null;
        RequestManager requestManager = new RequestManager(flow.context);
        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String result) {
                reply = result;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                reply = "failure " + message;
            }
        });
        // Any method other than PUT is sent with delete.
        if (method.equals("PUT")) requestManager.put(url, body);
        else requestManager.delete(url, body);
        SignInFlow.await(() -> reply != null);
    }

    @Test
    public void editAndDeleteRequestsChangeTheServerData() throws Exception {
        Service service = db.getServiceDbh().findById(3);
        service.setPrice(4500);
        service.setDuration(50);
        send("PUT", String.format(Const.URL_EDIT_SERVICE, 3), service.toJson());
        // The data object in the reply is written back to the local table, which is how the local
        // price change is checked.
        db.getServiceDbh().edit(Service.fromJson(new JSONObject(reply).getJSONObject("data")));
        assertEquals(4500, db.getServiceDbh().findById(3).getPrice());
        assertEquals(50, ListsHost.serverRow(flow, "services", 3).getInt("duration"));

        MasterService masterService = db.getMasterServiceDbh().findByMaster(db.getMasterDbh().findById(1)).get(0);
        Service own = masterService.getService();
        // The master-service id comes from the master's own Service, and the request sends price
        // 8000 and duration 75 without the deleted flag.
        send("PUT", String.format(Const.URL_EDIT_MASTER_SERVICE, own.getMasterServiceId()),
                new MasterService(own.getMasterServiceId(), null, own, 8000, 75, false).toJson());
        assertEquals(8000, ListsHost.serverRow(flow, "masterServices", masterService.getId()).getInt("price"));

        service.setDeleted(true);
        send("DELETE", String.format(Const.URL_EDIT_SERVICE, 3), service.toJson());
        // Deleting service 3 also marks master-service row 5 as deleted on the server.
        assertTrue(ListsHost.serverRow(flow, "services", 3).getBoolean("isDeleted"));
        assertTrue(ListsHost.serverRow(flow, "masterServices", 5).getBoolean("isDeleted"));
    }

    /** The main screen, its drawer's services item chosen. */
    private MainActivity openServicesScreen() {
        // Both settings are applied before MainActivity is built.
        SignInFlow.startProviders();
        SharedPrefs.setChangeReservationStatusShown(flow.context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened and closed without animation; the one-second idle then runs the
        // fragment switch and any delayed work on the main looper.
        drawer.openDrawer(Gravity.START, false);
        main.findViewById(R.id.sidebarServices).performClick();
        drawer.closeDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    @org.robolectric.annotation.Config(application = App.class)
    public void saveAfterAFailedDeleteEditsTheService() throws Exception {
        MainActivity main = openServicesScreen();
        ServicesFragment fragment = (ServicesFragment) main.getSupportFragmentManager().findFragmentByTag("servicesFragment");
        ExpandableListView list = fragment.requireView().findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = (ExpandableListAdapter) list.getExpandableListAdapter();
        // The screen is ready once both active categories are shown.
        SignInFlow.await(() -> adapter.getGroupCount() == 2);
        int hair = adapter.getGroup(0).getName().equals("Волосы") ? 0 : 1;
        int child = 0;
        while (adapter.getChild(hair, child).getId() != 3) child++;
        list.expandGroup(hair);
        // The group is expanded first so the child has a flat position. The item click opens
        // EditServiceDialog for service 3.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(hair, child)), 0);
        idle();
        View root = ((EditServiceDialog) main.getSupportFragmentManager().findFragmentByTag("edit_service_dialog")).requireView();

        // The delete fails while offline, and the dialog stays open for the save that follows.
        ListsHost.deleteWhileOffline(main, root.findViewById(R.id.deleteButton));
        ((EditText) root.findViewById(R.id.fromPriceET)).setText("4500");
        root.findViewById(R.id.saveButton).performClick();
        // The dialog is removed once the save completes.
        SignInFlow.await(() -> main.getSupportFragmentManager().findFragmentByTag("edit_service_dialog") == null);
        JSONObject onServer = ListsHost.serverRow(flow, "services", 3);
        assertFalse(onServer.getBoolean("isDeleted"));
        assertEquals(4500, onServer.getInt("price"));
    }

    @Test
    @org.robolectric.annotation.Config(application = App.class)
    public void theServicesScreenMenuSuggestsAService() {
        MainActivity main = openServicesScreen();

        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_suggest_service);
        assertEquals(flow.context.getString(R.string.lists_suggest_service), item.getTitle().toString());
        // The toolbar item's handler is called directly instead of clicking the item.
        main.onOptionsItemSelected(item);
        idle();
        SuggestServiceDialog dialog = (SuggestServiceDialog) main.getSupportFragmentManager().findFragmentByTag("suggest_service_dialog");
        View root = dialog.requireView();
        root.findViewById(R.id.suggestButton).performClick();
        idle();
        // With an empty form, the missing title is the error reported.
        assertEquals(flow.context.getString(R.string.error_title_not_set), latestAlertMessage());

        ((EditText) root.findViewById(R.id.serviceNameEditText)).setText("Ламинирование ресниц");
        ((EditText) root.findViewById(R.id.servicePriceEditText)).setText("9000");
        root.findViewById(R.id.suggestButton).performClick();
        // The success message is shown in an alert once the server accepts the suggestion.
        SignInFlow.await(() -> "Спасибо! Услуга отправлена на рассмотрение".equals(latestAlertMessage()));
    }

    @Test
    public void suggestedServiceIsSentOnlyWhenComplete() {
        SuggestServiceDialog dialog = SuggestServiceDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "suggest_service_dialog");
        idle();
        View root = dialog.requireView();
        ((EditText) root.findViewById(R.id.serviceNameEditText)).setText("Ламинирование ресниц");
        root.findViewById(R.id.suggestButton).performClick();
        idle();
        // With a name entered, the missing price is the next error reported.
        assertEquals(flow.context.getString(R.string.error_price_not_set), latestAlertMessage());

        ((EditText) root.findViewById(R.id.servicePriceEditText)).setText("9000");
        ((Spinner) root.findViewById(R.id.categorySpinner)).setSelection(1);
        root.findViewById(R.id.suggestButton).performClick();
        SignInFlow.await(() -> "Спасибо! Услуга отправлена на рассмотрение".equals(latestAlertMessage()));
        idle();
        // After success, the dialog is dismissed and removed from the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("suggest_service_dialog"));
    }

    @Test
    public void suggestingWithoutAnyCategoryIsRefused() {
        // Flagging every active category as deleted leaves the category spinner with nothing to
        // choose.
        for (Category category : db.getCategoryDbh().findAllActive()) {
            category.setDeleted(true);
            db.getCategoryDbh().edit(category);
        }
        SuggestServiceDialog dialog = SuggestServiceDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "suggest_service_dialog");
        idle();
        View root = dialog.requireView();
        ((EditText) root.findViewById(R.id.serviceNameEditText)).setText("Ламинирование ресниц");
        ((EditText) root.findViewById(R.id.servicePriceEditText)).setText("9000");
        root.findViewById(R.id.suggestButton).performClick();
        idle();
        assertEquals(flow.context.getString(R.string.error_category_not_set), latestAlertMessage());
        // The refusal leaves the suggest button enabled so the user can try again.
        assertTrue(root.findViewById(R.id.suggestButton).isEnabled());
    }

    @Test
    public void checkedServicesAreAddedToTheMaster() throws Exception {
        // A one-element array lets the lambda set the flag.
        boolean[] closed = {false};
        AddMasterServiceDialog dialog = AddMasterServiceDialog.newInstance(3);
        dialog.setOnCancelListener(() -> closed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "master_service_select_dialog");
        idle();
        View root = dialog.requireView();
        ListView list = root.findViewById(R.id.servicesListView);
        ServicesCheckListAdapter adapter = (ServicesCheckListAdapter) list.getAdapter();
        // The dialog for master 3 lists three services.
        assertEquals(3, adapter.getCount());

        ((EditText) root.findViewById(R.id.searchEditText)).setText("пед");
        // The search text filters the list down to one service.
        SignInFlow.await(() -> adapter.getCount() == 1);
        ((CheckBox) adapter.getView(0, null, list).findViewById(R.id.serviceCheckBox)).performClick();
        root.findViewById(R.id.addToMasterButton).performClick();
        // The cancel listener is called when the dialog closes after adding the services.
        SignInFlow.await(() -> closed[0]);

        // Service 5 is stored locally for master 3 with price 7000, and server row 8 is the new
        // master-service entry.
        assertEquals(7000, db.getMasterServiceDbh().findServiceByServiceId(3, 5).getPrice());
        JSONObject onServer = ListsHost.serverRow(flow, "masterServices", 8);
        assertEquals(3, onServer.getJSONObject("master").getInt("id"));
        assertEquals(5, onServer.getJSONObject("service").getInt("id"));
    }
}
