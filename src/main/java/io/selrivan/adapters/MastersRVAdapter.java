/*
 * Shows a list of masters in a RecyclerView, one inflated row per master. onCreateViewHolder
 * inflates item_master_v2 into a MasterHolder, whose views ButterKnife binds by id.
 * onBindViewHolder hands the master at that position to fillViews, which writes the name, phone,
 * profession and avatar. The list starts empty and is replaced wholesale through setMasters. The
 * holder exposes its foreground view and displayed phone text through CallableViewHolder.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.selrivan.interfaces.CallableViewHolder;
import io.selrivan.libs.CircleTransform;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class MastersRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setMasters is called.
     */
    private List<Master> mMasters;

    public MastersRVAdapter(Context context) {
        mContext = context;
        mMasters = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, while attachToRoot is false because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_master_v2, viewGroup, false);

        return new MasterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((MasterHolder) viewHolder).fillViews(
                mMasters.get(i), mContext
        );
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mMasters.size();
    }

    public static class MasterHolder extends RecyclerView.ViewHolder implements CallableViewHolder {
        @BindView(R.id.mainLayout)
        View layout;
        @BindView(R.id.masterAva)
        ImageView image;
        @BindView(R.id.fullNameTextView)
        TextView fullName;
        @BindView(R.id.phoneNumberTextView)
        TextView phoneNumber;
        @BindView(R.id.professionTextView)
        TextView profession;

        /**
         * Public so code outside the holder can reach the foreground and background layers;
         * getForegroundView also returns the foreground view through CallableViewHolder.
         */
        @BindView(R.id.foregroundLayout)
        public View foregroundView;
        @BindView(R.id.backgroundLayout)
        public View backgroundView;

        MasterHolder(final View item) {
            super(item);
            ButterKnife.bind(this, item);
        }

        public void fillViews(Master master, Context context) {
            fullName.setText(master.getFullName());

            String formattedPhone = master.getFormattedPhoneNumber();
            // When the formatted number is only the "+7(" prefix, the row shows the no_number
            // string instead.
            if (formattedPhone.equals("+7(")) {
                phoneNumber.setText(context.getString(R.string.no_number));
            } else {
                phoneNumber.setText(formattedPhone);
            }

            // VISIBLE is set again in the other branch because holders are recycled, and a row
            // hidden for one master would otherwise stay hidden for the next.
            if (master.getProfession().isEmpty()) {
                profession.setVisibility(View.GONE);
            } else {
                profession.setVisibility(View.VISIBLE);
                profession.setText(master.getProfession());
            }

            // The background layer's drawable is tinted green150 on every bind.
            Drawable backgroundDrawable = backgroundView.getBackground();
            DrawableCompat.setTint(backgroundDrawable,
                    ContextCompat.getColor(context, io.selrivan.core.R.color.green150));

            // The URL is Const.URL plus "/" plus the master's image path; for a path "a.jpg" that
            // is Const.URL + "/a.jpg". noavatar shows while loading, and CircleTransform is
            // applied to the loaded bitmap.
            Picasso.get().load(Const.URL + "/" + master.getImageUrl())
                    .placeholder(R.drawable.noavatar).transform(new CircleTransform())
                    .into(image);
        }

        @Override
        public View getForegroundView() {
            return foregroundView;
        }

        /**
         * Returns the text currently shown, so for a master without a number it yields the
         * no_number string rather than digits.
         */
        @Override
        public String getPhoneNumber() {
            return phoneNumber.getText().toString();
        }
    }

    /**
     * Stores the given list reference as is and does not notify, so the caller must call
     * notifyDataSetChanged for the RecyclerView to redraw.
     */
    public void setMasters(List<Master> masters) {
        mMasters = masters;
    }
}
