/*
 * Toggles a route overlay animation on the map when a screen position lands on a route.
 * sendPositionRequest passes the position to the native draw module. On a hit, it compares the
 * selected route index with the last one to decide whether to start the overlay animation or
 * restore the map bounds. restart arms a one-shot timer that clears the toggle after five seconds,
 * and reset returns all state to its starting values.
 */
package kr.cyretro.atlansmart.Manager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.jni.Natives;

public class RouteOverlayManager {
    private static RouteOverlayManager instance;

    /**
     * Starting value of routeIdx, so the first hit is never treated as a repeat unless GetRouteIdx
     * returns -1.
     */
    private final int INVALID_INDEX = -1;
    
	private Timer   timer = null; 
	/**
	 * Delay before the timer task clears routeChanged.
	 */
	private final long INITIAL_DELAY_MS = 5000;
	private final int TIMEOUT_MS = 10000;
	private TimerTask timerTask = null;  

	// Route point returned by the native point check.
	GeoPoint routeData;

	// Current route index.
	private int routeIdx	= INVALID_INDEX;	

	// Whether the route overlay is currently shown.
	private boolean routeChanged 	= false;

    public static RouteOverlayManager getInstance() {
        if(instance == null) {
            synchronized(RouteOverlayManager.class){
                instance = new RouteOverlayManager();
            }
        }

        return instance;
    }

    /**
     * Restores the map bounds through MapAnimManager; used both when the toggle turns off and when
     * the timer fires.
     */
    private void stopOverlay()
    {
		MapAnimManager.getInstance().updateMapBoundsSimple(true);
    }

    /**
     * Starts a float animation from the guide distance to 10000 and a route animation from the
     * current center to routeData, each with 0 ms delay and 2000 ms duration, then refreshes.
     */
    private void startRouteOverlay()
    {
        MapAnimManager.getInstance().addAnimFlag(6);
        MapAnimManager.getInstance().startFloatAnim(4, 0L, 2000L, ModuleDraw.getInstance().getGuideDistance(), 10000.0F);
        MapAnimManager.getInstance().startRouteAnim(2, 0L, 2000L, ModuleDraw.getInstance().getCenterPoint(), routeData, false);
        MapAnimManager.getInstance().refreshAll();
    }

    /**
     * Schedules one run after INITIAL_DELAY_MS on a new Timer thread, so routeChanged is also
     * written from that thread.
     */
    private void scheduleTimer() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				routeChanged = false; // make value as initialized state
				// Map bounds are reset only in view types 3 and 4; in other view types only the
				// flag is cleared.
				if( MgrConfig.getInstance().m_nMapModeViewType == 3 || MgrConfig.getInstance().m_nMapModeViewType == 4 ) {
					stopOverlay();
				}
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, INITIAL_DELAY_MS);
	}

    /**
     * Cancels the pending task and ends the Timer's thread; both fields are nulled, so calling it
     * again with nothing scheduled does nothing.
     */
    public void cancelTimer() {
		if ( timerTask != null ){
			timerTask.cancel();
			timerTask = null;
		}
		if ( timer != null ){
			timer.cancel();
			timer = null;
		}

	}

    /**
     * Same as sendPositionRequest with mmHide false, so a miss changes nothing.
     */
    public void sendPosition(int x, int y)
    {
        sendPositionRequest(x, y, false);
    }

    public void sendPositionRequest(int x, int y, boolean mmHide){

		// Output: hit flag followed by the route point's x and y.
		final ByteBuffer outputByteBuffer = ByteBuffer.allocate(12);
		outputByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer inputByteBuffer = ByteBuffer.allocate(8);
        inputByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        inputByteBuffer.position(0);
        inputByteBuffer.putInt(x);
        inputByteBuffer.putInt(y);

        // The native side fills the output array directly, so the buffer's position is still 0 and
        // the getInt calls below read the flag, x and y in that order.
        Natives.JNIModuleDraw(inputByteBuffer.array(), 47, outputByteBuffer.array());

        boolean isRouted = outputByteBuffer.getInt() == 1;

        if (isRouted)
        {
            if ( routeData == null )
                routeData = new GeoPoint();

            routeData.setX(outputByteBuffer.getInt());
            routeData.setY(outputByteBuffer.getInt()); 
			
			// A hit on a different route always starts the overlay, while repeated hits on the
			// same route alternate. For example, with routeIdx -1 and route 0, the first hit
			// starts the overlay, the second stops it and the third starts it again.
			int tempRouteIdx =  RouteManager.GetRouteIdx(MgrConfig.getInstance().m_nSelectRouteOption);                
			if ( routeIdx != tempRouteIdx )
			{
			    routeIdx = tempRouteIdx;

			    routeChanged = true;
			}
			else 
			{
			    routeChanged = !routeChanged;
			}
			
			if ( routeChanged ){
			    startRouteOverlay();
			}
			else 
			{
			    stopOverlay();
			}
			
        }
        else
        {
            // map move를 진행하기 위하여 routing 여부를 무시하는 옵션.
            if (mmHide)
                stopOverlay();

            // A miss with mmHide stops the overlay and clears the toggle, so the next hit on the
            // same route starts it again.
            if ( mmHide && routeChanged )
                routeChanged = false;
        }

    }

    /**
     * Returns to the starting state, so the next hit counts as a new route.
     */
    public void reset()
    {
        cancelTimer();

        //InitValue
		routeChanged = false;
		routeIdx = INVALID_INDEX;
    }

    /**
     * Re-arms the timeout only while the overlay is toggled on; otherwise it just cancels any
     * pending one.
     */
    public void restart() {
        cancelTimer();
        if ( routeChanged ){
            scheduleTimer();
        }
    }

}
