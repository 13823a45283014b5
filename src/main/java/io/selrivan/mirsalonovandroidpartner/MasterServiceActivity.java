/*
 * Shows one master's services in a vertical list, with an up arrow that closes the screen.
 * onCreate reads the master id from the intent and loads that master and its services through the
 * shared DatabaseHandler. It then hands both to the list adapter; any other activity_type leaves
 * the list with no adapter.
 */
package io.selrivan.mirsalonovandroidpartner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.adapters.MasterServiceRvAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Master;

/**
 * Lists a master's services from the local database. Started by MasterDialog with the master's
 * "id" and "activity_type" "master_services".
 */
public class MasterServiceActivity extends AppCompatActivity {
    private static final String TAG = "MasterServiceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_service);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(this);
        // -1 is the value used when the intent carries no "id" extra.
        int id = getIntent().getIntExtra("id", -1);
        if ("master_services".equals(getIntent().getStringExtra("activity_type"))) {
            Master master = databaseHandler.getMasterDbh().findById(id);
            // The title is set after setSupportActionBar, so the master's full name shows in the
            // toolbar.
            setTitle(master.getFullName());
            MasterServiceRvAdapter adapter = new MasterServiceRvAdapter(this,
                    databaseHandler.getMasterServiceDbh().findByMaster(master), master);
            // The adapter needs a listener for row taps; nothing in the app says what a tap opens.
            adapter.setOnItemClickListener(masterService -> { });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this activity instead of opening a parent screen, so the user returns to
        // whatever started it; true marks the event as handled.
        finish();
        return true;
    }
}
