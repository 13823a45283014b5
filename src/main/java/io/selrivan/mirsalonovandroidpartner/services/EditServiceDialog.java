/*
 * Shows a dialog to edit or delete one service. It takes the service from the ServicesFragment
 * tagged "servicesFragment" through getEditingService, so that fragment must be in the same
 * FragmentManager when this dialog opens. The fields are filled from the service; saveService
 * checks the input and copies it back, and deleteService sets the deleted flag after a
 * confirmation. Both then call sendToServer, which picks the salon-service or master-service
 * endpoint by the session's role, and PUT or DELETE by the deleted flag. After a successful reply
 * the returned record is stored locally, mCallback.onSaveClicked is called and the dialog closes.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.selrivan.SessionManager;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.Alert;
import io.selrivan.libs.PercentTextWatcher;
import io.selrivan.libs.TengeTextWatcher;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.DiscountType;
import io.selrivan.model.MasterService;
import io.selrivan.model.PaymentType;
import io.selrivan.model.Service;
import io.selrivan.utils.Const;
import io.selrivan.utils.DialogUtil;
import io.selrivan.utils.DurationUtil;
import io.selrivan.utils.RequestManager;
import io.selrivan.utils.Toast;
import io.selrivan.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Диалоговое окно показывающая инфмацию
 * и дает возможность изменить услугу.
 */
public class EditServiceDialog extends DialogFragment {

