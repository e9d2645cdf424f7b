package com.raldevex.shoppingmall.adapter;

import android.widget.Filter;

import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's suggestion strings by prefix. The first pass saves the full list in
 * adapter.allItems, so later passes always filter that list and never an earlier result.
 */
class SuggestFilter extends Filter {
    final SearchSuggestionAdapter adapter;

    SuggestFilter(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // keep a copy of the full list the first time filtering runs
        if (adapter.allItems == null) {
            adapter.allItems = new ArrayList<String>(adapter.items);
        }
        // A null or empty constraint returns the saved full list itself, not a copy.
        if (constraint == null || constraint.length() == 0) {
            ArrayList<String> list = adapter.allItems;
            results.values = list;
            results.count = list.size();
            // The drop-down is sized to show every result at scaleHeight(72) per row. For example,
            // 3 matches give three times scaleHeight(72); 0 matches give height 0.
            adapter.inputView.setDropDownHeight(ShopUtil.scaleHeight(72)*results.count);
        } else {
            // The constraint and the stored names are compared lowercased, and null entries are
            // skipped.
            String prefix = constraint.toString().toLowerCase();
            ArrayList<String> unfiltered = adapter.allItems;
            int count = unfiltered.size();
            ArrayList<String> filtered = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                String name = unfiltered.get(i);
                if (name != null) {
                    if (name.toLowerCase().startsWith(prefix)) {
                        filtered.add(name);
                    }
                }
            }
            results.values = filtered;
            results.count = filtered.size();
            adapter.inputView.setDropDownHeight(ShopUtil.scaleHeight(72)*results.count);
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // For an empty constraint this makes items the same list object as allItems.
        adapter.items = (List<String>)results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
