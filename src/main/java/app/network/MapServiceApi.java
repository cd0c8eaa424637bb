/*
 * Declares the Retrofit request definitions for the app's map, search, member, favorite, logging
 * and traffic-information calls, plus server address constants read from MgrConfig and
 * EngineSettings. Retrofit turns each abstract method into an HTTP request against the base URL of
 * the Retrofit instance that creates the proxy. Arguments become form fields, multipart parts,
 * query values or path segments. Replies are parsed into the declared gson class, or handed back
 * raw as ResponseBody. No method keeps state; the only shared state is the set of address
 * constants, which are fixed once when the interface is initialized.
 */
package app.network;

import androidx.annotation.Nullable;

import gsondata.AtlanLive_RecommenLoc;
import gsondata.Check_Favorite_List;
import gsondata.Comment_Inquiry;
import gsondata.CttVersionInfo;
import gsondata.Delete_Comment;
import gsondata.Delete_Favorite;
import gsondata.EventPOI;
import gsondata.HighwayMultiLang;
import gsondata.Insert_Bookmark;
import gsondata.LCSInfo;
import gsondata.LongClick_Detail;
import gsondata.MID;
import gsondata.Modify_Favorite;
import gsondata.NoticeResult;
import gsondata.ParkingListInfo;
import gsondata.Reg_Favorite;
import gsondata.Report_Comment;
import gsondata.ResultEventLog;
import gsondata.ResultFindID;
import gsondata.ResultFindPW;
import gsondata.ResultWeatherInfo;
import gsondata.RoadWeatherInfo;
import gsondata.SearchAtlanLiveResult;
import gsondata.Search_Detail_BlogInfo;
import gsondata.Search_Detail_PicInfo;
import gsondata.Search_Detail_Poi;
import gsondata.Search_EV_Detail;
import gsondata.Search_EV_List;
import gsondata.Search_EV_RealTimeInfo;
import gsondata.Search_Recommend;
import gsondata.Search_Recommend_Loc;
import gsondata.Search_Result;
import gsondata.SendProbeDataResult;
import gsondata.ShareSpot;
import gsondata.ShopStatus;
import gsondata.VMSInfo;
import gsondata.getSettingInfo;
import gsondata.resultDefault;
import gsondata.resultLogin;
import gsondata.resultRegionCode;
import gsondata.resultUserProfile;

import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every field here is implicitly public static final, and every method is abstract. Adding a
 * method only needs its annotations to be valid; Retrofit checks them when the method is first
 * called through the proxy, not when this interface loads.
 */
public interface MapServiceApi {
    /**
     * A string literal makes this a constant variable in Java's sense. Reading it does not
     * initialize the interface, so the MgrConfig and EngineSettings lookups below are not
     * triggered by it.
     */
    static final String baseUrl = "http://203.0.113.10";

    /**
     * The initializer runs once, when the interface is initialized, and keeps whatever
     * MgrConfig.getInstance() holds at that moment, including null if that field is not yet set.
     * Later changes to MgrConfig are never seen here. An exception from getInstance makes
     * interface initialization fail, and later uses fail too.
     */
    static final String recommendUrl = MgrConfig.getInstance().m_RecommendUrl;
    /**
     * EngineSettings getters are evaluated in declaration order during the same one-time
     * initialization. Each constant is a snapshot of the getter's result at that moment.
     */
    static final String mainServerUrl = EngineSettings.getSearchUrl();
    /**
     * Read once at initialization, like the other EngineSettings-based constants.
     */
    static final String eventServerUrl = EngineSettings.getSearchTestUrl();
    /**
     * Read once at initialization, like the other EngineSettings-based constants.
     */
    static final String mapServerUrl = EngineSettings.getSimgUrl();
    /**
     * Read once at initialization, like the other EngineSettings-based constants.
     */
    static final String trafficServerUrl = EngineSettings.getUserDetailUrl();
    /**
     * Read once at initialization, like the other EngineSettings-based constants.
     */
    static final String weatherServerUrl = EngineSettings.getDcsUrl();

    /**
     * A snapshot of the MgrConfig field at initialization; it becomes null if the field is unset
     * then.
     */
    static final String longClickDetailInfoUrl = MgrConfig.getInstance().m_LongclickdetailinfoURL;

    /**
     * A snapshot of the MgrConfig field at initialization; it becomes null if the field is unset
     * then.
     */
    static final String searchHotPlaceUrl = MgrConfig.getInstance().m_SearchhotplaceURL;
    /**
     * A snapshot of the MgrConfig field at initialization; it becomes null if the field is unset
     * then.
     */
    static final String voiceUrl = MgrConfig.getInstance().m_VoiceURL;

