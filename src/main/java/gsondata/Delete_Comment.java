package gsondata;

/**
 * Declares no fields, so Gson maps no JSON keys into it.
 */
public class Delete_Comment {
}
