/*
 * Shows one master's reservation counts and money totals for a single day, loaded from the server
 * each time the dialog's view is created. newInstance packs the master id and the day's epoch
 * milliseconds into the arguments. onCreateView reads them back, loads the master from the local
 * database, wires the views and starts the request. The request callbacks either fill the views
 * from the response's "data" object or show an error with a retry button, and at any moment just
 * one of the progress, main and error layouts is visible. When the view is torn down, the
 * registered cancel listener is told.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.utils.Const;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.RequestManager;
import io.selrivan.utils.Util;

import java.util.Calendar;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterTurnoverDialog extends DialogFragment {

    private static final String TAG = "MasterTurnoverDialog";

    @BindView(R.id.dialogTitleTextView)
    TextView dialogTitleTextView;
    @BindView(R.id.closeImageButton)
    ImageButton closeImageButton;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.totalReservationsCountTextView)
    TextView totalReservationsCountTextView;
    @BindView(R.id.reservationsExpandableLayout)
    ExpandableLayout reservationsExpandableLayout;
    @BindView(R.id.expandReservationsCountButton)
    ImageView expandReservationsCountButton;
    @BindView(R.id.servedReservationsCountTextView)
    TextView servedReservationsCountTextView;
    @BindView(R.id.notServedReservationsCountTextView)
    TextView notServedReservationsCountTextView;
    @BindView(R.id.awaitingReservationsCountTextView)
    TextView awaitingReservationsCountTextView;
    @BindView(R.id.turnoverTextView)
    TextView turnoverTextView;
    @BindView(R.id.turnoverInCashTextView)
    TextView turnoverInCashTextView;
    @BindView(R.id.turnoverInNonCashTextView)
    TextView turnoverInNonCashTextView;
    @BindView(R.id.profitTextView)
    TextView profitTextView;
    @BindView(R.id.expenseAmountTextView)
    TextView expenseAmountTextView;
    @BindView(R.id.turnoverExpandableLayout)
    ExpandableLayout turnoverExpandableLayout;
    @BindView(R.id.expandTurnoverPaymentTypeButton)
    ImageView turnoverExpandButton;
    @BindView(R.id.progressBarLayout)
    View progressBarLayout;
    @BindView(R.id.mainLayout)
    View mainLayout;
    @BindView(R.id.errorLayout)
    View errorLayout;
    @BindView(R.id.errorLayoutText)
    TextView errorLayoutText;
    @BindView(R.id.tryAgainButton)
    Button tryAgainButton;
    @BindView(R.id.masterSalaryTextView)
    TextView masterSalaryTextView;

    /**
     * Loaded from the local database in onCreateView; its full name becomes the title and its id
     * goes into the request URL, so it must be set before initViews and getDataFromServer run.
     */
    private Master mMaster;
    /**
     * The day whose figures are requested; its epoch milliseconds are both formatted for the date
     * label and sent as the date query parameter.
     */
    private Calendar mCurrentDay;
    /**
     * The hosting activity, captured in onCreateView and used for the database handler and each
     * RequestManager.
     */
    private Context mContext;
    private OnCancelListener mCancelListener;

    /**
     * The listener is called from onDestroyView, not from a cancel callback, so it fires whenever
     * the view is torn down, whether by the close button or otherwise.
     */
    void setOnCancelListener(OnCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    /**
     * The argument keys written here must match the ones read in onCreateView exactly, or the
     * reads fall back to 0.
     */
    public static MasterTurnoverDialog newInstance(int masterId, long dateInMillis) {

        Bundle args = new Bundle();
        args.putInt("master_id", masterId);
        args.putLong("date_in_millis", dateInMillis);

        MasterTurnoverDialog fragment = new MasterTurnoverDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Android requires requestFeature before any content is added to the window, which is
            // why the title bar is removed here and not in onCreateView or onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                // Runs in onStart, when the dialog window exists, to stretch the dialog to full
                // screen and drop the default frame so only the inflated layout's own background
                // shows.
                window.setLayout(width, height);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_master_turnover, container, false);

        // Binding has to come before initViews and getDataFromServer, since both touch the bound
        // view fields.
        ButterKnife.bind(this, view);

        mContext = getActivity();

        Bundle args = getArguments();
        int masterId = args.getInt("master_id");
        long dateInMillis = args.getLong("date_in_millis");

        DatabaseHandler dbh = DatabaseHandler.getInstance(mContext);
        // The master must be found before initViews, which reads its name, and before the request,
        // which reads its id.
        mMaster = dbh.getMasterDbh().findById(masterId);

        mCurrentDay = DateUtil.getCalendarInstance();
        // Only the instant is taken from the argument; the calendar itself comes from DateUtil,
        // which then formats it for the label.
        mCurrentDay.setTimeInMillis(dateInMillis);

        initViews();
        getDataFromServer();

        return view;
    }

    private void initViews() {

        //Установка данных
        dialogTitleTextView.setText(mMaster.getFullName());

        //Установка слушателей событий
        closeImageButton.setOnClickListener(v -> getDialog().cancel());
        dateTextView.setText(DateUtil.getDateInStringWithYear(mCurrentDay, false));

        reservationsExpandableLayout.setOnExpansionUpdateListener(
                (fraction, state) -> {
                    // The expansion fraction runs from 0 when collapsed to 1 when expanded, so the
                    // arrow turns smoothly, e.g. 0.5 gives 90 degrees and fully open gives 180.
                    float angle = fraction * 180f;
                    expandReservationsCountButton.setRotation(angle);
                });
        expandReservationsCountButton.setOnClickListener(v -> reservationsExpandableLayout.toggle());

        turnoverExpandableLayout.setOnExpansionUpdateListener(
                (fraction, state) -> {
                    float angle = fraction * 180f;
                    turnoverExpandButton.setRotation(angle);
                });
        turnoverExpandButton.setOnClickListener(v -> turnoverExpandableLayout.toggle());

        // Retry repeats the same request for the same master and day, starting again from the
        // progress layout.
        tryAgainButton.setOnClickListener(v -> getDataFromServer());
    }

    private void fillViews(JSONObject data) throws JSONException {

        // Each getInt throws JSONException if its key is absent or not a number; getDataFromServer
        // catches it and shows the error layout instead of the main one.
        int servedReservationCount = data.getInt("servedReservationsCount");
        int notServedReservationCount = data.getInt("notServedReservationCount");
        int awaitingReservationCount = data.getInt("awaitingReservationsCount");
        int turnover = data.getInt("turnover");
        int turnoverInCash = data.getInt("turnoverInCash");
        int turnoverInNonCash = data.getInt("turnoverInNonCash");
        int expenseAmount = data.getInt("expenseAmount");
        int profit = data.getInt("profit");

        Integer masterSalary = null;
        // isNull is true both for an explicit JSON null and for a missing key, so either case
        // leaves masterSalary null and shows the fallback message.
        if (!data.isNull("masterSalary")) {
            masterSalary = data.getInt("masterSalary");
        }

        // The total is summed on the client rather than read from the response, e.g. 3 served, 1
        // not served and 2 awaiting give "Записи: 6".
        int totalReservationCount = servedReservationCount + notServedReservationCount + awaitingReservationCount;
        String totalReservationCountText = "Записи: " + totalReservationCount;

        totalReservationsCountTextView.setText(totalReservationCountText);
        servedReservationsCountTextView.setText(String.valueOf(servedReservationCount));
        notServedReservationsCountTextView.setText(String.valueOf(notServedReservationCount));
        awaitingReservationsCountTextView.setText(String.valueOf(awaitingReservationCount));
        // Amounts are whole numbers passed to Util.displayAsMoney; profit is shown as received,
        // not derived from turnover and expense.
        turnoverTextView.setText(Util.displayAsMoney(turnover));
        turnoverInCashTextView.setText(Util.displayAsMoney(turnoverInCash));
        turnoverInNonCashTextView.setText(Util.displayAsMoney(turnoverInNonCash));
        expenseAmountTextView.setText(Util.displayAsMoney(expenseAmount));
        profitTextView.setText(Util.displayAsMoney(profit));
        masterSalaryTextView.setText(
                masterSalary != null
                        ? Util.displayAsMoney(masterSalary)
                        : "Не удалось рассчитать з/п мастера"
        );
    }

    private void getDataFromServer() {

        // Showing progress first also hides an earlier error layout when this is a retry.
        showProgressBarLayout();

        RequestManager rm = new RequestManager(mContext);
        rm.setOnStatusListener(new RequestManager.OnStatusListener() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("data");

                    fillViews(data);
                    // The main layout is shown only after every field is filled; if parsing stops
                    // partway, the error layout is shown and any partly filled views stay hidden.
                    showMainLayout();

                } catch (JSONException e) {
                    // The parser's exception message becomes the visible error text.
                    showErrorLayout(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                showErrorLayout(error);
            }
        });


        // The master id is placed into the URL template, and the day is then appended as a query
        // parameter holding raw epoch milliseconds.
        String url = String.format(Const.URL_GET_TURNOVER_INFORMATION, mMaster.getId());

        url += "?date=" + mCurrentDay.getTimeInMillis();

        rm.get(url);
    }

    /**
     * This and the next two helpers each make one of the three layouts visible and hide the other
     * two.
     */
    private void showProgressBarLayout() {
        progressBarLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showMainLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        progressBarLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showErrorLayout(String error) {
        errorLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);

        errorLayoutText.setText(error);
    }

    @Override
    public void onDestroyView() {
        // The listener is called before the superclass tears down the view.
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }

        super.onDestroyView();

        this.onDestroy();
    }

    /**
     * Lets the host react when this dialog's view goes away; it is package-private, so only
     * classes in this package can implement it.
     */
    interface OnCancelListener {
        void onCancel();
    }
}
