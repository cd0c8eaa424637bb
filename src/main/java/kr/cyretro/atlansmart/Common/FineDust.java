/*
 * Shows a fine dust reading in a layout made of a grade view and a value view, switching between
 * PM10 and PM2.5. requestIfDue asks WeatherManager to load data for the map center and the current
 * address, at most once per refreshDelay. Results come back only through weatherListener, which
 * registerListener installs. The first successful load starts a Handler loop that calls
 * updateDisplay for each kind in turn, and finalize stops that loop. The error code in TARGET_CODE
 * raises refreshDelay from 5 to 60 seconds and hides the layout.
 */
package kr.cyretro.atlansmart.Common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.Weather.WeatherManager.FineDustListener;

/**
 * FineDust
 *
 * 기능/정책:
 * - 대기 미세먼지(FineDust)를 앱 UI에 표시하고, 미세먼지(PM10)와 초미세먼지(PM2.5)를 주기적으로 번갈아 보여준다.
 * - WeatherManager로부터 콜백을 받아 등급 텍스트 및 색상 배경을 업데이트한다.
 *
 * 목적/사용처:
 * - 미세먼지 위젯/패널에서 현재 등급 및 수치를 보여주고, 필요 시 UI 상태를 제어한다.
 */
public class FineDust {
    private static final long SHORT_DELAY_MS = 5000;
    private static final long LONG_DELAY_MS = 60000;
    /**
     * Both message codes double as updateDisplay's argument: 0 shows PM10 and 1 shows PM2.5.
     */
    private static final int MSG_SHORT = 0;
    private static final int MSG_LONG = 1;
    /**
     * Error code that makes onFineDustError switch to the long delay; it is public and not final.
     */
    public static int TARGET_CODE = 508;
    /**
     * One value serves both as the minimum gap between data requests and as the period of the
     * PM10/PM2.5 alternation, so after the long-delay error both slow to 60 seconds.
     */
    private long refreshDelay = SHORT_DELAY_MS;
    private final LinearLayout layout;
    /**
     * Null until the first successful load and again after finalize; while it is null, no display
     * loop is running.
     */
    private Handler handler;
    private final TextView gradeView;
    private final TextView valueView;
    /**
     * At 0, the next requestIfDue call is due at once if its other checks pass.
     */
    private long lastUpdate = 0L;

    public FineDust(@NotNull LinearLayout targetLayout, @NotNull TextView gradeTextView, @NotNull TextView valueTextView) {
        this.layout = targetLayout;
        this.gradeView = gradeTextView;
        this.valueView = valueTextView;
    }

