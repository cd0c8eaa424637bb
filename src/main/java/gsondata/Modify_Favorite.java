/*
 * Public string fields only, including isok and errcode; no logic or defaults.
 */
package gsondata;

public class Modify_Favorite {

    public String errcode;
    public String isok;
    public String client_regtime;
    public String visittime;
    public String last_update;


}
