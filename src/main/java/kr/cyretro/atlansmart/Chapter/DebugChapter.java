/*
 * Builds a debug settings screen that edits the sudden stop and stand still thresholds and the
 * logging switches, and replays NMEA logs for testing. getContentView inflates the layout,
 * loadSettings copies values from the MgrConfig singleton and preferences into the controls, and
 * bindListeners then writes each later change straight back. Tapping the play log view opens a
 * file picker. Choosing a file starts a worker thread that turns $GPRMC lines into PlaceInfo fixes
 * and feeds them to DriverTypeLogManager, replaying the last fix to fill gaps of whole seconds.
 * fileBrowser and selectedFilePath carry state from the picker to the simulation.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import gsondata.DriverTypeLogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.LoadingDialogs;
import kr.cyretro.atlansmart.BaseControl.FilePathView;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.PlaceInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * Keeps a reference to each inflated control so loadSettings and the listeners can read and write
 * it; every view field is null until getContentView has run.
 */
public class DebugChapter extends BaseChapter {
    /**
     * Shared MgrConfig singleton. Every watcher and toggle writes into its public fields directly,
     * so any other reader of the singleton sees a change at once, with no separate save step.
     */
    private final MgrConfig config;
    private ImageView prevButton;
    private TextView titleText;
    private TextView roadTypeView;
    private ToggleButton smartSosToggle;
    private ToggleButton eventLogPushToggle;
    private ToggleButton eventLogWriteToggle;
    private ToggleButton sudStopCustomToggle;
    private ToggleButton standStillCustomToggle;
    private EditText sudStopDeltaTimeEdit;
    private EditText sudStopDeltaSpeedEdit;
    private EditText sudStopAvgSpeedEdit;
    private EditText sudStopFinishDurEdit;
    private EditText sudStopDeltaDistEdit;
    private EditText standStillDeltaTimeEdit;
    private EditText standStillMinSpeedEdit;
    private EditText standStillAvgSpeedEdit;
    private EditText standStillDeltaDistEdit;
    private TextView playLogNameView;
    private static final int SERVICE_READY = 1;
    /**
     * Created lazily in showSimulationNotice and set back to null on each way the picker closes,
     * so each opening of the picker gets a fresh FilePathView.
     */
    FilePathView fileBrowser;
    /**
     * Full path of the chosen log. onFileSelected builds it and runSimulation reads it on its
     * worker thread; it stays empty until a file is picked.
     */
    private String selectedFilePath;
    /**
     * Ids 2 and 3 match the literal values that createDialog switches on and that its callers
     * pass.
     */
    private static final int DIALOG_FILE_PICKER = 2;
    private static final int DIALOG_SIMULATION_PROGRESS = 3;

    /**
     * Only passes the chapter id up and takes the config singleton. No views are made here, so
     * nothing that touches a view field may run before getContentView.
     */
    public DebugChapter(int chapterId) {
        super(chapterId);
        this.selectedFilePath = "";
        this.config = MgrConfig.getInstance();
    }