    /**
     * Picks the top (grade view) or bottom (value view) background for a grade. When
     * EngineSettings.getState() returns 0, the "_n_" drawables are used, and BLUE or any unmatched
     * grade falls through to the blue set.
     */
    private int gradeDrawable(FineDust.DustGrade dustGrade, boolean isTop) {
        boolean isNight = EngineSettings.getState() == 0;
        if (dustGrade == FineDust.DustGrade.GREEN) {
            if (isTop) {
                return isNight ? R.drawable.dust_green_n_top : R.drawable.dust_green_top;
            }
            return isNight ? R.drawable.dust_green_n_bottom : R.drawable.dust_green_bottom;
        } else if (dustGrade == FineDust.DustGrade.ORANGE) {
            if (isTop) {
                return isNight ? R.drawable.dust_orange_n_top : R.drawable.dust_orange_top;
            }
            return isNight ? R.drawable.dust_orange_n_bottom : R.drawable.dust_orange_bottom;
        } else if (dustGrade == FineDust.DustGrade.RED) {
            if (isTop) {
                return isNight ? R.drawable.dust_red_n_top : R.drawable.dust_red_top;
            }
            return isNight ? R.drawable.dust_red_n_bottom : R.drawable.dust_red_bottom;
        } else if (isTop) {
            return isNight ? R.drawable.dust_blue_n_top : R.drawable.dust_blue_top;
        } else {
            return isNight ? R.drawable.dust_blue_n_bottom : R.drawable.dust_blue_bottom;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateDisplay(int i) {
        WeatherManager weatherManager = WeatherManager.getInstance();
        // With no data yet, the views are left untouched and the layout is not hidden.
        if (weatherManager.fineDustInfo == null) {
            return;
        }
        if (i == 0) {
            // The cast truncates, so 80.9 becomes 80 and still rates GREEN; -1 marks a missing
            // value.
            int pm10 = (int) weatherManager.fineDustInfo.idxWeather.pm10;
            if (pm10 != -1) {
                // PM10 bands: up to 30 is BLUE, up to 80 GREEN, up to 150 ORANGE, and anything
                // above is RED, so 151 gives RED.
                if (pm10 <= 30) {
                    FineDust.DustGrade dustGrade = FineDust.DustGrade.BLUE;
                    (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                    this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
                } else if (pm10 <= 80) {
                    FineDust.DustGrade dustGrade = FineDust.DustGrade.GREEN;
                    (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                    this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
                } else if (pm10 <= 150) {
                    FineDust.DustGrade dustGrade = FineDust.DustGrade.ORANGE;
                    (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                    this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
                } else {
                    FineDust.DustGrade dustGrade = FineDust.DustGrade.RED;
                    (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                    this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
                }
                // Language 0 shows the localized label and the text supplied in pm10_txt; any
                // other language shows the number with its unit.
                if (MgrConfig.getInstance().getLanguage() == 0) {
                    (this.gradeView).setText(R.string.finedust);
                    this.valueView.setText(weatherManager.fineDustInfo.idxWeather.pm10_txt);
                    return;
                }
                // 수치와 단위(" μg/m")에 서로 다른 글자 크기를 적용
                String valueText = String.valueOf(pm10) + " \u03bcg/m";
                SpannableString spannableString = new SpannableString(valueText);
                // For "42 μg/m" (length 7), length minus 5 is 2, so the digits "42" get the large
                // size and the five-character " μg/m" gets the small one. Flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, and passing false means the sizes are already pixels
                // from getDimensionPixelSize.
                spannableString.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp16_5), false), 0, valueText.length() - 5, 33);
                spannableString.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp9_5), false), valueText.length() - 5, valueText.length(), 33);
                (this.gradeView).setText("PM10.0");
                this.valueView.setText(spannableString);
                return;
            }
            // A missing PM10 value hides the whole layout for this turn.
            setVisible(false);
        } else if (weatherManager.fineDustInfo.idxWeather.pm2_5 != -1.0f) {
            int pm25 = (int) weatherManager.fineDustInfo.idxWeather.pm2_5;
            // PM2.5 bands are tighter: up to 15 is BLUE, up to 35 GREEN, up to 75 ORANGE, and
            // above is RED. For example, 35.9 truncates to 35 and gives GREEN.
            if (pm25 <= 15) {
                FineDust.DustGrade dustGrade = FineDust.DustGrade.BLUE;
                (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
            } else if (pm25 <= 35) {
                FineDust.DustGrade dustGrade = FineDust.DustGrade.GREEN;
                (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
            } else if (pm25 <= 75) {
                FineDust.DustGrade dustGrade = FineDust.DustGrade.ORANGE;
                (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
            } else {
                FineDust.DustGrade dustGrade = FineDust.DustGrade.RED;
                (this.gradeView).setBackgroundResource(gradeDrawable(dustGrade, true));
                this.valueView.setBackgroundResource(gradeDrawable(dustGrade, false));
            }
            if (MgrConfig.getInstance().getLanguage() == 0) {
                (this.gradeView).setText(R.string.finedust_ultra);
                // Here the grade text comes from WeatherManager for the raw float value, not from
                // a field of the reading.
                this.valueView.setText(weatherManager.getFineDustGrade(weatherManager.fineDustInfo.idxWeather.pm2_5));
                return;
            }
            String valueText = String.valueOf(pm25) + " \u03bcg/m";
            SpannableString spannableString = new SpannableString(valueText);
            spannableString.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp16_5), false), 0, valueText.length() - 5, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp9_5), false), valueText.length() - 5, valueText.length(), 33);
            (this.gradeView).setText("PM2.5");
            this.valueView.setText(spannableString);
            return;
        } else {
            setVisible(false);
        }
    }

    public void requestIfDue() {
        if (AtlanSmart.prefs.getBoolean("fineDust", true)) {
            String address = AppState.getInstance().getAddress();
            // A request needs the fineDust preference on, more than refreshDelay since the last
            // request, and simulation mode 0. For example, with lastUpdate 10000 and delay 5000,
            // it is due only after 15000 ms.
            if (System.currentTimeMillis() > this.lastUpdate + this.refreshDelay && AtlanSmart.prefs.getBoolean("fineDust", true) && MgrConfig.getInstance().GetSimulationMode() == 0) {
                // Sends only when an address is known or nothing has been shown yet; lastUpdate
                // moves only when a request goes out, so a skipped call retries on the next one.
                if (!"".equals(address) || this.valueView.getText().toString().isEmpty()) {
                    GeoPoint convertWorldToScreen = ModuleDraw.getInstance().convertWorldToScreen(ModuleDraw.getInstance().fetchCenterMapPoint());
                    WeatherManager.getInstance().loadFineDustData(convertWorldToScreen.getX() / 524288.0f, convertWorldToScreen.getY() / 524288.0f, address);
                    this.lastUpdate = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Clears both pending alternation messages and drops the handler, so the next successful load
     * starts a fresh loop; resetting lastUpdate makes the next requestIfDue due at once.
     */
    public void finalize() {
        this.lastUpdate = 0;
        if (this.handler != null) {
            this.handler.removeMessages(MSG_SHORT);
            this.handler.removeMessages(MSG_LONG);
            this.handler = null;
        }
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    public void registerListener() {
        if (AtlanSmart.prefs.getBoolean("fineDust", true)) {
            WeatherManager.getInstance().setFineDustListener(this.weatherListener);
        }
    }

    /**
     * The checks run in order: the layout is hidden when a panel is shown and the overlay is not
     * allowed, when the preference is off, or when there is no data. Only after those does the
     * argument apply, so setVisible(true) can still hide it.
     */
    public void setVisible(boolean visible) {
        if (!AppState.getInstance().dustOverlayAllowed && ObStaticMethod.isPanelShown()) {
            this.layout.setVisibility(View.GONE);
        } else if (!AtlanSmart.prefs.getBoolean("fineDust", true) || WeatherManager.getInstance().fineDustInfo == null) {
            this.layout.setVisibility(View.GONE);
        } else if (visible) {
            this.layout.setVisibility(View.VISIBLE);
        } else {
            this.layout.setVisibility(View.GONE);
        }
    }

    private final FineDustListener weatherListener = new FineDustListener() {

        @Override
        public void onFineDustLoaded() {
            // Only the first load builds the loop; later loads just replace fineDustInfo, which
            // the running loop reads on its next turn.
            if (FineDust.this.handler == null) {
                // Starts the alternation at the short period even if an earlier error raised the
                // delay.
                refreshDelay = SHORT_DELAY_MS;
                // PM10과 PM2.5 표시를 refreshDelay 간격으로 번갈아 갱신
                FineDust.this.handler = new Handler(msg -> {
                    switch (msg.what) {
                        case MSG_SHORT:
                            updateDisplay(MSG_SHORT);
                            // Each message schedules the other, so PM10 shows at 0 s, PM2.5 at 5 s
                            // and PM10 again at 10 s, for as long as the handler lives.
                            handler.sendEmptyMessageDelayed(MSG_LONG, refreshDelay);
                            return true;
                        case MSG_LONG:
                            updateDisplay(MSG_LONG);
                            handler.sendEmptyMessageDelayed(MSG_SHORT, refreshDelay);
                            return true;
                        default:
                            return true;
                    }
                });
                FineDust.this.handler.sendEmptyMessage(MSG_SHORT);
            }
        }

        @Override
        public void onFineDustError(int errorCode) {
            // Only TARGET_CODE lengthens the delay; every error hides the layout.
            if (errorCode == TARGET_CODE) {
                refreshDelay = LONG_DELAY_MS;
            }
            setVisible(false);
        }
    };

    /**
     * Listed from lowest to highest level, matching the bands used in updateDisplay.
     */
    public static enum DustGrade {
        BLUE,
        GREEN,
        ORANGE,
        RED
    }
}
