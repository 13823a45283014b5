/*
 * A dialog form for proposing a new service, with a name, price, duration and active category,
 * which it posts to the server as JSON. Categories are read from the database when the view is
 * created. The category spinner lists their names in the same order, so a spinner position is also
 * an index into mCategories. On submit, the fields are checked in a fixed order. A valid form is
 * sent while a non-cancelable progress dialog is shown. The server's reply message then appears in
 * an alert.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.Alert;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Category;
import io.selrivan.model.Service;
import io.selrivan.utils.Const;
import io.selrivan.utils.DurationUtil;
import io.selrivan.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestServiceDialog extends DialogFragment {
    private static final String TAG = "SuggestServiceDialog";

    /**
     * Loaded in onCreateView and read again in suggestService, where the selected spinner position
     * indexes into it.
     */
    private List<Category> mCategories;
    private ProgressDialog mProgressDialog;
    /**
     * The host activity, captured in onCreateView and used for alerts, adapters and the request
     * manager.
     */
    private Context mContext;

    @BindView(R.id.serviceNameEditText) EditText mServiceNameEditText;
    @BindView(R.id.servicePriceEditText) EditText mServicePriceEditText;
    @BindView(R.id.durationSpinner) Spinner mDurationSpinner;
    @BindView(R.id.categorySpinner) Spinner mCategorySpinner;
    @BindView(R.id.suggestButton) Button mSuggestButton;

    public SuggestServiceDialog() {
    }

    public static SuggestServiceDialog newInstance() {
        SuggestServiceDialog fragment = new SuggestServiceDialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 keeps the default theme and only removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Keeps the soft keyboard hidden when the dialog first appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // Stretches the dialog to full screen width, with height fitted to its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_suggest_service, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        mCategories = DatabaseHandler.getInstance(mContext).getCategoryDbh().findAllActive();

        initViews(view);

        return view;
    }

    private void initViews(View view){
        // Non-cancelable, so the user cannot dismiss it while the request is running.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(getString(R.string.sending_data_to_server));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        ImageButton closeImageButton = view.findViewById(R.id.closeImageButton);

        closeImageButton.setOnClickListener(v -> {
            getDialog().cancel();
        });

        String durations[] = DurationUtil.getList();
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, durations);
        durationAdapter.setDropDownViewResource(R.layout.spinner_text);

        mDurationSpinner.setAdapter(durationAdapter);
        // Starts on the first duration entry.
        mDurationSpinner.setSelection(0);

        // Names are copied in list order so each spinner position matches the same index in
        // mCategories.
        String[] categoryArray = new String[mCategories.size()];

        for(int i=0; i < categoryArray.length; i++){
            categoryArray[i] = mCategories.get(i).getName();
        }

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, categoryArray);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_text);

        mCategorySpinner.setAdapter(categoryAdapter);
        mCategorySpinner.setSelection(0);

        mSuggestButton.setOnClickListener(v -> {
            // Disabled first so repeated taps cannot send duplicate requests; each validation
            // failure below turns it back on.
            mSuggestButton.setEnabled(false);
            suggestService();
        });
    }

    /**
     * Validates the fields in order: name, price, duration, then category. It stops at the first
     * empty or zero value, showing that error and enabling the button again. A valid form is then
     * built into a Service and posted.
     */
    private void suggestService(){
        String serviceName = mServiceNameEditText.getText().toString().trim();
        String price = mServicePriceEditText.getText().toString().trim();
        // DurationUtil turns the selected label into a number; a result of 0 is rejected below.
        int duration = DurationUtil.findDuration(mDurationSpinner.getSelectedItem().toString());

        if(serviceName.isEmpty()){
            Alert.showDialogWithPositiveButton(mContext, getString(R.string.error_title_not_set));

            mSuggestButton.setEnabled(true);
            return;

        } else if(price.isEmpty()){
            Alert.showDialogWithPositiveButton(mContext, getString(R.string.error_price_not_set));

            mSuggestButton.setEnabled(true);
            return;
        } else if(duration == 0){
            Alert.showDialogWithPositiveButton(mContext, getString(R.string.error_duration_zero));

            mSuggestButton.setEnabled(true);
            return;
        } else if(mCategorySpinner.getSelectedItemPosition() < 0){
            // With no active categories stored the spinner has nothing to select.
            Alert.showDialogWithPositiveButton(mContext, getString(R.string.error_category_not_set));

            mSuggestButton.setEnabled(true);
            return;
        }

        // If the price text is not a valid int, for example "12.5" or "99999999999", the price
        // falls back to Integer.MAX_VALUE.
        int servicePrice = Integer.MAX_VALUE;

        try {
            servicePrice = Integer.parseInt(price);
        } catch (NumberFormatException e){
            //Do nothing
        }

        // A category is selected here, so its position is an index into mCategories.
        Category category = mCategories.get(mCategorySpinner.getSelectedItemPosition());

        Service service = new Service();
        // Both ids are -1 because this service has no stored record yet.
        service.setId(-1);
        service.setDefaultId(-1);
        service.setName(serviceName);
        service.setPrice(servicePrice);
        service.setDuration(duration);
        service.setCategory(category);


        RequestManager requestManager = new RequestManager(mContext);
        JSONObject bodyJson = new JSONObject();

        try {
            // The request body has the form {"service": <service JSON>}.
            bodyJson.put("service", service.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            Alert.showDialogWithPositiveButton(mContext, "В приложении произошла ошибка");
            return;
        }

        mProgressDialog.show();

        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String body) {
                // The form closes only when the body parses as JSON and has a "message" field.
                // Otherwise the exception is printed and the form stays open, and the progress
                // dialog is closed either way.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    Alert.showDialogWithPositiveButton(mContext, jsonObject.getString("message"));

                    getDialog().cancel();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mProgressDialog.cancel();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure the server's message is shown and the form stays open for another
                // attempt.
                Alert.showDialogWithPositiveButton(mContext, message);
                mProgressDialog.cancel();
            }
        });

        requestManager.post(Const.URL_SUGGEST_SERVICE, bodyJson);
        // Turned back on once the request has been handed to post.
        mSuggestButton.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
