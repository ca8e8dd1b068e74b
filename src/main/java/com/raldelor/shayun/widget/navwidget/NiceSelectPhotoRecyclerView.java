/*
 * Keeps the chosen media in localMediaList and shows them through SelectNiceAdapter, which reads
 * the shared items list. Every change to the chosen media goes through refresh, which rebuilds
 * items and then notifies the adapter, so the two lists stay in step.
 */
package com.raldelor.shayun.widget.navwidget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.luck.picture.lib.entity.LocalMedia;
import com.raldelor.shayun.R;
import com.raldelor.shayun.adapter.SelectNiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen photos in a grid of three columns, followed by an add tile while fewer than MAX are chosen.
 */
public class NiceSelectPhotoRecyclerView extends RecyclerView {
    private static final int MAX = 9;

    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Holds the LocalMedia entries and, at the end, an Integer drawable resource for the add tile.
     * The adapter gets this same instance, so it is only cleared and refilled, never replaced.
     */
    private final List<Object> items = new ArrayList<>();
    private final SelectNiceAdapter adapter;

    public NiceSelectPhotoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new SelectNiceAdapter(context, this, items);
        setAdapter(adapter);
        refresh();
    }

    public void setOnPhontoItemClickListener(SelectNiceAdapter.OnPhontoItemClick listener) {
        adapter.setOnPhontoItemClickListener(listener);
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<LocalMedia> list) {
        // Copied, so later changes to the caller's list do not reach the grid.
        localMediaList = new ArrayList<>(list);
        refresh();
    }

    public void removieAt(int position) {
        localMediaList.remove(position);
        refresh();
    }

    private void refresh() {
        items.clear();
        items.addAll(localMediaList);
        // With 9 chosen no add tile is shown; with 8, items holds 9 entries and the last one is
        // the add tile.
        if (localMediaList.size() < MAX) items.add(R.drawable.icon_addphoto);
        adapter.notifyDataSetChanged();
    }
}