    /**
     * Wires every control. The toggles write booleans to config or to preferences. Each numeric
     * field gets a focus listener that refills it when it is left empty, plus a text watcher that
     * copies each parsable edit into the matching config field.
     */
    private void bindListeners() {
        this.prevButton.setOnClickListener(DebugChapter::openServiceMenu);
        // An empty listener still makes the road type view clickable, but a click changes nothing.
        this.roadTypeView.setOnClickListener(DebugChapter::noOp);
        this.smartSosToggle.setOnCheckedChangeListener(this::setSmartSosEnabled);
        this.eventLogPushToggle.setOnCheckedChangeListener(DebugChapter::setEventLogPushAllow);
        this.eventLogWriteToggle.setOnCheckedChangeListener(DebugChapter::setEventLogWriteLog);
        this.sudStopCustomToggle.setOnCheckedChangeListener(this::onSudStopCustomChanged);
        this.standStillCustomToggle.setOnCheckedChangeListener(this::onStandStillCustomChanged);
        // The same blur restorer and watcher pair repeats for all nine numeric fields, each bound
        // to its own config field.
        this.sudStopDeltaTimeEdit.setOnFocusChangeListener(this::restoreSudStopDeltaTimeOnBlur);
        this.sudStopDeltaTimeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Empty text is skipped, so clearing a field keeps the last value. Example:
                // deleting "120" one digit at a time stores 12, then 1, and the empty state leaves
                // 1 in config, which the blur listener then writes back as "1".
                if (!TextUtils.isEmpty(text.toString())) {
                    // parseOrKeep keeps the old value for text such as "-" or anything else
                    // Integer.parseInt rejects, so a half-typed entry never zeroes the setting.
                    DebugChapter.this.config.m_nSudStopDeltaTime = parseOrKeep(text.toString(), DebugChapter.this.config.m_nSudStopDeltaTime);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // The remaining sudden stop fields follow the delta time pattern exactly, differing only
        // in the config field they write.
        this.sudStopDeltaSpeedEdit.setOnFocusChangeListener(this::restoreSudStopDeltaSpeedOnBlur);
        this.sudStopDeltaSpeedEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nSudStopDeltaSpeed = parseOrKeep(text.toString(), DebugChapter.this.config.m_nSudStopDeltaSpeed);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.sudStopAvgSpeedEdit.setOnFocusChangeListener(this::restoreSudStopAvgSpeedOnBlur);
        this.sudStopAvgSpeedEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nSudStopAvgSpeed = parseOrKeep(text.toString(), DebugChapter.this.config.m_nSudStopAvgSpeed);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.sudStopFinishDurEdit.setOnFocusChangeListener(this::restoreFinishDurOnBlur);
        this.sudStopFinishDurEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nSudStopFinishDur = parseOrKeep(text.toString(), DebugChapter.this.config.m_nSudStopFinishDur);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.sudStopDeltaDistEdit.setOnFocusChangeListener(this::restoreDeltaDistOnBlur);
        this.sudStopDeltaDistEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nSudStopDeltaDist = parseOrKeep(text.toString(), DebugChapter.this.config.m_nSudStopDeltaDist);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // The four stand still fields use the same watcher and blur pattern and write the
        // m_nStandStill values instead.
        this.standStillDeltaTimeEdit.setOnFocusChangeListener(this::restoreStandStillDeltaTimeOnBlur);
        this.standStillDeltaTimeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nStandStillDeltaTime = parseOrKeep(text.toString(), DebugChapter.this.config.m_nStandStillDeltaTime);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.standStillMinSpeedEdit.setOnFocusChangeListener(this::restoreStandStillMinSpeedOnBlur);
        this.standStillMinSpeedEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nStandStillMinSpeed = parseOrKeep(text.toString(), DebugChapter.this.config.m_nStandStillMinSpeed);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.standStillAvgSpeedEdit.setOnFocusChangeListener(this::restoreStandStillAvgSpeedOnBlur);
        this.standStillAvgSpeedEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nStandStillAvgSpeed = parseOrKeep(text.toString(), DebugChapter.this.config.m_nStandStillAvgSpeed);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        this.standStillDeltaDistEdit.setOnFocusChangeListener(this::restoreStandStillDeltaDistOnBlur);
        this.standStillDeltaDistEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text.toString())) {
                    DebugChapter.this.config.m_nStandStillDeltaDist = parseOrKeep(text.toString(), DebugChapter.this.config.m_nStandStillDeltaDist);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // The play log view starts the NMEA simulation flow rather than editing a value.
        this.playLogNameView.setOnClickListener(this::showSimulationNotice);
    }

