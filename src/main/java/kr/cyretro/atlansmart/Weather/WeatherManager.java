/*
 * Fetches weather and fine-dust data from the apis server through Retrofit and hands the results
 * to callers through public fields and listener callbacks. Each load method formats the
 * coordinates as text, encrypts them with MgrConfig's cipher when useEncryption is set, clears its
 * result field, and enqueues an asynchronous call. That call's callback fills the field and
 * notifies the listener. Fine-dust results are also kept in a small cache keyed by region id,
 * which loadFineDustData checks before any request. The weather path and the fine-dust path each
 * have one listener slot and one result field, shared by every caller of the single instance.
 */
package kr.cyretro.atlansmart.Weather;

import android.util.Log;

import app.network.ServiceFactory;
import gsondata.ResultWeatherInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.FineDust;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class WeatherManager {

    private static WeatherManager instance;

    public boolean loading = false;
    /**
     * Cleared to null when a weather request starts and set only on an accepted response, so it is
     * null while a request is in flight or after any failure.
     */
    public ResultWeatherInfo weatherInfo = null;
    public WeatherListener weatherListener;

    /**
     * cachedKeys records insertion order so addToCache can evict from cache; the two are changed
     * together only in addToCache.
     */
    public List<String> cachedKeys = new ArrayList<>();
    public Map<String, ResultWeatherInfo> cache = new HashMap<>();
    public FineDustListener fineDustListener;
    public ResultWeatherInfo fineDustInfo;


    /**
     * Lazily creates the single instance, checking again inside the class lock so two threads
     * racing on the first call build one object.
     */
    public static WeatherManager getInstance() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }
        return instance;
    }

    // Keeps at most the last few results; the oldest entry is dropped first
    private void addToCache(String key, ResultWeatherInfo value) {
        // With four keys stored, adding one first removes cachedKeys[0] and its map entry, so the
        // cache holds at most four keys after each add.
        if (cachedKeys.size() > 3) {
            String oldKey = cachedKeys.get(0);
            cache.remove(oldKey);
            cachedKeys.remove(0);
        }
        cachedKeys.add(key);
        cache.put(key, value);
    }

    /**
     * Delivers fine-dust data for a point through fineDustInfo and fineDustListener. A cached
     * entry for regId is used only when its reg_id is positive; the listener is then told at once,
     * on the calling thread, with no request. Otherwise a request is made, and listener errors
     * carry the response's errorCode, or FineDust.TARGET_CODE when there is none.
     */
    public void loadFineDustData(double x, double y, String regId) {
        if (cache.size() > 0) {
            ResultWeatherInfo value = cache.get(regId);
            if (value != null && value.reg_id > 0) {
                this.fineDustInfo = value;
                if (fineDustListener != null) {
                    fineDustListener.onFineDustLoaded();
                }
                return;
            }
        }

        try {
            AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
            String strPoix = "";
            String strPoiy = "";
            String strIsCipher = "";

            // An exception here is only printed, and the request below is still sent with whatever
            // strings were set by then.
            try {
                if (MgrConfig.getInstance().useEncryption) {
                    strPoix = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(x))).getBytes(StandardCharsets.UTF_8));
                    strPoiy = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(y))).getBytes(StandardCharsets.UTF_8));
                    strIsCipher = "1";
                } else {
                    strPoix = String.valueOf(x);
                    strPoiy = String.valueOf(y);
                    strIsCipher = "0";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //进行网络请求
            Call<ResultWeatherInfo> fineDustCall = ServiceFactory.createLenientService(EngineSettings.getApisUrl()).getWeatherInfo(MgrConfig.getInstance().weatherAuthKey, "YOUR_APP_ID", strPoix, strPoiy, strIsCipher, "8");

            // Cleared before the request is queued, so a reader sees null while it waits or after
            // a failure; only an accepted response or a cache hit sets it again. The request uses
            // getWeatherInfo with the type fixed at "8", while loadWeatherDataByCode passes its
            // own code.
            fineDustInfo = null;
            //将请求加入队列,开始网络请求
            fineDustCall.enqueue(new Callback<ResultWeatherInfo>() {
                //根据请求结果处理请求成功与失败
                //请求失败 调用该方法
                @Override
                public void onFailure(@NotNull Call<ResultWeatherInfo> call, @NotNull Throwable t) {
                    Log.e("", "WeatherManager::LoadFineDustData::onResponse onFailure = " + t.toString());
                    if (fineDustListener != null) {
                        fineDustListener.onFineDustError(FineDust.TARGET_CODE);
                    }
                }

                //请求成功 调用该方法
                @Override
                public void onResponse(@NotNull Call<ResultWeatherInfo> call, @NotNull Response<ResultWeatherInfo> response) {
                    ResultWeatherInfo resultWeatherInfo = response.body();
                    if (!response.isSuccessful() || resultWeatherInfo == null) {
                        // A failed HTTP response with no body reports FineDust.TARGET_CODE. A failed
                        // response that has a body reports that body's errorCode.
                        if (fineDustListener != null) {
                            fineDustListener.onFineDustError(resultWeatherInfo != null ? resultWeatherInfo.errorCode : FineDust.TARGET_CODE);
                        }
                        return;
                    }

                    // With errorCode 0, the result counts only if idxWeather is present; otherwise
                    // the listener gets onFineDustError(0), the zero code passed through
                    // unchanged.
                    if (resultWeatherInfo.errorCode == 0) {
                        if (resultWeatherInfo.idxWeather != null) {
                            // The entry is stored under the requested regId, not the response's
                            // reg_id, and only when idxWeather was present.
                            addToCache(regId, resultWeatherInfo);
                            WeatherManager.this.fineDustInfo = resultWeatherInfo;
                            if (fineDustListener != null) {
                                fineDustListener.onFineDustLoaded();
                            }
                        } else if (fineDustListener != null) {
                            fineDustListener.onFineDustError(resultWeatherInfo.errorCode);
                        }

                        return;
                    }
                    // A nonzero errorCode in a successful HTTP response is passed to the listener
                    // as is, and fineDustInfo stays null.
                    if (fineDustListener != null) {
                        fineDustListener.onFineDustError(resultWeatherInfo.errorCode);
                    }
                }
            });

        //请求异常
        } catch (Exception t) {
            // Reached when building the service or queuing the call throws; the listener gets
            // FineDust.TARGET_CODE, the same code as for a network failure.
            Log.e("", "WeatherManager::LoadFineDustData::Exception : " + t.toString());
            if (fineDustListener != null) {
                fineDustListener.onFineDustError(FineDust.TARGET_CODE);
            }
        }

    }

    /**
     * Requests current weather for the stored detail location through requestWeatherInfo. Unlike
     * the fine-dust path, failures are only logged: the listener hears nothing and weatherInfo
     * stays null. A response is accepted only when HTTP succeeds, the body is present, errorCode
     * is 0 and currWeather is set.
     */
    public void loadWeatherData() {
        try {

            AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
            String strPoix = "";
            String strPoiy = "";
            String strIsCipher = "";

            try {
                if (MgrConfig.getInstance().useEncryption) {
                    strPoix = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX))).getBytes(StandardCharsets.UTF_8));
                    strPoiy = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY))).getBytes(StandardCharsets.UTF_8));
                    strIsCipher = "1";
                } else {
                    strPoix = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX);
                    strPoiy = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY);
                    strIsCipher = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //进行网络请求
            Call<ResultWeatherInfo> weatherCall = ServiceFactory.createLenientService(EngineSettings.getApisUrl()).requestWeatherInfo(MgrConfig.getInstance().weatherAuthKey, "YOUR_APP_ID", strPoix, strPoiy, strIsCipher);

            // Cleared before queuing, and set again only by a response that passes every check in
            // onResponse.
            weatherInfo = null;
            //将请求加入队列,开始网络请求
            weatherCall.enqueue(new Callback<ResultWeatherInfo>() {
                //根据请求结果处理请求成功与失败
                //请求失败 调用该方法
                @Override
                public void onFailure(@NotNull Call<ResultWeatherInfo> call, @NotNull Throwable t) {
                    Log.e("", "WeatherManager::LoadWeatherData::onResponse onFailure = " + t.toString());
                }

                //请求成功 调用该方法
                @Override
                public void onResponse(@NotNull Call<ResultWeatherInfo> call, @NotNull Response<ResultWeatherInfo> response) {
                    ResultWeatherInfo resultWeatherInfo = response.body();
                    if (!response.isSuccessful() || resultWeatherInfo == null) {
                        return;
                    } else if (resultWeatherInfo.errorCode != 0) {
                        Log.e("", "WeatherManager::LoadWeatherData::onResponse onResponse errorCode = " + resultWeatherInfo.errorCode);
                        return;
                    } else if (resultWeatherInfo.currWeather == null) {
                        return;
                    }


                    WeatherManager.this.weatherInfo = resultWeatherInfo;
                    if (weatherListener != null) {
                        weatherListener.onWeatherLoaded();
                    }
                }
            });

        //请求异常
        } catch (Exception t) {
            Log.e("", "WeatherManager::LoadWeatherData::Exception : " + t.toString());
        }

    }

    /**
     * Works like loadWeatherData but calls getWeatherInfo with nDayCode as the type text, so 3
     * becomes "3". It accepts a body without currWeather as long as errorCode is 0.
     */
    public void loadWeatherDataByCode(int nDayCode) {
        try {
            String strType = String.valueOf(nDayCode);

            AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
            String strPoix = "";
            String strPoiy = "";
            String strIsCipher = "";

            try {
                if (MgrConfig.getInstance().useEncryption) {
                    strPoix = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX))).getBytes(StandardCharsets.UTF_8));
                    strPoiy = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY))).getBytes(StandardCharsets.UTF_8));
                    strIsCipher = "1";
                } else {
                    strPoix = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX);
                    strPoiy = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY);
                    strIsCipher = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call<ResultWeatherInfo> weatherCall = ServiceFactory.createLenientService(EngineSettings.getApisUrl()).getWeatherInfo(MgrConfig.getInstance().weatherAuthKey, "YOUR_APP_ID", strPoix, strPoiy, strIsCipher, strType);

            //初始化weatherInfo
            weatherInfo = null;
            //将请求加入队列,开始网络请求
            weatherCall.enqueue(new Callback<ResultWeatherInfo>() {
                //根据请求结果处理请求成功与失败
                //请求失败 调用该方法
                @Override
                public void onFailure(@NotNull Call<ResultWeatherInfo> call, @NotNull Throwable t) {
                    Log.e("", "WeatherManager::LoadWeatherData::onResponse onFailure = " + t.toString());
                }

                //请求成功 调用该方法
                @Override
                public void onResponse(@NotNull Call<ResultWeatherInfo> call, @NotNull Response<ResultWeatherInfo> response) {
                    ResultWeatherInfo resultWeatherInfo = response.body();
                    if (!response.isSuccessful() || resultWeatherInfo == null) {
                        return;
                    } else if (resultWeatherInfo.errorCode != 0) {
                        Log.e("", "WeatherManager::LoadWeatherData::onResponse onResponse errorCode = " + resultWeatherInfo.errorCode);
                        return;
                    }
                    WeatherManager.this.weatherInfo = resultWeatherInfo;
                    if (weatherListener != null) {
                        weatherListener.onWeatherLoaded();
                    }
                }
            });

        //请求异常
        } catch (Exception t) {
            Log.e("", "WeatherManager::LoadWeatherData::Exception : " + t.toString());
        }

    }

    /**
     * Maps a fine-dust value to a label using inclusive upper bounds: up to 15 is good, up to 35
     * normal, up to 75 bad, and anything above is very bad. For example, 35 gives normal and 35.5
     * gives bad. Negative values give good, and NaN fails every comparison and gives very bad.
     */
    public String getFineDustGrade(float fineDust) {
        String grade = "";
        if (fineDust <= 15)
            grade = AtlanSmart.getString2(R.string.finedust_grade_good);
        else if (fineDust <= 35)
            grade = AtlanSmart.getString2(R.string.finedust_grade_normal);
        else if (fineDust <= 75)
            grade = AtlanSmart.getString2(R.string.finedust_grade_bad);
        else
            grade = AtlanSmart.getString2(R.string.finedust_grade_very_bad);
        return grade;
    }

    /**
     * Called after weatherInfo has been set by an accepted response.
     */
    public interface WeatherListener {
        void onWeatherLoaded();
    }

    /**
     * onFineDustError receives the server's errorCode, or FineDust.TARGET_CODE when no response
     * code is available.
     */
    public interface FineDustListener {
        void onFineDustLoaded();

        void onFineDustError(int errorCode);
    }

    /**
     * Replaces any earlier listener, since only one fine-dust listener is notified; passing null
     * stops the callbacks.
     */
    public void setFineDustListener(FineDustListener listener) {
        this.fineDustListener = listener;
    }

    /**
     * Replaces any earlier weather listener; passing null stops onWeatherLoaded calls.
     */
    public void setWeatherListener(WeatherListener listener) {
        this.weatherListener = listener;
    }
}
