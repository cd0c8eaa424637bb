/*
 * Holds one rule that pairs a ConditionInfo, which says when the rule applies, with a
 * DefinitionInfo giving start and end VAngle and Scale values. The two JSON strings hold whole
 * tables of such rules in the same key layout, each AutoAnimation element carrying one Condition
 * object and one Definition object. Integer constants name the codes those tables use, and
 * INVALID_VALUE marks a field that was never given. Distance, VAngle and Scale start null and must
 * be created through their new... methods before their setters can be reached. DriveAngleType
 * numbers the 52 rule slots of newDriveJsonInfo plus an end marker.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * One instance matches one element of the AutoAnimation arrays below. The Condition and Definition
 * fields and the nested Distance, VAngle and Scale classes mostly reuse that element's key names.
 * The top-level Version and AutoAnimation keys have no field here, so one instance holds a single
 * rule and never a whole table. Every element of both tables gives Map3DMode. In
 * defaultDriveJsonInfo the Map3DMode 1 rules come first, and in newDriveJsonInfo the Map3DMode 2
 * rules come first.
 */
public class DriveAutoAnim {

    /**
     ** Invalid Value
     *
     */
    public static final int INVALID_VALUE = -1;

    /**
     * Codes for the Orientation key. In both tables each Type 1, 2 and 5 rule appears once with 1
     * and once with 2 but is otherwise the same. Type 6 rules use only 1, and Type 3 and 4 rules
     * carry no Orientation key at all.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * In newDriveJsonInfo the rules with this value line up with the DriveAngleType names that
     * contain LAND, for example indices 12 to 17 and 23 to 27, and with the 2D_LAND names further
     * on.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * Codes for the MapStyle field. Neither JSON string has a MapStyle key, so a rule filled only
     * from keys present there keeps MapStyle at INVALID_VALUE.
     */
    public static final int MAP_STYLE_REAL_3D = 1;
    /**
     * Nothing else in this class compares MapStyle with these two values. They only document what
     * setMapStyle is expected to receive.
     */
    public static final int MAP_STYLE_MODERN_3D = 2;

    /**
     * Codes for the Sensitivity field. Like MapStyle, it has no key in either table, and no method
     * here reads it apart from its getter and toString.
     */
    public static final int SENSITIVITY_ON = 1;
    /**
     * Value 2, not 0, means off here, so a boolean-style test for nonzero would count
     * SENSITIVITY_OFF as set.
     */
    public static final int SENSITIVITY_OFF = 2;

    /**
     * Map3DMode codes. In both tables every rule with value 1 holds both VAngle ends at 5, so
     * these rules differ from one another only in Scale.
     */
    public static final int MAP_2D_MODE = 1;
    /**
     * Rules with this value use VAngle between 30 and 70 in both tables. In newDriveJsonInfo they
     * fill indices 0 to 27, and value 1 fills indices 28 to 51.
     */
    public static final int MAP_3D_MODE = 2;

    /**
     * RoadType codes. In the tables RoadType 1 rules use Scale from 14999 up to 40000, and
     * RoadType 2 rules use Scale from 4000 up to 10000. Type 2, 3 and 4 rules and one Type 6 rule
     * give no RoadType, so for them the field stays unset.
     */
    public static final int ROAD_TYPE_EXPRESSWAY = 1;
    /**
     * In defaultDriveJsonInfo, rules with this value carry the bounds 500 to 0, 0 to 500, 1300 to
     * 501 and To 1301. In newDriveJsonInfo they carry 0 to 300, 301 to 1300 and To 1301.
     */
    public static final int ROAD_TYPE_COMMONWAY = 2;

    /**
     * Codes for the TBTType array, so one rule can list several of them. The tables pair 1 with 2
     * only on RoadType 2 rules, and 3 with 4 only on RoadType 1 rules.
     */
    public static final int TBT_TYPE_STRAIGHT = 1;
    public static final int TBT_TYPE_TUNNEL = 2;
    /**
     * Values 3 and 4 occur only together, as TBTType [3, 4] in newDriveJsonInfo, on Type 1 and
     * Type 5 rules bounded 0 to 500.
     */
    public static final int TBT_TYPE_JUNCTION = 3;
    /**
     * The largest TBT code. Nothing in this class checks that a TBTType element lies within 1 to
     * 4.
     */
    public static final int TBT_TYPE_EXPRESSWAY_INOUT = 4;

