/*
 * Turns a horizontal swipe on a list row into a call request, moving only part of the row.
 * ItemTouchHelper calls onSelectedChanged when a swipe starts, onChildDraw and onChildDrawOver on
 * each frame, onSwiped once the row is swiped past the threshold, and clearView when the gesture
 * ends. Every visual step passes the holder's foreground view to the default UI util, so the row's
 * background stays put. Each holder given to this callback must be a CallableViewHolder, or the
 * casts throw ClassCastException.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.selrivan.interfaces.CallableViewHolder;
import io.selrivan.mirsalonovandroidpartner.R;

/**
 * Swipe callback for lists of CallableViewHolder rows: only the row's foreground view slides,
 * uncovering the call background, and a finished swipe reports the row's phone to the listener.
 * A row showing the no-number text is only put back in place.
 */
public class SwipeCallHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * After a swipe, ItemTouchHelper leaves the row moved off, so the owner must rebind that
     * position for the row to show again.
     */
    public interface SwipeCallListener {
        void onSwiped(String phoneNumber, int position);

        void updateItem(int position);
    }

    private final SwipeCallListener mListener;
    /**
     * Used only to read the no_number string at swipe time.
     */
    private final Context mContext;

    public SwipeCallHelper(int dragDirs, int swipeDirs, SwipeCallListener listener, Context context) {
        super(dragDirs, swipeDirs);
        mListener = listener;
        mContext = context;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Drag moves never reorder rows, whatever drag directions were passed in.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // This can be RecyclerView.NO_POSITION (-1) if the item left the adapter; it reaches the
        // listener unchanged.
        int position = viewHolder.getAdapterPosition();
        String phoneNumber = ((CallableViewHolder) viewHolder).getPhoneNumber();
        // Both an empty string and the placeholder text count as no number. The placeholder is
        // compared with the string resource in the current locale.
        if (phoneNumber.isEmpty() || phoneNumber.equals(mContext.getString(R.string.no_number))) {
            mListener.updateItem(position);
        } else {
            mListener.onSwiped(phoneNumber, position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the gesture returns to idle. Unlike the default behaviour, only
        // the foreground is marked as selected.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(foregroundOf(viewHolder));
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // dX moves only the foreground, so the background is uncovered by exactly that offset.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // This resets the foreground's translation. Without it, a recycled holder would keep the
        // swipe offset.
        getDefaultUIUtil().clearView(foregroundOf(viewHolder));
    }

    private static View foregroundOf(RecyclerView.ViewHolder viewHolder) {
        return ((CallableViewHolder) viewHolder).getForegroundView();
    }
}
