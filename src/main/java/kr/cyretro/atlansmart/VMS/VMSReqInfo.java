/*
 * Holds the query parameters for the VMS request in one shared instance; SearchVMS overwrites
 * linkId before each call, and toString rebuilds the parameters as a query string for the debug
 * log.
 */
package kr.cyretro.atlansmart.VMS;

import androidx.annotation.NonNull;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class VMSReqInfo {
    private static VMSReqInfo singleton;

    public String callback;
    public String authNo;
    public int reqType;
    public String linkId;
    public int serviceTag;

    final MgrConfig _mgrConfig;

    public static VMSReqInfo getInstance() {
        if (singleton == null) {
            synchronized (VMSReqInfo.class) {
                if (singleton == null) {
                    singleton = new VMSReqInfo();
                }
            }
        }
        return singleton;
    }

    public VMSReqInfo()
    {
        _mgrConfig = MgrConfig.getInstance();
        init();
    }

    public void init()
    {
        callback = "";
        // Takes the first 10 characters of the key; a key shorter than 10 throws
        // StringIndexOutOfBoundsException when the singleton is first built.
        authNo = _mgrConfig.weatherAuthKey.substring(0, 10);
        reqType = 1;
        linkId = "";
        serviceTag = 1;
    }

    @Override
    @NonNull
    public String toString() {
        return "authNo="+authNo + "&reqType="+reqType + "&linkId="+linkId + "&serviceTag="+ serviceTag;
    }
}