    /**
     * Codes for the Condition Type key. Type 1 rules combine RoadType, Orientation and, in some
     * entries, Distance, TBTType or LinkCate. Several Type 1 rules can therefore share the same
     * Map3DMode and Orientation and differ only in those extra keys.
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * Type 2 rules give only Map3DMode and Orientation besides Type, with no Distance or RoadType.
     * Each table therefore has exactly four of them, one for each pairing of mode and orientation.
     */
    public static final int TYPE_CROSS = 2;
    /**
     * Type 3 and 4 rules carry Map3DMode and Distance but no Orientation. They are the only rules
     * in either table whose Start_Scale and End_Scale differ, for example 3500 to 5500 in
     * defaultDriveJsonInfo and 4000 to 5000 in newDriveJsonInfo.
     */
    public static final int TYPE_AROUND_START = 3;
    /**
     * In defaultDriveJsonInfo the Type 4 bounds run From 200 To 0, the reverse of Type 3's 0 to
     * 200. newDriveJsonInfo gives both as From 0 To 200.
     */
    public static final int TYPE_AROUND_GOAL = 4;
    /**
     * Type 5 rules appear only in newDriveJsonInfo. Each has RoadType 1, a Distance of 0 to 500,
     * and either LinkCate [3, 5] or TBTType [3, 4].
     */
    public static final int TYPE_NEXT_DIST = 5;
    /**
     * Type 6 rules also appear only in newDriveJsonInfo, all with Map3DMode 2 and Orientation 1.
     * Three split distance into 0 to 100, 200 to 100 and To 201, and the fourth has no Distance or
     * RoadType at all.
     */
    public static final int TYPE_SCHOOL_ZONE = 6;


