package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists one folder for FilePathView: ".." first, then sub-folders (ending in "/") and files, by
 * name. Tapping a folder opens it, tapping a file reports it.
 */
public class FileListView extends ListView {
    private static final String PARENT = "..";

    private final ArrayList<String> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private String path = "";
    private FilePathView.OnPathChangedListener pathListener;
    private FilePathView.OnFileSelectedListener fileListener;

    public FileListView(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, entries);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> onEntryClick(entries.get(position)));
    }

    public void setOnPathChangedListener(FilePathView.OnPathChangedListener listener) {
        pathListener = listener;
    }

    public void setOnFileSelectedListener(FilePathView.OnFileSelectedListener listener) {
        fileListener = listener;
    }

    public void setPath(String path) {
        this.path = path;
        entries.clear();
        File dir = new File(path);
        if (dir.getParentFile() != null) {
            entries.add(PARENT);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                entries.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onEntryClick(String entry) {
        File target = PARENT.equals(entry) ? new File(path).getParentFile() : new File(path, entry);
        if (target == null) {
            return;
        }
        if (target.isDirectory()) {
            setPath(target.getPath());
            if (pathListener != null) {
                pathListener.onPathChanged(path);
            }
        } else if (fileListener != null) {
            fileListener.onFileSelected(target.getPath(), target.getName());
        }
    }
}
