/*
 * Holds an int isok status and an error code string; nothing else.
 */
package gsondata;

public class Review_Detail {
    public int isok;
    public String errcode;
}
