package navistate;

import kr.cyretro.atlansmart.MapActionRegistry;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * The screen shown now, read from the state machine: the current state id and its chapter. Events
 * go to the state machine's transition table.
 */
public class ScreenManager {
    private static ScreenManager _instance = null;

    public static ScreenManager getInstance() {
        if (_instance == null) {
            synchronized (ScreenManager.class) {
                if (_instance == null)
                    _instance = new ScreenManager();
            }
        }
        return _instance;
    }

    public ScreenState getState() {
        return new ScreenState(MapActionRegistry.cachedState);
    }

    public void sendEvent(int event) {
        StateMachine stateMachine = MapActionRegistry.cachedState;
        if (stateMachine != null)
            stateMachine.onEvent(event);
    }

    public static class ScreenState {
        public final Frames frames = new Frames();
        private final int _stateId;

        ScreenState(StateMachine stateMachine) {
            _stateId = stateMachine == null ? StateMachine.NONE_STATE : stateMachine.getCurrentStateId();
            frames.current = stateMachine == null ? null : stateMachine.currentNode.chapter;
        }

        public int getCurrentScreen() {
            return _stateId;
        }

        public int getSubScreen() {
            return _stateId;
        }
    }

    public static class Frames {
        public BaseChapter current;
    }
}
