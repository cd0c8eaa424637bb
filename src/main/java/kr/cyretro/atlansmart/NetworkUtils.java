/*
 * Offers static checks of device connectivity. The two network checks return false for a null
 * context, a missing ConnectivityManager, no active network or missing capabilities.
 * isNetworkConnected accepts Wi-Fi, cellular, Ethernet or Bluetooth transport, while
 * isWifiConnected accepts only Wi-Fi. The airplane-mode check reads a global setting instead of
 * asking ConnectivityManager.
 */
package kr.cyretro.atlansmart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;

public class NetworkUtils {

    /**
     * 네트워크 상태 확인
     */
    public static Boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Only the active network is checked, so another network that is connected but not active
        // does not count.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return false;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) return false;

        // 와이파이, 셀룰러, 이더넷, 블루투스 중 하나로 연결되어 있으면 연결된 것으로 판단
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return true;
        }
        return false;
    }

    /**
     * 비행기모드 체크
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0 and gives false, and any nonzero value gives true. Unlike
        // the other methods, a null context is not checked and throws here.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return false;
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // A network with both Wi-Fi and another transport still passes this check.
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
