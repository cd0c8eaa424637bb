package gsondata;

import androidx.annotation.NonNull;

import java.util.List;

import kr.cyretro.atlansmart.scenario.BlogSearchResult;

public class Search_Detail_BlogInfo
{
    public long             PoiId;
    public Search_Detail_Blog Blog;

    public static class Search_Detail_Blog
    {
        public int                               Cnt;
        public List<Search_Detail_Blog_Item>     Item;

        public static class Search_Detail_Blog_Item
        {
            public String URL; // Custom
            public String Title; //		string 	블로그 제목
            public String Bloger; // string 	블로거 이름
            public String Date; // string 	작성 등록일
            public String Comments; // string 	댓글 수
            public String Image; // string 	대표 이미지 URL, 대표이미지 없을 경우 아바타 이미지 URL
            public String Thumb200; // string 	Image에 대한 200px 기본 섬네일 URL
            public String Thumb100; // string 	Image에 대한 100px 기본 섬네일 URL

            @Override
            @NonNull
            public String toString()
            {
                return "Search_Detail_Blog_Item {URL=" + URL +
                        ",Title=" + Title +
                        ",Bloger=" + Bloger +
                        ",Date=" + Date +
                        ",Comments=" + Comments +
                        ",Image=" + Image +
                        ",Thumb200=" + Thumb200 +
                        ",Thumb100=" + Thumb100 +
                        "}";
            }
        }

        @NonNull
        @Override
        public String toString()
        {
            return ", Search_Detail_Blog {Cnt=" + Cnt + "}";
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        // Blog must be non-null here. Its toString shows only Cnt, not the items.
        return "Search_Detail_BlogInfo :: {PoiId=" + PoiId+ Blog.toString();
    }

    /**
     * Copies Cnt and the Item list reference as they are. The list is shared rather than copied,
     * and Cnt is not checked against its size. Blog must be non-null.
     */
    public BlogSearchResult CopyToDetailBlogItem()
    {
        BlogSearchResult returnDetailBlogItem = new BlogSearchResult();
        returnDetailBlogItem.count = Blog.Cnt;
        returnDetailBlogItem.items = Blog.Item;
        return returnDetailBlogItem;
    }
}
