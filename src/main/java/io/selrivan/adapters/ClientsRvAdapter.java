/*
 * Shows a list of clients in a RecyclerView, with one item_client row each. ClientHolder fills a
 * row from a Client: the name, the phone or a no-number text, a discount badge and a tinted
 * background. It hides the phone unless SessionManager.hasPerm_ClientPhone allows it. A tap on the
 * row's main layout reports the client and its current position to the listener set with
 * setOnItemClickListener.
 */
package io.selrivan.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.SessionManager;
import io.selrivan.interfaces.CallableViewHolder;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Client;

import java.util.ArrayList;
import java.util.List;

public class ClientsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ClientsRvAdapter (final Activity context) {
        mContext = context;
        mClients = new ArrayList<>();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mCallback = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClicked(Client client, int pos);
    }

    private OnItemClickListener mCallback;

    private Activity mContext;
    private List<Client> mClients;


    /**
     * There is one view type, so viewType is ignored and every row uses item_client.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;



        view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_client, parent, false);



        return new ClientHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The client is captured at bind time, but the position is read at click time so it
        // matches the adapter's current order. mCallback is called without a check, so a listener
        // must be set before rows can be tapped.
        final Client client = mClients.get(position);
        ((ClientHolder) holder).bindView(client);
        ((ClientHolder) holder).layout.setOnClickListener(view -> mCallback.onItemClicked(client, holder.getAdapterPosition()));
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
        return mClients.size();
    }




    /**
     * Returns the adapter's own list, so changes made to it change what the adapter shows.
     */
    public List<Client> getClients() {
        return mClients;
    }

    public void setClients(List<Client> clients) {
        // Replaces the list by reference without notifying the RecyclerView; callers must trigger
        // the refresh themselves.
        this.mClients = clients;
    }

    public static class ClientHolder extends RecyclerView.ViewHolder implements CallableViewHolder {

        @BindView(R.id.mainLayout)
        View layout;

        @BindView(R.id.clientNameTextView)
        TextView fullName;

        @BindView(R.id.clientPhoneNumberTextView)
        public TextView phoneNumberTV;

        @BindView(R.id.discountLL)
        View discountLayout;

        @BindView(R.id.discountTV)
        TextView discountTV;

        @BindView(R.id.backgroundLayout)
        View backgroundView;



        ClientHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getForegroundView() {
            return layout;
        }

        @Override
        public String getPhoneNumber() {
            // Reads the displayed text, so it returns the no-number string when that text was
            // substituted.
            return phoneNumberTV.getText().toString();
        }


        void bindView(final Client client) {
            fullName.setText(client.getName());



            String clientPhoneText = client.getReadablePhoneNumber();
            phoneNumberTV.setText(clientPhoneText);

            // Treats an empty number, or one that is exactly the "+7(" prefix, as missing.
            if (clientPhoneText.isEmpty() || clientPhoneText.length() == 3 && clientPhoneText.contains("+7(")) {
                phoneNumberTV.setText(phoneNumberTV.getContext().getString(R.string.no_number));
            }



            Integer discount = client.getDiscount();
            // A null or zero discount hides the badge, while a discount of 15 shows as "-15".
            if (discount == null || client.getDiscount() == 0) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                String textDiscount = "-" + client.getDiscount();
                discountTV.setText(textDiscount);
            }





            DrawableCompat.setTint(backgroundView.getBackground(),
                    ContextCompat.getColor(backgroundView.getContext(), io.selrivan.core.R.color.green150));

            // This is set on every bind because views are recycled. It reads the static session,
            // so a session must already be built.
            phoneNumberTV.setVisibility(SessionManager.hasPerm_ClientPhone() ? View.VISIBLE
                    : View.GONE);


        }

    }

}
