/*
 * Keeps a process-wide map from link ID strings to HighwayLink objects. getInstance creates the
 * instance and the map together. putService replaces any entry under the same ID, and getService
 * returns null for an unknown ID.
 */
package kr.cyretro.atlansmart.Manager;

import java.util.HashMap;

import kr.cyretro.atlansmart.SVC.HighwayLink;

public class ServiceRegistry {
    private static ServiceRegistry mInstance;
    private static HashMap<String, HighwayLink> serviceMap;

    public static ServiceRegistry getInstance() {
        if(mInstance == null) {
            synchronized (ServiceRegistry.class) {
                if(mInstance == null) {
                    mInstance = new ServiceRegistry();// 최초 한번만 할당됨
                    serviceMap = new HashMap<>();
                }
            }
        }
        return mInstance;
    }

    public HighwayLink getService(String linkID) {
        return serviceMap.get(linkID);
    }

    public void putService(String linkID, HighwayLink highwayLink) {
        serviceMap.put(linkID, highwayLink);
    }

}
