/*
 * Feeds an ExpandableListView with categories as groups and their services as children. Group rows
 * show the category name, its service count, an up or down arrow and an icon picked by name. Child
 * rows show a service's name, duration and price, plus a second, discounted price when a discount
 * applies. A group position indexes mCategories, and the category found there is the key into
 * mCategoryServicesMap for its child list, so every listed category must be a key in the map. Rows
 * are recycled through the convertView tag, which stores a ButterKnife-bound holder.
 */
package io.selrivan.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Category;
import io.selrivan.model.Service;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.DurationUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private HashMap<Category, List<Service>> mCategoryServicesMap;
    private List<Category> mCategories;
    /**
     * Captured once in the constructor, so every child row tests its discount against this same
     * Calendar.
     */
    private Calendar mCurrDay;

    public ExpandableListAdapter(Context context, List<Category> categories, HashMap<Category, List<Service>> categoryServicesMap) {
        mContext = context;
        mCategories = categories;
        mCategoryServicesMap = categoryServicesMap;
        mCurrDay = DateUtil.getCalendarInstance();
    }

    @Override
    public Service getChild(int groupPosition, int childPosition) {
        // Two-step lookup: position to category, then category to its service list. A category
        // with no map entry gives a null list here.
        return mCategoryServicesMap.get(mCategories.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; hasStableIds returns false, so the list does not expect them to
        // follow items when data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Service child = getChild(groupPosition, childPosition);
        ChildHolder holder;
        // With no row to recycle, a new one is inflated and its holder is stored in the tag, so
        // the else branch can reuse it without looking the views up again.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.tree_item_service_v2, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();

        holder.name.setText(child.getName());
        holder.duration.setText(DurationUtil.toString(child.getDuration()));

        // The price is shown as the number, a space, then the tenge_symbol string; for example,
        // 5000 becomes "5000" followed by that symbol.
        String priceText = child.getPrice() + " " + mContext.getString(R.string.tenge_symbol);
        holder.price.setText(priceText);

        // Both branches set the visibility and the paint flags, because a recycled row may still
        // show the strike-through and discount label of an earlier, discounted service.
        if (child.isDiscountActive(mCurrDay)) {
            String priceWithDiscountText = child.getPriceWithDiscount() + " " + mContext.getString(R.string.tenge_symbol);
            holder.priceWithDiscount.setText(priceWithDiscountText);
            // The flags are assigned outright rather than added, so the else branch can fall back
            // to anti-aliasing alone and remove the strike-through.
            holder.price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.priceWithDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.priceWithDiscount.setVisibility(View.GONE);
            holder.price.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mCategoryServicesMap.get(mCategories.get(groupPosition)).size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return mCategories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Groups are counted from the map's entries while positions index mCategories, so the two
        // must hold the same categories for the positions to line up.
        return mCategoryServicesMap.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category group = getGroup(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.tree_item_category_v2, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        holder.name.setText(group.getName());
        // The count is wrapped in parentheses; a category with 3 services reads "(3)".
        holder.servicesCount.setText("(" + String.valueOf(getChildrenCount(groupPosition)) + ")");

        // The arrow is set on every bind because a recycled group row may come from a group in the
        // opposite expanded state.
        if (isExpanded)
            holder.indicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_keyboard_arrow_up_black_24dp));
        else
            holder.indicator.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_keyboard_arrow_down_black_24dp));

        holder.indicator.setColorFilter(ContextCompat.getColor(mContext, io.selrivan.core.R.color.silver));
        holder.icon.setImageDrawable(getGroupIcon(group));

        return convertView;
    }

    /**
     * Matches the trimmed category name exactly against a fixed set of names. Any difference in
     * case or spelling falls to the default, which reuses the ic_makeup icon.
     */
    private Drawable getGroupIcon(Category category) {
        Drawable drawable;
        String categoryName = category.getName().trim();
        switch (categoryName) {
            case "Ресницы":
                drawable = getDrawable(R.drawable.ic_eyelashes);
                break;
            case "Ногти":
                drawable = getDrawable(R.drawable.ic_nails);
                break;
            case "Волосы":
                drawable = getDrawable(R.drawable.ic_hair);
                break;
            case "Эпиляция":
                drawable = getDrawable(R.drawable.ic_epilation);
                break;
            case "Визаж":
                drawable = getDrawable(R.drawable.ic_makeup);
                break;
            case "Массаж":
                drawable = getDrawable(R.drawable.ic_massage);
                break;
            case "Соляная пещера":
                drawable = getDrawable(R.drawable.ic_calt_cave);
                break;
            case "Процедуры":
                drawable = getDrawable(R.drawable.ic_procedure);
                break;
            case "Стоматология":
                drawable = getDrawable(R.drawable.ic_stomotology);
                break;
            case "Косметология":
                drawable = getDrawable(R.drawable.ic_cosmetology);
                break;
            case "Комплексы":
                drawable = getDrawable(R.drawable.ic_complex);
                break;
            case "Консультация":
                drawable = getDrawable(R.drawable.ic_consultation);
                break;
            case "Брови":
                drawable = getDrawable(R.drawable.ic_eyebrows);
                break;
            case "Фитнес":
                drawable = getDrawable(R.drawable.ic_fitness);
                break;
            case "Курсы":
                drawable = getDrawable(R.drawable.ic_courses);
                break;
            case "СПА":
                drawable = getDrawable(R.drawable.ic_spa);
                break;
            case "Тату и пирсинг":
                drawable = getDrawable(R.drawable.ic_tattoo);
                break;
            case "Акции и скидки":
                drawable = getDrawable(R.drawable.ic_discounts);
                break;
            case "Другое":
                drawable = getDrawable(R.drawable.ic_other);
                break;
            default:
                drawable = getDrawable(R.drawable.ic_makeup);
        }
        return drawable;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private Drawable getDrawable(int drawableId) {
        return mContext.getResources().getDrawable(drawableId);
    }

    /**
     * Holds a group row's views. ButterKnife.bind fills the annotated fields through the matching
     * ExpandableListAdapter$GroupHolder_ViewBinding class.
     */
    class GroupHolder {
        @BindView(R.id.categoryNameTextView)
        TextView name;
        @BindView(R.id.servicesCountTextView)
        TextView servicesCount;
        @BindView(R.id.groupIndicatorImageView)
        ImageView indicator;
        @BindView(R.id.category_icon)
        ImageView icon;

        GroupHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holds a service row's views, filled through ExpandableListAdapter$ChildHolder_ViewBinding
     * when the holder is built.
     */
    class ChildHolder {
        @BindView(R.id.serviceNameTextView)
        TextView name;
        @BindView(R.id.serviceDurationTV)
        TextView duration;
        @BindView(R.id.servicePriceTextView)
        TextView price;
        @BindView(R.id.servicePriceWithDiscount)
        TextView priceWithDiscount;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Swaps only the list reference. Keep it in step with the map given to setCategoryServicesMap,
     * and call notifyDataSetChanged so the list redraws.
     */
    public void setCategories(List<Category> categories) {
        this.mCategories = categories;
    }

    public void setCategoryServicesMap(HashMap<Category, List<Service>> categoryServicesMap) {
        this.mCategoryServicesMap = categoryServicesMap;
    }
}