    /* default value*/
    public static final String defaultDriveJsonInfo = "{"+
            "\"Version\":20170418,"+
            "\"AutoAnimation\":[" +
            "{\"Condition\":{\"Type\":3,\"Distance\":{\"From_Distance\":0,\"To_Distance\":200},\"Map3DMode\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":3500,\"End_Scale\":5500}}},"+
            "{\"Condition\":{\"Type\":4,\"Distance\":{\"From_Distance\":200,\"To_Distance\":0},\"Map3DMode\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":3500,\"End_Scale\":5500}}}," +
            "{\"Condition\":{\"Type\":1,\"Map3DMode\":1,\"RoadType\":1,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":14999,\"End_Scale\":14999}}}," +
            "{\"Condition\":{\"Type\":1,\"Map3DMode\":1,\"RoadType\":1,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":29000,\"End_Scale\":29000}}}," +
            "{\"Condition\":{\"Type\":2,\"Map3DMode\":1,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":500,\"To_Distance\":0},\"Map3DMode\":1,\"RoadType\":2,\"Orientation\":1,\"TBTType\":[1,2]},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":5500,\"End_Scale\":5500}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"To_Distance\":1301},\"Map3DMode\":1,\"RoadType\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":1300,\"To_Distance\":501},\"Map3DMode\":1,\"RoadType\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":0,\"To_Distance\":500},\"RoadType\":2,\"Map3DMode\":1,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":5500,\"End_Scale\":5500}}}," +
            "{\"Condition\":{\"Type\":2,\"Map3DMode\":1,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":500,\"To_Distance\":0},\"Map3DMode\":1,\"RoadType\":2,\"Orientation\":2,\"TBTType\":[1,2]},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":5500,\"End_Scale\":5500}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"To_Distance\":1301},\"RoadType\":2,\"Map3DMode\":1,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":1300,\"To_Distance\":501},\"Map3DMode\":1,\"RoadType\":2,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":7400,\"End_Scale\":7400}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":0,\"To_Distance\":500},\"RoadType\":2,\"Map3DMode\":1,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":5,\"End_VAngle\":5},\"Scale\":{\"Start_Scale\":5500,\"End_Scale\":5500}}}," +
            "{\"Condition\":{\"Type\":3,\"Distance\":{\"From_Distance\":0,\"To_Distance\":200},\"Map3DMode\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":30,\"End_VAngle\":30},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":5000}}}," +
            "{\"Condition\":{\"Type\":4,\"Distance\":{\"From_Distance\":200,\"To_Distance\":0},\"Map3DMode\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":30,\"End_VAngle\":30},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":5000}}}," +
            "{\"Condition\":{\"Type\":1,\"Map3DMode\":2,\"RoadType\":1,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":70},\"Scale\":{\"Start_Scale\":40000,\"End_Scale\":40000}}}," +
            "{\"Condition\":{\"Type\":1,\"Map3DMode\":2,\"RoadType\":1,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":60,\"End_VAngle\":60},\"Scale\":{\"Start_Scale\":40000,\"End_Scale\":40000}}}," +
            "{\"Condition\":{\"Type\":2,\"Map3DMode\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":66,\"End_VAngle\":66},\"Scale\":{\"Start_Scale\":10000,\"End_Scale\":10000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":500,\"To_Distance\":0},\"Map3DMode\":2,\"RoadType\":2,\"Orientation\":1,\"TBTType\":[1,2]},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":70},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":4000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"To_Distance\":1301},\"Map3DMode\":2,\"RoadType\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":66,\"End_VAngle\":66},\"Scale\":{\"Start_Scale\":10000,\"End_Scale\":10000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":1300,\"To_Distance\":501},\"Map3DMode\":2,\"RoadType\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":70},\"Scale\":{\"Start_Scale\":5000,\"End_Scale\":5000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":0,\"To_Distance\":500},\"RoadType\":2,\"Map3DMode\":2,\"Orientation\":1},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":50},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":4000}}}," +
            "{\"Condition\":{\"Type\":2,\"Map3DMode\":2,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":65,\"End_VAngle\":65},\"Scale\":{\"Start_Scale\":10000,\"End_Scale\":10000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":500,\"To_Distance\":0},\"Map3DMode\":2,\"RoadType\":2,\"Orientation\":2,\"TBTType\":[1,2]},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":70},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":4000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"To_Distance\":1301},\"RoadType\":2,\"Map3DMode\":2,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":65,\"End_VAngle\":65},\"Scale\":{\"Start_Scale\":10000,\"End_Scale\":10000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":1300,\"To_Distance\":501},\"Map3DMode\":2,\"RoadType\":2,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":70},\"Scale\":{\"Start_Scale\":5000,\"End_Scale\":5000}}}," +
            "{\"Condition\":{\"Type\":1,\"Distance\":{\"From_Distance\":0,\"To_Distance\":500},\"RoadType\":2,\"Map3DMode\":2,\"Orientation\":2},\"Definition\":{\"VAngle\":{\"Start_VAngle\":70,\"End_VAngle\":50},\"Scale\":{\"Start_Scale\":4000,\"End_Scale\":4000}}}]}";


    /**
     ** Newly Default Value
     *
     */
    public static final String newDriveJsonInfo = "{ \n" +
            "   \"Version\":20200121,\n" +
            "   \"AutoAnimation\":[ \n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":6,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":100\n" +
            "            }\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":6,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":200,\n" +
            "               \"To_Distance\":100\n" +
            "            }\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":6,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"To_Distance\":201\n" +
            "            }\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":70,\n" +
            "               \"End_VAngle\":70\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":6,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":70,\n" +
            "               \"End_VAngle\":70\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":3,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":200\n" +
            "            },\n" +
            "            \"Map3DMode\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":30,\n" +
            "               \"End_VAngle\":30\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":4000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":4,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":200\n" +
            "            },\n" +
            "            \"Map3DMode\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":30,\n" +
            "               \"End_VAngle\":30\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":4000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":70,\n" +
            "               \"End_VAngle\":70\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":40000,\n" +
            "               \"End_Scale\":40000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":40000,\n" +
            "               \"End_Scale\":40000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":2,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":70,\n" +
            "               \"End_VAngle\":70\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"To_Distance\":1301\n" +
            "            },\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":65,\n" +
            "               \"End_VAngle\":65\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":301,\n" +
            "               \"To_Distance\":1300\n" +
            "            },\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1,\n" +
            "            \"TBTType\":[ \n" +
            "               1,\n" +
            "               2\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":40\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":2,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":50,\n" +
            "               \"End_VAngle\":50\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"To_Distance\":1301\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":65,\n" +
            "               \"End_VAngle\":65\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":301,\n" +
            "               \"To_Distance\":1300\n" +
            "            },\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":2,\n" +
            "            \"TBTType\":[ \n" +
            "               1,\n" +
            "               2\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":60\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":2,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":60,\n" +
            "               \"End_VAngle\":40\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":3,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":200\n" +
            "            },\n" +
            "            \"Map3DMode\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":4000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":4,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":200\n" +
            "            },\n" +
            "            \"Map3DMode\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":4000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":40000,\n" +
            "               \"End_Scale\":40000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"LinkCate\":[ \n" +
            "               3,\n" +
            "               5\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":20000,\n" +
            "               \"End_Scale\":20000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":5,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":500\n" +
            "            },\n" +
            "            \"TBTType\":[ \n" +
            "               3,\n" +
            "               4\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":15000,\n" +
            "               \"End_Scale\":15000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":1,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":40000,\n" +
            "               \"End_Scale\":40000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":2,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"To_Distance\":1301\n" +
            "            },\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":301,\n" +
            "               \"To_Distance\":1300\n" +
            "            },\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":1,\n" +
            "            \"TBTType\":[ \n" +
            "               1,\n" +
            "               2\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"Orientation\":1\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":2,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"To_Distance\":1301\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":301,\n" +
            "               \"To_Distance\":1300\n" +
            "            },\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":7500,\n" +
            "               \"End_Scale\":7500\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"RoadType\":2,\n" +
            "            \"Orientation\":2,\n" +
            "            \"TBTType\":[ \n" +
            "               1,\n" +
            "               2\n" +
            "            ]\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      },\n" +
            "      { \n" +
            "         \"Condition\":{ \n" +
            "            \"Type\":1,\n" +
            "            \"Distance\":{ \n" +
            "               \"From_Distance\":0,\n" +
            "               \"To_Distance\":300\n" +
            "            },\n" +
            "            \"RoadType\":2,\n" +
            "            \"Map3DMode\":1,\n" +
            "            \"Orientation\":2\n" +
            "         },\n" +
            "         \"Definition\":{ \n" +
            "            \"VAngle\":{ \n" +
            "               \"Start_VAngle\":5,\n" +
            "               \"End_VAngle\":5\n" +
            "            },\n" +
            "            \"Scale\":{ \n" +
            "               \"Start_Scale\":5000,\n" +
            "               \"End_Scale\":5000\n" +
            "            }\n" +
            "         }\n" +
            "      }\n" +
            "   ]\n" +
            "}";

    //----- Condition ------

    private final ConditionInfo Condition = new ConditionInfo();
    //----- Definition -----
    private boolean _isChangeVAngle = false;
    /**
     * Neither flag is a key in either JSON string. Both start false and change only through their
     * setters, and within this class they are read only by the is_ getters and toString.
     */
    private boolean _isChangeScale = false;

    /**
     * Final and created with the object, like Condition, so getDefinition never returns null. The
     * VAngle and Scale objects inside it, however, start as null.
     */
    private final DefinitionInfo Definition = new DefinitionInfo();

    /**
     * Leaves all codes at INVALID_VALUE, the two arrays and the Distance, VAngle and Scale slots
     * null, and both flags false. The rule is filled in afterwards through the objects that
     * getCondition and getDefinition return, because neither half can be replaced.
     */
    public DriveAutoAnim() {

    }

    /**
     * Returns the same ConditionInfo on every call, so setters called on the result change this
     * rule in place. No method here replaces that object.
     */
    public ConditionInfo getCondition() {
        return Condition;
    }

    /**
     * Shares its object with this rule in the same way as getCondition. getDefinition().getScale()
     * is still null until getDefinition().newScaleInfo() has run.
     */
    public DefinitionInfo getDefinition() {
        return Definition;
    }

    /**
     * Reports the flag exactly as last passed to set_isChangeScale, or false if that setter was
     * never called.
     */
    public boolean is_isChangeScale() {
        return _isChangeScale;
    }

    /**
     * Counterpart of is_isChangeScale for the VAngle flag, with the same false default.
     */
    public boolean is_isChangeVAngle() {
        return _isChangeVAngle;
    }

    /**
     * Plain assignment with no side effect. The Scale values held in Definition are left exactly
     * as they are.
     */
    public void set_isChangeScale(boolean _isChangeScale) {
        this._isChangeScale = _isChangeScale;
    }

    /**
     * Plain assignment. It does not create, reset or read the VAngle object in Definition.
     */
    public void set_isChangeVAngle(boolean _isChangeVAngle) {
        this._isChangeVAngle = _isChangeVAngle;
    }

    /**
     * Criteria half of a rule. Scalar codes default to INVALID_VALUE and the arrays and Distance
     * default to null, so an unset key stays distinguishable from a given one. -1 never occurs as
     * a value in either table, whose codes start at 1, distances at 0, VAngle at 5 and Scale at
     * 3500.
     */
    public static class ConditionInfo {

        //----- Condition ------
        private int Type = INVALID_VALUE;
        /**
         * Stays at INVALID_VALUE for any rule taken from the tables alone, since they never
         * mention it.
         */
        private int MapStyle = INVALID_VALUE;
        /**
         * Same situation as MapStyle: only setSensitivity can move it off -1.
         */
        private int Sensitivity = INVALID_VALUE;
        private int Map3DMode = INVALID_VALUE; // 2D(MAP_2D_MODE), 3D(MAP_3D_MODE)
        /**
         * Holds ROAD_TYPE_EXPRESSWAY or ROAD_TYPE_COMMONWAY when given. It stays -1 for the rule
         * kinds whose table entries omit the key.
         */
        private int RoadType = INVALID_VALUE;
        /**
         * Stays -1 for Type 3 and 4 rules, whose entries never give an Orientation.
         */
        private int Orientation = INVALID_VALUE;
        /**
         * Null until setTBTType is called. In the tables a listed TBTType always has exactly two
         * codes, [1, 2] or [3, 4].
         */
        private int[] TBTType = null;
        /**
         * Holds what the JSON strings write under the key LinkCate. In newDriveJsonInfo that list
         * is always [3, 5] and always sits on RoadType 1 rules, and defaultDriveJsonInfo has no
         * such key.
         */
        private int[] linkCateArr = null;
        /**
         * Null until newDistanceInfo runs. Type 2 rules and some Type 1 and Type 6 rules have no
         * Distance key, so for them it may never be created, and readers must allow for null.
         */
        private DistanceInfo Distance = null;

        /**
         * Can return null. Setting bounds takes newDistanceInfo() first, then
         * getDistance().setFrom_Distance(...) and getDistance().setTo_Distance(...).
         */
        public DistanceInfo getDistance() {
            return Distance;
        }
        /**
         * Hands back the stored array itself rather than a copy, so writing into it changes this
         * rule. Returns null when no list was set.
         */
        public int[] getLinkCateArr() {
            return linkCateArr;
        }
        /**
         * Returns MAP_2D_MODE (1), MAP_3D_MODE (2), INVALID_VALUE, or any other int passed to
         * setMap3DMode, since that setter does not check its argument.
         */
        public int getMap3DMode() {
            return Map3DMode;
        }
        /**
         * Returns INVALID_VALUE unless setMapStyle was called, because neither table supplies a
         * MapStyle.
         */
        public int getMapStyle() {
            return MapStyle;
        }

        /**
         * Returns ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE or INVALID_VALUE. -1 is expected for
         * Type 3 and 4 rules, whose entries give no Orientation.
         */
        public int getOrientation() {
            return Orientation;
        }

        /**
         * Returns -1 for rules given no RoadType, such as Type 2 rules.
         */
        public int getRoadType() {
            return RoadType;
        }

        /**
         * Returns SENSITIVITY_ON, SENSITIVITY_OFF or, unless set, INVALID_VALUE.
         */
        public int getSensitivity() {
            return Sensitivity;
        }

        /**
         * Like getLinkCateArr, gives the caller the stored array itself, not a copy. Returns null
         * when no TBTType was set.
         */
        public int[] getTBTType() {
            return TBTType;
        }

        /**
         * Returns one of the TYPE_ codes when set, and INVALID_VALUE otherwise. Every element of
         * both tables gives a Type, with codes 1 to 4 in defaultDriveJsonInfo and 1 to 6 in
         * newDriveJsonInfo.
         */
        public int getType() {
            return Type;
        }

        /**
         * Replaces Distance with a fresh DistanceInfo whose bounds are both INVALID_VALUE. Calling
         * it a second time discards bounds already set, so it belongs once, before the two
         * distance setters.
         */
        public void newDistanceInfo() {
            Distance = new DistanceInfo();
        }

        /**
         * Stores the caller's array reference as is. Passing null clears the list.
         */
        public void setLinkCateArr(int[] linkCateArr) {
            this.linkCateArr = linkCateArr;
        }

        /**
         * Stores map3DDdMode without checking it against MAP_2D_MODE and MAP_3D_MODE, as the other
         * code setters here also do.
         */
        public void setMap3DMode(int map3DDdMode) {
            Map3DMode = map3DDdMode;
        }

        /**
         * Accepts any int, including values other than MAP_STYLE_REAL_3D and MAP_STYLE_MODERN_3D.
         */
        public void setMapStyle(int mapStyle) {
            MapStyle = mapStyle;
        }

        /**
         * No range check: INVALID_VALUE can be passed back in to mark the orientation as unset
         * again.
         */
        public void setOrientation(int orientation) {
            Orientation = orientation;
        }

        /**
         * Like setOrientation, can reset the field to -1 by passing INVALID_VALUE.
         */
        public void setRoadType(int roadType) {
            RoadType = roadType;
        }

        /**
         * Stores the value directly. No method here turns it into a boolean.
         */
        public void setSensitivity(int sensitivity) {
            Sensitivity = sensitivity;
        }

        /**
         * Keeps the array reference, so later writes by the caller into that array show up in this
         * rule. Passing null removes the list.
         */
        public void setTBTType(int[] tbtType) {
            TBTType = tbtType;
        }

        /**
         * Accepts any int. TYPE_NORMAL through TYPE_SCHOOL_ZONE are the only values the tables
         * use.
         */
        public void setType(int type) {
            Type = type;
        }

        /**
         * Lists every field, printing the arrays through Arrays.toString and Distance through its
         * own toString. Null arrays and a missing Distance therefore show as null rather than
         * throwing.
         */
        @NonNull
        @Override
        public String toString() {
            // Index 21 of newDriveJsonInfo, filled from its keys, gives ConditionInfo{Type=1,
            // MapStyle=-1, Sensitivity=-1, Map3DMode=2, RoadType=2, Orientation=1, TBTType=[1, 2],
            // linkCateArr=null, Distance=DistanceInfo{From_Distance=0, To_Distance=300}}.
            return "ConditionInfo{" +
                    "Type=" + Type +
                    ", MapStyle=" + MapStyle +
                    ", Sensitivity=" + Sensitivity +
                    ", Map3DMode=" + Map3DMode +
                    ", RoadType=" + RoadType +
                    ", Orientation=" + Orientation +
                    ", TBTType=" + Arrays.toString(TBTType) +
                    ", linkCateArr=" + Arrays.toString(linkCateArr) +
                    ", Distance=" + Distance +
                    '}';
        }

        /**
         * Distance bounds of a condition. Both orders occur in the tables, From 500 To 0 as well
         * as From 0 To 500, so code comparing a distance with them cannot assume From_Distance is
         * the smaller. Some entries give only To_Distance, 1301 in both tables, and From_Distance
         * then keeps INVALID_VALUE unless it is set.
         */
        public static class DistanceInfo {

            /**
             * Does nothing itself. Both bounds still start at INVALID_VALUE, because field
             * initializers run before the constructor body wherever they sit in the source.
             */
            public DistanceInfo() {
            }

            /**
             * In newDriveJsonInfo neighbouring Type 1 bounds sit one apart: 0 to 300, 301 to 1300,
             * and To 1301. The Type 6 bounds use 100 and 200, with To 201.
             */
            private int From_Distance = INVALID_VALUE; // distance setting
            private int To_Distance = INVALID_VALUE;

            /**
             * Returns INVALID_VALUE when only a To_Distance was given, as in the To 1301 rules.
             */
            public int getFrom_Distance() {
                return From_Distance;
            }

            /**
             * Returns the second bound as given, which may be lower than From_Distance, for
             * example 0 after 500.
             */
            public int getTo_Distance() {
                return To_Distance;
            }

            /**
             * Stores the value unchecked, so negative numbers other than INVALID_VALUE are kept
             * too.
             */
            public void setFrom_Distance(int fromDistance) {
                From_Distance = fromDistance;
            }

            /**
             * Same unchecked store as setFrom_Distance. The two setters may be called in either
             * order.
             */
            public void setTo_Distance(int distance) {
                To_Distance = distance;
            }

            /**
             * Prints both bounds, for example DistanceInfo{From_Distance=-1, To_Distance=1301} for
             * a rule that set only To_Distance to 1301.
             */
            @NonNull
            @Override
            public String toString() {
                return "DistanceInfo{" +
                        "From_Distance=" + From_Distance +
                        ", To_Distance=" + To_Distance +
                        '}';
            }
        }

    }
    /**
     * Outcome half of a rule. VAngle and Scale start null and are created by newVangleInfo and
     * newScaleInfo. Every Definition in the tables gives both, each with a start key and an end
     * key.
     */
    public static class DefinitionInfo {

        /**
         * Null until newVangleInfo runs, in which case toString prints VAngle=null.
         */
        private VangleInfo VAngle = null;
        /**
         * Null until newScaleInfo runs. It is independent of VAngle, so one part can exist without
         * the other.
         */
        private ScaleInfo Scale = null;

        /**
         * Returns null until newScaleInfo has run, so chained setter calls need that method first.
         */
        public ScaleInfo getScale() {
            return Scale;
        }

        /**
         * Same null rule as getScale, lifted only by newVangleInfo.
         */
        public VangleInfo getVAngle() {
            return VAngle;
        }

        /**
         * Replaces any earlier ScaleInfo and drops its values. The new one starts with both ends
         * at INVALID_VALUE.
         */
        public void newScaleInfo() {
            Scale = new ScaleInfo();
        }
        /**
         * Same replace-and-reset behaviour as newScaleInfo, applied to VAngle.
         */
        public void newVangleInfo() {
            VAngle = new VangleInfo();
        }
        /**
         * Relies on the nested toString methods and string concatenation, so unset parts print as
         * null.
         */
        @NonNull
        @Override
        public String toString() {
            // Index 22 of newDriveJsonInfo gives DefinitionInfo{VAngle=VangleInfo{Start_VAngle=60,
            // End_VAngle=40}, Scale=ScaleInfo{Start_Scale=5000, End_Scale=5000}}.
            return "DefinitionInfo{" +
                    "VAngle=" + VAngle +
                    ", Scale=" + Scale +
                    '}';
        }

        /**
         * Start and end VAngle. In newDriveJsonInfo only the two Map3DMode 2, RoadType 2 rules
         * bounded 0 to 300 without TBTType have different ends, 60 to 40. In defaultDriveJsonInfo
         * the matching 0 to 500 rules go from 70 to 50. Every other pair in both tables repeats
         * one value.
         */
        public static class VangleInfo {

            /**
             * Both ends start at -1. When only one is set, the other still reads INVALID_VALUE.
             */
            private int Start_VAngle = INVALID_VALUE;
            private int End_VAngle = INVALID_VALUE;

            /**
             * Returns the end value. It equals the start value in all but four rules of the two
             * tables.
             */
            public int getEnd_VAngle() {
                return End_VAngle;
            }
            /**
             * Returns INVALID_VALUE until setStart_VAngle is called.
             */
            public int getStart_VAngle() {
                return Start_VAngle;
            }
            /**
             * Stores the value without comparing it with the start value.
             */
            public void setEnd_VAngle(int endVAngle) {
                End_VAngle = endVAngle;
            }
            /**
             * Stores the value as is. No range of angles is enforced here.
             */
            public void setStart_VAngle(int startVAngle) {
                Start_VAngle = startVAngle;
            }

            /**
             * Prints, for example, VangleInfo{Start_VAngle=60, End_VAngle=40}.
             */
            @NonNull
            @Override
            public String toString() {
                return "VangleInfo{" +
                        "Start_VAngle=" + Start_VAngle +
                        ", End_VAngle=" + End_VAngle +
                        '}';
            }
        }

        /**
         * Start and end Scale. Values in the tables range from 3500 to 40000, and only Type 3 and
         * 4 rules give two different ends, for example 4000 to 5000.
         */
        public static class ScaleInfo {

            /**
             * Like the VAngle pair, both ends start at INVALID_VALUE and are set separately.
             */
            private int Start_Scale = INVALID_VALUE;
            private int End_Scale = INVALID_VALUE;

            /**
             * Returns the end value, for example 5500 for the Type 3 rules of Map3DMode 1 in
             * defaultDriveJsonInfo.
             */
            public int getEnd_Scale() {
                return End_Scale;
            }
            /**
             * Returns the start value, for example 3500 for those same rules.
             */
            public int getStart_Scale() {
                return Start_Scale;
            }
            /**
             * Stores the value unchecked. Nothing here requires it to be at least the start value.
             */
            public void setEnd_Scale(int endScale) {
                End_Scale = endScale;
            }
            /**
             * Stores the value unchecked, as setEnd_Scale does.
             */
            public void setStart_Scale(int startScale) {
                Start_Scale = startScale;
            }

            /**
             * Prints, for example, ScaleInfo{Start_Scale=4000, End_Scale=5000} for a Type 3 rule
             * of newDriveJsonInfo.
             */
            @NonNull
            @Override
            public String toString() {
                return "ScaleInfo{" +
                        "Start_Scale=" + Start_Scale +
                        ", End_Scale=" + End_Scale +
                        '}';
            }
        }
    }


    /**
     * Nests the Condition and Definition strings after the two flags. Both objects are final and
     * never null, so only their inner parts can print as null.
     */
    @NonNull
    @Override
    public String toString() {
        // For a fresh instance this yields flags false, and Condition and Definition with every
        // code at -1 and every nested part null.
        return "DriveAutoAnim{" +
                "_isChangeVAngle=" + _isChangeVAngle +
                ", _isChangeScale=" + _isChangeScale +
                ", Condition=" + Condition +
                ", Definition=" + Definition +
                '}';
    }

    /**
     * Numbers 53 slots with an int each. The 52 constants before DRIVE_ANGLE_MAX line up, index by
     * index, with the 52 elements of newDriveJsonInfo's AutoAnimation array, and the names holding
     * 2D fall on its Map3DMode 1 rules. DRIVE_ANGLE_MAX equals that element count and also serves
     * as the fallback of intToDriveAngleType.
     */
    public enum DriveAngleType {
        /**
         * Index 0 is Type 6 with Map3DMode 2, RoadType 2 and Orientation 1, bounded 0 to 100, with
         * VAngle 50 and Scale 5000.
         */
        DRIVE_ANGLE_SCHOOL_ZOON_TURN_100M_LOW(0),
        /**
         * Index 1 has the same keys, bounded From 200 To 100, with VAngle 60.
         */
        DRIVE_ANGLE_SCHOOL_ZOON_TURN_100M_OVER_200M_LOW(1),
        /**
         * Index 2 gives only To_Distance 201, with VAngle 70.
         */
        DRIVE_ANGLE_SCHOOL_ZOON_TURN_200M_OVER(2),
        /**
         * Index 3 is the Type 6 rule with just Map3DMode 2 and Orientation 1, and no RoadType or
         * Distance.
         */
        DRIVE_ANGLE_SCHOOL_ZOON(3),
        /**
         * Indices 4 and 5 are the Type 3 and Type 4 rules for Map3DMode 2, both bounded 0 to 200
         * with Scale from 4000 to 5000.
         */
        DRIVE_ANGLE_AROUND_START(4),
        DRIVE_ANGLE_AROUND_GOAL(5),
        /**
         * Indices 6 to 11 are the Map3DMode 2, RoadType 1, Orientation 1 rules, in this order:
         * Type 1 with LinkCate and 0 to 500, Type 1 with LinkCate only, Type 5 with LinkCate, Type
         * 1 with TBTType [3, 4], Type 5 with TBTType [3, 4], and last Type 1 with no list and
         * Scale 40000.
         */
        DRIVE_ANGLE_HIGHWAY_RAMP_PREV_500M(6),
        DRIVE_ANGLE_HIGHWAY_RAMP(7),
        DRIVE_ANGLE_HIGHWAY_RAMP_NEXT_500M(8),
        DRIVE_ANGLE_HIGHWAY_RAMP_TURN_PREV_500M(9),
        DRIVE_ANGLE_HIGHWAY_RAMP_TURN_NEXT_500M(10),
        DRIVE_ANGLE_HIGHWAY_NORMAL(11),
        /**
         * Indices 12 to 17 repeat that six-rule sequence with Orientation 2.
         */
        DRIVE_ANGLE_LAND_HIGHWAY_RAMP_PREV_500M(12),
        DRIVE_ANGLE_LAND_HIGHWAY_RAMP(13),
        DRIVE_ANGLE_LAND_HIGHWAY_RAMP_NEXT_500M(14),
        DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_PREV_500M(15),
        DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_NEXT_500M(16),
        DRIVE_ANGLE_LAND_HIGHWAY_NORMAL(17),
        /**
         * Index 18 is Type 2 with Map3DMode 2 and Orientation 1, VAngle 70 and Scale 5000.
         */
        DRIVE_ANGLE_CROSS(18),

        /**
         * Indices 19 to 22 are the Map3DMode 2, RoadType 2, Orientation 1 Type 1 rules: To 1301,
         * then 301 to 1300, then 0 to 300 with TBTType [1, 2], then 0 to 300 alone.
         */
        DRIVE_ANGLE_TURN_1300M_OVER(19),
        DRIVE_ANGLE_TURN_300M_OVER_1300M_LOW(20),
        DRIVE_ANGLE_TURN_TBT_300M_LOW(21),
        /**
         * Index 22 is the rule whose VAngle runs from 60 down to 40.
         */
        DRIVE_ANGLE_TURN_300M_LOW(22),

        /**
         * Index 23 is Type 2 with Orientation 2. Indices 24 to 27 repeat the four Type 1 turn
         * rules with Orientation 2.
         */
        DRIVE_ANGLE_LAND_CROSS(23),
        DRIVE_ANGLE_LAND_TURN_1300M_OVER(24),
        DRIVE_ANGLE_LAND_TURN_300M_OVER_1300M_LOW(25),
        DRIVE_ANGLE_LAND_TURN_TBT_300M_LOW(26),
        DRIVE_ANGLE_LAND_TURN_300M_LOW(27),

        /**
         * From index 28 on, the rules have Map3DMode 1. Indices 28 and 29 are its Type 3 and Type
         * 4 rules.
         */
        DRIVE_ANGLE_2D_AROUND_START(28),
        DRIVE_ANGLE_2D_AROUND_GOAL(29),
        /**
         * Indices 30 to 35 and 36 to 41 repeat the six-rule RoadType 1 sequence for Orientation 1
         * and Orientation 2, each with VAngle 5.
         */
        DRIVE_ANGLE_2D_HIGHWAY_RAMP_PREV_500M(30),
        DRIVE_ANGLE_2D_HIGHWAY_RAMP(31),
        DRIVE_ANGLE_2D_HIGHWAY_RAMP_NEXT_500M(32),
        DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_PREV_500M(33),
        DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_NEXT_500M(34),
        DRIVE_ANGLE_2D_HIGHWAY_NORMAL(35),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_PREV_500M(36),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP(37),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_NEXT_500M(38),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_PREV_500M(39),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_NEXT_500M(40),
        DRIVE_ANGLE_2D_LAND_HIGHWAY_NORMAL(41),
        /**
         * Index 42 is Type 2 with Orientation 1 and Scale 7500.
         */
        DRIVE_ANGLE_2D_CROSS(42),

        /**
         * Indices 43 to 46 are the four RoadType 2 Type 1 rules for Orientation 1 in Map3DMode 1.
         */
        DRIVE_ANGLE_2D_TURN_1300M_OVER(43),
        DRIVE_ANGLE_2D_TURN_300M_OVER_1300M_LOW(44),
        DRIVE_ANGLE_2D_TURN_TBT_300M_LOW(45),
        DRIVE_ANGLE_2D_TURN_300M_LOW(46),

        /**
         * Index 47 is Type 2 with Orientation 2, and indices 48 to 51 are the four turn rules with
         * Orientation 2.
         */
        DRIVE_ANGLE_2D_LAND_CROSS(47),
        DRIVE_ANGLE_2D_LAND_TURN_1300M_OVER(48),
        DRIVE_ANGLE_2D_LAND_TURN_300M_OVER_1300M_LOW(49),
        DRIVE_ANGLE_2D_LAND_TURN_TBT_300M_LOW(50),
        DRIVE_ANGLE_2D_LAND_TURN_300M_LOW(51),
        /**
         * Value 52 matches no element of the array. It is what intToDriveAngleType returns when no
         * other constant carries the given number.
         */
        DRIVE_ANGLE_MAX(52);

        /**
         * Equals each constant's ordinal(), since the values run 0 to 52 in declaration order with
         * no gaps. Inserting a constant without renumbering the rest would break that equality.
         */
        private final int intValue;

        /**
         * Enum constructors are implicitly private, so only the constants above ever receive a
         * value.
         */
        DriveAngleType(int value) {
            this.intValue = value;
        }

        /**
         * Returns the number given in the declaration, for example 21 for
         * DRIVE_ANGLE_TURN_TBT_300M_LOW.
         */
        public int getIntValue() {
            return intValue;
        }

        /**
         * Turns a number back into its constant by a linear scan, returning the first whose
         * intValue matches. Any number outside 0 to 51, such as INVALID_VALUE or 99, maps to
         * DRIVE_ANGLE_MAX, as does 52 itself, so the result alone cannot tell an unknown number
         * from 52.
         */
        public static DriveAngleType intToDriveAngleType(int value) {
            // values() returns a new array on every call, so each lookup allocates one.
            DriveAngleType[] angleType = DriveAngleType.values();
            for (DriveAngleType type : angleType) {
                // The values are unique, so the first match is the only match. For example, 7
                // returns DRIVE_ANGLE_HIGHWAY_RAMP after eight comparisons.
                if (type.getIntValue() == value) {
                    return type;
                }
            }
            // Reached only after all 53 constants failed to match, and never returns null.
            return DRIVE_ANGLE_MAX;
        }
    }
}
