package io.selrivan.mirsalonovandroidpartner.generated.callback;

/**
 * Click callback of the data-binding layouts: hands each click back to the binding with the
 * source id the binding gave it, so one binding can serve many views.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    /**
     * Each instance holds one listener and one fixed source id. The binding tells its views apart
     * only by that id.
     */
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
