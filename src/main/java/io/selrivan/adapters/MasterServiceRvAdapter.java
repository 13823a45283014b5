/*
 * Lists MasterService links in a RecyclerView in one of two modes chosen by the constructor. Given
 * a Master, each row shows the linked service with its price; given a Service, each row shows the
 * linked master through MastersRVAdapter.MasterHolder. Each constructor sets one of mMaster and
 * mService and nulls the other. onCreateViewHolder tests mMaster while onBindViewHolder tests
 * mService, so the holder types match only when the master or service passed in is non-null.
 * Tapping a row hands its MasterService to the listener from setOnItemClickListener.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.model.MasterService;
import io.selrivan.model.Service;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class MasterServiceRvAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MasterService> mMasterServices;
    private OnItemClickListener mCallback;
    private Master mMaster;
    private Service mService;
    /**
     * Captured once at construction and passed to every ServiceHolder.fillViews call as the day
     * for the discount check.
     */
    private Calendar mCurrDay;

    public void setOnItemClickListener(OnItemClickListener callback) {
        this.mCallback = callback;
    }

    public interface OnItemClickListener {
        void onItemClicked(MasterService masterService);
    }

    public MasterServiceRvAdapter(Context context, List<MasterService> masterServices, Master master) {
        mContext = context;
        mMasterServices = masterServices;
        mMaster = master;
        mService = null;
        mCurrDay = DateUtil.getCalendarInstance();
    }

    public MasterServiceRvAdapter(Context context, List<MasterService> masterServices, Service service) {
        mContext = context;
        mMasterServices = masterServices;
        mService = service;
        mMaster = null;
        mCurrDay = DateUtil.getCalendarInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder rv;
        // The layout is chosen by mMaster here, while binding branches on mService; a non-null
        // constructor argument keeps the two choices in step.
        if (mMaster != null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_service, parent, false);
            rv = new ServiceHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master, parent, false);
            rv = new MastersRVAdapter.MasterHolder(v);
        }
        return rv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The lambdas below capture this row's MasterService. Rebinding a recycled holder replaces
        // its listener, so a tap always reports the item currently shown.
        MasterService masterService = mMasterServices.get(position);
        
        if (mService != null) {
            MastersRVAdapter.MasterHolder holder = (MastersRVAdapter.MasterHolder) viewHolder;
            holder.fillViews(masterService.getMaster(), mContext);
            // mCallback is read when the click happens, not when the row is bound, so the listener
            // must be set before any row is tapped; a listener set after binding still reaches
            // existing rows.
            holder.layout.setOnClickListener((view) -> mCallback.onItemClicked(masterService));
        } else {
            ServiceHolder holder = (ServiceHolder) viewHolder;
            holder.fillViews(masterService.getService(), mCurrDay, mContext);
            holder.layout.setOnClickListener((view) -> mCallback.onItemClicked(masterService));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mMasterServices.size();
    }

    /**
     * Swaps only the list reference; the caller must notify the adapter for the RecyclerView to
     * show the new items.
     */
    public void setMasterServices(List<MasterService> masterServices) {
        this.mMasterServices = masterServices;
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainLayout) View layout;
        @BindView(R.id.serviceNameTextView) TextView name;
        @BindView(R.id.servicePriceTextView) TextView price;
        @BindView(R.id.servicePriceWithDiscount) TextView priceWithDiscount;

        ServiceHolder(final View item) {
            super(item);
            ButterKnife.bind(this, item);
        }

        /**
         * Shows the service's default name and its price as the number, a space and the
         * tenge_symbol string. Both branches reset visibility and paint flags, so a recycled
         * holder does not keep the strike-through or discount label of an earlier, discounted
         * service.
         */
        public void fillViews(Service service, Calendar currDay, Context context) {
            name.setText(service.getDefaultName());

            String priceText = service.getPrice() + " " + context.getString(R.string.tenge_symbol);
            price.setText(priceText);

            if (service.isDiscountActive(currDay)) {
                String priceWithDiscountText = service.getPriceWithDiscount() + " " + context.getString(R.string.tenge_symbol);
                priceWithDiscount.setText(priceWithDiscountText);
                price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                priceWithDiscount.setVisibility(View.VISIBLE);
            } else {
                priceWithDiscount.setVisibility(View.GONE);
                price.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            }
        }
    }
}
