/*
 * Shows a full-screen dialog that lists the salon's services the given master does not yet offer,
 * lets the user tick some and posts them to the server. newInstance puts the master id in the
 * fragment arguments. onCreateView binds the views, then init reads the master and both service
 * lists from the local database, and setupViews wires the search field to the adapter. addToMaster
 * turns the ticked services into a body with toJson, posts it, stores the returned master services
 * locally, then calls mCallback and closes. setOnCancelListener must be called before a post can
 * succeed, because onSuccess calls mCallback with no null check.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.selrivan.adapters.ServicesCheckListAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.CTextWatcher;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.model.MasterService;
import io.selrivan.model.Service;
import io.selrivan.utils.Const;
import io.selrivan.utils.RequestManager;
import io.selrivan.utils.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Диалоговое окошко который выводит список услуг
 * салона который не добавленны к мастеру
 * <p>
 * Нажав на кнопку, делается пост запрос который добавляет услугу мастеру
 * Создается новый MasterService и добавляется в локальную базу.
 */
public class AddMasterServiceDialog extends DialogFragment {
    /**
     * Told after the new master services are stored locally, so the caller can reload them; set
     * through setOnCancelListener.
     */
    OnCancelListener mCallback;
    @BindView(R.id.dialogTitleTextView)
    TextView dialogTitle;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.servicesListView)
    ListView servicesListView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private Context mContext;
    private DatabaseHandler mDatabaseHandler;
    /**
     * Starts as every salon service; after init it holds only the services the master lacks, and
     * it backs the adapter.
     */
    private List<Service> mSalonServices;
    private List<Service> mMasterServices;
    private ServicesCheckListAdapter mAdapter;
    private Master mMaster;

    public AddMasterServiceDialog() {
    }

    interface OnCancelListener {
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * The id goes into the arguments bundle rather than a field, so the framework restores it when
     * it recreates the fragment.
     */
    public static AddMasterServiceDialog newInstance(int masterId) {
        AddMasterServiceDialog fragment = new AddMasterServiceDialog();
        Bundle args = new Bundle();
        args.putInt("master_id", masterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized here because the dialog window exists by onStart: it is stretched to full screen
        // and made transparent so the layout's own background shows.
        Window window = getDialog().getWindow();
        if (window != null) {
            //ПРи открытии не вызывать клавиатуру
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_master_services_add_list, container, false);

        // Binding must come before init and setupViews, because setupViews writes into the bound
        // title, search field and list.
        ButterKnife.bind(this, view);
        init();
        setupViews();

        return view;
    }

    /**
     * Инициализация переменных
     * и передаем данные
     */
    private void init() {
        mContext = getActivity();
        mDatabaseHandler = DatabaseHandler.getInstance(mContext);

        // Needs the "master_id" argument set by newInstance; an instance made with the bare
        // constructor has null arguments.
        int masterId = getArguments().getInt("master_id");
        mMaster = mDatabaseHandler.getMasterDbh().findById(masterId);

        //Получаем список услуг салона без услуг мастера
        mSalonServices = mDatabaseHandler.getServiceDbh().findAll();
        mMasterServices = mDatabaseHandler.getMasterServiceDbh().findMasterServices(mMaster.getId());
        // removeAll matches services with Service.equals. For example, salon services A, B and C
        // with the master already holding B leave A and C.
        mSalonServices.removeAll(mMasterServices);
    }

    private void setupViews() {
        dialogTitle.setText(getString(R.string.add_master_service));
        searchEditText.addTextChangedListener(new CTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters through the adapter. mAdapter is created in setupAdapter,
                // which runs right after this listener is attached and before the user can type.
                mAdapter.filter(s.toString());
            }
        });

        setupAdapter();
    }

    private void setupAdapter() {
        mAdapter = new ServicesCheckListAdapter(mContext, mSalonServices);
        servicesListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.addToMasterButton)
    void addToMaster() {
        progressBar.setVisibility(View.VISIBLE);

        List<Service> addingServices = mAdapter.getSelectedServices();

        JSONObject object;
        try {
            // If the body cannot be built, the error is shown, the progress bar is hidden and no
            // request is sent.
            object = toJson(addingServices);
        } catch (JSONException e) {
            Toast.error(mContext, e.getMessage());
            progressBar.setVisibility(View.GONE);
            return;
        }

        RequestManager requestManager = new RequestManager(mContext);
        requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    progressBar.setVisibility(View.GONE);

                    List<MasterService> masterServices = MasterService.getListFromJson(result);

                    //Сохраняем
                    mDatabaseHandler.getMasterServiceDbh().create(masterServices);

                    Toast.success(mContext, getString(R.string.services_created_successfully));
                    mCallback.onCancel();
                    getDialog().cancel();

                } catch (JSONException e) {
                    // A parse failure is only printed: the progress bar is already hidden, nothing
                    // is stored and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Toast.error(mContext, msg);
                // On failure the dialog stays open with the ticks kept, so the user can send
                // again.
                progressBar.setVisibility(View.GONE);
            }
        });
        // With services 4 and 7 ticked for master 12, the body is
        // {"serviceIds":[4,7],"masterId":12}.
        requestManager.post(Const.URL_ADD_MASTER_SERVICE, object);
    }

    @OnClick(R.id.closeImageButton)
    void cancelDialog() {
        getDialog().cancel();
    }

    /**
     * Преобразование списка услуги в Json массив
     * Добавляем к объекту и id мастера
     *
     * @param services список услуг
     * @return Возвращаем json object
     */
    private JSONObject toJson(List<Service> services) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Only ids are sent. An empty selection still gives a body, with an empty serviceIds
        // array.
        for (Service service : services) {
            jsonArray.put(service.getId());
        }
        object.put("serviceIds", jsonArray);
        object.put("masterId", mMaster.getId());

        return object;
    }
}
