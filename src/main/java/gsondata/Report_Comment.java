/*
 * Empty class with no fields or methods; instances carry no data.
 */
package gsondata;

public class Report_Comment {
}
