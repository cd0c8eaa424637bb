/*
 * Holds a login result: isok and reg_cd ints, separate errcode and errorcode strings, and user
 * profile strings.
 */
package gsondata;

public class resultLogin {
    public String email;
    public String errcode;
    public String errorcode;
    public int isok;
    public String name;
    public String phone;
    public String userid;

    public String   gender;
    public String   birthday;
    public String   emailAuthYN;
    public String   phoneAuthYN;

    public int  reg_cd;
}
