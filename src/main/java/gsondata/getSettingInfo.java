/*
 * Holds a flat set of settings as public fields with no initializers, so any String not assigned
 * stays null and any int stays 0. It has no methods; callers read the fields directly.
 */
package gsondata;

public class getSettingInfo {
    public String android3dversion;
    public String androidupdateurl;
    public String androidversion;
    public String configversion;
    public int cttreceivegoalinterval;
    public int cttreceiveinterval;
    public String destishare_kakao_url;
    public String destishare_sms_url;
    /**
     * errcode and isok sit beside the settings as status fields; isok is an int and errcode a
     * String.
     */
    public String errcode;
    public String expiredversion;
    public String extend_wave_url;
    public String findidurl;
    public String focusmad;
    public String gcmurl;
    public String getsmartconfig;
    public String id;
    public int isok;
    public String language_cn_ver;
    public String language_en_ver;
    public String longclickdetailinfo;
    public String map3durl;
    public String mapurl;
    public String membercheckurl;
    public String naverurl;
    public String poiimgurl;
    public String recommendURL;
    public String relaypageurl;
    public int restareaversion;
    public String routeport;
    public String routeurl;
    /**
     * Every rptmap_ entry is a String, so numeric use needs parsing, e.g. Integer.parseInt on
     * rptmap_count_25km; parsing a null throws NumberFormatException.
     */
    public String rptmap_count_100km;
    public String rptmap_count_25km;
    public String rptmap_count_50km;
    public String rptmap_count_dt_1;
    public String rptmap_count_dt_2;
    public String rptmap_count_md;
    public String rptmap_count_wd2_1;
    public String rptmap_count_wd2_2;
    public String rptmapdispinterval;
    public String rptmapdispradius;
    public String rptmapdispradius_dt_1;
    public String rptmapdispradius_dt_2;
    public String rptmapdispradius_md;
    public String rptmapdispradius_wd1;
    public String rptmapdispradius_wd2_1;
    public String rptmapdispradius_wd2_2;
    /**
     * safecamversion and restareaversion are ints, unlike the String version, androidversion and
     * configversion fields, so they compare numerically without parsing.
     */
    public int safecamversion;
    public String searchhotplaceURL;
    public String searchurl;
    public int sendgpslog;
    public String shareSMSURL;
    public String snsurl;
    public String socialspot_checkin_option;
    public String socialspot_checkin_radius;
    public String socialspot_reporting_radius;
    public String socialspot_visit_option;
    public String socialspot_visit_radius;
    public int suggestintervaltime;
    public String suggestsearchurl;
    public String termsurl;
    public String toviinstall;
    public String toviservice;
    public int tpegrerouteinterval;
    public int tpegrerouteintervaltime;
    public int triptimeinterval;
    public String updateurl;
    public int usemapdownload;
    public int ver_catecode;
    public int ver_crosspattern;
    public int ver_crossreal;
    public int ver_regionhcode;
    public String version;
    /**
     * The visitmap_ entries mirror the rptmap_ set by suffix and are Strings, except
     * visitmapdispradius_wd1.
     */
    public String visitmap_count_100km;
    public String visitmap_count_25km;
    public String visitmap_count_50km;
    public String visitmap_count_dt_1;
    public String visitmap_count_dt_2;
    public String visitmap_count_md;
    public String visitmap_count_wd2_1;
    public String visitmap_count_wd2_2;
    public String visitmapdispinterval;
    public String visitmapdispradius;
    public String visitmapdispradius_dt_1;
    public String visitmapdispradius_dt_2;
    public String visitmapdispradius_md;
    /**
     * Declared int, while rptmapdispradius_wd1 and the other visitmapdispradius_ fields are
     * String, so this one needs no parsing and defaults to 0 instead of null.
     */
    public int visitmapdispradius_wd1;
    public String visitmapdispradius_wd2_1;
    public String visitmapdispradius_wd2_2;
    public String voiceURL;
    public String weatherurl;
}
