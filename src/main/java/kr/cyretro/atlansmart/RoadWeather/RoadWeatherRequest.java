package kr.cyretro.atlansmart.RoadWeather;

import gsondata.RoadWeatherInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.network.ServiceFactory;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.jni.Natives;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the road weather (fog, black ice) for the links of the route and hands the sections to
 * Natives.JNIRoadWeatherVoiceData. The engine answers through RoadWeatherMessage.
 */
public class RoadWeatherRequest {

    /**
     * The route's link ids as a comma list, consecutive duplicates sent once.
     */
    private String getLinkIds() {
        MgrConfig config = MgrConfig.getInstance();
        StringBuilder sbLinkID = new StringBuilder();
        for (int nIndex = 0; nIndex < config.m_stRGServiceData.scale; nIndex++) {
            if (nIndex == 0 || config.m_stRGServiceData.table.keys[nIndex - 1] != config.m_stRGServiceData.table.keys[nIndex]) {
                if (sbLinkID.length() > 0) {
                    sbLinkID.append(",");
                }
                sbLinkID.append(config.m_stRGServiceData.table.keys[nIndex]);
            }
        }
        return sbLinkID.toString();
    }

    private int findLinkIndex(String linkId) {
        MgrConfig config = MgrConfig.getInstance();
        try {
            int id = (int) Double.parseDouble(linkId);
            for (int nIndex = 0; nIndex < config.m_stRGServiceData.scale; nIndex++) {
                if (config.m_stRGServiceData.table.keys[nIndex] == id) {
                    return nIndex;
                }
            }
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    private static boolean isEmptyString(String item) {
        return item == null || item.equals("");
    }

    /**
     * Asynchronous. An answer frees the request for the next route (the engine marks it received), as
     * SearchVMS does; a network failure and any exception are ignored, so the request flag keeps
     * its value and no second request is made for this route.
     */
    public void request() {
        try {
            MgrConfig config = MgrConfig.getInstance();
            Call<RoadWeatherInfo> call = ServiceFactory.createService(config.RoadWeatherServerUrl)
                    .requestRoadWeatherInfo(config.weatherAuthKey.substring(0, 10), 1, getLinkIds());

            call.enqueue(new Callback<RoadWeatherInfo>() {
                @Override
                public void onResponse(@NotNull Call<RoadWeatherInfo> call, @NotNull Response<RoadWeatherInfo> response) {
                    RoadWeatherInfo info = response.body();
                    try {
                        if (response.isSuccessful() && info != null && info.roadWeatherInfo != null) {
                            sendRoadWeather(info.roadWeatherInfo);
                            MgrConfig.getInstance().m_bIsReqRoadWeather = false;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(@NotNull Call<RoadWeatherInfo> call, @NotNull Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the sections with coordinates, a type and a link on the route, stores them in
     * MgrConfig and sends them as one buffer: the count, then per section the type, level, start
     * and end point (degrees scaled by 2^19) and the route link index.
     */
    private void sendRoadWeather(RoadWeatherInfo.RoadWeatherDetailInfo detail) {
        RoadWeatherInfo.RoadWeatherDetailInfo accepted = new RoadWeatherInfo.RoadWeatherDetailInfo();
        for (RoadWeatherInfo.RoadWeatherList item : detail.roadWeatherList) {
            if (isEmptyString(item.startX) || isEmptyString(item.startY) || isEmptyString(item.endX)
                    || isEmptyString(item.endY) || isEmptyString(item.infoType) || isEmptyString(item.linkId)) {
                continue;
            }
            item.index = findLinkIndex(item.linkId);
            if (item.index < 0) {
                continue;
            }
            item.wpStartPoint.setX((int) (Double.parseDouble(item.startX) * 524288.0));
            item.wpStartPoint.setY((int) (Double.parseDouble(item.startY) * 524288.0));
            item.wpEndPoint.setX((int) (Double.parseDouble(item.endX) * 524288.0));
            item.wpEndPoint.setY((int) (Double.parseDouble(item.endY) * 524288.0));
            accepted.roadWeatherList.add(item);
        }
        accepted.roadWeatherCnt = accepted.roadWeatherList.size();
        MgrConfig.getInstance().m_stRoadWeatherInfo = accepted;

        ByteBuffer buffer = ByteBuffer.allocate(4 + accepted.roadWeatherCnt * 28);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(accepted.roadWeatherCnt);
        for (RoadWeatherInfo.RoadWeatherList item : accepted.roadWeatherList) {
            buffer.putInt((int) Double.parseDouble(item.infoType));
            buffer.putInt(isEmptyString(item.level) ? 0 : (int) Double.parseDouble(item.level));
            buffer.putInt(item.wpStartPoint.getX());
            buffer.putInt(item.wpStartPoint.getY());
            buffer.putInt(item.wpEndPoint.getX());
            buffer.putInt(item.wpEndPoint.getY());
            buffer.putInt(item.index);
        }
        Natives.JNIRoadWeatherVoiceData(buffer.array(), buffer.capacity());
    }
}
