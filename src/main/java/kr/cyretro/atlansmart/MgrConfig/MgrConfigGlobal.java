/*
 * Process-wide holder for display metrics and a shared charset, created lazily by getInstance with
 * a class-locked double check; the private constructor forces all access through it.
 */
package kr.cyretro.atlansmart.MgrConfig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MgrConfigGlobal {

	/**
	 * Width and height are final and fixed at 0.
	 */
	public final int m_iScreenWidth = 0;
	public final int m_iScreenHeight = 0;
	public float m_fYdpi;
	public int m_nDensityDpi;
	public int m_nDensity;
	/**
	 * GUIDEPOINTDATA.SetData reads this charset from the singleton.
	 */
	public final Charset charset = StandardCharsets.UTF_8;
	public int m_iTextureCompress = 0;

	private static MgrConfigGlobal singleton = null;

	private MgrConfigGlobal() {			
	}

	public static MgrConfigGlobal getInstance() {
		if(singleton == null){
            synchronized(MgrConfigGlobal.class) {
            	if(singleton == null) {
                    singleton = new MgrConfigGlobal();
                }
            }
        }
		return singleton;
	}
}
