/*
 * Shows a dialog for adding a client or editing a stored one, chosen by the client id in its
 * arguments: an id of zero or less starts a blank client, and a positive id loads that client from
 * the database. onCreateView binds the views, picks the mode, wires the save button to
 * createClient or saveClient and fills the fields from mClient. Both save paths run
 * validateAndSetValues, which rejects bad input with a toast. Only when every check passes does it
 * write name, phone and discount into mClient, which is then stored and passed to the
 * OnEventListener. Destroying the view calls onCancelDialog, so the host learns that the dialog is
 * gone however it closed.
 */
package io.selrivan.mirsalonovandroidpartner.clients;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.selrivan.SessionManager;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.PercentTextWatcher;
import io.selrivan.libs.PhoneTextWatcher;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Client;
import io.selrivan.utils.InputValidationException;
import io.selrivan.utils.Toast;

public class ClientDialog extends DialogFragment {
    /**
     * Tag under which ClientsFragment shows this dialog in the fragment manager.
     */
    static final String TAG = "ClientDialog";
    /**
     * Set by the host before showing the dialog; the create and save paths call it once the
     * database write is done.
     */
    private OnEventListener mCallback;
    /**
     * Assigned in onCreateView from getActivity() and used for the error toasts.
     */
    private Context mContext;

    public void setOnEventListener(OnEventListener callback) {
        this.mCallback = callback;
    }

    @BindView(R.id.dialogTitleTextView) TextView dialogTitle;
    @BindView(R.id.clientFullNameEditText) EditText mNameEditText;
    @BindView(R.id.clientPhoneNumberEditText) EditText mPhoneEditText;
    @BindView(R.id.discountRateEditText) EditText mDiscountEditText;
    @BindView(R.id.saveButton) Button saveButton;
    /**
     * The client being created or edited; the fields are filled from it, and it is updated in
     * place only after validation.
     */
    private Client mClient;
    private DatabaseHandler mDatabaseHandler;

    /**
     * Pass -1, or any id of zero or less, to add a new client.
     */
    public static ClientDialog newInstance(int clientId) {
        Bundle args = new Bundle();
        args.putInt("client_id", clientId);

        ClientDialog fragment = new ClientDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the system title bar; the layout's dialogTitle view shows the title instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, when the dialog has a window: keyboard hidden on open, size wrapping
        // the layout, and a transparent window background so only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_client, container, false);
        ButterKnife.bind(this, view);
        mDatabaseHandler = DatabaseHandler.getInstance(mContext = getActivity());

        Bundle bundle = getArguments();
        // Missing arguments map to -1, which selects create mode like any id of zero or less.
        int clientId = bundle == null ? -1 : bundle.getInt("client_id");
        if (clientId <= 0) {
            initForCreate();
        } else {
            initForEdit(clientId);
        }
        fillViews();
        return view;
    }

    private void initForCreate() {
        mClient = new Client();
        // -1 marks the client as unsaved, and fillViews keeps the phone field visible for ids of
        // zero or less.
        mClient.setId(-1);
        dialogTitle.setText(getString(R.string.add_client));
        saveButton.setText(getString(R.string.add));
        saveButton.setOnClickListener(v -> createClient());
    }

    private void initForEdit(int clientId) {
        // This assumes findById finds a Client for this id; fillViews then reads it directly.
        mClient = mDatabaseHandler.getClientDbh().findById(clientId);
        dialogTitle.setText(getString(R.string.edit_client));
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(v -> saveClient());
    }

    private void fillViews() {
        // Watchers are attached before setText, so they also see the initial values.
        mPhoneEditText.addTextChangedListener(new PhoneTextWatcher(mPhoneEditText));
        mDiscountEditText.addTextChangedListener(new PercentTextWatcher(mDiscountEditText));
        mNameEditText.setText(mClient.getName());
        mPhoneEditText.setText(mClient.getReadablePhoneNumber());
        // Without the phone permission the field is hidden when editing but still validated, so it
        // must already hold a valid 11-digit number; a new client's phone is always typed in.
        mPhoneEditText.setVisibility(SessionManager.hasPerm_ClientPhone() || mClient.getId() <= 0 ? View.VISIBLE : View.GONE);
        // A null discount leaves the field empty; a discount of 15 shows as "15%".
        mDiscountEditText.setText(mClient.getDiscount() != null ? mClient.getDiscount() + "%" : "");
    }