    /**
     * Copies current values into the controls: booleans come from config or from preferences
     * (false when the key is absent), and numbers are shown as decimal text. Each group's fields
     * are enabled only when its custom toggle is on, so default values can be seen but not typed
     * over.
     */
    private void loadSettings() {
        this.titleText.setText("디버그설정");
        this.smartSosToggle.setChecked(this.config.m_bIsSmartSOSKukdoEnable);
        this.eventLogPushToggle.setChecked(AtlanSmart.prefs.getBoolean("EVENT_LOG_PUSH_ALLOW", false));
        this.eventLogWriteToggle.setChecked(AtlanSmart.prefs.getBoolean("EVENT_LOG_WRITE_LOG", false));
        this.sudStopDeltaTimeEdit.setText(String.valueOf(this.config.m_nSudStopDeltaTime));
        this.sudStopDeltaSpeedEdit.setText(String.valueOf(this.config.m_nSudStopDeltaSpeed));
        this.sudStopAvgSpeedEdit.setText(String.valueOf(this.config.m_nSudStopAvgSpeed));
        this.sudStopFinishDurEdit.setText(String.valueOf(this.config.m_nSudStopFinishDur));
        this.sudStopDeltaDistEdit.setText(String.valueOf(this.config.m_nSudStopDeltaDist));
        this.standStillDeltaTimeEdit.setText(String.valueOf(this.config.m_nStandStillDeltaTime));
        this.standStillMinSpeedEdit.setText(String.valueOf(this.config.m_nStandStillMinSpeed));
        this.standStillAvgSpeedEdit.setText(String.valueOf(this.config.m_nStandStillAvgSpeed));
        this.standStillDeltaDistEdit.setText(String.valueOf(this.config.m_nStandStillDeltaDist));
        this.sudStopCustomToggle.setChecked(this.config.m_bSudStopCustomValue);
        this.sudStopDeltaTimeEdit.setEnabled(this.config.m_bSudStopCustomValue);
        this.sudStopDeltaSpeedEdit.setEnabled(this.config.m_bSudStopCustomValue);
        this.sudStopAvgSpeedEdit.setEnabled(this.config.m_bSudStopCustomValue);
        this.sudStopFinishDurEdit.setEnabled(this.config.m_bSudStopCustomValue);
        this.sudStopDeltaDistEdit.setEnabled(this.config.m_bSudStopCustomValue);
        this.standStillCustomToggle.setChecked(this.config.m_bStandStillCustomValue);
        this.standStillDeltaTimeEdit.setEnabled(this.config.m_bStandStillCustomValue);
        this.standStillMinSpeedEdit.setEnabled(this.config.m_bStandStillCustomValue);
        this.standStillAvgSpeedEdit.setEnabled(this.config.m_bStandStillCustomValue);
        this.standStillDeltaDistEdit.setEnabled(this.config.m_bStandStillCustomValue);
    }

    private static void noOp(View view) {
    }

    /**
     * Returns the parsed int, or current when the text is not a plain base-10 int in range; for
     * example, "12a" and "3000000000" both return current.
     */
    private static int parseOrKeep(String text, int current) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    /**
     * Sends event 2 to the shared StateMachine singleton; the resulting screen is decided there.
     */
    private static void openServiceMenu(View view) {
        StateMachine.getInstance().onEvent(2);
    }

    private void setSmartSosEnabled(CompoundButton button, boolean checked) {
        this.config.m_bIsSmartSOSKukdoEnable = checked;
    }

    /**
     * Stores the checked state under EVENT_LOG_PUSH_ALLOW; the two branches amount to putBoolean
     * with checked. apply() updates the in-memory preferences at once and writes to disk
     * asynchronously.
     */
    private static void setEventLogPushAllow(CompoundButton button, boolean checked) {
        if (checked) {
            AtlanSmart.prefs.edit().putBoolean("EVENT_LOG_PUSH_ALLOW", true).apply();
        } else {
            AtlanSmart.prefs.edit().putBoolean("EVENT_LOG_PUSH_ALLOW", false).apply();
        }

    }

    /**
     * Same pattern as the push switch, for the EVENT_LOG_WRITE_LOG key.
     */
    private static void setEventLogWriteLog(CompoundButton button, boolean checked) {
        if (checked) {
            AtlanSmart.prefs.edit().putBoolean("EVENT_LOG_WRITE_LOG", true).apply();
        } else {
            AtlanSmart.prefs.edit().putBoolean("EVENT_LOG_WRITE_LOG", false).apply();
        }

    }

