/*
 * Lists the stored clients in a RecyclerView, with search, add, edit and swipe-to-call.
 * FillListTask reloads mClientsList from the database off the UI thread and hands the adapter a
 * copy. SearchTask filters by the same query but gives its result only to the adapter. Both filter
 * through searchQueryLogic, which uses the mSearchQuery that showClientsByQuery sets. Add and edit
 * open one ClientDialog at a time, held in mClientDialog until its onCancelDialog callback clears
 * it. A created client triggers a full reload, while an edited one is swapped in place.
 */
package io.selrivan.mirsalonovandroidpartner.clients;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.selrivan.SessionManager;
import io.selrivan.adapters.ClientsRvAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.masters.SwipeCallHelper;
import io.selrivan.model.Client;
import io.selrivan.utils.Const;
import io.selrivan.utils.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ClientsFragment extends Fragment implements SwipeCallHelper.SwipeCallListener {
    private static final String TAG = "ClientsFragment";

    @BindView(R.id.addButton) FloatingActionButton mAddButton;
    @BindView(R.id.mProgressBar) MaterialProgressBar mProgressBar;

    private ClientsRvAdapter mClientsRvAdapter;
    /**
     * Holds the clients of the last reload; steps that take more than one call also lock on it,
     * since FillListTask refills it on a background thread.
     */
    private final List<Client> mClientsList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Lowercased search text; an empty query is contained in every name, so it matches all
     * clients.
     */
    private String mSearchQuery = "";
    private DatabaseHandler mDatabaseHandler;
    /**
     * Non-null while a dialog is open, which keeps a second one from opening.
     */
    private ClientDialog mClientDialog;
    /**
     * Kept so that a newer run or onDestroyView can cancel it.
     */
    private FillListTask mFillListTask;
    private SearchTask mSearchTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clients, container, false);
        ButterKnife.bind(this, view);
        mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
        mClientsRvAdapter = new ClientsRvAdapter(getActivity());

        initViews(view);
        fillViews();
        return view;
    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(mClientsRvAdapter);
        // Tapping a row opens the edit dialog; the position is not used.
        mClientsRvAdapter.setOnItemClickListener((client, pos) -> editClient(client));
        mAddButton.setOnClickListener(v -> createClient());

        // Swipe to call
        SwipeCallHelper swipeCallHelper = new SwipeCallHelper(0 , ItemTouchHelper.LEFT, this, requireContext());
        // Swipes on rows are reported through this fragment's onSwiped.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @SuppressLint("StaticFieldLeak")
    private void fillViews() {
        // Cancel task if already running to prevent duplicate
        if (mFillListTask != null) {
            mFillListTask.cancel(true);
        }

        mFillListTask = new FillListTask();
        mFillListTask.execute();
    }

    private void createClient() {
        // Does nothing while another dialog is open.
        if (mClientDialog == null) {
            mClientDialog = ClientDialog.newInstance(-1);
            // Back presses and outside taps do not close it; only its own buttons do.
            mClientDialog.setCancelable(false);
            mClientDialog.setOnEventListener(new ClientDialog.OnEventListener() {
                @Override
                void onCreate(Client client) {
                    // Reloads from the database, so the new client appears under the current
                    // query.
                    fillViews();
                }

                @Override
                void onCancelDialog() {
                    // Cleared on every dismissal, so the next tap can open a new dialog.
                    mClientDialog = null;
                }
            });

            if (getFragmentManager() != null) {
                mClientDialog.show(getFragmentManager(), ClientDialog.TAG);
            }
        }
    }

    private void editClient(Client client) {
        // Checked here as well as in the dialog's save, so without the permission no dialog opens.
        if (!SessionManager.hasPerm_ClientEdit()) {
            Toast.error(getActivity(), getString(R.string.no_permission));
            return;
        }
        if (mClientDialog == null) {
            mClientDialog = ClientDialog.newInstance(client.getId());
            mClientDialog.setOnEventListener(new ClientDialog.OnEventListener() {
                @Override
                void onSave(Client client) {
                    synchronized (mClientsList) {
                        // The adapter may show a search result that differs from mClientsList, so
                        // its index is the one used to redraw the row; indexOf finds entries by
                        // Client.equals.
                        int replacePosition = replaceClientWithNew(mClientsRvAdapter.getClients(), client);
                        replaceClientWithNew(mClientsList, client);

                        // -1 means the client is not shown, so no row is redrawn.
                        if (replacePosition != -1) {
                            mClientsRvAdapter.notifyItemChanged(replacePosition);
                        }
                    }
                }

                @Override
                void onCancelDialog() {
                    mClientDialog = null;
                }
            });

            if (getFragmentManager() != null) {
                mClientDialog.show(getFragmentManager(), ClientDialog.TAG);
            }
        }
    }

    public void onSwiped(String phoneNumber, int position) {
        // Notifies the adapter about the swiped row so that it is rebound and drawn again.
        updateItem(position);
        call(phoneNumber);
    }

    private void call(String phoneNumber) {
        // ACTION_CALL places the call directly and needs CALL_PHONE; without it, the permission is
        // requested through the activity with Const.REQUEST_PHONE_CALL and no call is made now.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, Const.REQUEST_PHONE_CALL);
        }

    }

    public void updateItem(int position) {
        mClientsRvAdapter.notifyItemChanged(position);
    }

    public void updatePage() {
        // Reloads using the current search query.
        fillViews();
    }

    /**
     * Replaces the element equal to newClient and returns its index, or returns -1 and leaves the
     * list unchanged.
     */
    private int replaceClientWithNew(List<Client> lst, Client newClient) {
        int index = lst.indexOf(newClient);
        if (index != -1) {
            lst.set(index, newClient);
        }
        return index;
    }

    private int removeClientFromList(List<Client> lst, Client clientToRemove) {
        int index = lst.indexOf(clientToRemove);
        if (index != -1) {
            lst.remove(index);
        }
        return index;
    }

    @SuppressLint("StaticFieldLeak")
    public void showClientsByQuery(String query) {
        // Lowercased once here, and searchQueryLogic compares it against lowercased names.
        mSearchQuery = query.toLowerCase();

        // Cancel task if already running to prevent duplicate
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }

        mSearchTask = new SearchTask();
        mSearchTask.execute();
    }

    private boolean searchQueryLogic(Client client) {
        // A query of "+7 912" gives the digits "7912", so a client whose phone contains 7912
        // matches even if the name does not; a query with no digits, such as "anna", matches by
        // name only.
        String queryWhitoutSymbols = mSearchQuery.replaceAll("[^0-9]", "");
        String clientName = client.getName() != null ? client.getName() : "";

        return clientName.toLowerCase().contains(mSearchQuery.toLowerCase()) ||
               (!queryWhitoutSymbols.isEmpty() && client.getPhoneNumber().contains(queryWhitoutSymbols));
    }

    /** The stored clients that match the current search query. */
    private List<Client> findClientsByQuery() {
        List<Client> list = new ArrayList<>();
        // Reads every client from the database on each call; both tasks call this off the UI
        // thread.
        for (Client client : mDatabaseHandler.getClientDbh().findAll()) {
            if (searchQueryLogic(client)) {
                list.add(client);
            }
        }
        return list;
    }

    private class FillListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is cleared and refilled under the lock, so the UI thread never copies it
            // half-built.
            synchronized(mClientsList) {
                mClientsList.clear();
                mClientsList.addAll(findClientsByQuery());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            synchronized(mClientsList) {
                mProgressBar.setVisibility(View.INVISIBLE);
                // The adapter is given a copy, so a later refill of mClientsList off the UI thread
                // does not change the list it shows before it is notified.
                mClientsRvAdapter.setClients(new ArrayList<>(mClientsList));
                mClientsRvAdapter.notifyDataSetChanged();
            }
        }
    }

    private class SearchTask extends AsyncTask<Void, Void, List<Client>> {
        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Client> doInBackground(Void... voids) {
            // Searches every stored client, since mClientsList holds only those that matched the
            // query of the last refill.
            return findClientsByQuery();
        }

        @Override
        protected void onPostExecute(List<Client> list) {
            synchronized (mClientsList) {
                mProgressBar.setVisibility(View.INVISIBLE);
                // The search result is a fresh list built for this run, so it is passed without
                // copying.
                mClientsRvAdapter.setClients(list);
                mClientsRvAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDestroyView() {
        if (mFillListTask != null) {
            // Cancelled tasks skip onPostExecute, so neither touches the views after they are
            // gone.
            mFillListTask.cancel(true);
        }
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
        }
        super.onDestroyView();
        onDestroy();
    }
}
