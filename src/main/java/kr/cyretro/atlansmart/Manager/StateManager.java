/*
 * Singleton that holds two pieces of navigation state, a day/night value and a turn code, and
 * pushes each change to registered observers. It keeps its own observer list and overrides
 * notifyObservers to call every observer directly, so the Observable changed flag never takes
 * part. ComponentManager registers its components here and calls setReady(true); refresh then
 * reads the engine and drive info and feeds both setters.
 */
package kr.cyretro.atlansmart.Manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.StateMachine;

public class StateManager extends Observable {

    private static StateManager instance;
    private static final String LOG_TAG = "State";

    private final ArrayList<Observer> observers = new ArrayList<>();
    private final DayNightState dayNightState = new DayNightState();
    private final TbtState tbtState = new TbtState();
    final MgrConfig config;

    private boolean ready;

    private StateManager() {
        config = MgrConfig.getInstance();
    }

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Repeating the stored value does nothing, so SyncOilInfo and notification run only on a
     * change, e.g. from the initial -1 to 0.
     */
    public void setDayNight(int value) {
        if (dayNightState.value == value) {
            return;
        }
        dayNightState.value = value;
        config.SyncOilInfo();
        notifyObservers(dayNightState);
        Log.e(LOG_TAG, "낮 / 밤 상태 변경");
    }

    public void setTbt(int value) {
        // Zero and negative codes are ignored, so once set, the turn code can only move to another
        // positive value.
        if (value <= 0) {
            return;
        }
        if (tbtState.value == value) {
            return;
        }
        tbtState.value = value;
        notifyObservers(tbtState);
        Log.e(LOG_TAG, "TBT 상태 변경");
    }

    public void refresh() {
        // Does nothing until setReady(true). In state 3 it also waits until ComponentManager has
        // finished initializing.
        if (ready && (StateMachine.getInstance().getStateId() != 3 || ComponentManager.isInitialized())) {
            // Every ready call runs initEngine and startEngine again before reading the state.
            EngineSettings.initEngine();
            EngineSettings.startEngine();
            setDayNight(EngineSettings.getState());
            CrossInfo crossInfo = config.m_stDriveInfo.crossInfo;
            // The turn code is pushed only in state 3, and only when crossInfo is present.
            if (crossInfo != null && StateMachine.getInstance().getStateId() == 3) {
                setTbt(crossInfo.kinds[0]);
            }
        } else {
            Log.e(LOG_TAG, "아직 준비되지 않음");
        }
    }

    /**
     * Drops all observers and the ready flag; refresh then does nothing until setReady(true) is
     * called again.
     */
    public void reset() {
        observers.clear();
        ready = false;
    }

    public int getDayNight() {
        return dayNightState.value;
    }

    public int getTbt() {
        return tbtState.value;
    }

    /**
     * Re-sends the current state object even when its value has not changed.
     */
    public void notifyType(Type type) {
        switch (type) {
            case DAYNIGHT:
                notifyObservers(dayNightState);
                break;
            case TBT:
                notifyObservers(tbtState);
                break;
        }
    }

    public void registerObserver(Observer observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public void setReady(boolean value) {
        ready = value;
    }

    @Override
    public void notifyObservers(Object arg) {
        // Observers receive the shared state object and read its value; they must not register or
        // unregister during update, since that would change the list being iterated.
        for (Observer observer : observers) {
            observer.update(StateManager.this, arg);
        }
    }

    public enum Type {
        DAYNIGHT, TBT
    }

    public static class DayNightState {
        public int value = -1;
    }

    public static class TbtState {
        public int value = -1;
    }
}