    /**
     * Turning custom on only unlocks the five fields and keeps their current numbers. Turning it
     * off also reloads all five sudden stop values from Firebase Remote Config and shows them.
     */
    private void onSudStopCustomChanged(CompoundButton button, boolean custom) {
        this.config.m_bSudStopCustomValue = custom;
        this.sudStopDeltaTimeEdit.setEnabled(custom);
        this.sudStopDeltaSpeedEdit.setEnabled(custom);
        this.sudStopAvgSpeedEdit.setEnabled(custom);
        this.sudStopFinishDurEdit.setEnabled(custom);
        this.sudStopDeltaDistEdit.setEnabled(custom);
        if (!custom) {
            // Restore the remote config defaults
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Each key must hold an integer string. Integer.parseInt is unguarded here, so an
            // empty or non-numeric value throws out of the listener before the later fields are
            // set.
            this.config.m_nSudStopDeltaTime = Integer.parseInt(remoteConfig.getString("sudstop_deltatime"));
            this.config.m_nSudStopDeltaSpeed = Integer.parseInt(remoteConfig.getString("sudstop_deltaspeed"));
            this.config.m_nSudStopAvgSpeed = Integer.parseInt(remoteConfig.getString("sudstop_avgspeed"));
            this.config.m_nSudStopFinishDur = Integer.parseInt(remoteConfig.getString("sudstop_finishdur"));
            this.config.m_nSudStopDeltaDist = Integer.parseInt(remoteConfig.getString("sudstop_deltadist"));
            // setText also fires the watchers, which parse the same numbers back into config, so
            // the text and config stay equal. The fields are already disabled by this point.
            this.sudStopDeltaTimeEdit.setText(String.valueOf(this.config.m_nSudStopDeltaTime));
            this.sudStopDeltaSpeedEdit.setText(String.valueOf(this.config.m_nSudStopDeltaSpeed));
            this.sudStopAvgSpeedEdit.setText(String.valueOf(this.config.m_nSudStopAvgSpeed));
            this.sudStopFinishDurEdit.setText(String.valueOf(this.config.m_nSudStopFinishDur));
            this.sudStopDeltaDistEdit.setText(String.valueOf(this.config.m_nSudStopDeltaDist));
        }

    }

    /**
     * Mirrors onSudStopCustomChanged for the four stand still values and their Remote Config keys.
     */
    private void onStandStillCustomChanged(CompoundButton button, boolean custom) {
        this.config.m_bStandStillCustomValue = custom;
        this.standStillDeltaTimeEdit.setEnabled(custom);
        this.standStillMinSpeedEdit.setEnabled(custom);
        this.standStillAvgSpeedEdit.setEnabled(custom);
        this.standStillDeltaDistEdit.setEnabled(custom);
        if (!custom) {
            // Restore the remote config defaults
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // As above, each standstill key must parse as an int or the listener throws part way
            // through.
            this.config.m_nStandStillDeltaTime = Integer.parseInt(remoteConfig.getString("standstill_deltatime"));
            this.config.m_nStandStillMinSpeed = Integer.parseInt(remoteConfig.getString("standstill_minspeed"));
            this.config.m_nStandStillAvgSpeed = Integer.parseInt(remoteConfig.getString("standstill_avgspeed"));
            this.config.m_nStandStillDeltaDist = Integer.parseInt(remoteConfig.getString("standstill_deltadist"));
            this.standStillDeltaTimeEdit.setText(String.valueOf(this.config.m_nStandStillDeltaTime));
            this.standStillMinSpeedEdit.setText(String.valueOf(this.config.m_nStandStillMinSpeed));
            this.standStillAvgSpeedEdit.setText(String.valueOf(this.config.m_nStandStillAvgSpeed));
            this.standStillDeltaDistEdit.setText(String.valueOf(this.config.m_nStandStillDeltaDist));
        }

    }

