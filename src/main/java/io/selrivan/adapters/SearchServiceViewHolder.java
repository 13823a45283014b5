/*
 * Fills one service row of a search list with its name and price, and shows a struck-through price
 * beside the discounted one when a discount applies. The constructor binds the three text views
 * through ButterKnife and applies one font to all of them. fillViews runs on every bind and resets
 * every view it touches, since the adapter reuses the holder across rows.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.journalview.Typefaces;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Service;

import java.util.Calendar;

public class SearchServiceViewHolder {
    private static final String TAG = "SearchServiceViewHolder";
    private Context mContext;

    @BindView(R.id.serviceNameTextView)
    TextView name;
    @BindView(R.id.servicePriceTextView)
    TextView price;
    @BindView(R.id.servicePriceWithDiscount)
    TextView priceWithDiscount;

    public SearchServiceViewHolder(Context context, View item) {
        ButterKnife.bind(this, item);
        mContext = context;

        setTypefaces();
    }

    private void setTypefaces() {
        String fontName = "MyriadPro-Regular";
        // All three views share the MyriadPro-Regular typeface loaded through Typefaces.get.
        Typeface font = Typefaces.get(mContext, fontName);
        priceWithDiscount.setTypeface(font);
        price.setTypeface(font);
        name.setTypeface(font);
    }

    public void fillViews(Service model, Calendar currDay) {
        name.setText(model.getDefaultName());

        // A price of 5000 shows as "5000" followed by a space and the tenge symbol.
        String priceText = model.getPrice() + " " + mContext.getString(R.string.tenge_symbol);
        price.setText(priceText);
        if (model.isDiscountActive(currDay)) {
            String priceWithDiscountText = model.getPriceWithDiscount() + " " +
                    (mContext.getString(R.string.tenge_symbol));
            priceWithDiscount.setText(priceWithDiscountText);
            // The regular price is struck through so that the discounted price beside it reads as
            // the current one.
            price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceWithDiscount.setVisibility(View.VISIBLE);
        } else {
            priceWithDiscount.setVisibility(View.GONE);
            // Paint flags are reset here because a recycled row may still carry the strike-through
            // from a discounted service.
            price.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
