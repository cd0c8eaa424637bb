/*
 * Holds a comment inquiry result (writer, date, comment count and the comment items) that the
 * caller fills in.
 */
package kr.cyretro.atlansmart.scenario;

import gsondata.Comment_Inquiry;

import java.util.ArrayList;
import java.util.List;

public class CommentInquiryResult {
    public String                                         writer;
    public String                                         date;
    public int                                            commentCount;
    public List<Comment_Inquiry.Comment_Inquiry_Item> comments;

    /**
     * Resets to empty strings, zero and a fresh list, so none of the fields is null afterwards.
     */
    public void clear() {
        this.writer = "";
        this.date = "";
        this.commentCount = 0;
        this.comments = new ArrayList<>();
    }
}