    /**
     * Calls the same getter as mainServerUrl, so both constants hold whatever getSearchUrl
     * returned when each was initialized.
     */
    static final String fileServerUrl = EngineSettings.getSearchUrl();
    /**
     * The trailing slash matters because Retrofit rejects a base URL whose path does not end in
     * "/". It also lets relative paths such as "trafficversion.json" resolve beneath it: a map URL
     * ending in "/svc" becomes "/svc/", and that request resolves to "/svc/trafficversion.json".
     */
    static final String serviceRootUrl = EngineSettings.getMapUrl() + "/";
    /**
     * Read once from EngineSettings at interface initialization.
     */
    static final String imageServerUrl = EngineSettings.getFitlogHttpsUrl();

    /**
     * Snapshot of the MgrConfig value at initialization, like the other MgrConfig-based constants.
     */
    static final String gpsLogUrl = MgrConfig.getInstance().m_GPSLogURl;
    /**
     * Snapshot of the MgrConfig value at initialization.
     */
    static final String blockLinkUrl = MgrConfig.getInstance().blockLinkUrl;
    /**
     * Snapshot of the MgrConfig value at initialization.
     */
    static final String cttLineUrl = MgrConfig.getInstance().cttLineUrl;
    /**
     * Taken from EngineSettings.getSmartHost() once at initialization.
     */
    static final String cityDataUrl = EngineSettings.getSmartHost();
    /**
     * Snapshot of the MgrConfig value at initialization.
     */
    static final String roadEventInfoUrl = MgrConfig.getInstance().roadEventInfoUrl;
    /**
     * Snapshot of the MgrConfig value at initialization.
     */
    static final String vmsServerUrl = MgrConfig.getInstance().VMSServerUrl;
    /**
     * Snapshot of the MgrConfig value at initialization.
     */
    static final String roadWeatherServerUrl = MgrConfig.getInstance().RoadWeatherServerUrl;

    @GET("{fileName}")
    @Streaming
    Call<ResponseBody> downloadFile(@Path("fileName") String fileName);

    /**
     * Builds the same streamed GET as downloadFile. The same single-segment rule and the same duty
     * to close the body apply.
     */
    @GET("{fileName}")
    @Streaming
    Call<ResponseBody> downloadStreamingFile(@Path("fileName") String fileName);

    @GET("{fileName}")
    @Streaming
    Call<HighwayMultiLang> downloadHighwayMultiLang(@Path("fileName") String fileName);

    /**
     * Has no leading slash, so the path is appended to the base URL's own path rather than
     * replacing it. The fixed file is parsed into CttVersionInfo.
     */
    @GET("trafficversion.json")
    @Streaming
    Call<CttVersionInfo> requestCttVersionInfo();

    @GET("{zip}")
    Call<ResponseBody> downloadZip(@Path("zip") String zip);

    /**
     * The leading slash resolves from the host root and discards any path in the base URL. Year
     * and zip are each encoded as a single segment.
     */
    @GET("/uploadedFiles/opiver/{year}/{zip}")
    Call<ResponseBody> downloadOpiverZip(@Path("year") String year, @Path("zip") String zip);

    /**
     * Issues exactly the same GET as downloadOpiverZip; only the method name differs.
     */
    @GET("/uploadedFiles/opiver/{year}/{zip}")
    Call<ResponseBody> getOpiverArchive(@Path("year") String year, @Path("zip") String zip);

    /**
     * Root-relative and streamed, so the caller reads the text from the body and closes it.
     */
    @GET("/xlink.txt")
    @Streaming
    Call<ResponseBody> downloadXlink();

    /**
     * Relative path, so it lands under the base URL's path; the whole body is buffered.
     */
    @GET("DETAIL_MAP/CityResult_DB.txt")
    Call<ResponseBody> downloadCityResultDb();

    /**
     * eventId fills one encoded segment in the middle of the path; the image is returned as raw
     * bytes.
     */
    @GET("/Atlan3Dv2/EVENT/USER/{eventId}/SYMBOL/list_symbol.png")
    Call<ResponseBody> downloadEventSymbol(@Path("eventId") String eventId);

    /**
     * The file name is one encoded segment under a root-relative folder; the body is buffered.
     */
    @GET("/Atlan3Dv2/EXTWAVE/{file}")
    Call<ResponseBody> downloadExtWave(@Path("file") String file);

    /**
     * Same pattern as downloadExtWave, under a different root-relative folder.
     */
    @GET("/Atlan3Dv2/testTTStoDat/{file}")
    Call<ResponseBody> downloadTtsFile(@Path("file") String file);

    /**
     * Differs from downloadTtsFile only by the extra update folder in the path.
     */
    @GET("/Atlan3Dv2/testTTStoDat/update/{file}")
    Call<ResponseBody> downloadTtsUpdateFile(@Path("file") String file);

    @GET("/Atlan3Dv2/EVENT/USER/{eventId}/BTN_BACK/{fileName}")
    Call<ResponseBody> downloadEventBackButton(@Path("fileName") String fileName, @Path("eventId") String eventId);

    /**
     * Relative path, so it is joined to the base URL's path. reqType is a primitive and is always
     * sent as decimal text. A null authNo or linkId is left out of the form entirely.
     */
    @POST("roadWeather/roadWeatherInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<RoadWeatherInfo> requestRoadWeatherInfo(
            @Field("authNo") String authNo,
            @Field("reqType") int reqType,
            @Field("linkId") String linkId);


