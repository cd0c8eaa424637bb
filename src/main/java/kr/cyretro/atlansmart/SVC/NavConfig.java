package kr.cyretro.atlansmart.SVC;

/**
 * Settings part of NavState (its config): the route guide status of the slot, which the route
 * preview resets to 0 after building its rows.
 */
public class NavConfig {
    private int status;                                               // 경로 안내 상태

    public void setStatus(int status) {
        this.status = status;
    }
}
