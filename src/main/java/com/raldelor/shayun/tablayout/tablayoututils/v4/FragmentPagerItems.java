package com.raldelor.shayun.tablayout.tablayoututils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/** The pages of a FragmentPagerItemAdapter: a title and the fragment class with its arguments, per page. */
public class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {
    final Context context;

    FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Item {
        final CharSequence title;
        final String className;
        final Bundle args;

        Item(CharSequence title, Class<? extends Fragment> type, Bundle args) {
            this.title = title;
            this.className = type.getName();
            this.args = args;
        }
    }

    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> type) {
            return add(title, type, new Bundle());
        }

        public Creator add(CharSequence title, Class<? extends Fragment> type, Bundle args) {
            items.add(new Item(title, type, args));
            return this;
        }

        public Creator clear() {
            items.clear();
            return this;
        }

        /** A copy of the pages added so far. */
        public FragmentPagerItems create() {
            FragmentPagerItems copy = new FragmentPagerItems(items.context);
            copy.addAll(items);
            return copy;
        }
    }
}