    /* 도로 돌발정보: the road events around a point (degrees) on roadEventInfoUrl */
    @POST("roadEvent/roadEventInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<RoadEventInfoGson> requestRoadEventInfo(
            @Field("authKey") String authKey,
            @Field("coordX") String coordX,
            @Field("coordY") String coordY);

    /**
     * The caller supplies the finished body. The Content-Type header replaces the body's own media
     * type, so the bytes must already be form-encoded for the declared type to be accurate.
     */
    @POST("/elog/eventlog.jsp")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> sendEventLog(@Body RequestBody requestBody);

    /**
     * Form fields go in parameter order. The int reqType is always present; null strings are
     * dropped.
     */
    @POST("/highway/lcsList.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<LCSInfo> requestLcsInfo(
                       @Field("authNo") String authNo,
                       @Field("reqType") int reqType,
                       @Field("id") String id);

    /**
     * Like sendEventLog, the body is sent as given, and the header replaces its media type.
     */
    @POST(" /LogCollector/fitlog01.jsp")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> sendFitLog(@Body RequestBody requestBody);

    @Multipart
    @POST("/LogCollector/prlog01.jsp")
    Call<SendProbeDataResult> sendProbeData(
        @Part  MultipartBody.Part  userId,
        @Part  MultipartBody.Part  deviceId,
        @Part  MultipartBody.Part  appVersion, // 3
        @Nullable @Part  MultipartBody.Part  trail, // 4
        @Nullable @Part  MultipartBody.Part  callType, // 5
        @Nullable @Part  MultipartBody.Part  callInfo,
        @Nullable @Part  MultipartBody.Part  destInfo,
        @Nullable @Part  MultipartBody.Part  address,
        @Nullable @Part  MultipartBody.Part  filePos,
        @Nullable @Part  MultipartBody.Part  uploadType,
        @Nullable @Part  MultipartBody.Part  placeInfo,
        @Nullable @Part  MultipartBody.Part  alarmInfo ,
        @Nullable @Part  MultipartBody.Part phoneInfo // 13
    );

