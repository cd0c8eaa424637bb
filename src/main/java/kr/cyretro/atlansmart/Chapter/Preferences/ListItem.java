package kr.cyretro.atlansmart.Chapter.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import kr.cyretro.atlansmart.ResourceIds;

/**
 * One row of the preference lists: a description text and, where the layout gives one, a switch.
 */
public class ListItem extends RelativeLayout {

    public ListItem(Context context) {
        super(context);
    }

    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView descriptionText() {
        TextView text = findViewById(ResourceIds.ViewIds.itemDescriptionText);
        if (text == null) {
            text = new TextView(getContext());
            text.setId(ResourceIds.ViewIds.itemDescriptionText);
            addView(text);
        }
        return text;
    }

    public String getTvDescription() {
        return descriptionText().getText().toString();
    }

    public void setTvDescription(String description) {
        descriptionText().setText(description);
    }

    public boolean getBSwitch() {
        SwitchButton sw = findSwitch(this);
        return sw != null && sw.isChecked();
    }

    public void setBSwitch(boolean checked) {
        SwitchButton sw = findSwitch(this);
        if (sw != null) sw.setChecked(checked);
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public <T extends View> T findChildView(int id) {
        return findViewById(id);
    }

    /** Greys the row out and stops it and its children taking touches. */
    public void disable() {
        setEnabled(this, false);
        setAlpha(0.4f);
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setEnabled(group.getChildAt(i), enabled);
        }
    }

    private static SwitchButton findSwitch(View view) {
        if (view instanceof SwitchButton) return (SwitchButton) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchButton sw = findSwitch(group.getChildAt(i));
                if (sw != null) return sw;
            }
        }
        return null;
    }
}