    private void createClient() {
        try {
            // null means there is no old client, so any phone number already stored counts as a
            // duplicate.
            validateAndSetValues(null);
        } catch (InputValidationException e) {
            Toast.error(mContext, e.getMessage());
            return;
        }

        long clientId = mDatabaseHandler.getClientDbh().create(mClient);
        // The long row id returned by create is narrowed to int to match the Client id.
        mClient.setId((int) clientId);
        mCallback.onCreate(mClient);
        // cancel() closes the dialog; onDestroyView then calls onCancelDialog.
        getDialog().cancel();
    }

    private void saveClient() {
        if (!SessionManager.hasPerm_ClientEdit()) {
            Toast.error(mContext, getString(R.string.no_permission));
            return;
        }
        try {
            validateAndSetValues(mClient);
        } catch (InputValidationException e) {
            Toast.error(mContext, e.getMessage());
            return;
        }

        mDatabaseHandler.getClientDbh().edit(mClient);
        mCallback.onSave(mClient);
        getDialog().cancel();
    }

    /**
     * Checks the name, then the discount range, phone length and phone uniqueness, and throws
     * InputValidationException with a message on the first failure; mClient is changed only after
     * all checks pass. oldClient is the client being edited, or null when creating.
     */
    private void validateAndSetValues(Client oldClient) throws InputValidationException {
        String clientName = mNameEditText.getText().toString().trim();
        String clientPhoneNumber = mPhoneEditText.getText().toString().replaceAll("[^0-9]", "");
        Integer discount = null;
        try {
            // Non-digits are stripped, so "15%" parses as 15; an empty field throws
            // NumberFormatException and leaves discount null, meaning no discount.
            discount = Integer.parseInt(mDiscountEditText.getText().toString().replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            // do nothing
        }

        if (clientName.isEmpty()) {
            mNameEditText.setError(getString(R.string.error_name_not_set));
            throw new InputValidationException(getString(R.string.error_name_not_set));
        } else if (discount != null && (discount < 0 || discount > 100)) {
            throw new InputValidationException("Incorrect value for discount");
        }

        // Capitalize first letter
        clientName = clientName.substring(0, 1).toUpperCase() + clientName.substring(1);

        // Needs exactly 11 digits after stripping, e.g. "+7 (912) 345-67-89" gives 79123456789.
        if (clientPhoneNumber.length() != 11) {
            throw new InputValidationException(getString(R.string.error_client_empty_phone));
        } else if (!mDatabaseHandler.getClientDbh().findClientListByPhone(clientPhoneNumber).isEmpty() &&
                   (oldClient == null || !oldClient.getPhoneNumber().equals(clientPhoneNumber))) {
            throw new InputValidationException(getString(R.string.error_duplicate_phone));
        }

        mClient.setName(clientName);
        mClient.setPhoneNumber(clientPhoneNumber);
        mClient.setDiscount(discount);
    }

    @OnClick(R.id.closeImageButton)
    public void cancelDialog() {
        // Wired to the close button through ClientDialog_ViewBinding.
        getDialog().cancel();
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the view goes, after save, create or close, so the host can drop its
        // reference to this dialog.
        if (mCallback != null) {
            mCallback.onCancelDialog();
        }
        super.onDestroyView();
        onDestroy();
    }

    /**
     * onSave and onCreate default to no-ops, so a host overrides only the one for its mode;
     * onCancelDialog must always be handled.
     */
    static abstract class OnEventListener {
        void onSave(Client client) { /* required for editing */ }
        void onCreate(Client client) { /* required for creating */ }
        abstract void onCancelDialog();
    }
}
