/*
 * Wires three reservation display toggles, for author, payment type and source, on a settings
 * view. The constructor binds the views first, and then each init method shows the current static
 * Config flag. Each init method also installs a listener that updates that flag, stores it as text
 * under its own key in the config table, and refreshes the status label. Because the Config fields
 * are static, they are shared across the process, and other code reading them sees each toggle.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Config;

class ReservationConfigViewHolder {

    @BindView(R.id.reservationAuthorCheckbox)           CheckBox authorCheckbox;
    @BindView(R.id.reservationAuthorStatusText)         TextView authorStatus;
    @BindView(R.id.reservationPaymentTypeCheckbox)      CheckBox paymentTypeCheckbox;
    @BindView(R.id.reservationPaymentTypeStatusText)    TextView paymentTypeStatus;
    @BindView(R.id.reservationSourceCheckbox)           CheckBox sourceCheckbox;
    @BindView(R.id.reservationSourceStatusText)         TextView sourceStatus;

    private DatabaseHandler mDatabaseHandler;
    private Context mContext;

    ReservationConfigViewHolder(DatabaseHandler databaseHandler, Context context, View view) {
        // Binding has to happen first, because the init methods read the bound fields.
        ButterKnife.bind(this, view);
        // Both fields are set before the init methods run, because setStatusText uses mContext and
        // the listeners use mDatabaseHandler.
        mContext = context;
        mDatabaseHandler = databaseHandler;
        initAuthorLayout();
        initPaymentTypeLayout();
        initSourceLayout();

    }

    private void initAuthorLayout() {
        // This runs before the listener is attached, so the setChecked call inside it does not
        // trigger a database write.
        setStatusText(authorStatus, authorCheckbox, Config.IS_RESERVATION_AUTHOR_ENABLED);
        authorCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Config.IS_RESERVATION_AUTHOR_ENABLED = isChecked;
            // String.valueOf stores the flag as the text "true" or "false".
            mDatabaseHandler.getConfigDbh().insert("is_res_author_enabled", String.valueOf(Config.IS_RESERVATION_AUTHOR_ENABLED));
            // Calling setChecked with the value just received changes nothing, so the listener is
            // not fired again.
            setStatusText(authorStatus, authorCheckbox, isChecked);
        });
    }

    private void initPaymentTypeLayout() {
        setStatusText(paymentTypeStatus, paymentTypeCheckbox, Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED);
        paymentTypeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED = isChecked;
            mDatabaseHandler.getConfigDbh().insert("is_res_payment_type_enabled", String.valueOf(Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED));
            setStatusText(paymentTypeStatus, paymentTypeCheckbox, isChecked);
        });
    }

    private void initSourceLayout() {
        setStatusText(sourceStatus, sourceCheckbox, Config.IS_RESERVATION_SOURCE_ENABLED);
        sourceCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Config.IS_RESERVATION_SOURCE_ENABLED = isChecked;
            mDatabaseHandler.getConfigDbh().insert("is_res_source_enabled", String.valueOf(Config.IS_RESERVATION_SOURCE_ENABLED));
            setStatusText(sourceStatus, sourceCheckbox, isChecked);
        });
    }

    /**
     * Sets the label to display or dont_display together with the checkbox state, so the two
     * always match.
     */
    private void setStatusText(TextView statusText, CheckBox checkBox, boolean isEnabled) {
        statusText.setText(isEnabled ? mContext.getString(R.string.display) : mContext.getString(R.string.dont_display));
        checkBox.setChecked(isEnabled);
    }
}
