package gsondata;

/**
 * Constructor values remain for any keys absent from the parsed JSON.
 */
public class ShopStatus {
    public final String PoiId;
    public final int Status;//0:Open,1:Etc..

    ShopStatus()
    {
        PoiId = "0000000";
        Status = 0;
    }
}
/*
        PoiId:"0000000",
        Status:0 (0:open, 1:close, 2:tempclose, 3:stop)
*/
