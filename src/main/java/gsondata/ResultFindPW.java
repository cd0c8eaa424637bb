/*
 * Plain public fields: an int status, an error code, and user contact strings.
 */
package gsondata;

public class ResultFindPW {

    public int isOK;
    public String errCode;
    public String userid;
    public String email;
    public String phone;
}
