/*
 * Reads the installed app's versionName and packs its first three dot-separated numbers into one
 * integer stored in MgrConfig. It then calls MgrConfig's SetProgramVersion, which runs whether or
 * not parsing succeeded. A missing package leaves the version string empty, which ends in the same
 * fallback of 0.
 */
package kr.cyretro.atlansmart.jni;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.StringTokenizer;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class ProgramVersionCheck {
    public ProgramVersionCheck(){

    }

    @SuppressLint("DefaultLocale")
    public static void requestProgramVersion(){
        PackageInfo pinfo = null;
        String strVersion = "";
        try {
            pinfo = FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FacebookSdk.getApplicationContext().getPackageName(), 0);

            strVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        try{
            // Each part is zero-padded to 2, 2 and 3 digits, so "1.2.3" becomes "0102003" and
            // parses to 102003; a missing part or a non-numeric token throws and the catch sets 0.
            StringTokenizer st = new StringTokenizer(strVersion, ".");
            String tkVer =  String.format("%02d%02d%03d", Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
            MgrConfig.getInstance().m_nProgramVersion = Integer.parseInt(tkVer);
            Log.e("ProgramVersionCheck", "ProgramVersionCheck : " + MgrConfig.getInstance().m_nProgramVersion);
        }
        catch (Exception e){
            MgrConfig.getInstance().m_nProgramVersion = 0;
        }

        MgrConfig.getInstance().SetProgramVersion();

    }
}
