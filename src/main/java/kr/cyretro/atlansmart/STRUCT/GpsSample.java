/*
 * Decodes one GPS record from a ByteBuffer, then decides whether to publish its speed and bearing
 * to the shared AppState singleton. The decision depends on the StateMachine state id, the
 * simulation and receive modes in MgrConfig, whether AppState already has a location, and whether
 * the provider name differs from the one this instance last recorded. lastProvider is the only
 * state kept between calls, so provider changes are detected only when the same instance reads
 * successive samples. The speed published is a trailing double in the record, not the speed field.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;

public class GpsSample {
    public int sequence;
    public final GeoPoint position;
    public double speed;
    public int bearing;
    public int linkId;
    public int altitude;
    public int accuracy;
    public int highwayStatus;
    public int status;
    public int tollGateType;
    public int quality;
    /**
     * Provider name recorded at the last provider change; it starts empty, so the first sample in
     * state 3 or 4 counts as a change unless the provider name is itself empty.
     */
    private String lastProvider;
    public long timestamp;
    public int errorCode;

    public GpsSample() {
        this.sequence = 0;
        this.position = new GeoPoint();
        this.speed = 0.0f;
        this.bearing = -1;
        this.linkId = 0;
        this.altitude = 0;
        this.accuracy = 0;
        this.highwayStatus = 0;
        this.status = 0;
        this.tollGateType = 0;
        this.quality = 0;
        this.lastProvider = "";
        this.timestamp = 0L;
        this.errorCode = 0;
    }

    /**
     * Rewinds to position 0, so the record must start at the beginning of buf; the order of reads
     * below defines the expected byte layout.
     */
    public void readFromBuffer(ByteBuffer buf) {
        ((Buffer) buf).position(0);
        this.sequence = buf.getInt();
        this.position.setX(buf.getInt());
        this.position.setY(buf.getInt());
        // These two floats are read only to skip past them.
        buf.getFloat();
        buf.getFloat();
        // This double is stored in speed, but AppState receives v, which is read later.
        this.speed = buf.getDouble();
        this.bearing = buf.getInt();
        this.linkId = buf.getInt();
        this.altitude = buf.getInt();
        this.accuracy = buf.getInt();
        this.highwayStatus = buf.getInt();
        this.status = buf.getInt();
        this.tollGateType = buf.getInt();
        this.quality = buf.getInt();
        this.timestamp = buf.getLong();
        this.errorCode = buf.getInt();
        // Two ints are skipped before the trailing double.
        buf.getInt();
        buf.getInt();
        // v is the speed handed to AppState in every branch below.
        double v = buf.getDouble();

        // If X or Y is zero, the else branch publishes speed and bearing unconditionally; with
        // both non-zero, only states 3 and 4 can publish, and in any other state AppState is left
        // unchanged.
        if (this.position.getX() != 0 && this.position.getY() != 0) {
            // In state 3 this block runs only when simulation mode is not 1. In other modes
            // it never updates.
            if (StateMachine.getInstance().getStateId() == 3
                    &&
                    MgrConfig.getInstance().GetSimulationMode()
                            !=
                            1) {

                // With the same provider as last time the sample is filtered; otherwise it is
                // published and the new provider is recorded.
                if (this.lastProvider.equals(AppState.getInstance().getProviderName())) {
                    if (AppState.getInstance().hasLocation()) {
                        // Receive mode 0 publishes only on a bearing change of at least 1, other
                        // modes only when v is at least 1; with stored bearing 90, new bearing 90
                        // and v 5 in mode 0, nothing is updated.
                        if (MgrConfig.getInstance().m_GpsInfo.receiveMode == 0) {
                            if (Math.abs(this.bearing - AppState.getInstance().bearing) >= 1.0f) {
                                AppState.getInstance().speed = v;
                                AppState.getInstance().bearing = this.bearing;
                            }
                        } else {
                            if (v >= 1.0f) {
                                AppState.getInstance().speed = v;
                                AppState.getInstance().bearing = this.bearing;
                            }
                        }
                    } else {
                        // AppState has no location yet, so the sample is published without
                        // filtering.
                        AppState.getInstance().speed = v;
                        AppState.getInstance().bearing = this.bearing;
                    }
                } else {
                    //! GPS Provider 최초 설정 또는 바뀜 체크
                    AppState.getInstance().speed = v;
                    AppState.getInstance().bearing = this.bearing;
                    // Recorded after publishing, so the next sample from this provider goes
                    // through the filters.
                    this.lastProvider =  AppState.getInstance().getProviderName();
                }
            }

            // State 4 is checked on its own, so a sample never meets both the state 3 and the state 4
            // rules.
            if (StateMachine.getInstance().getStateId() == 4) {

                if (this.lastProvider.equals(AppState.getInstance().getProviderName())) {
                    //! GPS Provider 바뀜이 없다.
                    if (AppState.getInstance().hasLocation()) {
                        //! 속도 및 방향 변화 체크
                        if (v >= 1.0f ||
                                Math.abs(this.bearing - AppState.getInstance().bearing) >= 1.0f
                        ) {
                            // Publishes when moving or turning; v 0.4 with bearing 120 after 118
                            // still updates because the bearing changed by 2.
                            AppState.getInstance().speed = v;
                            AppState.getInstance().bearing = this.bearing;
                        } else if (AppState.getInstance().getLocation() != null
                                && (AppState.getInstance().getLocation()).getProvider().equals("network")) {
                            // network 위치는 변화가 없어도 적용
                            AppState.getInstance().speed = v;
                            AppState.getInstance().bearing = this.bearing;
                        }
                    } else {
                        // No location yet, so the sample is published without filtering.
                        AppState.getInstance().speed = v;
                        AppState.getInstance().bearing = this.bearing;
                    }
                } else {
                    //GPS Provider 바뀜 체크, 최초 설정
                    AppState.getInstance().speed = v;
                    AppState.getInstance().bearing = this.bearing;
                    this.lastProvider =  AppState.getInstance().getProviderName();
                }
            }
        } else {
            AppState.getInstance().speed = v;
            AppState.getInstance().bearing = this.bearing;
        }
    }
}
