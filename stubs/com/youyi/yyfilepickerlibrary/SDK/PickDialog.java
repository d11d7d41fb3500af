// Stand-in for the maker's com.youyi.yyfilepickerlibrary (not served): a plain browser of the device's folders
// and files, shared by the YYPickSDK and YYChoseSDK stand-ins.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickDialog {
    public interface Result {
        /** folder is null when the user cancelled. */
        void result(File folder, List<String> files);
    }

    /**
     * Starts at the external storage. ".." goes up, a folder opens, a file whose name ends with one of exts
     * is picked or unpicked (at most max). With exts null only folders are listed: the open one is picked.
     */
    public static void show(Context context, final String[] exts, final int max, final Result result) {
        final File[] dir = {Environment.getExternalStorageDirectory()};
        final List<File> rows = new ArrayList<>();
        final List<String> picked = new ArrayList<>();
        final boolean[] answered = {false};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(dir[0].getPath()).setView(list)
                .setPositiveButton("确定", (d, which) -> {
                    answered[0] = true;
                    result.result(dir[0], picked);
                })
                .setNegativeButton("取消", null).create();
        dialog.setOnDismissListener(d -> {
            if (!answered[0]) {
                answered[0] = true;
                result.result(null, null);
            }
        });
        final Runnable fill = () -> {
            rows.clear();
            adapter.clear();
            rows.add(dir[0].getParentFile());
            adapter.add("..");
            File[] files = dir[0].listFiles();
            files = files == null ? new File[0] : files;
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    rows.add(file);
                    adapter.add(file.getName() + "/");
                }
            }
            for (File file : files) {
                if (exts != null && file.isFile() && matches(file.getName(), exts)) {
                    rows.add(file);
                    adapter.add((picked.contains(file.getPath()) ? "✓ " : "") + file.getName());
                }
            }
            dialog.setTitle(dir[0].getPath());
        };
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = rows.get(position);
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                dir[0] = file;
            } else if (!picked.remove(file.getPath())) {
                if (picked.size() >= Math.max(max, 1)) {
                    picked.remove(0);
                }
                picked.add(file.getPath());
            }
            fill.run();
        });
        fill.run();
        dialog.show();
    }

    private static boolean matches(String name, String[] exts) {
        for (String ext : exts) {
            if (name.toLowerCase().endsWith("." + ext.replaceFirst("^\\.", "").toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
