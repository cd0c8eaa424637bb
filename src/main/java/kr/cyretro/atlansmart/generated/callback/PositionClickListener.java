package kr.cyretro.atlansmart.generated.callback;

/**
 * A {@link android.view.View.OnClickListener} that holds a fixed position and passes it to a
 * callback together with the clicked view.
 */
public final class PositionClickListener implements android.view.View.OnClickListener {

    /**
     * Implement this interface to receive callbacks.
     */
    public interface ClickCallback {
        /**
         * Called when a view bound to a position has been clicked.
         *
         * @param position The position held by the listener.
         * @param v        The view that was clicked.
         */
        void onPositionClick(int position, android.view.View v);
    }

    /**
     * Final and set once, so showing a different position needs a new listener instance.
     */
    final int position;

    final ClickCallback callback;

    /**
     * Constructs a {@code PositionClickListener} that calls the callback with the given position
     * when clicked.
     *
     * @param callback The callback to call for the specified position.
     * @param position The position passed to the callback.
     */
    public PositionClickListener(final ClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final android.view.View v) {
        // Every click reports the position captured at construction, whichever view is passed in.
        callback.onPositionClick(position, v);
    }
}