    /**
     * Sends a single form field. The reply is parsed into getSettingInfo.
     */
    @POST("/getsmartconfig.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<getSettingInfo> requestSettingInfo(@Field("DeviceType") String deviceType);

    /**
     * The server sees the annotation name, so the Java parameter region_type travels as the field
     * "version".
     */
    @POST("/downcode.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultRegionCode> requestRegionCode(@Field("type") String type,
                              @Field("version") String region_type);

    /**
     * Every field is a string except ModelType. Unlike the root-path searches, this posts to a
     * named page. A null string field is omitted, so the server cannot tell it apart from a field
     * that was never sent.
     */
    @POST("/index.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Result> searchPoi(@Field("SchString") String SchString,
                          @Field("CateName") String CateName,
                          @Field("SchType") String schType,
                          @Field("Sort") String Sort,
                          @Field("AddrCode") String AddrCode,
                          @Field("CurPosX") String CurPosX,
                          @Field("CurPosY") String CurPosY,
                          @Field("ReqPageNo") String ReqPageNo,
                          @Field("ResPerPage") String ResPerPage,
                          @Field("CurHcode") String CurHcode,
                          @Field("DeviceType") String DeviceType,
                          @Field("urid") String urid,
                          @Field("OilType") String OilType,
                          @Field("Ver") String Ver,
                          @Field("SchRange") String SchRange,
                          @Field("ModelType") int modelType,
                          @Field("BizKey") String bizKey);

    /**
     * Several methods post to the same root path; the server can only tell them apart by the
     * fields sent. Int and long values are formatted as decimal, so a CurHcode of 42L becomes
     * "42". The call is otherwise the same as GetEvSearchList, minus eCC and eCA.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_EV_List> GetEvSearchAllList(@Field("CateName") String CateName,
                           @Field("SchType") int schType,
                           @Field("Sort") int Sort,
                           @Field("AddrCode") int AddrCode,
                           @Field("ReqPageNo") int ReqPageNo,
                           @Field("nRouteType") int nRouteType,
                           @Field("SchRange") String SchRange,
                           @Field("CurPosX") String CurPosX,
                           @Field("CurPosY") String CurPosY,
                           @Field("ResPerPage") int ResPerPage,
                           @Field("CurHcode") long CurHcode,
                           @Field("DeviceType") int DeviceType,
                           @Field("urid") int urid,
                           @Field("Lang") int Lang,
                           @Field("Ver") String Ver,
                           @Field("HitCount") int HitCount,
                           @Field("eCF") String eCF,
                           @Field("Dynamic") int Dynamic,
                           @Field("ModelType") int modelType,
                           @Field("BizKey") String bizKey);

    /**
     * Adds the eCC and eCA ints between eCF and Dynamic. Form order follows parameter order, so
     * these fields always appear in that position.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_EV_List> GetEvSearchList(@Field("CateName") String CateName,
                           @Field("SchType") int schType,
                           @Field("Sort") int Sort,
                           @Field("AddrCode") int AddrCode,
                           @Field("ReqPageNo") int ReqPageNo,
                           @Field("nRouteType") int nRouteType,
                           @Field("SchRange") String SchRange,
                           @Field("CurPosX") String CurPosX,
                           @Field("CurPosY") String CurPosY,
                           @Field("ResPerPage") int ResPerPage,
                           @Field("CurHcode") long CurHcode,
                           @Field("DeviceType") int DeviceType,
                           @Field("urid") int urid,
                           @Field("Lang") int Lang,
                           @Field("Ver") String Ver,
                           @Field("HitCount") int HitCount,
                           @Field("eCF") String eCF,
                           @Field("eCC") int eCC,
                           @Field("eCA") int eCA,
                           @Field("Dynamic") int Dynamic,
                           @Field("ModelType") int modelType,
                           @Field("BizKey") String bizKey);

    /**
     * EV detail lookup at the root path. Compared with searchDetailPoi it sends no urid.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_EV_Detail> searchEvDetail(@Field("SchString") String SchString,
                             @Field("SchType") String schType,
                             @Field("CurPosX") String CurPosX,
                             @Field("CurPosY") String CurPosY,
                             @Field("Lang") int Lang,
                             @Field("Dynamic") int Dynamic,
                             @Field("ModelType") int modelType,
                             @Field("BizKey") String bizKey);

    /**
     * Root-path POI detail request. It includes the Dynamic int alongside position, user and
     * language fields.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Detail_Poi> searchDetailPoi(@Field("SchString") String SchString,
                              @Field("SchType") String schType,
                              @Field("CurPosX") String CurPosX,
                              @Field("CurPosY") String CurPosY,
                              @Field("urid") String urid,
                              @Field("Lang") int Lang,
                              @Field("Dynamic") int Dynamic,
                              @Field("ModelType") int modelType,
                              @Field("BizKey") String bizKey);


    /**
     * Identical to searchDetailPoi except that no Dynamic field is sent.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Detail_Poi> searchDetailPoiBasic(@Field("SchString") String SchString,
                              @Field("SchType") String schType,
                              @Field("CurPosX") String CurPosX,
                              @Field("CurPosY") String CurPosY,
                              @Field("urid") String urid,
                              @Field("Lang") int Lang,
                              @Field("ModelType") int modelType,
                              @Field("BizKey") String bizKey);

    /**
     * Root-relative JSON endpoint. All five fields are strings, so any of them may be dropped when
     * null.
     */
    @POST("/ev/chargerExtInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_EV_RealTimeInfo> requestEvRealTimeInfo(@Field("authKey") String authKey,
                                    @Field("ddl") String ddl,
                                    @Field("reqType") String reqType,
                                    @Field("sid") String sid,
                                    @Field("lang") String lang);

    /**
     * Carries the general search fields plus SuggestInputString and SuggestRank. Java names such
     * as suggestText differ from the form names the server receives.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Result> searchWithSuggest(@Field("SchString") String SchString,
                          @Field("CateName") String CateName,
                          @Field("SchType") int schType,
                          @Field("Sort") int Sort,
                          @Field("AddrCode") int AddrCode,
                          @Field("ReqPageNo") int ReqPageNo,
                          @Field("nRouteType") int nRouteType,
                          @Field("CurPosX") String CurPosX,
                          @Field("CurPosY") String CurPosY,
                          @Field("ResPerPage") int ResPerPage,
                          @Field("CurHcode") long CurHcode,
                          @Field("DeviceType") int DeviceType,
                          @Field("urid") int urid,
                          @Field("Lang") int Lang,
                          @Field("Ver") String Ver,
                          @Field("SuggestInputString") String suggestText,
                          @Field("SuggestRank") int suggestRank,
                          @Field("Dynamic") int Dynamic,
                          @Field("ModelType") int modelType,
                          @Field("BizKey") String bizKey);

    /**
     * The Java parameter Language is sent as the field "Lang". The page size travels as the string
     * HitPerPage.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Recommend> searchRecommendPaged(@Field("SchString") String SchString,
                             @Field("HitPerPage") String HitPerPage,
                             @Field("urid") String urid,
                             @Field("Lang") int Language,
                             @Field("Ver") String ver);


    /**
     * Sends the same four fields as requestSearchSuggest but declares a different response class
     * for the reply.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Recommend_Loc> requestRecommendLoc(@Field("SchString") String SchString,
                                 @Field("SgtType") String SgtType,
                                 @Field("Lang") int Lang,
                                 @Field("Ver") String ver);

    /**
     * Root-path request whose SchType is an int here rather than a string.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ShopStatus> getShopStatus(@Field("SchString") String SchString,
                       @Field("SchType") int SchType,
                       @Field("ModelType") int modelType,
                       @Field("BizKey") String bizKey);

    /**
     * The Java parameter user_id is sent under the form name "urid".
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Detail_PicInfo> searchDetailPicInfo(@Field("SchString") String SchString,
                                  @Field("SchType") String schType,
                                  @Field("CurPosX") String CurPosX,
                                  @Field("CurPosY") String CurPosY,
                                  @Field("urid") String user_id,
                                  @Field("ModelType") int modelType,
                                  @Field("BizKey") String bizKey);

    /**
     * Same field set as searchDetailPicInfo; only the response class differs.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Detail_BlogInfo> searchDetailBlogInfo(@Field("SchString") String SchString,
                                    @Field("SchType") String schType,
                                    @Field("CurPosX") String CurPosX,
                                    @Field("CurPosY") String CurPosY,
                                    @Field("urid") String urid,
                                    @Field("ModelType") int modelType,
                                    @Field("BizKey") String bizKey);

    /**
     * Returns the raw body, so the caller must parse it and close it.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> requestBySchType(@Field("SchType") String schType,
                                    @Field("ModelType") int modelType,
                                    @Field("BizKey") String bizKey);

    /**
     * Sends fifteen string fields. Several Java names differ from the wire names: poi_name is sent
     * as poiname, poi_addr as poiaddr, and poi_newaddr as poinewaddr.
     */
    @POST("/insertregpos.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Insert_Bookmark> insertBookmark(@Field("poiid") String poiid,
                            @Field("subpoi") String subpoi,
                            @Field("regtime") String regtime,
                            @Field("poiname") String poi_name,
                            @Field("poiaddr") String poi_addr,
                            @Field("jibun") String jibun,
                            @Field("poinewaddr") String poi_newaddr,
                            @Field("curx") String curx,
                            @Field("cury") String cury,
                            @Field("userid") String userid,
                            @Field("group") String group,
                            @Field("icontype") String icontype,
                            @Field("iconid") String iconid,
                            @Field("memo") String memo,
                            @Field("uploadtype") String uploadtype);

    /**
     * All sixteen fields are strings, so every one of them is dropped when null. The result is
     * parsed into resultDefault.
     */
    @POST("/insertuse_rp2.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> insertSearchUsage(@Field("hcode") String hcode,
                          @Field("agegroup") String agegroup,
                          @Field("gender") String gender,
                          @Field("goalpoi") String goalpoi,
                          @Field("urid") String urid,
                          @Field("curx") String curx,
                          @Field("cury") String cury,
                          @Field("useddb") String useddb,
                          @Field("rsltid") String rsltid,
                          @Field("rsltpg") String rsltpg,
                          @Field("rsltidx") String rsltidx,
                          @Field("rsltstr") String rsltstr,
                          @Field("schstr") String schstr,
                          @Field("schtime") String schtime,
                          @Field("devicetype") String devicetype,
                          @Field("userid") String userid);

    /**
     * The reply stays a raw ResponseBody that the caller parses and closes.
     */
    @POST("/getparkingpos.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> requestParkingPosition(@Field("userid") String userid);


    /**
     * Five string fields; the reply is the generic resultDefault.
     */
    @POST("/insertparkingpos.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> insertParkingPosition(@Field("curx") String curx,
                          @Field("cury") String cury,
                          @Field("poiname") String poiname,
                          @Field("poiaddr") String poiaddr,
                          @Field("userid") String userid);

    /**
     * Root-relative member endpoint with a single userid field.
     */
    @POST("/member/userprofile.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultUserProfile> requestUserProfile(@Field("userid") String userid);

    /**
     * Form names use snake case (user_id, poi_id), unlike the camel-case Java parameters.
     */
    @POST("/delDetail.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Delete_Comment> deleteComment(@Field("user_id") String userId,
                           @Field("poi_id") String poiId,
                           @Field("detail_id") String detail_id);

    /**
     * Four string fields, sent under snake-case form names.
     */
    @POST("/regReport.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Report_Comment> reportComment(@Field("user_id") String userId,
                           @Field("user_detail_id") String userDetailId,
                           @Field("report_contents_id") String reportContentsId,
                           @Field("memo") String memo);

    //SurroundingSpot
    @POST("/surrounding_spot/surrounding_spot.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<SearchAtlanLiveResult> searchAtlanLiveData(@Field("SearchType") String schType,
                                  @Field("LocationName") String SchString,
                                  @Field("CurPosX") String curPosX,
                                  @Field("CurPosY") String curPosY,
                                  @Field("PosX") String PosX,
                                  @Field("PosY") String PosY,
                                  @Field("CateSearchType") String CateSearchType,
                                  @Field("cate_sub") String cate_sub,
                                  @Field("cate_menu_tag") String cate_menu_tag,
                                  @Field("cate_feature_tag") String cate_feature_tag,
                                  @Field("Sort") String sort,
                                  @Field("RadiusH") String RadiusH,
                                  @Field("RadiusW") String RadiusW,
                                  @Field("ReqPageNo") String ReqPageNo,
                                  @Field("ReqPerPage") String ReqPerPage,
                                  @Field("SenarioType") String senarioType,
                                  @Field("Openning") String Openning,
                                  @Field("Parking") String Parking,
                                  @Field("DriveThrough") String DriveThrough,
                                  @Field("cate_keyword") String cate_keyword,
                                  @Field("DeviceType") String deviceType,
                                  @Field("nRouteType") String nRouteType,
                                  @Field("AddrCode") String AddrCode,
                                  @Field("urid") String urid,
                                  @Field("CurHcode") String CurHcode,
                                  @Field("Code") String Code,
                                  @Field("R_Name") String R_Name,
                                  @Field("Rb_id") String Rb_id,
                                  @Field("RadiusExtended") String RadiusExtended,
                                  @Field("Order_type") String order_type,
                                  @Field("Order_score") String order_score,
                                  @Field("minPrice") String min_price,
                                  @Field("maxPrice") String max_price,
                                  @Field("ModelType") String ModelType,
                                  @Field("App_Version") int AppVersion);

    /**
     * The scenario field is spelled ScenarioType here, while searchAtlanLiveData sends
     * SenarioType. Each endpoint receives exactly its own spelling. The isAdPoi and isDetailOpen
     * ints are always sent.
     */
    @POST("/surrounding_spot/log_spotchoice.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> logSpotChoice(@Field("SearchType") String schType,
                           @Field("LocationName") String locationName,
                           @Field("PosX") String PosX,
                           @Field("PosY") String PosY,

                           @Field("CateSearchType") String CateSearchType,
                           @Field("cate_sub") String cate_sub,
                           @Field("cate_menu_tag") String cate_menu_tag,
                           @Field("cate_feature_tag") String cate_feature_tag,
                           @Field("cate_keyword") String cate_keyword,

                           @Field("Sort") String sort,
                           @Field("RadiusH") String RadiusH,
                           @Field("RadiusW") String RadiusW,
                           @Field("ScenarioType") String ScenarioType,

                           @Field("Openning") String Openning,
                           @Field("Parking") String Parking,
                           @Field("DriveThrough") String DriveThrough,
                           @Field("minPrice") String min_price,

                           @Field("maxPrice") String max_price,
                           @Field("DeviceType") String deviceType,
                           @Field("urid") String urid,
                           @Field("Code") String Code,
                           @Field("R_Name") String R_Name,
                           @Field("Rb_id") String Rb_id,
                           @Field("ModelType") String ModelType,
                           @Field("AuthID") String AuthID,
                           @Field("PoiID") String PoiID,
                           @Field("PoiName") String PoiName,
                           @Field("PoiCate") String PoiCate,
                           @Field("RstOrderIdx") String RstOrderIdx,
                           @Field("App_Version") int AppVersion,
                           @Field("isAdPoi") int isAdPoi,
                           @Field("isDetailOpen") int isDetailOpen

    );

    //Login
    @POST("/member/login2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultLogin> login(@Field("logintype") String logintype,
                         @Field("userid") String userId,
                         @Field("pw") String passWord);

    //회원가입
    @POST("/member/useradd2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> addUser(@Field("userid") String userid,
                           @Field("pw") String passWord,
                           @Field("birth") String birth,
                           @Field("gender") String gender,
                           @Field("phone") String phone,
                           @Field("email") String email,
                           @Field("authtype") String authtype,
                           @Field("authno") String authno);

    //중복아이디 체크
    @POST("member/duplicationId2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> checkDuplicateId(@Field("userid") String userid);

    //회원 인증확인
    @POST("/member/chkAuthNo.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> checkMemberAuthNo(@Field("userid") String userid,
                          @Field("authtype") String authtype,
                          @Field("dest") String dest,
                          @Field("authno") String authno);

    /**
     * Same as checkMemberAuthNo but without a userid field.
     */
    @POST("/member/chkAuthNoDest2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> checkAuthNoDest(@Field("authtype") String authtype,
                          @Field("dest") String dest,
                          @Field("authno") String authno);

    //인증번호 발송요청
    @POST("/member/reqAuthNo2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> requestAuthNo(@Field("authtype") String authtype,
                          @Field("dest") String dest);

    /**
     * Five string fields sent to the password auth-number endpoint.
     */
    @POST("/member/reqPswdAuthNo.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> requestPasswordAuthNo(@Field("userid") String userid,
                          @Field("type") String type,
                          @Field("typeinfo") String typeinfo,
                          @Field("authtype") String authtype,
                          @Field("dest") String dest);

    //비밀번호 검색
    @POST("/member/pswdFind.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResultFindPW> findPassword(@Field("userid") String userid,
                         @Field("type") String type,
                         @Field("typeinfo") String typeinfo);

    /**
     * The Java parameter newPassword is sent as "newpw".
     */
    @POST("/member/updateUserPw.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> updateUserPassword(@Field("userid") String userid,
                          @Field("newpw") String newPassword);

    //ID검색
    @POST("/member/userfind2.do")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResultFindID> findUserId(@Field("type") String type,
                          @Field("typeinfo") String typeinfo);

    /**
     * Paging values reqpg and itemsperpg travel as strings, so the caller formats the numbers.
     */
    @POST("/contentsDetail.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Comment_Inquiry> requestCommentList(@Field("user_id") String userId,
                             @Field("poi_id") String poiId,
                             @Field("reqpg") String reqpg,
                             @Field("itemsperpg") String itemsperpg);

    /**
     * Eleven string fields. Each pubyn value is sent as the caller formats it.
     */
    @POST("/updateuserprofileinfo.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<resultDefault> updateUserProfileInfo(@Field("userid") String userid,
                           @Field("name") String name,
                           @Field("namepubyn") String namepubyn,
                           @Field("birth") String birth,
                           @Field("gender") String gender,
                           @Field("phone") String phone,
                           @Field("email") String email,
                           @Field("phonepubyn") String phonepubyn,
                           @Field("todayiamid") String todayiamid,
                           @Field("emailpubyn") String emailpubyn,
                           @Field("slogan") String slogan);

    /**
     * Sends two parts, each carrying its own name and content type. Null parts are skipped.
     */
    @Multipart
    @POST("/member/updateuserprofileimage.do")
    Call<resultDefault> updateUserProfileImage(@Part MultipartBody.Part file,
                           @Part MultipartBody.Part json);

    /**
     * mode is a primitive and always present; the five string fields are omitted when null.
     */
    @POST("/ControlEventLog.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResultEventLog> controlEventLog(@Field("callback") String callback,
                           @Field("evtid") String evtid,
                           @Field("userid") String userid,
                           @Field("loc") String loc,
                           @Field("etc1") String etc1,
                           @Field("mode") int mode);

    /**
     * poiid and routetype are ints and always sent. The other fields are strings and dropped when
     * null.
     */
    @POST("/insertsharespot.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ShareSpot> insertShareSpot(@Field("poiid") int poiid,
                        @Field("poiname") String poiname,
                        @Field("poiaddr") String poiaddr,
                        @Field("poinewaddr") String poinewaddr,
                        @Field("poitel") String poitel,
                        @Field("poix") String poix,
                        @Field("poiy") String poiy,
                        @Field("routetype") int routetype,
                        @Field("userid") String userid
                        );

    /**
     * Sends twenty-two fields. Java names differ from several wire names: entcnt goes as EntCnt,
     * apidata as apiKey, and evsid as EvSid.
     */
    @POST("/regMyplace.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Reg_Favorite> registerFavorite(@Field("user_id") String userid,
                         @Field("poi_id") String poiid,
                         @Field("poi_nm") String poinm,
                         @Field("curx") String curx,
                         @Field("cury") String cury,
                         @Field("epoix") String epoix,
                         @Field("epoiy") String epoiy,
                         @Field("naddrstr") String naddrstr,
                         @Field("bname") String bname,
                         @Field("phone_num") String phone_num,
                         @Field("jibunstr") String jibunstr,
                         @Field("hcode") String hcode,
                         @Field("lcode") String lcode,
                         @Field("multiEnts") String multiEnts,
                         @Field("EntCnt") String entcnt,
                         @Field("client_regtime") String client_regtime,
                         @Field("ishomecom") String ishomecom,
                         @Field("poi_detail_type") String poi_detail_type,
                         @Field("visitcount") String visitcount,
                         @Field("visittime") String visittime,
                         @Field("apiKey") String apidata,
                         @Field("EvSid") String evsid
                         );

    /**
     * Like the other favorite calls, it sends the apidata argument as "apiKey".
     */
    @POST("/checkMyplace.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Check_Favorite_List> checkFavoriteList(@Field("user_id") String userid,
                                 @Field("last_update") String lastupdate,
                                 @Field("apiKey") String apidata);

    /**
     * Flag fields such as isDelall are strings, so the caller chooses their exact text.
     */
    @POST("/delMyplace.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Delete_Favorite> deleteFavorite(@Field("user_id") String userid,
                             @Field("myplace_id") String myplaceid,
                             @Field("isDelall") String isdelall,
                             @Field("iscom") String iscom,
                             @Field("ishome") String ishome,
                             @Field("apiKey") String apidata);

    /**
     * Sends the visit counters as strings alongside the apiKey field.
     */
    @POST("/modifyMyplace.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Modify_Favorite> modifyFavorite(@Field("user_id") String userid,
                            @Field("myplace_id") String myplace_id,
                            @Field("poi_nm") String poinm,
                            @Field("use_flag") String useflag,
                            @Field("visitcount") String visitcount,
                            @Field("visittime") String visittime,
                            @Field("apiKey") String apidata);


    /**
     * The GET carries authNo in the query string, URL-encoded. A null value omits the parameter.
     */
    @GET("/lez/lezShotInfoCapitalArea.json")
    Call<ResponseBody> requestLezShotInfo(@Query("authNo") String authNo);

    /**
     * This POST declares no fields or body, so Retrofit sends an empty body. The header still sets
     * its Content-Type.
     */
    @POST("/notice/new.do")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<NoticeResult> requestNewNotice();

    /**
     * vhclAngl is an int and always sent; every other field is a string.
     */
    @POST("/sos/sendInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> sendSosInfo(@Field("authNo") String authNo,
                         @Field("evntTime") String evntTime,
                         @Field("evntType") String evntType,
                         @Field("evntLat") String evntLat,
                         @Field("evntLon") String evntLon,
                         @Field("vhclAngl") int vhclAngl,
                         @Field("roadNm") String roadNm,
                         @Field("linkId") String linkId,
                         @Field("evntId") String evntId,
                         @Field("naviCd") String naviCd);

    /**
     * Empty-body POST, like requestNewNotice; the reply is parsed into EventPOI.
     */
    @POST("/event/eventList.json")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<EventPOI> requestEventList();

    /**
     * reqType is always sent, while authKey and parkingId are omitted when null.
     */
    @POST("/parking/parkingList.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ParkingListInfo> requestParkingList(@Field("authKey") String authKey,
                         @Field("reqType") int reqType,
                         @Field("parkingId") String parkingId);

    /**
     * Same four fields as requestRecommendLoc, but parsed into Search_Recommend.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<Search_Recommend> requestSearchSuggest(@Field("SchString") String SchString,
                             @Field("SgtType") String SgtType,
                             @Field("Lang") int Lang,
                             @Field("Ver") String ver);



    /**
     * Sends position, SgtType, language and version to the root path. The reply is parsed into
     * AtlanLive_RecommenLoc.
     */
    @POST("/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<AtlanLive_RecommenLoc> requestRecommendLocation(
                             @Field("CurPosX") String curPosX,
                             @Field("CurPosY") String curPosY,
                             @Field("SgtType") String sgtType,
                             @Field("Lang") int lang,
                             @Field("Ver") String ver);



    //Search_Longclick
    @POST("/geocode.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<LongClick_Detail> getGeocodeDetail(@Field("SchType") String SchType,
                              @Field("CurPosX") String CurPosX,
                              @Field("CurPosY") String CurPosY,
                              @Field("Lang") int Lang,
                              @Field("ModelType") int modelType,
                              @Field("BizKey") String bizKey);

    /**
     * Eight string fields, each omitted when null. The reply is parsed into MID.
     */
    @POST("/MIDManager/MIDTest.jsp")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<MID> requestMid(@Field("mid_state") String mid_state,
                 @Field("auth_id") String auth_id,
                 @Field("member_id") String member_id,
                 @Field("atlanuser_id") String atlanuser_id,
                 @Field("gender") String gender,
                 @Field("birthyear") String birthyear,
                 @Field("device_type") String device_type,
                 @Field("device_id") String device_id);

    /* VMS 정보 */
    @POST
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<VMSInfo> requestVmsInfo(
            @Url String url,
            @Field("authNo") String authNo,
            @Field("reqType") int reqType,
            @Field("linkId") String linkId,
            @Field("serviceTag") int serviceTag
    );

    /* VMS 경로 정보 */
    @POST
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<VMSInfo> requestVmsRouteInfo(
            @Url String url,
            @Field("authNo") String authNo,
                       @Field("privateKey") int privateKey,
                        @Field("rpType") int rpType,
                        @Field("coordType") int coordType,
                        @Field("rpOpt") int rpOpt,
                        @Field("trafficOpt") int trafficOpt,
                        @Field("goalType") int goalType,
                        @Field("carType") int carType,
                        @Field("carType2") int carType2,
                        @Field("origPosX") String origPosX,
                        @Field("origPosY") String origPosY,
                        @Field("destPosX") String destPosX,
                        @Field("destPosY") String destPosY,
                        @Field("viaCnt") int viaCnt,
                        @Field("linkCnt") int linkCnt,
                        @Field("linkIds") String linkIds,
                        @Field("estimatedTime") int estimatedTime,
                        @Field("estimatedDistance") int estimatedDistance,
                        @Field("rateTime") int rateTime,
                        @Field("rateDistance") int rateDistance,
                        @Field("debug") int debug
    );

    /* Weather */
    @POST("/weather/weatherInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResultWeatherInfo> requestWeatherInfo(
            @Field("authKey") String authKey,
            @Field("privateKey") String privateKey,
            @Field("coordX") String coordX,
            @Field("coordY") String coordY,
            @Field("isCipher") String isCipher
    );

    /**
     * Same endpoint and fields as requestWeatherInfo, plus a trailing "options" field.
     */
    @POST("/weather/weatherInfo.json")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResultWeatherInfo> getWeatherInfo(
            @Field("authKey") String authKey,
            @Field("privateKey") String privateKey,
            @Field("coordX") String coordX,
            @Field("coordY") String coordY,
            @Field("isCipher") String isCipher,
            @Field("options") String options
    );

}
