/*
 * Suggests clients by phone number in an autocomplete field. As in the name adapter, the
 * constructor copies the clients into a fixed source list and a displayed list. The filter matches
 * from the source off the main thread, and publishResults swaps the matches into the displayed
 * list. Rows show each client's readable number, and choosing one writes the formatted phone back
 * into the field.
 */
package io.selrivan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Client;
import io.selrivan.model.Config;
import io.selrivan.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ClientPhoneArrayAdapter extends ArrayAdapter<Client> {

    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * mClients backs getCount and getItem, mAllClients is the unchanging filter source, and
     * mSuggestionClients is refilled on each filter pass.
     */
    private final List<Client> mClients, mAllClients, mSuggestionClients;

    public ClientPhoneArrayAdapter(final Context context, final int resource, final List<Client> clients) {
        super(context, resource, clients);

        mContext = context;
        mLayoutResourceId = resource;

        mClients = new ArrayList<>(clients);
        mAllClients = new ArrayList<>(clients);
        mSuggestionClients = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mClients.size();
    }

    @Override
    public Client getItem(final int position) {
        return mClients.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Activity activity;
        // A context that is not an Activity makes the cast throw, and getActivity then searches
        // its wrapped base contexts.
        try {
            activity = (Activity) mContext;
        } catch (Exception e) {
            activity = getActivity();
        }

        final MyViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(mLayoutResourceId, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        try {
            final Client client = getItem(position);
            // A readable number that is only the "+7(" prefix is shown as the no-number text
            // instead.
            if (client.getReadablePhoneNumber().equals("+7(")) {
                holder.phoneTextView.setText(mContext.getString(R.string.no_number));
            } else {
                holder.phoneTextView.setText(client.getReadablePhoneNumber());
            }
        } catch (Exception e) {}

        return convertView;
    }

    private Activity getActivity() {
        for (Context context = getContext(); context instanceof ContextWrapper;
             context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public String convertResultToString(final Object resultValue) {
                // The field receives the number passed through Util.getFormattedPhone, not the
                // readable form shown in the row.
                return Util.getFormattedPhone(((Client) resultValue).getPhoneNumber());
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                if (constraint != null) {
                    // Only digits are compared: typing "+7 (912" becomes "7912" and is matched
                    // against the start of each stored number. Input with no digits leaves an
                    // empty prefix, which every number starts with, so all clients match.
                    final String filterValue = constraint.toString().replaceAll("[^0-9]", "");
                    mSuggestionClients.clear();

                    for (final Client client : mAllClients) {
                        if (client.getPhoneNumber().startsWith(filterValue)) {
                            mSuggestionClients.add(client);
                        }
                    }

                    final FilterResults filterResults = new FilterResults();
                    filterResults.values = new ArrayList<>(mSuggestionClients);
                    filterResults.count = mSuggestionClients.size();

                    return filterResults;

                } else {
                    // A null constraint gives a count of 0, so publishResults restores every
                    // client.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                mClients.clear();

                if (results != null && results.count > 0) {
                    try {
                        // Only Client objects are copied. If the copy throws, the message is
                        // logged to Crashlytics with the master and salon ids, and the list keeps
                        // whatever was added before the failure.
                        for (final Object object : (List<?>) results.values) {
                            if (object instanceof Client) {
                                mClients.add(((Client) object));
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(e.getMessage() +
                                " masterId = " + Config.MASTER_ID + " firmId=" + Config.CURR_SALON_ID);
                    }

                } else if (constraint == null) {
                    // A typed constraint with no matches leaves the list empty; only a null
                    // constraint restores all clients.
                    mClients.addAll(mAllClients);
                }

                // Runs in every case, so the dropdown always reflects the list just built.
                notifyDataSetChanged();
            }
        };
    }

    private class MyViewHolder {
        TextView phoneTextView;

        MyViewHolder(final View view) {
            phoneTextView = view.findViewById(R.id.textView);
        }
    }

}