    private static final String TAG = "EditServiceDialog";
    /**
     * Must be set before any request can succeed, because both success handlers call onSaveClicked
     * with no null check; onDestroyView does check it before calling onCancelClicked.
     */
    OnButtonClickListener mCallback;
    @BindView(R.id.titleTV)
    TextView dialogTitle;
    @BindView(R.id.closeButton)
    ImageButton closeDialogButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.defaultNameET)
    EditText mDefaultEditText;
    @BindView(R.id.nameET)
    EditText mCustomNameEditText;
    @BindView(R.id.fromPriceET)
    EditText mMinPriceEditText;
    @BindView(R.id.toPriceET)
    EditText mMaxPriceEditText;
    @BindView(R.id.durationSpinner)
    Spinner mDurationSpinner;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.deleteButton)
    Button deleteButton;
    private Context mContext;
    private DatabaseHandler mDatabaseHandler;
    /**
     * Changed in place by saveService and deleteService before it is sent.
     */
    private Service mService;
    private TengeTextWatcher mTengeTextWatcher;
    private PercentTextWatcher mPercentTextWatcher;

    public interface OnButtonClickListener {
        void onCancelClicked();

        void onSaveClicked(Service service);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mCallback = listener;
    }

    public EditServiceDialog() {
    }

    public static EditServiceDialog newInstance() {
        return new EditServiceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RoundedBorderDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_service_dialog, container, false);
        ButterKnife.bind(this, rootView);

        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getInstance(mContext);

        //Получаем услугу для редактирования
        ServicesFragment servicesFragment = (ServicesFragment) getFragmentManager()
                .findFragmentByTag("servicesFragment");
        // A ServicesFragment must be registered under this tag; otherwise findFragmentByTag yields
        // null or the cast fails.
        mService = servicesFragment.getEditingService();
        //У услуги скидка не None
        if (mService.getDiscountType() == null) {
            // A service with no discount type gets a zero-percent one here. Both send methods set
            // it back to null when getDiscountAmount is not above zero.
            mService.setDiscountType(DiscountType.newInstance(0, PaymentType.AmountType.PERCENT, null));
        }

        setupViews();
        fillViews();

        String categoryName = mService.getCategory().getName();
        dialogTitle.setText(categoryName);

        return rootView;
    }

    private void setupViews() {
        closeDialogButton.setOnClickListener(view -> getDialog().cancel());

        //Заполняем Spinner с длиной услуг
        String[] durations = DurationUtil.getList();
        ArrayAdapter adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, durations);
        adapter.setDropDownViewResource(R.layout.spinner_text);
        mDurationSpinner.setAdapter(adapter);
        // The stored duration is a key into DurationUtil.durations. Its label is looked up among
        // the adapter's items so the spinner opens on the saved value.
        String duration = DurationUtil.durations.get(mService.getDuration());
        int position = adapter.getPosition(duration);
        mDurationSpinner.setSelection(position);

        //если пользователь является мастером
        if (SessionManager.isUserMaster()) {
            mMaxPriceEditText.setVisibility(View.GONE);
        }

        // Whatever these watchers put in the fields, saveService removes every non-digit character
        // before parsing, so added symbols never reach Integer.parseInt.
        mMinPriceEditText.addTextChangedListener(new TengeTextWatcher(mMinPriceEditText));
        mMaxPriceEditText.addTextChangedListener(new TengeTextWatcher(mMaxPriceEditText));

        DrawableCompat.setTint(deleteButton.getBackground(), ContextCompat.getColor(requireContext(), R.color.grey300));
        DrawableCompat.setTint(saveButton.getBackground(), ContextCompat.getColor(requireContext(), R.color.blue_100));
    }

    /**
     * Заполнение полей со значениями из услуги
     */
    private void fillViews() {
        mDefaultEditText.setText(mService.getDefaultName());
        mCustomNameEditText.setText(mService.getName());
        mMinPriceEditText.setText(String.valueOf(mService.getPrice()));
        mMaxPriceEditText.setText(String.valueOf(mService.getPriceMax()));
    }

    @OnClick(R.id.saveButton)
    public void saveService() {
        String serviceName = mDefaultEditText.getText().toString().trim();
        String customName = mCustomNameEditText.getText().toString().trim();
        // Keeps digits only: "1 500" becomes "1500". An empty result counts as 0 below.
        String fromPrice = mMinPriceEditText.getText().toString().replaceAll("[^0-9]", "");
        String toPrice = mMaxPriceEditText.getText().toString().replaceAll("[^0-9]", "");
        String duration = mDurationSpinner.getSelectedItem().toString();
        int durationInt = DurationUtil.findDuration(duration);

        // A duration of 0 is rejected with an alert, and nothing is sent.
        if (durationInt == 0) {
            Alert.showDialogWithPositiveButton(mContext, getString(R.string.error_duration_zero));
            return;
        }

        //Если название не установлен
        if (serviceName.isEmpty()) {
            mDefaultEditText.setError(getString(R.string.error_title_not_set));
            return;
        }

        //Устанавливаем первую букву в верхней регистр
        serviceName = serviceName.substring(0, 1).toUpperCase() + serviceName.substring(1);
        if (!customName.isEmpty())
            customName = customName.substring(0, 1).toUpperCase() + customName.substring(1);
        int fromPriceInt = fromPrice.isEmpty() ? 0 : Integer.parseInt(fromPrice);
        int toPriceInt = !toPrice.isEmpty() ? Integer.parseInt(toPrice) : 0;

        mService.setName(customName);
        // An empty custom name falls back to the default name. That name is non-empty after the
        // check above, so the service is always sent with a name.
        customName = customName.isEmpty() ? serviceName : customName;
        mService.setName(customName);
        mService.setPrice(fromPriceInt);
        mService.setPriceMax(toPriceInt);
        mService.setDuration(durationInt);
        // Save updates the service; a deleted flag left by a delete that failed must not make
        // this a DELETE.
        mService.setDeleted(false);

        //Отправляем запрос на изменение услуги.
        sendToServer(mService);
    }

    @OnClick(R.id.deleteButton)
    public void deleteService() {
        String msg = "Удаление услуги \"" + mService.getDefaultName() + "\"";
        // The flag is set only after the user confirms; the same send path then sends DELETE
        // instead of PUT.
        DialogUtil.showDeleteDialog(mContext, msg, () -> {
            mService.setDeleted(true);
            sendToServer(mService);
        });
    }

    /**
     * Отпраляет сообщение в зависимочти пользователя
     *
     * @param service данные услуги
     */
    private void sendToServer(Service service) {
        // The role picks the record: a master edits its master-service entry by
        // getMasterServiceId, anyone else edits the salon service by getId.
        if (SessionManager.isUserMaster()) {
            sendMasterServiceToServer(service);
        } else {
            sendServiceToServer(service);
        }
    }

    private void sendServiceToServer(Service service) {
        if (service.getDiscountAmount() <= 0) {
            service.setDiscountType(null);
        }

        RequestManager requestManager = new RequestManager(mContext);

        //Start Progress Bar
        progressBar.setVisibility(View.VISIBLE);

        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String result) {
                // The success toast comes before parsing, so it appears even if parsing the reply
                // then fails.
                Toast.success(mContext, Util.getSuccessMessage(result));
                try {
                    JSONObject jo = new JSONObject(result);
                    Service service = Service.fromJson(jo.getJSONObject("data"));
                    mDatabaseHandler.getServiceDbh().edit(service);

                    // The listener gets this dialog's mService; the parsed reply goes only to the
                    // local database.
                    mCallback.onSaveClicked(mService);
                    getDialog().cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Toast.error(mContext, msg);
                // On failure the dialog stays open with the edited values, so the user can send
                // again.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        try {
            JSONObject serviceJson = service.toJson();
            if (service.isDeleted()) {
                // DELETE and PUT go to the same URL built from the service id, and the JSON body
                // is sent with either; only the verb differs.
                requestManager.delete(String.format(Const.URL_EDIT_SERVICE, service.getId()), serviceJson);
            } else {
                requestManager.put(String.format(Const.URL_EDIT_SERVICE, service.getId()), serviceJson);
            }

        } catch (JSONException e) {
            // If the body cannot be built, only an error toast is shown and no request goes out.
            Toast.error(mContext, e.getMessage());
        }
    }

    private void sendMasterServiceToServer(Service service) {
        if (service.getDiscountAmount() <= 0) {
            service.setDiscountType(null);
        }

        RequestManager requestManager = new RequestManager(mContext);

        //Start Progress Bar
        progressBar.setVisibility(View.VISIBLE);

        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String result) {
                Toast.success(mContext, Util.getSuccessMessage(result));
                try {
                    JSONObject jo = new JSONObject(result);
                    MasterService masterService = MasterService.fromJson(jo.getJSONObject("data"));
                    mDatabaseHandler.getMasterServiceDbh().edit(masterService);

                    mCallback.onSaveClicked(mService);
                    getDialog().cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Toast.error(mContext, msg);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        // The request body is built from the edited service: its master-service id, the service
        // itself, its price, its duration and the deleted flag. The second argument is null.
        MasterService masterService = new MasterService(service.getMasterServiceId(), null,
                service, service.getPrice(), service.getDuration(), service.isDeleted());

        JSONObject serviceJson = masterService.toJson();
        if(service.isDeleted()) {
            requestManager.delete(String.format(Const.URL_EDIT_MASTER_SERVICE, service.getMasterServiceId()), serviceJson);
        } else {
            requestManager.put(String.format(Const.URL_EDIT_MASTER_SERVICE, service.getMasterServiceId()), serviceJson);
        }
    }

    @Override
    public void onDestroyView() {
        // This runs whenever the view is torn down, including after a successful save closes the
        // dialog, so the listener also hears onCancelClicked after onSaveClicked.
        if (mCallback != null)
            mCallback.onCancelClicked();
        super.onDestroyView();
    }
}
