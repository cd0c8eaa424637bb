/*
 * Builds a vertical file picker with three stacked children: a "Path:" label, a read-only text
 * field and a FileListView that starts at AtlanPaths.externalFilesRootPath. The view registers two
 * lambdas on the FileListView that route its path-change and file-selection callbacks to
 * updatePath and updateFileName. Those methods refresh the label and the field and record
 * currentPath and selectedFileName. Callers read the chosen directory and file name through the
 * getters once the user has browsed.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.atlan.AtlanPaths;

public class FilePathView extends LinearLayout {

    /**************************************************************************************************/
    /** [GLOBAL] variable */
    /**************************************************************************************************/
    private TextView pathView;
    /**
     * Shows the selected file name only; initView disables it and makes it unfocusable, so the
     * user cannot type here.
     */
    private EditText pathEditText;
    private FileListView fileList;

    private OnPathChangedListener pathListener;
    private OnFileSelectedListener fileListener;

    /**
     * Directory most recently reported through onPathChanged, seeded with the root path in
     * initView.
     */
    private String currentPath;

    /**
     * Empty until a file is selected; updatePath clears the text field but leaves this value
     * unchanged.
     */
    private String selectedFileName;

    /**
     * Implemented here by a lambda in initView and handed to the FileListView.
     */
    public interface OnPathChangedListener {
        void onPathChanged(String path);
    }

    /**
     * Receives the directory and the file name; updateFileName uses only the name.
     */
    public interface OnFileSelectedListener {
        void onFileSelected(String file, String filename);
    }

    /**************************************************************************************************/
    /** Constructor */
    /**************************************************************************************************/
    public FilePathView(Context context) {
        super(context);
        initView(context);
    }
    public FilePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**************************************************************************************************/
    /** Initialization */
    /**************************************************************************************************/
    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        String path = AtlanPaths.externalFilesRootPath;
        this.setOrientation(VERTICAL);

        // The picker itself fills its parent in both directions.
        setListLayout(this);

        pathView = new TextView(context);

        setItemLayout(pathView);
        pathView.setText("Path: " + path);

        pathEditText = new EditText(context);

        setItemLayout(pathEditText);

        pathEditText.setEnabled(false);
        pathEditText.setFocusable(false);

        FilePathView self = this;
        // The lambdas capture the outer view so the FileListView can reach the private update
        // methods.
        pathListener = (newPath) -> self.updatePath(newPath);
        fileListener = (newPath, filename) -> self.updateFileName(newPath, filename);

        fileList = new FileListView(context);

        setListLayout(fileList);
        // The list's start path is set before the listeners are attached, so the label text above
        // is assigned directly from the same root path.
        fileList.setPath(path);
        currentPath = "" + path;

        fileList.setFocusable(true);

        fileList.setOnPathChangedListener(pathListener);
        fileList.setOnFileSelectedListener(fileListener);

        // Add order fixes the vertical order: label on top, then the name field, then the list.
        this.addView(pathView);
        this.addView(pathEditText);
        this.addView(fileList);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // Starts empty so getFileName returns "" rather than null before any selection.
        selectedFileName = "";
    }

    private void updatePath(String path) {
        pathView.setText("Path: "+path);
        currentPath = path;
        pathEditText.setText("");
    }

    /**
     * The path argument is ignored; only the name is shown and stored.
     */
    private void updateFileName(String path, String filename) {
        pathEditText.setText(filename);
        selectedFileName = filename;
    }

    /**************************************************************************************************/
    /** layout */
    /**************************************************************************************************/

    private void setItemLayout(View item) {
        // Full width, natural height and weight 0, so the label and field keep their own height.
        item.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0
        ));
    }

    /**
     * Used for the list and for the picker itself: fills the parent in both directions, with
     * weight 0.
     */
    private void setListLayout(View item) {
        item.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        ));
    }

    /**************************************************************************************************/
    /** public func */
    /**************************************************************************************************/

    public String getFileName()  { return selectedFileName; }
    /**
     * Returns the directory, not a full file path; getPath returns the same value.
     */
    public String getFilePath()  { return currentPath; }
    public String getPath()  { return currentPath; }

}
