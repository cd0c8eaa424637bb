package kr.cyretro.atlansmart;

import kr.cyretro.AtlanSmart.R;

/**
 * Resource ids under the names the preference chapters, popups and custom views use. Each one is
 * the generated R value, so the two never disagree.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /** Attribute arrays read by index; the order is fixed in res/values/attrs.xml. */
    public static final class StyleableIds {
        public static final int[] CustomTextAttrs = R.styleable.CustomTextAttrs;
        // StrikeTextView reads the same text attributes as TextViewEx (index 7).
        public static final int[] STRIKE_TEXT_VIEW_ATTRS = R.styleable.CustomTextAttrs;
        public static final int[] BigStarsLayout = R.styleable.BigStarsLayout;
        public static final int[] MaskImageView = R.styleable.MaskImageView;

        private StyleableIds() {
        }
    }

    public static final class ViewIds {
        public static final int appVersionItem = R.id.appVersionItem;
        public static final int autoMapLevelItem = R.id.autoMapLevelItem;
        public static final int autoRotationItem = R.id.autoRotationItem;
        public static final int autoVolumeItem = R.id.autoVolumeItem;
        public static final int bikeInfoLayout = R.id.bikeInfoLayout;
        public static final int bikeNameText = R.id.bikeNameText;
        public static final int cancelButton = R.id.cancelButton;
        public static final int carInfoLayout = R.id.carInfoLayout;
        public static final int carMarkItem = R.id.carMarkItem;
        public static final int carNameText = R.id.carNameText;
        public static final int carSetting = R.id.carSetting;
        public static final int carSettingImg = R.id.carSettingImg;
        public static final int carSettingLayout = R.id.carSettingLayout;
        public static final int carTypeText = R.id.carTypeText;
        public static final int chapter111Item = R.id.chapter111Item;
        public static final int chapter112Item = R.id.chapter112Item;
        public static final int chapter113Item = R.id.chapter113Item;
        public static final int chapter114Item = R.id.chapter114Item;
        public static final int chapter11Item = R.id.chapter11Item;
        public static final int chapter126Item = R.id.chapter126Item;
        public static final int closeButton = R.id.closeButton;
        public static final int dayBlue = R.id.dayBlue;
        public static final int dayGreen = R.id.dayGreen;
        public static final int dayPurple = R.id.dayPurple;
        public static final int dayRed = R.id.dayRed;
        public static final int debugModeArea = R.id.debugModeArea;
        public static final int detailLayout = R.id.detailLayout;
        public static final int dynamicEvInfoDivider = R.id.dynamicEvInfoDivider;
        public static final int dynamicEvInfoItem = R.id.dynamicEvInfoItem;
        public static final int electricDetailText = R.id.electricDetailText;
        public static final int electricExtraLayout = R.id.electricExtraLayout;
        public static final int electricInfoLayout = R.id.electricInfoLayout;
        public static final int electricSummaryText = R.id.electricSummaryText;
        public static final int imgMore = R.id.imgMore;
        public static final int itemDescriptionText = R.id.itemDescriptionText;
        public static final int itemMoreLayout = R.id.itemMoreLayout;
        public static final int itemSubTitleText = R.id.itemSubTitleText;
        public static final int itemSwitch = R.id.itemSwitch;
        public static final int ivPrefBack = R.id.ivPrefBack;
        public static final int laneInfoItem = R.id.laneInfoItem;
        public static final int languageItem = R.id.languageItem;
        public static final int list1 = R.id.list1;
        public static final int list2 = R.id.list2;
        public static final int list3 = R.id.list3;
        public static final int list4 = R.id.list4;
        public static final int list5 = R.id.list5;
        public static final int list6 = R.id.list6;
        public static final int listDivider3 = R.id.listDivider3;
        public static final int listDivider4 = R.id.listDivider4;
        public static final int listDivider5 = R.id.listDivider5;
        public static final int listDivider6 = R.id.listDivider6;
        public static final int mapDayNightItem = R.id.mapDayNightItem;
        public static final int mapFontSizeItem = R.id.mapFontSizeItem;
        public static final int maxMapFrameItem = R.id.maxMapFrameItem;
        public static final int miniModeItem = R.id.miniModeItem;
        public static final int neverShowButton = R.id.neverShowButton;
        public static final int nightBlue = R.id.nightBlue;
        public static final int nightGreen = R.id.nightGreen;
        public static final int nightPurple = R.id.nightPurple;
        public static final int nightRed = R.id.nightRed;
        public static final int notificationItem = R.id.notificationItem;
        public static final int okButton = R.id.okButton;
        public static final int popupBackground = R.id.popupBackground;
        public static final int prefScrollView = R.id.prefScrollView;
        public static final int preffered_route_summary = R.id.preffered_route_summary;
        public static final int radioGroup = R.id.radioGroup;
        public static final int routeLineColorLayout = R.id.routeLineColorLayout;
        public static final int routeLineDayText = R.id.routeLineDayText;
        public static final int routeLineNightText = R.id.routeLineNightText;
        public static final int routeOptionItem = R.id.routeOptionItem;
        public static final int safeDrivingItem = R.id.safeDrivingItem;
        public static final int schoolZoneItem = R.id.schoolZoneItem;
        public static final int speakerModeItem = R.id.speakerModeItem;
        public static final int speedLimitItem = R.id.speedLimitItem;
        public static final int titleText = R.id.titleText;
        public static final int trafficInfoItem = R.id.trafficInfoItem;
        public static final int truckDetailText = R.id.truckDetailText;
        public static final int truckInfoLayout = R.id.truckInfoLayout;
        public static final int truckSummaryText = R.id.truckSummaryText;
        public static final int volumeItem = R.id.volumeItem;
        public static final int volumeSeekBar = R.id.volumeSeekBar;

        private ViewIds() {
        }
    }

    public static final class id {
        public static final int carMarkItem = R.id.carMarkItem;
        // the preferences list item, as ViewIds.mapDayNightItem
        public static final int dayNightItem = R.id.mapDayNightItem;
        public static final int floodsCautionAnnouncedText = R.id.floodsCautionAnnouncedText;
        public static final int floodsCautionBackButton = R.id.floodsCautionBackButton;
        public static final int floodsCautionDetourItem = R.id.floodsCautionDetourItem;
        public static final int floodsCautionDrivingItem = R.id.floodsCautionDrivingItem;
        public static final int languageItem = R.id.languageItem;
        // the preferences list item, as ViewIds.speedLimitItem
        public static final int limitedSpeedItem = R.id.speedLimitItem;
        public static final int listItemSwitch = R.id.listItemSwitch;
        public static final int mapFontSizeItem = R.id.mapFontSizeItem;
        public static final int routeOptionItem = R.id.routeOptionItem;
        public static final int sendCommentEndConfirmButton = R.id.sendCommentEndConfirmButton;
        public static final int sendCommentEndContinueButton = R.id.sendCommentEndContinueButton;
        public static final int sendCommentEndMenuButton = R.id.sendCommentEndMenuButton;

        private id() {
        }
    }

    /**
     * SchoolZoneWarningView looks up schoolzone_symbol_<limit speed> here by reflection; a limit
     * without a field shows drawable.schoolzone_symbol_exception.
     */
    public static final class SchoolZoneSymbol {
        private SchoolZoneSymbol() {
        }
    }

    /**
     * SchoolZoneWarningView looks up schoolzone_driving_guide_<limit speed> here by reflection; a
     * limit without a field shows string.schoolzone_driving_guide2.
     */
    public static final class SchoolZoneGuide {
        public static final int schoolzone_driving_guide_30 = R.string.schoolzone_driving_guide_30;

        private SchoolZoneGuide() {
        }
    }
}
