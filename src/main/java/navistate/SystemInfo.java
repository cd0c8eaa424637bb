package navistate;

/** Phone facts gathered at start-up: OS version, model, carrier (0 other, 1 SKT, 2 KT, 3 LG) and heap size. */
public class SystemInfo {
    private static SystemInfo _instance = null;

    private int _telecom = 0;
    private String _osVersion = "";
    private String _model = "";
    private int _maxMemoryMb = 0;

    public static SystemInfo getInstance() {
        if (_instance == null) {
            synchronized (SystemInfo.class) {
                if (_instance == null)
                    _instance = new SystemInfo();
            }
        }
        return _instance;
    }

    public void setTelecom(int telecom) {
        _telecom = telecom;
    }

    public void setOsVersion(String osVersion) {
        _osVersion = osVersion;
    }

    public void setModel(String model) {
        _model = model;
    }

    public void setMaxMemoryMb(int maxMemoryMb) {
        _maxMemoryMb = maxMemoryMb;
    }

    public int getTelecom() {
        return _telecom;
    }

    public String getOsVersion() {
        return _osVersion;
    }

    public String getModel() {
        return _model;
    }
}
