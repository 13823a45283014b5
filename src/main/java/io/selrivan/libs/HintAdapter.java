package io.selrivan.libs;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose last item is a hint: the drop-down leaves it out, but selecting position
 * getCount() shows it in the spinner.
 */
public class HintAdapter extends ArrayAdapter<String> {

    /**
     * resource is the item layout. The last entry of objects is the hint.
     */
    public HintAdapter(Context context, List<String> objects, int resource) {
        super(context, resource, objects);
    }

    /**
     * A discount made on the spot has no name; it shows as an empty entry.
     */
    @Override
    public String getItem(int position) {
        String item = super.getItem(position);
        return item == null ? "" : item;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // An empty list stays at 0 rather than -1. For example, 4 strings give a count of 3,
        // positions 0 to 2.
        return count > 0 ? count - 1 : count;
    }
}
