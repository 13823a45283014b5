/*
 * Adapter for a list of masters that can be reordered by dragging, built on DragItemAdapter. The
 * constructor stores the layout id, the grab-handle id and the long-press flag that each
 * ViewHolder passes to its parent class. It also turns on stable ids, which getUniqueItemId
 * supplies, and hands the list to setItemList. onBindViewHolder fills each row with the name, the
 * phone number and an avatar, which is either a bundled placeholder or a round-cropped image
 * loaded by Picasso.
 */
package io.selrivan.mirsalonovandroidpartner.settings;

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

public class MasterOrderAdapterV2 extends DragItemAdapter<Master, MasterOrderAdapterV2.ViewHolder> {

    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private CircleTransform mCircleTransform;
    private Context mContext;

    public MasterOrderAdapterV2(Context context, ArrayList<Master> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        mContext = context;
        // Stable ids let rows be tracked while they move; they come from each master's id, so
        // those ids need to be unique within the list.
        setHasStableIds(true);
        setItemList(list);
        // One transform instance is shared by every image load this adapter starts.
        mCircleTransform = new CircleTransform();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent bind is kept so DragItemAdapter's own work for the row still runs before the
        // row fields are filled.
        super.onBindViewHolder(holder, position);
        Master master = mItemList.get(position);
        holder.fullName.setText(master.getFullName());
        holder.phoneNumber.setText(master.getFormattedPhoneNumber());
        // A formatted number that is just "+7(" carries no digits, so the no_number string
        // replaces it.
        if (master.getFormattedPhoneNumber().equals("+7(")) holder.phoneNumber.setText(mContext.getString(R.string.no_number));
        // The row view is tagged with its Master object.
        holder.itemView.setTag(mItemList.get(position));
        // A null or empty URL falls back to the noavatar drawable; otherwise the stored path is
        // appended to Const.URL before loading.
        if (master.getImageUrl() == null || master.getImageUrl().isEmpty()) {
            holder.avatar.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.noavatar));
        } else {
            Picasso.get()
                    .load(Const.URL + master.getImageUrl())
                    .transform(mCircleTransform)
                    .into(holder.avatar);
        }
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getId();
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        @BindView(R.id.fullNameTextView)    TextView fullName;
        @BindView(R.id.phoneNumberTextView) TextView phoneNumber;
        @BindView(R.id.image)               ImageView avatar;

        ViewHolder(final View itemView) {
            // Passes the grab-handle id and the long-press flag from the adapter to
            // DragItemAdapter.ViewHolder.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns true, which marks the long click as handled.
         */
        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }
    }
}
