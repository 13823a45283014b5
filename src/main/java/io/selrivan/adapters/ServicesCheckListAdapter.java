/*
 * Shows services as a checklist that the master can narrow by name. Each service's isChecked field
 * holds its check state. It reuses SearchServiceAdapter.ServiceFilter: filter runs the query, and
 * notifyDataSetChanged pulls the filter's list into mFilteredData before redrawing.
 * getSelectedServices walks the full list rather than the filtered one, so checked services stay
 * selected even while a query hides them.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Service;

import java.util.ArrayList;
import java.util.List;

public class ServicesCheckListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private SearchServiceAdapter.ServiceFilter mFilter;
    private List<Service> mSalonServices;
    private List<Service> mFilteredData = null;

    public ServicesCheckListAdapter(Context context, List<Service> dataList) {
        mLayoutInflater = LayoutInflater.from(context);
        mFilteredData = dataList;
        // Holds the full list, independent of filtering, so selection is read from every service.
        mSalonServices = dataList;
        mFilter = new SearchServiceAdapter.ServiceFilter(dataList, this);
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
        Service model = mFilteredData.get(position);
        ServiceCheckItem holder;

        if (convertView == null) {
            convertView = mLayoutInflater
                    .inflate(R.layout.item_master_service_select, parent, false);
            holder = new ServiceCheckItem(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceCheckItem) convertView.getTag();
        }

        holder.serviceCheckbox.setText(model.getName());
        // The listener is replaced before setChecked, because setChecked fires it. This way the
        // call writes the same value back to this row's model, not to the model of the row this
        // view last showed.
        holder.serviceCheckbox
                .setOnCheckedChangeListener((compoundButton, isChecked) -> model.isChecked = isChecked);
        holder.serviceCheckbox.setChecked(model.isChecked);

        return convertView;
    }

    public void filter(String filterBy) {
        mFilter.filter(filterBy);
    }

    @Override
    public void notifyDataSetChanged() {
        mFilteredData = mFilter.getFilteredData();
        super.notifyDataSetChanged();
    }

    /**
     * Get services selected by master
     */
    public List<Service> getSelectedServices() {
        // Builds a new list on each call, in the full list's order, holding only services whose
        // isChecked is true.
        List<Service> result = new ArrayList<>();
        for (Service service : mSalonServices) {
            if (service.isChecked) {
                result.add(service);
            }
        }
        return result;
    }

    /**
     * Caches the bound checkbox on the row view's tag so recycled rows skip the lookup.
     */
    static class ServiceCheckItem {
        @BindView(R.id.serviceCheckBox)
        CheckBox serviceCheckbox;

        ServiceCheckItem(View item) {
            ButterKnife.bind(this, item);
        }
    }
}
