/*
 * Holds a picture-info response for one POI. CopyToPicItem converts it into a PicInfoResult and
 * sorts the picture URLs by their Code: panorama images go to urls and thumbnail codes go to
 * thumbnails.
 */
package gsondata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kr.cyretro.atlansmart.scenario.PicInfoResult;

public class Search_Detail_PicInfo
{
    public long PoiId;
    public Search_Detail_PicInfo_Pic Pic;

    public static class Search_Detail_PicInfo_Pic
    {
        public int Cnt;
        public List<Search_Detail_Picinfo_Pic_Item> Item;

        public static class Search_Detail_Picinfo_Pic_Item
        {
            public int Code; //integer 	사진의 기능(0 : 썸네일 이미지, 1 : 썸네일 포멧 지원 이미지, 4 : 리얼뷰 파노라마 이미지, 3 : 쿠폰 이미지)
            public String Type; //string 	URL 이미지 포멧
            public String URL; //string 	정보 포함 사진에 대한 URL
            public String Src; //string 	정보 없는 사진에 대한 URL

            @NonNull
            @Override
            public String toString()
            {
                return "Search_Detail_Picinfo_Pic_Item {Code=" + Code +
                        "Type=" + Type +
                        ",URL=" + URL +
                        ",Src=" + Src +
                        "}";
            }
        }

        @NonNull
        @Override
        public String toString()
        {
            return ", Search_Detail_PicInfo_Pic {Cnt=" + Cnt +
                    ",Item=" + Item +
                    "}";
        }
    }
    @NonNull
    @Override
    public String toString()
    {
        return "Search_Detail_PicInfo :: {PoiId=" + PoiId+ Pic.toString() + "}";
    }

    @Nullable
    public PicInfoResult CopyToPicItem()
    {
        PicInfoResult picInfoItem = new PicInfoResult();
        // The result shares the same Item list rather than a copy.
        picInfoItem.picItems = Pic.Item;

        // The loop runs to Pic.Cnt, so Pic and Pic.Item must be non-null and Item must hold at
        // least Cnt entries. Codes 2, 3 and anything above 4 are skipped.
        for(int i = 0; i < Pic.Cnt; i++)
        {
            if(Pic.Item.get(i).Code == 4 ) //파노라마
            {
                picInfoItem.urls.add(Pic.Item.get(i).URL);
            }
            else if(Pic.Item.get(i).Code <= 1 )
            {
                // A thumbnail URL is added only while hasValidPic returns true for the result
                // built so far.
                if (picInfoItem.hasValidPic())
                    picInfoItem.thumbnails.add(Pic.Item.get(i).URL);
            }
        }

        return picInfoItem;
    }

}
