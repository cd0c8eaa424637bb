/*
 * Lazily creates one process-wide holder whose public lists and tag are read and changed directly
 * by callers; getInstance builds the instance under a class lock with a double null check.
 */
package kr.cyretro.atlansmart.Manager;

import java.util.ArrayList;

/**
 * 목록 데이터를 보유하는 싱글턴 클래스.
 */
public class MapDataHolder {

    private static MapDataHolder instance = null;
    public final ArrayList<MajorCode> mapItems = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();

    /**
     * Starts as an empty string, not null.
     */
    public String tag = "";

    public static MapDataHolder getInstance() {
        if(instance == null){
            synchronized (MapDataHolder.class){
                if(instance == null){
                    instance = new MapDataHolder();
                }
            }
        }
        return instance;
    }
}
