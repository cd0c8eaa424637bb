/*
 * Keeps one instance of each navigation mode object and tracks which mode is current, restoring it
 * on construction from default shared preferences under NaviMode_currMode. The XxxByModeType
 * methods pick the mode object for a type and call its getter or setter by name through
 * reflection. A mode class that lacks that method yields the caller's default on reads and false
 * on writes. setCurrType swaps the current type and object, saves the value, then calls
 * AppState.refreshState and MgrConfig.SetNaviMode.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;

public class NaviMode {
	/**
	 * All four mode objects are created along with this instance and are never replaced; their
	 * constructors load stored settings from preferences.
	 */
	final NaviModeNormal naviModeNormal = new NaviModeNormal();
	final NaviModeElectric naviModeElectric = new NaviModeElectric();
	final NaviModeTruck naviModeTruck = new NaviModeTruck();
	final NaviModeBike naviModeBike = new NaviModeBike();
	/**
	 * currType and currObject are always set together, so currObject is the instance for currType,
	 * or NORMAL's for an unmatched type.
	 */
	private NaviModeType currType;
	NaviModeBase currObject;

	public NaviMode(){
		// A missing value gives 0, and intToNaviModeType maps 0 and any unknown number to NORMAL.
		int currIntType = PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext).getInt("NaviMode_currMode", 0);
		currType = NaviModeType.intToNaviModeType(currIntType);
		currObject = getObjectByType(currType);
	}

	public float getCarHeightByModeType(NaviModeType type, float carHeight){
		// Only NaviModeTruck has getCarHeight, so NORMAL with carHeight 2.5f hits
		// NoSuchMethodException and returns 2.5f.
		return getFloatWith(type, carHeight, "getCarHeight");
	}

	public int getCarIconByModeType(NaviModeType type, int carIcon){
		return getIntWith(type, carIcon, "getCarIcon");
	}

	public int getCarTypeByModeType(NaviModeType type, int carType){
		return getIntWith(type, carType, "getCarType");
	}

	public int getCarWeightByModeType(NaviModeType type, int carWeight){
		return getIntWith(type, carWeight, "getCarWeight");
	}

	public int getChargeAgentByModeType(NaviModeType type, int chargeAgent){
		return getIntWith(type, chargeAgent, "getChargeAgent");
	}

	public int getChargeTypeByModeType(NaviModeType type, int chargeType){
		return getIntWith(type, chargeType, "getChargeType");
	}

	public NaviModeBase getCurrObject() {
		return currObject;
	}

	public NaviModeType getCurrType() {
		return currType;
	}

	/**
	 * Calls the named getter of the mode object by reflection; returns def if it fails.
	 */
	public float getFloatWith(NaviModeType type, float def, String methodName){
		try {
			NaviModeBase modeObjectByModeType = getModeObjectByModeType(type);
			if(modeObjectByModeType != null){
				// invoke boxes the primitive return as a Float, which the cast unboxes; a getter
				// returning int would raise ClassCastException and fall back to def.
				return (float)(runGetMethodByName( modeObjectByModeType, methodName ));
			}
		} catch (Exception e) {
			AppLog.logErrorTagged("mikim", e.getMessage());
		} catch (Throwable e) {
			// other errors fall back to the default value
		}
		return def;
	}

	public int getFuelTypeByModeType(NaviModeType type, int fuelType){
		return getIntWith(type, fuelType, "getFuelType");
	}

	public int getMiraVioByModeType(NaviModeType type, int miraVio){
		return getIntWith(type, miraVio, "getMiraVio");
	}

	public int[] getIntArrayWith(NaviModeType type, int def, String methodName){
		// Starts as {def, def}, so a missing mode object or a failed call still yields two
		// elements.
		int[] intArr = {def, def};
		try {
			NaviModeBase modeObjectByModeType = getModeObjectByModeType(type);
			if(modeObjectByModeType != null){
				int[] routeOpt = (int[]) runGetMethodByName(modeObjectByModeType, methodName);
				// copyOf returns a new two-element array, zero-padded if the source is shorter, so
				// callers can change it without touching the mode object's routeOpt. For example,
				// TRUCK gives {32, stored value or 64}.
				intArr = Arrays.copyOf(routeOpt, 2);
			}
		} catch (Exception e) {
			AppLog.logErrorTagged("mikim", e.getMessage());
		} finally {
			// Returning from finally makes the method yield intArr whether or not the try block
			// succeeded.
			return intArr;
		}
	}

	public int getIntWith(NaviModeType type, int def, String methodName){
		try {
			NaviModeBase modeObjectByModeType = getModeObjectByModeType(type);
			if(modeObjectByModeType != null){
				// Works like getFloatWith but unboxes an Integer. getFuelTypeByModeType(ELECTRIC,
				// 1) returns 1 because NaviModeElectric has no getFuelType.
				return (int)(runGetMethodByName( modeObjectByModeType, methodName ));
			}
		} catch (Exception e) {
			AppLog.logErrorTagged("mikim", e.getMessage());
		} catch (Throwable e) {
			// other errors fall back to the default value
		}
		return def;
	}

	public int getMaxDrivenDistanceByModeType(NaviModeType type, int maxDrivenDistance){
		return getIntWith(type, maxDrivenDistance, "getMaxDrivenDistance");
	}

	/**
	 * Unlike getObjectByType, this returns null for an unmatched type, and the get/set helpers
	 * turn that into def or false. A null type throws from the switch, and those helpers catch
	 * that as well.
	 */
	public NaviModeBase getModeObjectByModeType(NaviModeType type){
		NaviModeBase modeOject = null;
		switch (type) {
		case ELECTRIC:
			modeOject = naviModeElectric;
			break;
		case NORMAL:
			modeOject = naviModeNormal;
			break;
		case TRUCK:
			modeOject = naviModeTruck;
			break;
		case BIKE:
			modeOject = naviModeBike;
			break;
		// Reached only if a constant is added to NaviModeType without a matching case here.
		default:
			AppLog.logErrorTagged("mikim", "해당 네비모드가 없다 케이스 추가필요");
			break;
		}
		return modeOject;
	}

	public NaviModeElectric getNaviModeElectric() {
		return naviModeElectric;
	}

	public NaviModeNormal getNaviModeNormal() {
		return naviModeNormal;
	}

	public NaviModeTruck getNaviModeTruck() {
		return naviModeTruck;
	}

	/**
	 * Falls back to naviModeNormal instead of null. Because of the unchecked cast, a caller that
	 * assigns the result to the wrong subclass gets a ClassCastException at that assignment.
	 */
	public <T extends NaviModeBase> T getObjectByType(NaviModeType type){
		NaviModeBase modeOject = null;
		switch (type) {
		case NORMAL:
			modeOject = naviModeNormal;
			break;
		case ELECTRIC:
			modeOject = naviModeElectric;
			break;
		case TRUCK:
			modeOject = naviModeTruck;
			break;
		case BIKE:
			modeOject = naviModeBike;
			break;
		default:
			AppLog.logErrorTagged("mikim", "네비모드(일반차,전기차,트럭)범주를 벗어나는 값을 부름");
			modeOject = naviModeNormal;
			break;
		}
		return (T) modeOject;
	}

	public int[] getRouteOptByModeType(NaviModeType type, int routeOpt){
		return getIntArrayWith(type, routeOpt, "getRouteOpt");
	}

	private Object runGetMethodByName( Object obj, String name) throws ClassNotFoundException,
	NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
		// getMethod finds only public methods, inherited ones included, so getRouteOpt resolves on
		// every mode through NaviModeBase.
		Method method = obj.getClass().getMethod( name );
		return method.invoke( obj );
	}

	private Object runSetMethodByName( Object obj, String name, Object[] parameter, Class classType ) throws ClassNotFoundException,
	NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
		// The lookup needs the exact parameter type, int.class or float.class. parameter must hold
		// one matching value, which invoke unboxes.
		Method method = obj.getClass().getMethod( name, classType );
		return method.invoke( obj, parameter );
	}

	public boolean setCarHeightByModeType(NaviModeType type, float carHeight){
		// Only NaviModeTruck has setCarHeight(float), so every other mode returns false.
		return setFloatWith(type, carHeight, "setCarHeight");
	}

	public boolean setCarIconByModeType(NaviModeType type, int carIcon){
		return setIntWith(type, carIcon, "setCarIcon");
	}

	public boolean setCarTypeByModeType(NaviModeType type, int carType){
		return setIntWith(type, carType, "setCarType");
	}

	public boolean setCarWeightByModeType(NaviModeType type, int carWeight){
		return setIntWith(type, carWeight, "setCarWeight");
	}

	public boolean setChargeAgentByModeType(NaviModeType type, int chargeAgent){
		return setIntWith(type, chargeAgent, "setChargeAgent");
	}

	public boolean setChargeTypeByModeType(NaviModeType type, int chargeType){
		return setIntWith(type, chargeType, "setChargeType");
	}

	public void setCurrType(NaviModeType currType) throws ClassNotFoundException {
		this.currType = currType;
		currObject = getObjectByType(currType);
		//Preference에 현재 네비모드 인자값 DB에 저장, 현재 네비모드타입 환경정보파일에도 저장.
		AtlanSmart.prefs.edit().putInt("NaviMode_currMode", currType.getIntValue()).apply();
		AppState.getInstance().refreshState();
		MgrConfig.getInstance().SetNaviMode(currType.getIntValue());
	}

	/**
	 * Calls the named setter of the mode object by reflection; returns whether it was called.
	 */
	public boolean setFloatWith(NaviModeType type, float floatValue, String methodName){
		try {
			boolean rst = false;
			NaviModeBase modeObjectByModeType = getModeObjectByModeType(type);
			if(modeObjectByModeType != null){
				runSetMethodByName( modeObjectByModeType, methodName, new Object[]{floatValue}, float.class );
				rst = true;
			}
			return rst;
		} catch (Exception e) {
			AppLog.logErrorTagged("mikim", e.getMessage());
			return false;
		} catch (Throwable e) {
			return false;
		}
	}

	public boolean setFuelTypeByModeType(NaviModeType type, int fuelType){
		return setIntWith(type, fuelType, "setFuelType");
	}

	public boolean setMiraVioByModeType(NaviModeType type, int miraVio){
		return setIntWith(type, miraVio, "setMiraVio");
	}

	public boolean setIntWith(NaviModeType type, int intValue, String methodName){
		try {
			boolean rst = false;
			NaviModeBase modeObjectByModeType = getModeObjectByModeType(type);
			if(modeObjectByModeType != null){
				// setRouteOptByModeType(BIKE, 2) returns false because NaviModeBike has no
				// setRouteOpt, and setFuelTypeByModeType(ELECTRIC, 1) returns false for the same
				// reason.
				runSetMethodByName( modeObjectByModeType, methodName, new Object[]{intValue}, int.class );
				rst = true;
			}
			return rst;
		} catch (Exception e) {
			AppLog.logErrorTagged("mikim", e.getMessage());
			return false;
		} catch (Throwable e) {
			return false;
		}
	}

	public boolean setMaxDrivenDistanceByModeType(NaviModeType type, int maxDrivenDistance){
		return setIntWith(type, maxDrivenDistance, "setMaxDrivenDistance");
	}

	public boolean setRouteOptByModeType(NaviModeType type, int routeOpt){
		return setIntWith(type, routeOpt, "setRouteOpt");
	}

	public void setCurrType(int i) {
		currType = NaviModeType.intToNaviModeType(i);
		currObject = getObjectByType(currType);
		//Preference에 현재 네비모드 인자값 DB에 저장, 현재 네비모드타입 환경정보파일에도 저장.
		AtlanSmart.prefs.edit().putInt("NaviMode_currMode", i).apply();
		AppState.getInstance().refreshState();
		MgrConfig.getInstance().SetNaviMode(i);
	}
}
