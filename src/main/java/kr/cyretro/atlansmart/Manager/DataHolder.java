/*
 * Holds one lazily created shared instance with public, mutable lists of points and links and a
 * data version string that starts as "0"; callers read and change these fields directly.
 */
package kr.cyretro.atlansmart.Manager;

import java.util.ArrayList;

public class DataHolder {

    public final int mode = 0;
    private static DataHolder INSTANCE;
    public ArrayList<ManagerPayload> pointList = new ArrayList<>();
    public ArrayList<AreaFilter> linkList = new ArrayList<>();

    public String dataVersion = "0";


    public DataHolder() {
    }


    public static DataHolder getInstance()
    {
        // The outer null check skips the lock once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null)
        {
            synchronized (DataHolder.class)
            {
                if (INSTANCE == null)
                INSTANCE = new DataHolder();

            }
        }
        return INSTANCE;
    }

}
