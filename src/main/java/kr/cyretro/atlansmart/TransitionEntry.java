package kr.cyretro.atlansmart;

/**
 * One row of MapActionRegistry.actionTable: in fromState, event moves to toState by type (see
 * StateMachine.processTransition); popTarget is the state types 3 and 4 pop back to.
 */
public class TransitionEntry {
    final int fromState;
    final int toState;
    final int event;
    final int type;
    final int popTarget;
    final String condition;
    final String action;

    public TransitionEntry(int fromState, int toState, int event, int type, int popTarget,
            String condition, String action) {
        this.fromState = fromState;
        this.toState = toState;
        this.event = event;
        this.type = type;
        this.popTarget = popTarget;
        this.condition = condition;
        this.action = action;
    }
}
