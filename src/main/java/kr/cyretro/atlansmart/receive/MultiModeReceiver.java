/*
 * Handles app-to-app broadcasts. Each onReceive resolves storage paths and refreshes bundled data
 * when swversion.txt is older than the installed app version, then moves the work to a new
 * background thread. There, dispatchToActivity authenticates the sender through handleAuthIntent,
 * which posts the package or request to a remote check over HTTP and answers with a
 * BMSG_FROM_ATLAN broadcast. It then launches the main AtlanSmart activity on success and finally
 * posts dispatchMessage to the main thread to forward the intent. The static config, resultCode
 * and errorCode are shared by all these steps, so onReceive must set config before anything else
 * reads it.
 */
package kr.cyretro.atlansmart.receive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

import app.atlan.AtlanPaths;

import org.json.JSONObject;

public class MultiModeReceiver extends BroadcastReceiver
{
	Context context;
	String swVersionText;
	/**
	 * Last isok and errcode strings parsed from a server reply. They are shared by every request
	 * and copied into the result broadcasts, so a request that fails before parsing leaves the
	 * values of an earlier one.
	 */
	public static String resultCode = "";
	public static String errorCode = "";
	/**
	 * Assigned from MgrConfig.getInstance() at the start of each onReceive; the static helpers
	 * read it.
	 */
	static MgrConfig config;

	/**
	 * BMSG_TO_ATLAN 인증 요청 처리
	 * @param intent : 외부 앱으로부터 받은 인텐트
	 * @param context : 결과 브로드캐스트를 보낼 context
	 */
	private boolean handleAuthIntent(Intent intent, Context context) {

		// Returns true when the sender is already authenticated or a new check succeeds. Package
		// checks always broadcast AUTH_RETURN; a request check broadcasts REQUEST_RESULT here on
		// success, while on failure any reply is sent from requestAuth.
		if (intent.getAction().equals(
				"kr.cyretro.AtlanSmart.BMSG_TO_ATLAN")) {
			Log.e("a2a_auth", "Auth 호출됨");

			String strTYPE = intent.getStringExtra("TYPE");
			String strPackage = intent.getStringExtra("PACKAGE");
			Log.d("jjj", "strTYPE : " + strTYPE);
			Log.d("jjj", "strPakage : " + strPackage);
			Log.d("jjj", "mgrConfig.m_strAppAuthPackagename : " + config.m_strAppAuthPackagename);

			// 이미 인증 받았다면 (패키지 인증 요청이 아니면 인증 받은 키도 같아야 한다)
			if (config.m_AppAuthSucceed) {
				// Shortcut with no broadcast: the same package passes again if it asks for
				// AUTH_DATA, or if it resends the AUTH0 key stored by its last successful request
				// check.
				if (config.m_strAppAuthPackagename.equals(strPackage) && ("AUTH_DATA".equals(strTYPE)
						|| (config.m_strAppAuthKey != null && config.m_strAppAuthKey.equals(intent.getStringExtra("AUTH0"))))) {
					return true;
				}
			}

			// 패키지 인증 요청
			if ("AUTH_DATA".equals(strTYPE)) {
				if (requestPackageCheck(strTYPE, strPackage)) {
					// A package check stores no key, so a later non-AUTH_DATA request from this
					// package must pass requestAuth before the shortcut above accepts it.
					config.m_AppAuthSucceed = true;
					config.m_strAppAuthPackagename = strPackage;
					config.m_strAppAuthKey = null;

					Log.e("a2a_auth", "인증 true");

					Intent resultIntent = new Intent();
					resultIntent.setAction(
							"kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");

					resultIntent.putExtra("TYPE", "AUTH_RETURN");
					resultIntent.putExtra("PARAM0", resultCode);
					resultIntent.putExtra("PARAM1", errorCode);

					context.sendBroadcast(resultIntent);
					return true;
				} else {
					// The failure reply is still sent, carrying the last codes, but the method
					// falls through to return false.
					config.m_AppAuthSucceed = false;
					Intent resultIntent = new Intent();
					resultIntent.setAction(
							"kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");

					resultIntent.putExtra("TYPE", "AUTH_RETURN");
					resultIntent.putExtra("PARAM0", resultCode);
					resultIntent.putExtra("PARAM1", errorCode);

					context.sendBroadcast(resultIntent);
				}
			} else {
				String strAuth0 = intent.getStringExtra("AUTH0");
				String strAuth1 = intent.getStringExtra("AUTH1");
				String strAuth2 = intent.getStringExtra("AUTH2");

				// Set before the server answers, so they hold even when the check fails.
				config.m_appToAppStart = true;
				// 받은 인젠트에서 Version 정보 추출함
				config.m_CheckAppVersion = strAuth2;

				if (requestAuth(strTYPE, strPackage, intent)) {
					config.m_AppAuthSucceed = true;
					config.m_strAppAuthPackagename = strPackage;
					// Stored so the shortcut above can accept this sender's later requests that
					// resend the same AUTH0.
					config.m_strAppAuthKey = strAuth0;
					Log.e("a2a_auth", "인증 true");

					Intent resultIntent = new Intent();
					resultIntent.setAction(
							"kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");

					resultIntent.putExtra("TYPE", "REQUEST_RESULT");
					resultIntent.putExtra("PARAM0", resultCode);
					resultIntent.putExtra("PARAM1", errorCode);

					context.sendBroadcast(resultIntent);
					return true;
				} else {
					config.m_AppAuthSucceed = false;
				}
			}
		}
		return false;
	}

