package kr.cyretro.atlansmart.Draw;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The map's GL surface under the chapters: MapRenderer draws it, and MapController asks it for a
 * frame when the map changes.
 */
public class GLView extends GLSurfaceView {

    public GLView(Context context) {
        super(context);
        setRenderer(new MapRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
