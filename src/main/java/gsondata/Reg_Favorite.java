/*
 * Public string fields only, with no logic or defaults; isok is a string.
 */
package gsondata;

public class Reg_Favorite {

    public String EvSid;
    public String errcode;
    public String isok;
    public String last_update;
    public String myplace_id;
    public String ishomecom;

}