	/**
	 * Copies every asset under db into activeRootPath, then unpacks Atlan3D.zip there and records
	 * the app version in swversion.txt, which isUpdateRequired compares on later broadcasts.
	 */
	private void copyAssets() {

		StorageUtils.ensureDirectory(AtlanPaths.userDataPath);
		AssetManager assetManager = context.getAssets();
		String[] files = null;

		try {
			files = assetManager.list("db");
		} catch (IOException ioException) {

		}

		Log.e("Splash::CopyAssets()", "files.length = " + files.length);
		for (int i = 0; i < files.length; i++) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("db/" + files[i]);

				Log.e("Splash::CopyAssets()", "files[] = " + files[i]);

				// AtlanSmart 데이터를 복사할 위치 생성
				StorageUtils.ensureDirectory(AtlanPaths.activeRootPath);

				out = new FileOutputStream(AtlanPaths.activeRootPath + files[i]);

				StorageUtils.copyStream(in, out);
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;

				// Atlan3D.zip 압축 해제 후 삭제
				ZipExtractor extractor = new ZipExtractor("Atlan3D.zip", AtlanPaths.activeRootPath);
				// These steps sit inside the loop, so they run again after each copied asset.
				extractor.extractZip();

				File file = new File(
						AtlanPaths.activeRootPath+"Atlan3D.zip");
				file.delete();


				Writer writer = null;
				try {
					writer = new OutputStreamWriter(
							new FileOutputStream(AtlanPaths.activeRootPath+"swversion.txt"),
							StandardCharsets.UTF_8);

					writer.write(String.valueOf(MgrConfig.getInstance().m_nProgramVersion));

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (writer != null) {
							writer.flush();
							writer.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {

			} finally {
				// An exception for one asset is swallowed and the loop goes on; these closes
				// release any stream it left open.
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * POSTs pkgname and type as a form body to pknamechk.jsp and returns true only when the JSON
	 * reply's isok parses to 1. Any exception, including a missing key or a non-numeric isok,
	 * returns false.
	 */
	public static boolean requestPackageCheck(String strType, String strPkgName) {

		Log.e("a2a_auth", "RequestAuth 호출됨!! 111");

		String outString;
		int nResult;

		AesCipher m_cipher = config.m_cipher;
		HttpURLConnection conn = null;
		BufferedReader br = null;
		try {
			String strParam = "pkgname=" + strPkgName
					+ "&type=" + strType ;

			URL connectURL = new URL(kr.cyretro.atlansmart.Manager.EngineSettings.getSnsSecureUrl() + "/pknamechk.jsp");

			conn = (HttpURLConnection) connectURL
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStream os = conn.getOutputStream();
			os.write(strParam.getBytes(StandardCharsets.UTF_8));
			os.flush();
			os.close();
			os = null;

			String nRead;
			InputStream is;

			// Status 400 and above is read from the error stream, so a JSON error body still sets
			// the codes.
			if (conn.getResponseCode() >= 400) {
				is = conn.getErrorStream();
			} else {
				is = conn.getInputStream();
			}

			// Lines are joined with the line breaks dropped before JSON parsing.
			br = new BufferedReader(new InputStreamReader(is));
			outString = "";
			while ((nRead = br.readLine()) != null) {
				outString = outString + nRead;
			}

			JSONObject json = new JSONObject(outString);
			resultCode = "";
			errorCode = "";
			resultCode = json.getString("isok");
			errorCode = json.getString("errcode");
			nResult = Integer.parseInt(resultCode);

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return (nResult == 1) ? true : false;

	}

	/**
	 * Forwards the caller's AUTH and PARAM extras to a2apathfinding.jsp. It returns true when isok
	 * parses to 1; otherwise it broadcasts REQUEST_RESULT itself with the reply's codes and
	 * returns false. An exception, including a null TYPE extra reaching toMsgType, returns false
	 * with no broadcast.
	 */
	public static boolean requestAuth(String strType, String strPkgName, Intent intent) {

		Log.e("a2a_auth", "RequestAuth 호출됨!!");

		String outString;

		AesCipher m_cipher = config.m_cipher;
		HttpURLConnection conn = null;
		BufferedReader br = null;
		try {
			String strParam = "pkgname=" + strPkgName;
			// AUTH0 and AUTH2 are always added, so a missing one is sent as the text null; the
			// optional extras are added only when present.
			strParam += "&authkey=" + intent.getStringExtra("AUTH0");
			strParam += (intent.getStringExtra("AUTH1") != null) ? ("&hwsn=" + intent
					.getStringExtra("AUTH1")) : "";
			strParam += "&appversion=" + intent.getStringExtra("AUTH2");
			strParam += "&msgtype=" + toMsgType(intent.getStringExtra("TYPE"));
			strParam += (intent.getStringExtra("PARAM0") != null) ? ("&PARAM0=" + intent
					.getStringExtra("PARAM0")) : "";
			strParam += (intent.getStringExtra("PARAM1") != null) ? ("&PARAM1=" + intent
					.getStringExtra("PARAM1")) : "";
			strParam += (intent.getStringExtra("PARAM2") != null) ? ("&PARAM2=" + intent
					.getStringExtra("PARAM2")) : "";
			strParam += (intent.getStringExtra("PARAM3") != null) ? ("&PARAM3=" + intent
					.getStringExtra("PARAM3")) : "";
			strParam += (intent.getStringExtra("PARAM4") != null) ? ("&PARAM4=" + intent
					.getStringExtra("PARAM4")) : "";

			URL connectURL = new URL(kr.cyretro.atlansmart.Manager.EngineSettings.getSnsSecureUrl() + "/a2apathfinding.jsp");

			// pkginfo, authKey, type, msg
			conn = (HttpURLConnection) connectURL
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setDefaultUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStream os = conn.getOutputStream();
			os.write(strParam.getBytes(StandardCharsets.UTF_8));
			os.flush();
			os.close();
			os = null;

			String nRead;
			InputStream is;

			if (conn.getResponseCode() >= 400) {
				is = conn.getErrorStream();
			} else {
				is = conn.getInputStream();
			}

			br = new BufferedReader(new InputStreamReader(is));
			outString = "";
			while ((nRead = br.readLine()) != null) {
				outString = outString + nRead;
			}

			JSONObject json = new JSONObject(outString);
			resultCode = json.getString("isok");
			errorCode = json.getString("errcode");

			if (Integer.parseInt(resultCode) == 1) {
				Log.e("a2a_auth", "---------------인증 성공!!-------------");
				return true;

			} else {
				Log.e("a2a_auth", "errocde :: " + errorCode);
				Intent resultIntent = new Intent();
				resultIntent.setAction(
						"kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");

				resultIntent.putExtra("TYPE", "REQUEST_RESULT");
				resultIntent.putExtra("PARAM0", resultCode);
				resultIntent.putExtra("PARAM1", errorCode);

				AtlanSmart.appContext.sendBroadcast(resultIntent);
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;

	}

	// 요청 TYPE 문자열을 서버의 msgtype 코드로 변환
	private static String toMsgType(String strType) {
		// Several types share a code; for example, ROUTE_VIA_REQ gives 2, like ROUTE_REQ. An
		// unlisted type returns null, which requestAuth sends as msgtype=null.
		String strRet = null;
		if (strType.equals("ROUTE_REQ"))
			strRet = "2";
		else if (strType.equals("FINISH_REQ"))
			strRet = "3";
		else if (strType.equals("ROUTE_ADDBTN_REQ"))
			strRet = "4";
		else if (strType.equals("ROUTE_OPTION_REQ"))
			strRet = "5";
		else if (strType.equals("ROUTE_VIA_REQ"))
			strRet = "2";
		else if (strType.equals("ROUTE_CANCEL"))
			strRet = "3";
		else if (strType.equals("GET_GPS_INFO"))
			strRet = "3";
		return strRet;
	}

	@SuppressLint("DefaultLocale")
	private boolean isUpdateRequired() {
		// Returns true when the bundled data must be copied again: swversion.txt is missing, holds
		// a lower version, or cannot be parsed as an integer. As a side effect it sets MgrConfig's
		// m_nProgramVersion, which copyAssets later writes to swversion.txt.
		String versionName = "";
		try {
			versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		try {
			StringTokenizer st = new StringTokenizer(versionName, ".");
			// Packs major, minor and patch into one number: versionName 3.12.5 gives 0312005,
			// parsed as 312005. Fewer than three parts or a non-numeric part sets the version to
			// 0.
			String nVersion = String.format("%02d%02d%03d", Integer.valueOf(st.nextToken()).intValue(), Integer.valueOf(st.nextToken()).intValue(), Integer.valueOf(st.nextToken()).intValue());
			MgrConfig.getInstance().m_nProgramVersion = Integer.parseInt(nVersion);
		} catch (Exception e) {
			MgrConfig.getInstance().m_nProgramVersion = 0;
		}

		File verTextFile = new File(AtlanPaths.activeRootPath+"swversion.txt");
		if (verTextFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(AtlanPaths.activeRootPath+"swversion.txt"),
								StandardCharsets.UTF_8));
				this.swVersionText = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				// Equal or newer data needs no copy; a value that is not an integer deletes the
				// file and falls through to true.
				int version = Integer.parseInt(this.swVersionText);
				if (version >= MgrConfig.getInstance().m_nProgramVersion) {
					return false;
				}
			}
			catch(Exception ignored) {
				verTextFile.delete();
			}
		}

		return true;
	}

	private static void dispatchMessage(int nExcute, Intent intent) {
		// Runs on the main thread. Only the running-app case that passed authentication (nExcute
		// 1) is forwarded to AppToAppReceiver, while the sharegoal step runs for every intent.
		if (nExcute == 1) {
			Log.e("a2a_auth", "msgpump");
			AppToAppReceiver.getInstance().handleIntent(intent);
		}

		// 목적지 공유 요청이면 메뉴와 검색 결과 화면을 닫는다
		if (intent.getAction().equals("kr.cyretro.Atlan3D.sharegoal")) {
			config.m_nViewMenuClose = 1;
			config.m_bSearchResultView = false;
		}
	}

	private void dispatchToActivity(Intent intent, Context context,
									Handler mAppInitHandler) {
		// Runs on a worker thread, so the HTTP checks inside handleAuthIntent stay off the main
		// thread.
		int nExcute = 0;

		AtlanSmart appInstance = null;
		// AtlanSmart.appContext is treated as the running activity only when it differs from the
		// application context.
		if (AtlanSmart.appContext != AtlanSmartApp.appContext) {
			appInstance = (AtlanSmart) AtlanSmart.appContext;
		}

		final int finalNExcute;
		final Intent finalIntent = intent;
		if (appInstance != null) {
			Log.e("a2a_auth", "main != null");

			appInstance.setIntent(intent);
			try {
				if (handleAuthIntent(intent, context)) {

					Log.e("a2a_auth", "Auth 안에 들어옴");
					config.m_ApptoAppExcute = true;
					Intent startIntent = new Intent(context, AtlanSmart.class);
					// NEW_TASK is needed because the activity is started from a receiver context,
					// not from an activity.
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(startIntent);

					config.m_AppAuthSucceed = true;
					nExcute = 1;
				}
			} catch (Exception e) {
				Log.e("a2a_auth", "Exception");
				e.printStackTrace();
			}
			Log.e("a2a_auth", "MsgPump");

		} else {
			if (handleAuthIntent(intent, context)) {

				Log.e("a2a_auth", "main null");
				// With no running activity the intent is not forwarded; instead the app is started
				// and a fresh broadcast with the same action and extras is sent.
				nExcute = 0;
				config.m_ApptoAppExcute = true;
				Bundle extras = intent.getExtras();
				Intent startIntent = new Intent(context, AtlanSmart.class);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startIntent);
				// 같은 액션과 extras로 다시 브로드캐스트
				Intent newIntent = new Intent(intent.getAction());
				newIntent.putExtras(extras);
				context.sendBroadcast(newIntent);
			}
		}
		finalNExcute = nExcute;
		// Posted even when authentication failed, so the sharegoal flags are still applied.
		mAppInitHandler.post(() -> MultiModeReceiver.dispatchMessage(finalNExcute, finalIntent));
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("SetJNIConfiguration123", "App2App test::mAppInitHandler:onReceive");
		Log.e("a2a_auth", "Receive request ACTION : " + intent.getAction());

		// Paths must be resolved before the file checks below use activeRootPath.
		AtlanPaths.initRootPaths(context);

		this.context = context;
		config = MgrConfig.getInstance();

		File file = new File(AtlanPaths.activeRootPath+"AtlanSmartGuide.dat");
		if (file.exists()) {
			file.delete();
		}

		// Runs synchronously in onReceive, before the worker thread starts.
		if(isUpdateRequired()) {
			copyAssets();
		}

		// A new pool is created for each broadcast; dispatchToActivity posts its final step back
		// through mAppInitHandler on the main looper.
		Executor executor = Executors.newCachedThreadPool();
		Handler mAppInitHandler = new Handler(Looper.getMainLooper());
		executor.execute(() -> MultiModeReceiver.this.dispatchToActivity(intent, context, mAppInitHandler));
	}
}
