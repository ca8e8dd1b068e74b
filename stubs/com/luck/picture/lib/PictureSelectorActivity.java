/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): its gallery, as a plain list of the image (or video)
 * files in the device's shared storage (Pictures, DCIM, Movies and what MediaStore knows of). A tap marks or
 * unmarks a file, up to the maximum; OK returns the marked paths.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final String IMAGES = ".*\\.(jpe?g|png|gif|webp|bmp)";
    private static final String VIDEOS = ".*\\.(mp4|3gp|mkv|webm)";

    private final List<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra(PictureSelector.EXTRA_TYPE, PictureConfig.TYPE_IMAGE) == PictureConfig.TYPE_VIDEO;
        final int max = getIntent().getIntExtra(PictureSelector.EXTRA_MAX, 9);
        List<String> selected = getIntent().getStringArrayListExtra(PictureSelector.EXTRA_PATHS);
        LinkedHashSet<String> found = new LinkedHashSet<>();
        // Paths chosen before go in first, even when no scan finds them, so they take list
        // positions 0 to n-1, which the checking after the adapter relies on.
        if (selected != null) found.addAll(selected);
        String pattern = video ? VIDEOS : IMAGES;
        scan(Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES), pattern, found);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pattern, found);
        query(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
        paths.addAll(found);

        List<String> names = new ArrayList<>();
        for (String path : paths) names.add(new File(path).getName());
        list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; selected != null && i < selected.size(); i++) list.setItemChecked(i, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A tap past the maximum silently unchecks that row again, so at most max rows stay
            // checked.
            if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
        });
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < paths.size(); i++) {
                // The result follows list order (paths chosen before, then scan order), not the
                // order of tapping.
                if (checked.get(i)) chosen.add(paths.get(i));
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.EXTRA_PATHS, chosen));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static void scan(File dir, String pattern, LinkedHashSet<String> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) scan(file, pattern, found);
            else if (file.getName().toLowerCase().matches(pattern)) found.add(file.getPath());
        }
    }

    private void query(Uri uri, LinkedHashSet<String> found) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file is gone, are skipped; the set drops paths the
            // folder scans already found.
            if (path != null && new File(path).isFile()) found.add(path);
        }
        cursor.close();
    }
}
