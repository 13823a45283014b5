/*
 * Feeds client-name suggestions to an autocomplete field. The constructor copies the names into a
 * fixed source list and a displayed list, and getCount, getItem and getView read only the
 * displayed list. The filter builds matches from the source list off the main thread, and
 * publishResults swaps them into the displayed list and redraws the dropdown.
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

import io.selrivan.mirsalonovandroidpartner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс предназначен для хранения и отображения имен клиентов.
 */
public class ClientNameArrayAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * mClientNames is what is shown, mAllClientNames stays unchanged as the filter source, and
     * mSuggestionClientNames is scratch space reused by each filter pass.
     */
    private final List<String> mClientNames, mAllClientNames, mSuggestionClientNames;

    public ClientNameArrayAdapter(final Context context, final int resource, final List<String> clientNames) {
        super(context, resource, clientNames);

        mContext = context;
        mLayoutResourceId = resource;

        // These are copies, so later changes to the caller's list reach neither the shown rows nor
        // the filter.
        mClientNames = new ArrayList<>(clientNames);
        mAllClientNames = new ArrayList<>(clientNames);
        mSuggestionClientNames = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mClientNames.size();
    }

    @Override
    public String getItem(final int position) {
        return mClientNames.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the row's position, so after each filter pass the same id can refer to a
        // different name.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Activity activity;
        // The inflater is taken from an Activity; if the context is not one, the cast throws and
        // getActivity unwraps the context chain instead.
        try {
            activity = (Activity) mContext;
        } catch (Exception e) {
            activity = getActivity();
        }

        final MyViewHolder holder;

        // A new row gets its TextView cached in a holder stored as the view tag, and a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(mLayoutResourceId, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final String name = getItem(position);
        holder.nameTextView.setText(name);

        return convertView;
    }

    /**
     * Получить активность.
     */
    private Activity getActivity() {
        // Follows base contexts through nested ContextWrappers until it meets an Activity, and
        // returns null if the chain ends first.
        for (Context context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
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
                return ((String) resultValue);
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                if (constraint != null) {
                    // The same suggestion list is reused, so each pass clears it first and sends
                    // a copy as the result, which the main thread may still be reading.
                    mSuggestionClientNames.clear();

                    for (final String clientName : mAllClientNames) {
                        // Case-insensitive substring match that skips null names: the constraint
                        // "an" keeps "Anna" and "Ivan" but not "Olga".
                        if (clientName != null && clientName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            mSuggestionClientNames.add(clientName);
                        }
                    }

                    final FilterResults filterResults = new FilterResults();
                    filterResults.values = new ArrayList<>(mSuggestionClientNames);
                    filterResults.count = mSuggestionClientNames.size();

                    return filterResults;

                } else {
                    // A null constraint yields results with count 0, which publishResults turns
                    // into the full list.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                mClientNames.clear();

                // When the count is 0, the list stays empty for a typed constraint and is refilled
                // with every name only for a null constraint.
                if (results != null && results.count > 0) {
                    for (final Object object : (List<?>) results.values) {
                        if (object instanceof String) {
                            mClientNames.add(((String) object));
                        }
                    }

                } else if (constraint == null) {
                    mClientNames.addAll(mAllClientNames);
                }

                notifyDataSetChanged();
            }
        };
    }

    private class MyViewHolder {
        TextView nameTextView;

        MyViewHolder(final View view) {
            nameTextView = view.findViewById(R.id.textView);
        }
    }

}
