/*
 * Shows a dialog with no title bar that reports when data was last synchronized and how many
 * client and reservation records are still not synced. onCreateView gets the shared
 * DatabaseHandler before calling initViews, because initViews reads the config, client and
 * reservation tables through it. The close icon cancels the dialog.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.Locale;

public class InfoDialog extends DialogFragment {

    private DatabaseHandler mDatabaseHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_info, container, false);
        // This must be assigned before initViews runs, because initViews dereferences it straight
        // away.
        mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
        initViews(v);
        return v;
    }

    private void initViews(View view) {
        ((ImageView) view.findViewById(R.id.closeImageButton)).setOnClickListener(v -> getDialog().cancel());
        long lastUpdateTime = mDatabaseHandler.getConfigDbh().findLastUpdateTime();
        Calendar calendar = DateUtil.getCalendarInstance();
        // The stored value is read as epoch milliseconds, and the fields below are read in
        // whatever time zone this calendar carries.
        calendar.setTimeInMillis(lastUpdateTime);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Every field is zero-padded to a fixed width, so hour 9, minute 5, second 0 prints as
        // 09:05:00. Locale.US keeps the digits ASCII whatever the device locale is.
        String lastSyncDate = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
        ((TextView) view.findViewById(R.id.lastUpdateTime)).setText("Последняя синхронизация: " + lastSyncDate);

        // Only the sizes of the not-synced lists are shown, not their contents.
        int clientsSize = mDatabaseHandler.getClientDbh().findNotSynced().size();
        int reservationSize = mDatabaseHandler.getReservationDbh().findNotSynced().size();
        ((TextView) view.findViewById(R.id.remainingObjects)).setText(
                "Оставшиися: " + "\n" +
                        "\tклиенты: " + clientsSize + " \n" +
                        "\tзаписи: " + reservationSize
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroy();
    }
}
