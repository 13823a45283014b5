/*
 * Lists services in a plain adapter and narrows them by a text query. filter passes the query to a
 * ServiceFilter, which builds the matching list from the full list. publishResults stores that
 * list and calls the adapter's notifyDataSetChanged. That override first copies the filter's
 * current list into mFilteredData, so getCount, getItem and getView then read the filtered rows.
 * Rows are rendered by SearchServiceViewHolder, and each row is recycled through the view tag.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Service;
import io.selrivan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchServiceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Service> mFilteredData = null;
    private ServiceFilter mFilter;
    /**
     * Taken once at construction and passed to every row, so discounts are judged against that
     * moment, not the time a row is drawn.
     */
    private Calendar mCurrDay;

    public SearchServiceAdapter(Context context, List<Service> dataList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mFilteredData = dataList;
        mFilter = new ServiceFilter(dataList, this);
        mCurrDay = DateUtil.getCalendarInstance();
    }

    @Override
    public int getCount() {
        return mFilteredData.size();
    }

    @Override
    public Service getItem(int position) {
        return mFilteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFilteredData.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchServiceViewHolder holder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_search_service, parent, false);
            holder = new SearchServiceViewHolder(mContext, convertView);
            // The holder is stored on the view, so a recycled convertView skips both the inflate
            // and the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (SearchServiceViewHolder) convertView.getTag();
        }

        holder.fillViews(mFilteredData.get(position), mCurrDay);

        return convertView;
    }

    public void filter(String filterBy) {
        mFilter.filter(filterBy);
    }

    @Override
    public void notifyDataSetChanged() {
        // Takes the list from the filter before redrawing; until a first filter completes, this is
        // the same list passed to the constructor.
        mFilteredData = mFilter.getFilteredData();
        super.notifyDataSetChanged();
    }

    /**
     * Can serve any BaseAdapter whose notifyDataSetChanged reads getFilteredData, as both adapters
     * here do.
     */
    public static class ServiceFilter extends Filter {
        private List<Service> mServiceList;
        private List<Service> mFilteredData;
        private BaseAdapter mBaseAdapter;

        ServiceFilter(List<Service> serviceList, BaseAdapter baseAdapter) {
            mServiceList = serviceList;
            // Starts equal to the full list, so an adapter shows everything before the first
            // query.
            mFilteredData = serviceList;
            mBaseAdapter = baseAdapter;
        }

        protected FilterResults performFiltering(CharSequence filterString) {
            // Both sides are lowercased, making the match a case-insensitive substring test: "Cut"
            // matches "Haircut". An empty query matches every service.
            filterString = filterString.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full list, so a shorter query can bring back rows
            // that an earlier query hid.
            List<Service> fullList = mServiceList;
            int count = fullList.size();
            final ArrayList<Service> matches = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (fullList.get(i).getName().toLowerCase().contains(filterString))
                    matches.add(fullList.get(i));
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values is always the ArrayList built in performFiltering, so the cast holds.
            mFilteredData = (ArrayList<Service>) results.values;
            mBaseAdapter.notifyDataSetChanged();
        }

        List<Service> getFilteredData() {
            return mFilteredData;
        }
    }
}
