package com.raldelor.shayun.tools.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.shayun.adapter.ViewPicAdapter;

/** Shows the image URLs of its "list" argument full screen, one a page, opened at "position". */
public class PicDailogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new ViewPicAdapter(getArguments().getStringArrayList("list"), getContext()));
        pager.setCurrentItem(getArguments().getInt("position"));
        return pager;
    }
}
