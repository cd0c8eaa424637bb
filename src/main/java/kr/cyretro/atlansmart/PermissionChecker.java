/*
 * Checks runtime permissions through a lazily created singleton. The permission set checked by
 * hasRequiredPermissions depends on the API level. READ_PHONE_PERMISSION is a shared mutable
 * static: it starts as READ_PHONE_STATE and is changed only by updatePhonePermission. Call
 * updatePhonePermission first if the check should use READ_PHONE_NUMBERS on API 30 and later.
 */
package kr.cyretro.atlansmart;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    /**
     * This field is public and non-final, so any class can change which phone permission is
     * checked.
     */
    public static String READ_PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    private static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            // AppState.class is the lock object, so this shares its monitor with any other code
            // that locks on AppState.
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 필수 권한 보유 여부 확인
     */
    public boolean hasRequiredPermissions(Context context) {
        // From API 33 this checks READ_MEDIA_IMAGES, and below 33 it checks
        // WRITE_EXTERNAL_STORAGE. Both branches also require both location permissions and the
        // current phone permission.
        if (Build.VERSION.SDK_INT >= 33) {
            // The last term holds by itself on API 33, so FOREGROUND_SERVICE_LOCATION is required
            // only from API 34. For example, on API 33 with the other four permissions granted,
            // the result is true.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, READ_PHONE_PERMISSION) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < 34 || ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, READ_PHONE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 전화번호 권한 업데이트 (API 30이상일 경우 READ_PHONE_NUMBERS로 반영)
     */
    public void updatePhonePermission() {
        // VERSION_CODES.R is API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            READ_PHONE_PERMISSION = Manifest.permission.READ_PHONE_NUMBERS; // 최신 권한
        } else {
            READ_PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE; // 이전 버전 권한
        }
    }
}
