/*
 * Queues dialog requests and shows a confirm dialog for each through a singleton Handler. A
 * message whose what is nonzero stamps that code as the record's index and adds the record to
 * pendingItems unless one with the same index is present; codes 1 to 4 also open a new
 * DialogController. A message with what 0 removes the pending record with the same index and
 * forgets the current dialog. dispatchPending replays every pending record through the same
 * handler, and stopCurrent dismisses the open dialog.
 */
package kr.cyretro.atlansmart.Manager;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kr.cyretro.atlansmart.Common.DataRecord;
import kr.cyretro.atlansmart.Utils.DialogController;

public class MessageDispatcher {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FOURTH = 4;

    private static MessageDispatcher instance;

    DialogController currentSession = null;

    public Listener primaryListener;
    public Listener secondaryListener;
    public Listener tertiaryListener;
    public Listener quaternaryListener;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that first calls
     * getInstance, and all changes to pendingItems and currentSession happen there.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            DataRecord data = (DataRecord) msg.obj;
            // A duplicate index is not added again but still opens a new dialog, e.g. sending what
            // 2 twice keeps one record and shows two confirms.
            if (msg.what != TYPE_NONE) {
                data.index = msg.what;
                boolean alreadyExists = false;
                for (int i = 0; i < pendingItems.size(); i++) {
                    if (data.index == pendingItems.get(i).index) {
                        alreadyExists = true;
                    }
                }
                if (!alreadyExists) {
                    pendingItems.add(data);
                }
            }
            if (msg.what == TYPE_NONE) {
                // For what 0 the record keeps the index its sender set, which selects the entry to
                // drop; if none matches, removedId stays -1 and the session is left alone. A match
                // clears the session without dismissing its dialog.
                int removedId = -1;
                for (int i = 0; i < pendingItems.size(); i++) {
                    if (data.index == pendingItems.get(i).index) {
                        removedId = pendingItems.get(i).index;
                        pendingItems.remove(i);
                        break;
                    }
                }
                switch (removedId) {
                    case TYPE_FIRST:
                    case TYPE_SECOND:
                    case TYPE_THIRD:
                    case TYPE_FOURTH:
                        currentSession = null;
                        break;
                }
            } else {
                switch (msg.what) {
                    case TYPE_FIRST:
                    case TYPE_SECOND:
                    case TYPE_THIRD:
                    case TYPE_FOURTH:
                        currentSession = new DialogController();
                        currentSession.showConfirm(data.index, data.count);
                        break;
                }
            }
            return true;
        }
    });

    public final ArrayList<DataRecord> pendingItems = new ArrayList<>();

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    public static interface Listener {
        void onStarted();
        void onFinished();
    }

    /**
     * Each record is sent with what equal to its index, so handling adds no new records but opens
     * a dialog again for each one.
     */
    public void dispatchPending() {
        for (int i = 0; i < pendingItems.size(); i++) {
            Message msg = handler.obtainMessage();
            DataRecord data = pendingItems.get(i);
            msg.what = data.index;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    public void stopCurrent() {
        if (currentSession != null) {
            currentSession.dismissDialog();
            currentSession = null;
        }
    }

    public void setPrimaryListener(Listener listener) {
        this.primaryListener = listener;
    }

    public void setSecondaryListener(Listener listener) {
        this.secondaryListener = listener;
    }

    public void setTertiaryListener(Listener listener) {
        this.tertiaryListener = listener;
    }

    public void setQuaternaryListener(Listener listener) {
        this.quaternaryListener = listener;
    }

}
