/*
 * Dialog with no title bar where the user reorders masters by dragging and then saves.
 * onCreateView loads every master from the database into mMasters, and initViews hands that list
 * to a MasterOrderAdapter on a vertical DragListView. The save button passes mMasters to
 * editMasters and closes the dialog, while the close button cancels without saving. The help
 * button shows an explanatory alert.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;

import io.selrivan.adapters.MasterOrderAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.Alert;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;

import java.util.ArrayList;
import java.util.List;

public class MastersOrderDialog extends DialogFragment {

    private DatabaseHandler mDatabaseHandler;
    private List<Master> mMasters;
    private Context mContext;

    /**
     * Factory that takes no arguments and returns a fresh dialog.
     */
    static MastersOrderDialog newInstance() {
        return new MastersOrderDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_masters_order, container, false);
        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getInstance(mContext);
        // This list is reloaded each time the view is created, so a recreated dialog starts again
        // from the database contents.
        mMasters = mDatabaseHandler.getMasterDbh().findAll();
        initViews(v);
        return v;
    }

    private void initViews(View view) {
        ((ImageButton) view.findViewById(R.id.helpImageButton)).setOnClickListener(v -> Alert.showDialogWithCloseButton(mContext, getString(R.string.help_order_master), true));
        ((ImageButton) view.findViewById(R.id.closeImageButton)).setOnClickListener(v -> getDialog().cancel());
        DragListView mastersListView = view.findViewById(R.id.mastersListView);
        mastersListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The raw cast only succeeds if findAll really returns an ArrayList, because the adapter's
        // constructor takes that type.
        mastersListView.setAdapter(new MasterOrderAdapter(mContext, (ArrayList) mMasters, R.layout.list_item_master_order, R.id.item_layout, true), true);
        // Limits dragging to vertical movement.
        mastersListView.setCanDragHorizontally(false);
        view.findViewById(R.id.saveButton).setOnClickListener(v -> {
            // Persists mMasters, the same list given to the adapter, before closing the dialog.
            mDatabaseHandler.getMasterDbh().editMasters(mMasters);
            getDialog().cancel();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroy();
    }
}
