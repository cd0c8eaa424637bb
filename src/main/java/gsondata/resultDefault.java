/*
 * Holds result status fields; errCode and errcode, and isok and isOK, are distinct fields.
 */
package gsondata;

public class resultDefault {
    public String errCode;
    public int isok;

    public String errcode;

    public String photourl1;

    public int  isOK;
}
