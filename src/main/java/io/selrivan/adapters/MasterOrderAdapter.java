/*
 * Backs a drag-to-reorder list of masters; each row shows a master's full name, formatted phone
 * number and a circular avatar loaded with Picasso. The items live in the DragItemAdapter base as
 * mItemList. Stable ids come from each master's id, so rows can be tracked while they move. The
 * layout id, grab-handle id and long-press flag come from the caller and reach each ViewHolder
 * through the base ViewHolder constructor.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.woxthebox.draglistview.DragItemAdapter;

import io.selrivan.libs.CircleTransform;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.utils.Const;

import java.util.ArrayList;

public class MasterOrderAdapter extends DragItemAdapter<Master, MasterOrderAdapter.ViewHolder> {

    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private Context mContext;
    private CircleTransform mCircleTransform;

    public MasterOrderAdapter(Context context, ArrayList<Master> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        mContext = context;
        // Turning on stable ids relies on getUniqueItemId, which returns Master.getId, so ids
        // should differ across the list.
        setHasStableIds(true);
        setItemList(list);
        mCircleTransform = new CircleTransform();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Master master = mItemList.get(position);
        holder.fullName.setText(master.getFullName());
        holder.phoneNumber.setText(master.getFormattedPhoneNumber());
        // A formatted number that is only the prefix "+7(" has no digits, so the no_number string
        // replaces it.
        if (master.getFormattedPhoneNumber().equals("+7("))
            holder.phoneNumber.setText(mContext.getString(R.string.no_number));

        holder.itemView.setTag(mItemList.get(position));
        // Only a non-null, non-empty relative URL is loaded; it is appended to Const.URL and
        // cropped to a circle by the shared CircleTransform.
        if (master.getImageUrl() != null && !master.getImageUrl().isEmpty()) {
            Picasso
                    .get()
                    .load(Const.URL + master.getImageUrl())
                    .transform(mCircleTransform).into(holder.avatar);
        } else {
            // Cancelling any pending load on this recycled ImageView stops a late image from an
            // earlier master from overwriting the placeholder.
            Picasso.get().cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.noavatar));
        }
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getId();
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        @BindView(R.id.image) ImageView avatar;
        @BindView(R.id.fullNameTextView) TextView fullName;
        @BindView(R.id.phoneNumberTextView) TextView phoneNumber;
        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true reports every long click as handled.
            return true;
        }
    }
}
