package kr.cyretro.atlansmart.ObClass;

import kr.cyretro.atlansmart.basechapter.SlidingChapterController;

import navistate.MapController;

/**
 * The route views of the drive screen as the activity drives them: the bottom bar's route detail
 * list and the route menu.
 */
public class RouteViewControl {

    private static RouteViewControl instance;

    public static synchronized RouteViewControl getInstance() {
        if (instance == null) {
            instance = new RouteViewControl();
        }
        return instance;
    }

    /**
     * Redraws the map; with reloadList the bottom bar's route list is reloaded first.
     */
    public void refresh(boolean reloadList) {
        if (reloadList && ObBottomBar.getInstance().isReady()) {
            ObBottomBar.getInstance().refreshRouteList();
        }
        MapController.getInstance().refresh();
    }

    /**
     * Slides the bottom bar open on its route list, or back to the position it is attached at
     * (STATE_TOP). onMoved, when given, runs after the move is asked for.
     */
    public void showRouteList(boolean show, Runnable onMoved) {
        ObBottomBar.getInstance().moveTo(show ? SlidingChapterController.STATE_MID : SlidingChapterController.STATE_TOP, true);
        if (onMoved != null) {
            onMoved.run();
        }
    }

    /**
     * Drops a route menu that a reroute opened: the reroute request, the menu flag and Resume with
     * its countdown are cleared as a user's close would.
     */
    public void cancelReroute() {
        ObSubButtonController.getInstance().setRestartVisible(false);
        ObStaticMethod.applyRouteMenuState(false, false);
    }

    /**
     * Puts the top bar and the bottom bar's address back after the activity returns.
     */
    public void restore() {
        ObStaticMethod.restoreDefaultLayout();
    }
}
