package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and files of a folder, starting at the external storage. A folder opens, "Up"
 * goes to the parent folder, and a picked file ends the screen with RESULT_OK and its absolute
 * path as the extra "some_key".
 */
public class FileExplore extends Activity {

    private static final String UP = "Up";

    private File currentDir;
    private File[] files;
    private boolean hasUp;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explore);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView lvFiles = (ListView) findViewById(R.id.lv_files);
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hasUp && position == 0) {
                    showDir(currentDir.getParentFile());
                    return;
                }
                File picked = files[hasUp ? position - 1 : position];
                if (picked.isDirectory()) {
                    showDir(picked);
                } else {
                    Intent result = new Intent();
                    result.putExtra("some_key", picked.getAbsolutePath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        showDir(Environment.getExternalStorageDirectory());
    }

    // Folder names end in "/". A folder that cannot be read shows only "Up".
    private void showDir(File dir) {
        currentDir = dir;
        files = dir.listFiles();
        if (files == null)
            files = new File[0];
        Arrays.sort(files);
        hasUp = dir.getParentFile() != null;

        List<String> names = new ArrayList<String>();
        if (hasUp)
            names.add(UP);
        for (File f : files)
            names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        adapter.clear();
        adapter.addAll(names);
        setTitle(dir.getAbsolutePath());
    }
}