    /**
     * When focus leaves an empty field, refills it from config so the text matches the value in
     * use. A non-empty field is left as it is, even one holding unparsable text.
     */
    private void restoreSudStopDeltaTimeOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.sudStopDeltaTimeEdit.getText().toString())) {
            this.sudStopDeltaTimeEdit.setText(String.valueOf(this.config.m_nSudStopDeltaTime));
        }

    }

    private void restoreSudStopDeltaSpeedOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.sudStopDeltaSpeedEdit.getText().toString())) {
            this.sudStopDeltaSpeedEdit.setText(String.valueOf(this.config.m_nSudStopDeltaSpeed));
        }

    }

    private void restoreSudStopAvgSpeedOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.sudStopAvgSpeedEdit.getText().toString())) {
            this.sudStopAvgSpeedEdit.setText(String.valueOf(this.config.m_nSudStopAvgSpeed));
        }

    }

    private void restoreFinishDurOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.sudStopFinishDurEdit.getText().toString())) {
            this.sudStopFinishDurEdit.setText(String.valueOf(this.config.m_nSudStopFinishDur));
        }

    }

    private void restoreDeltaDistOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.sudStopDeltaDistEdit.getText().toString())) {
            this.sudStopDeltaDistEdit.setText(String.valueOf(this.config.m_nSudStopDeltaDist));
        }

    }

    /**
     * The stand still fields use the same refill rule as the sudden stop fields above.
     */
    private void restoreStandStillDeltaTimeOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.standStillDeltaTimeEdit.getText().toString())) {
            this.standStillDeltaTimeEdit.setText(String.valueOf(this.config.m_nStandStillDeltaTime));
        }

    }

    private void restoreStandStillMinSpeedOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.standStillMinSpeedEdit.getText().toString())) {
            this.standStillMinSpeedEdit.setText(String.valueOf(this.config.m_nStandStillMinSpeed));
        }

    }

    private void restoreStandStillAvgSpeedOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.standStillAvgSpeedEdit.getText().toString())) {
            this.standStillAvgSpeedEdit.setText(String.valueOf(this.config.m_nStandStillAvgSpeed));
        }

    }

    private void restoreStandStillDeltaDistOnBlur(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.standStillDeltaDistEdit.getText().toString())) {
            this.standStillDeltaDistEdit.setText(String.valueOf(this.config.m_nStandStillDeltaDist));
        }

    }

    /**
     * Opens the file picker only when getValidServiceData() is not 1 and the safe camera service
     * flag is off. Otherwise it shows a notice that simulation does not run in those modes.
     */
    private void showSimulationNotice(View view) {
        AlertDialog.Builder builder;
        if (MgrConfig.getInstance().getValidServiceData() != 1 && !MgrConfig.getInstance().m_bSafeCameraSVC) {
            // Reuses a browser that is still set; otherwise makes a new one, since every close
            // path clears it.
            if (this.fileBrowser == null) {
                this.fileBrowser = new FilePathView(AtlanSmart.appContext);
            }

            // Dialog 2 embeds fileBrowser as its view, so fileBrowser must be set before this
            // call.
            this.createDialog(2).show();
        } else {
            builder = new AlertDialog.Builder(AtlanSmart.appContext);
            builder.setTitle("NMEA 시뮬레이션").setMessage("주행모드 / 안전운전모드일 시 시뮬레이션 동작하지 않습니다.");
            builder.create().show();
        }

    }

    /**
     * An empty file name closes the picker without starting anything. Otherwise the path is built
     * before fileBrowser is cleared, because clearing drops the only reference to the selection.
     * The path is plain concatenation, so any separator must come from getFilePath.
     */
    private void onFileSelected(DialogInterface dialog, int which) {
        if (!this.fileBrowser.getFileName().equals("")) {
            this.selectedFilePath = this.fileBrowser.getFilePath() + this.fileBrowser.getFileName();
            dialog.dismiss();
            // Creating dialog 3 starts the worker thread immediately; show() only displays the
            // progress dialog.
            this.createDialog(3).show();
            this.fileBrowser = null;
        } else {
            this.fileBrowser = null;
            dialog.dismiss();
        }

    }

    /**
     * The negative button and cancel (back key or a touch outside) both just drop the browser;
     * AlertDialog closes itself in those cases.
     */
    private void onFileDialogNegative(DialogInterface dialog, int which) {
        this.fileBrowser = null;
    }

    private void onFileDialogCancelled(DialogInterface dialog) {
        this.fileBrowser = null;
    }

    /**
     * Confirm button handler for the result dialog built in runSimulation.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Builds and shows the result dialog; runSimulation calls it on the UI thread.
     */
    private static void showBuilderDialog(AlertDialog.Builder builder) {
        builder.create().show();
    }

    /**
     * Runs on the worker thread started by createDialog(3). It raises the shared simulating flag
     * and clears DriverTypeLogManager's queued events, feeds each accepted fix to PlayNmeaLog in
     * file order, then clears the queue and lowers the flag again. Because any Exception is
     * caught, that reset happens on both success and failure.
     */
    private void runSimulation(AlertDialog progressDialog) {
        kr.cyretro.atlansmart.AppState.getInstance().isNmeaSimulating = true;
        DriverTypeLogManager.getInstance().clearAllEventQueue();
        AlertDialog.Builder resultBuilder = new AlertDialog.Builder(AtlanSmart.appContext);
        resultBuilder.setPositiveButton("확인", DebugChapter::dismissDialog);

        try {
            File file = new File(this.selectedFilePath);
            // A missing or unreadable file throws here and falls through to the failure message,
            // with nothing played.
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            String line = null;
            PlaceInfo previous = null;
            PlaceInfo current;

            while((line = reader.readLine()) != null) {
                // Empty lines and lines rejected by parseGprmcSentence are skipped without
                // touching previous, so a gap is measured from the last accepted fix.
                if (!line.isEmpty() && (current = this.parseGprmcSentence(line)) != null) {
                    if (previous != null) {
                        // A repeated timestamp drops the new fix entirely, and previous stays the
                        // earlier one.
                        if (current.timestamp - previous.timestamp == 0L) {
                            continue;
                        }

                        // Example: fixes 3000 ms apart give (3000 - 1000) / 1000 = 2, so previous
                        // is played twice and then current, one call per second. A difference
                        // under 2000 ms gives zero repeats, and a timestamp going backwards gives
                        // none.
                        if (current.timestamp - previous.timestamp > 1000L) {
                            // Replay the previous fix once for every missing second
                            for(long repeat = 0L; repeat < (current.timestamp - previous.timestamp - 1000L) / 1000L; ++repeat) {
                                DriverTypeLogManager.getInstance().PlayNmeaLog(previous);
                            }
                        }
                    }

                    DriverTypeLogManager.getInstance().PlayNmeaLog(current);
                    previous = current;
                }
            }

            reader.close();
            // Reached only after the whole file was read; the message names the folder where the
            // simulated log was saved.
            resultBuilder.setTitle("NMEA 시뮬레이션").setMessage("시뮬레이션이 완료 되었습니다.\n/DriverTypeLog_Simul에 저장 되었습니다.");
        } catch (Exception e) {
            resultBuilder.setTitle("NMEA 시뮬레이션").setMessage("시뮬레이션 중 문제가 발생되었습니다.");
        }

        DriverTypeLogManager.getInstance().clearAllEventQueue();
        kr.cyretro.atlansmart.AppState.getInstance().isNmeaSimulating = false;
        progressDialog.dismiss();
        ((Activity)AtlanSmart.appContext).runOnUiThread(() -> {
            showBuilderDialog(resultBuilder);
        });
    }

    /**
     * Returns a new dialog for id 2 (the file picker) or id 3 (progress, plus starting the
     * simulation thread), and null for any other id. Callers are expected to show the result.
     */
    private Dialog createDialog(int dialogId) {
        Object dialog = null;
        AlertDialog.Builder builder;
        switch(dialogId) {
            case 2:
                builder = new AlertDialog.Builder(AtlanSmart.appContext);
                builder.setTitle("파일 선택");
                builder.setView(this.fileBrowser);
                // The two buttons route to onFileSelected and onFileDialogNegative. The cancel
                // listener covers closing without a button, so fileBrowser is cleared on every
                // path.
                builder.setPositiveButton("선택", (dialogInterface, which) -> {
                    this.onFileSelected(dialogInterface, which);
                });
                builder.setNegativeButton("취소", (dialogInterface, which) -> {
                    this.onFileDialogNegative(dialogInterface, which);
                });
                builder.setOnCancelListener((dialogInterface) -> {
                    this.onFileDialogCancelled(dialogInterface);
                });
                dialog = builder.create();
                break;
            case 3:
                // The progress dialog is passed into the thread so runSimulation can dismiss it
                // when the replay ends.
                AlertDialog progressDialog = LoadingDialogs.createProgressDialog(AtlanSmart.appContext, "시뮬레이션 중입니다. 잠시만 기다려주세요.");
                progressDialog.setTitle("NMEA 시뮬레이션");
                dialog = progressDialog;
                (new Thread(() -> {
                    this.runSimulation(progressDialog);
                })).start();
                break;
            default:
                dialog = null;
        }

        return (Dialog)dialog;
    }

    /**
     * Reads the NMEA dddmm.mmmm form: the first three characters are degrees and the rest are
     * minutes, so "01131.000" gives 11 + 31.000 / 60 ≈ 11.5167. A W hemisphere negates the result,
     * and a string shorter than three characters throws, which the caller catches.
     */
    private float parseLongitude(String value, String hemisphere) {
        float degrees = Float.parseFloat(value.substring(3)) / 60.0F + Float.parseFloat(value.substring(0, 3));
        if (hemisphere.contains("W")) {
            degrees *= -1.0F;
        }

        return degrees;
    }

    /**
     * Same method for the ddmm.mmmm form with two degree digits: "4807.038" gives 48 + 7.038 / 60
     * ≈ 48.1173, negated for S.
     */
    private float parseLatitude(String value, String hemisphere) {
        float degrees = Float.parseFloat(value.substring(2)) / 60.0F + Float.parseFloat(value.substring(0, 2));
        if (hemisphere.contains("S")) {
            degrees *= -1.0F;
        }

        return degrees;
    }

    /**
     * Returns a PlaceInfo for an active $GPRMC sentence. It returns null for other sentence types,
     * void fixes, unparsable timestamps, and any field that is missing or fails to parse.
     */
    private PlaceInfo parseGprmcSentence(String sentence) {
        // split drops trailing empty fields, so a truncated sentence makes a later index throw,
        // and the catch below turns that into null.
        String[] fields = sentence.split(",");
        if (!fields[0].equals("$GPRMC")) {
            return null;
        } else {
            PlaceInfo place = new PlaceInfo();
            try {
                // Status V marks a void fix in the NMEA RMC sentence; any other status goes on to
                // be parsed.
                if (fields[2].equals("V")) {
                    return null;
                }

                // The ddmmyy date from field 9 followed by the hhmmss.ss time from field 1 matches
                // this pattern. Fixing the zone to UTC keeps the device time zone out of the epoch
                // milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("ddMMyyHHmmss.SS");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {
                    place.timestamp = format.parse(fields[9] + fields[1]).getTime();
                } catch (ParseException e) {
                    return null;
                }

                // Fields 3 and 4 go through the two-digit-degree parser and fields 5 and 6 through
                // the three-digit one, with each result stored as written.
                place.lon = this.parseLatitude(fields[3], fields[4]);
                place.lat = this.parseLongitude(fields[5], fields[6]);
                // Speed over ground in knots, converted to km/h and then divided by 3.6
                place.type = (int)((double)Float.parseFloat(fields[7]) * 1.852 / 3.5999999046325684);
                // For the type value above: 10 knots gives 10 × 1.852 = 18.52, divided by about
                // 3.6 (the float 3.6 widened to double) ≈ 5.14, truncated to 5. Field 8 is
                // optional; when it is empty, radius keeps PlaceInfo's default.
                if (!fields[8].isEmpty()) {
                    place.radius = (int)Float.parseFloat(fields[8]);
                }
                return place;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Does nothing; all view lookup and setup happen in getContentView.
     */
    @Override
    public void initViews() {
    }

    @Override
    public ViewGroup getContentView() {
        // Inflates a new layout with no parent on each call, so the view fields are replaced and
        // the listeners rebound every time.
        this.rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_ex_debug, null);
        this.prevButton = (ImageView)this.rootView.findViewById(R.id.TOP_PREV);
        this.titleText = (TextView)this.rootView.findViewById(R.id.TOP_TITLE);
        this.roadTypeView = (TextView)this.rootView.findViewById(R.id.chapter_ex_debug_event_log_road_type);
        this.smartSosToggle = (ToggleButton)this.rootView.findViewById(R.id.tb_ex_debug_smart_sos_kukdo);
        this.eventLogPushToggle = (ToggleButton)this.rootView.findViewById(R.id.tb_ex_debug_event_log_push_allow);
        this.eventLogWriteToggle = (ToggleButton)this.rootView.findViewById(R.id.tb_ex_debug_event_log_write_log);
        this.sudStopCustomToggle = (ToggleButton)this.rootView.findViewById(R.id.tb_ex_debug_event_sudstop_custom);
        this.standStillCustomToggle = (ToggleButton)this.rootView.findViewById(R.id.tb_ex_debug_event_standstill_custom);
        this.sudStopDeltaTimeEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_sudstop_deltatime);
        this.sudStopDeltaSpeedEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_sudstop_deltaspeed);
        this.sudStopAvgSpeedEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_sudstop_avgspeed);
        this.sudStopFinishDurEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_sudstop_finishdur);
        this.sudStopDeltaDistEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_sudstop_deltadist);
        this.standStillDeltaTimeEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_standstill_deltatime);
        this.standStillMinSpeedEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_standstill_minspeed);
        this.standStillAvgSpeedEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_standstill_avgspeed);
        this.standStillDeltaDistEdit = (EditText)this.rootView.findViewById(R.id.et_ex_debug_event_standstill_deltadist);
        this.playLogNameView = (TextView)this.rootView.findViewById(R.id.chapter_ex_debug_playlog_name);
        // loadSettings must run before bindListeners. With listeners attached, its
        // setChecked(false) on a custom toggle would reload the Remote Config defaults, and its
        // setText calls would run the watchers.
        this.loadSettings();
        this.bindListeners();
        return this.rootView;
    }

    @Override
    public void releaseView() {
        // Only delegates to BaseChapter's release.
        super.releaseView();
    }
}
