package kr.cyretro.atlansmart.Chapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;

import platform.DeviceInfo;
import platform.ModeState;

import ui.observablescrollview.ObservableScrollCallbacks;
import ui.observablescrollview.ObservableScrollView;
import ui.observablescrollview.ScrollCallbacks;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Detail chapter for a selected POI, shown in a sliding sheet. Scroll and slide callbacks drive
 * the header, the image strip and the map camera, so the map stays centred on the POI in the part
 * of the screen the sheet leaves visible.
 */
public class PoiDetailChapter extends BaseChapter implements ObservableScrollCallbacks {

    private TextViewEx mBlogTitle;
    private LinearLayout mDetailLayout;
    private TextViewEx mTvAddress;
    private TextViewEx mTvPoiName;
    private TextViewEx mBlogContentCount;
    private LinearLayout mFooterLayout;
    private TextViewEx mTvDetailImageNumber;
    private TextViewEx mEvProvider;
    private TextViewEx mTvBlogCount;
    private RelativeLayout mDetailHeaderLayout;
    private RelativeLayout mCoverLayout;
    private TouchInterceptionFrameLayout mBottomBar;
    private RelativeLayout mArrangementTop;
    private ObservableScrollView mScrollView;
    private ViewPager mImageViewPager;
    private int mRouteButtonOffset;
    private float dragEndY;
    private float mBottomLayoutHeight;
    private RelativeLayout mImageLayout;
    private boolean isSlideUp;
    private TextViewEx mHeaderTitle;
    private boolean isSlideDown;
    private LinearLayout mBlogLinearLayout;
    private TextViewEx mBlogDate;
    private ImageView mDetailIcon;
    private LinearLayout mDetailLayout2;
    private TextViewEx mBlogId;
    private TextView mBelongToList;
    private ScrollWebView mBlogWebView;
    private LOCINFO locInfo;
    private RelativeLayout contentLayout;
    private LinearLayout mBlogDetailLayout;
    private RelativeLayout mBottomRelative;
    private ImageView mBackBtn;
    private ImageView mNopicImageView;
    private TextViewEx mDetailTitle;
    private TextViewEx mBlogPlaceText;
    private TextViewEx mUseCSTextView;
    private ImageView mDetailBlogIcon;
    private LinearLayout mFoodPoiLayout;
    private View mCoverWebView;
    private View mCallLine;
    private TextViewEx mEta;
    private View mWebView;
    private TextViewEx mAddress;
    private RelativeLayout mDetailRootLayout;
    private TextViewEx mDetailText;
    private ImageView mGotoPositionLayout;
    private boolean mBlogFlag = false;
    /**
     * True while a blog page is shown over the detail. onPageReady then steps back through the web
     * history before it closes the page, instead of leaving the chapter.
     */
    private boolean mPendingBlogSearch = false;
    private boolean isMoveTop = false;
    private boolean bInfoShowMode = false;

    boolean flagOne = false;
    boolean flagTwo = false;
    boolean flagThree = false;
    boolean flagFour = false;
    boolean flagFive = false;

    /**
     * Read once when the object is built, so a later change in screen height is not seen by the
     * anchor and slide maths.
     */
    private int mDisplayHeight = SlidingChapterController.getScreenHeight();

    private final FavoriteManager.ChangeListener mBookmarkListener;
    private final ScrollWebView.ScrollChangedCallback scrollChangedCallback;
    private final MapAnimManager.AnimEventListener animEventListener;
    private final AppState RS;
    private final MgrConfig mConfig;
    private final DeviceInfo mDeviceInfo;
    private final MapAnimManager mCameraMgr;
    private final AesCipher mAesCipher;
    private final Resources resources;
    private final StateManager mStateMgr;
    private final AtlanLiveEventManager mLiveEventManager;
    private final MapSharePopup mapSharePopup;

    @Override
    public void onViewChanged(View Layout, View ButtonView) {

        float topFactor = 0;
        float bottomFactor = 0;

        if (RS.isPortrait) {
            topFactor = ((float) Layout.getHeight() + (float) mDeviceInfo.getStatusBarHeight()) / (float) mDeviceInfo.getScreenHeight();
            switch (getSlidingState()) {
                case 1:
                    bottomFactor = 1f - getAnchorHigh();
                    break;
                case 2:
                    bottomFactor = 1f - getAnchorMid();
                    break;
                case 3:
                    bottomFactor = 1f - getAnchorLow();
                    break;
                case 4:
                    bottomFactor = 1f - getAnchorTop();
                    break;
            }
        } else {
            topFactor = ((float) mDeviceInfo.getStatusBarHeight()) / mDisplayHeight;
        }

        // Midpoint of the map band left between the sheet's bottom share and the header's top
        // share. With bottomFactor 0.4 and topFactor 0.1 it is 0.4 + (1 - 0.4 - 0.1) / 2 = 0.65.
        // In landscape, or in portrait with a sliding state outside 1..4, bottomFactor stays 0.
        float centerOffset = bottomFactor + (1f - bottomFactor - topFactor) / 2f;
        mCameraMgr.addAnimFlag(32);
        mCameraMgr.startFloatAnim(32, 0, 1000, ModuleDraw.getInstance().getCameraOffsetY(), centerOffset);
        GeoPoint startPt = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());
        GeoPoint moveTo = new GeoPoint();
        mCameraMgr.addAnimFlag(2);

        if (bInfoShowMode == true) {
            // Parses the info POI's string coordinates. A null or non-numeric value throws here.
            // Scaling by 524288.0 turns 37.5 into 19660800. Inputs of 4096 or more exceed the int
            // range, and the cast then clamps to Integer.MAX_VALUE.
            moveTo.set((int) (Double.parseDouble(RS.infoPoi.PoiX) * 524288.0), (int) (Double.parseDouble(RS.infoPoi.PoiY) * 524288.0));
        } else {
            // With more than one entrance the POI coordinate is the target; otherwise the
            // E-prefixed coordinate is.
            if (mConfig.m_stDetailLocInfo.m_nEntCnt > 1) {
                moveTo.set((int) (mConfig.m_stDetailLocInfo.m_nPoiCoordX * 524288.0), (int) (mConfig.m_stDetailLocInfo.m_nPoiCoordY * 524288.0));
            } else {
                moveTo.set((int) (mConfig.m_stDetailLocInfo.m_nEPoiCoordX * 524288.0), (int) (mConfig.m_stDetailLocInfo.m_nEPoiCoordY * 524288.0));
            }
        }
        mCameraMgr.startRouteAnimDefault(2, 0, 1000, startPt, moveTo);

        // Outside sub-function 95, a detail type other than 11 gets only the offset and pan
        // animations. Flag 12 (4 + 8), for zoom and tilt, is added only when this return is not
        // taken.
        if (ModeState.get().getSubFunc() != 95) {
            if (locInfo.m_DetailType != 11) {
                mCameraMgr.refreshAll();
                mCameraMgr.setAnimListener(animEventListener);
                return;
            }
        }

        // With no image and no picture count the closest tier is used. When images exist, the tier
        // depends on whether the sheet is at sliding state 0 or 1, since the images take up screen
        // space.
        if (!locInfo.isPoiImg && locInfo.m_DetailPics <= 0) {

            mCameraMgr.addAnimFlag(12);
            mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier22);
            mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);

        } else {
            if (getSlidingState() == 1 || getSlidingState() == 0) {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier23);
                mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            } else {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            }
        }

        mCameraMgr.refreshAll();
        mCameraMgr.setAnimListener(animEventListener);
    }

    @Override
    public void releaseView() {
        // Anchors, settling and running animations are stopped before the camera animations are
        // reset, so no slide callback restarts a camera move during teardown.
        resetAnchors();
        setSettling(false);
        cancelAnimation();

        MgrConfigCourseInfo.getInstance().DeleteDetailPos();
        mCameraMgr.resetAnims();

        // Map matching is put back only in modes 3 and 4, outside sub-function 95 and not on a
        // test route.
        if ((ModeState.get().getMode() == 4 || ModeState.get().getMode() == 3) && ModeState.get().getSubFunc() != 95 && !RS.getIsTestRoute()) {
            // 맵매치 상태 원복
            ModuleDraw.getInstance().convertWorldToKatech(ModuleDraw.getInstance().getCurrentPoint());
            ModuleDraw.getInstance().setMapMatchMode((byte) 0);
            RS.setResetMatching(0);
            RS.matchInfo.setMatchState(0);
            ModuleDraw.getInstance().pushMapInfoToNative();
        }

        if (ModeState.get().getSubFunc() == 95 || ModeState.get().getSubFunc() == 90) {
            mCameraMgr.addAnimFlag(4);
            mCameraMgr.startFloatAnim(4, 0, 200, ModuleDraw.getInstance().getGuideDistance(), LiveSearchState.getInstance().timeoutMs);
            mCameraMgr.refreshAll();
        }

        // Mode 27 keeps the shared results and field texts, so they are still there when the
        // chapter shows again.
        if (ModeState.get().getMode() != 27) {
            if (mFooterLayout != null && mFooterLayout.getVisibility() == View.VISIBLE) {
                mEvProvider.setText("");
                mTvBlogCount.setText("");
            }

            if (mFoodPoiLayout != null && mFoodPoiLayout.getVisibility() == View.VISIBLE) {
                if (mEta != null)
                    mEta.setText("");

                if (mAddress != null)
                    mAddress.setText("");

                if (mDetailText != null)
                    mDetailText.setText("");

                if (mAddress != null)
                    mAddress.setText("");

                if (mEta != null)
                    mEta.setText("");
            }

            // onPageReady sets these results to null when leaving, hence the null checks.
            if (null != RS.picInfoResult) {
                RS.picInfoResult.clear();
            }

            if (null != RS.scenarioInfo) {
                RS.scenarioInfo.clear();
            }

            if (null != RS.blogSearchResult) {
                RS.blogSearchResult.clear();
            }

            if (null != RS.commentInquiryResult) {
                RS.commentInquiryResult.release();
            }
            if (mConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                bInfoShowMode = false;
                clearRecentRoutes(true);
            }
        }

        mConfig.SetDrawSelectRouteOption(32);

        mStateMgr.reset();

        if (null != mapSharePopup) {
            mapSharePopup.closePopup();
        }

        // Kept last so the base class tears down only after the camera and shared state are reset.
        super.releaseView();
    }

    @Override
    protected ScrollCallbacks createScrollView() {
        mScrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        return mScrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollY > 0) {
            rootView.findViewById(R.id.header_bottom_shadow).setVisibility(View.VISIBLE);

            // The go-to-top button appears only after more than 500 px of scroll.
            if (scrollY > 500) {
                mGotoPositionLayout.setVisibility(View.VISIBLE);
            } else {
                mGotoPositionLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            rootView.findViewById(R.id.header_bottom_shadow).setVisibility(View.INVISIBLE);
        }

        if (!RS.isPortrait) {
            mHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
            // Title width is the content width less the back button, the button strip and dp22_5,
            // so an ellipsis ends the text before it runs under the buttons.
            mHeaderTitle.setMaxWidth((contentLayout.getWidth() - mBackBtn.getWidth() - (rootView.findViewById(R.id.detail_button_layout)).getWidth()) -
                    resources.getDimensionPixelSize(R.dimen.dp22_5));
            // The title fades in only once the image pager and title, plus the ETA row when it
            // exists, have scrolled off.
            if (mEta == null) {
                if (scrollY > (mImageViewPager.getHeight() + mDetailTitle.getHeight())) {
                    ViewPropertyAnimator.animate(mHeaderTitle).a(1.0f).q(500);
                    if (mHeaderTitle.getVisibility() == View.INVISIBLE) {
                        mHeaderTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewPropertyAnimator.animate(mHeaderTitle).a(0f).q(500);
                }
            } else {
                if (scrollY > (mImageViewPager.getHeight() + mDetailTitle.getHeight() + mEta.getHeight())) {
                    ViewPropertyAnimator.animate(mHeaderTitle).a(1.0f).q(500);
                    if (mHeaderTitle.getVisibility() == View.INVISIBLE) {
                        mHeaderTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewPropertyAnimator.animate(mHeaderTitle).a(0f).q(500);
                }
            }
        } else {
            // While the sheet is not at state 0, any scroll after the first one is snapped back to
            // 0, so the content scrolls only when the sheet is fully open.
            if ((getSlidingState() > 0) && !firstScroll && scrollY > 0) {
                mGotoPositionLayout.setVisibility(View.INVISIBLE);
                mScrollView.setScrollY(0);
            }
            // The top area is clickable only while the content is at scroll 0.
            if (scrollY > 0) {
                mArrangementTop.setOnClickListener(null);
            } else {
                mArrangementTop.setOnClickListener(mIntentClickListener);
            }
        }
    }

    @Override
    public void onPageSelected(int eState) {
        AppLog.logDebug("onGestureStateChanged : eState " + eState + ", getSlidingState() " + getSlidingState());
        // Recentres only when the sheet is at state 2 or above and the gesture state is 4. Flag 14
        // is 2 + 4 + 8 and covers the pan, zoom and tilt calls below.
        if (getSlidingState() >= 2 && eState == 4) {

            mCameraMgr.addAnimFlag(14);
            GeoPoint moveTo = new GeoPoint();
            // Uses locInfo, not mConfig.m_stDetailLocInfo as onViewChanged does, with the same
            // entrance rule.
            if (locInfo.m_nEntCnt > 1) {
                moveTo.set((int) (locInfo.m_nPoiCoordX * 524288.0), (int) (locInfo.m_nPoiCoordY * 524288.0));
            } else {
                moveTo.set((int) (locInfo.m_nEPoiCoordX * 524288.0), (int) (locInfo.m_nEPoiCoordY * 524288.0));
            }
            mCameraMgr.startRouteAnimDefault(2, 0, 500, ModuleDraw.getInstance().getCenterPoint(), moveTo);

            if (ModeState.get().getSubFunc() != 95) {
                // A POI ID of 0 gets scaleTier21 instead of scaleTier24.
                if (mConfig.m_stDetailLocInfo.m_nPoiID == 0) {
                    mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier21);
                    mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
                } else {
                    mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                    mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
                }
            } else {
                mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            }

            mCameraMgr.refreshAll();
        }
    }

    @Override
    public void onPageReady() {

        super.onPageReady();

        // Back handling. An open blog page goes back through its web history first. Only when no
        // history is left is the page removed and the flag cleared. Only with neither page open
        // does the chapter leave through scenario 2.
        if (mBlogFlag) {
            if (mPendingBlogSearch) {
                if (!mBlogWebView.canGoBack()) {
                    (mWebView.findViewById(R.id.cover_webview)).setVisibility(View.VISIBLE);
                    rootView.removeView(mWebView);
                    mPendingBlogSearch = false;
                } else {
                    mBlogWebView.goBack();
                }
            } else {
                mDetailRootLayout.setVisibility(View.VISIBLE);
                rootView.removeView(mCoverWebView);
                mBlogFlag = false;
            }
        } else {
            if (mPendingBlogSearch) {
                if (!mBlogWebView.canGoBack()) {
                    (mWebView.findViewById(R.id.cover_webview)).setVisibility(View.VISIBLE);
                    rootView.removeView(mWebView);
                    mPendingBlogSearch = false;
                } else {
                    mBlogWebView.goBack();
                }
            } else {

                if (mConfig.getValidServiceData() == 0) {
                    MgrConfigCourseInfo.getInstance().ClearAllItem();
                }

                RS.scenarioInfo = null;
                RS.picInfoResult = null;
                RS.commentInquiryResult = null;

                if (mConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                    // For electric mode under sub-function 103, the dynamic search list is
                    // re-applied instead of clearing recent routes.
                    if (ModeState.get().getSubFunc() == 103) {
                        EvDynamicSearchManager.instance.applyDynamicSearchList(0);
                        ModeState.get().getScenarioManager().changeScenario(2);
                    } else {
                        clearRecentRoutes(true);
                        ModeState.get().getScenarioManager().changeScenario(2);
                    }
                } else {
                    ModeState.get().getScenarioManager().changeScenario(2);
                }
            }
        }
    }

    @Override
    public void onStateChanged2(int newState) {

        if (newState == 0) {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
        } else {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
        }

    }

    @Override
    public void onLayoutReady() {

        float topHeight = resources.getDimensionPixelSize(R.dimen.detail_header_normal_bottom_layout_observable_height);

        // High, top and mid all sit just below the header. A 300 px header on a 2000 px display
        // gives 1 - 300/2000 = 0.85.
        setAnchorHigh(1 - topHeight / mDisplayHeight);
        setAnchorTop(1 - topHeight / mDisplayHeight);
        setAnchorMid(1 - topHeight / mDisplayHeight);

        if (mGotoPositionLayout != null) {

            if (RS.isPortrait) {
                ViewHelper.y(mGotoPositionLayout, mDeviceInfo.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - mGotoPositionLayout.getWidth());
                ViewHelper.z(mGotoPositionLayout, mDisplayHeight - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - mGotoPositionLayout.getHeight());
            } else {
                ViewHelper.y(mGotoPositionLayout, resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width) - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - mGotoPositionLayout.getWidth());
                ViewHelper.z(mGotoPositionLayout, mDisplayHeight - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - mGotoPositionLayout.getHeight());
            }
        }


        if (RS.isPortrait) {

            mDetailRootLayout.setTranslationX(DeviceInfo.getInstance().getScreenWidth() - mRouteButtonOffset - resources.getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter));
            setAnchorMinValue((float) resources.getDimensionPixelSize(R.dimen.detail_observable_limit_height) / mDisplayHeight);
            // The scroll view fills the bottom bar less the header and the minimum anchor offset,
            // so its last row can still be reached at the lowest anchor.
            mScrollView.getLayoutParams().height = mBottomBar.getHeight() - mDetailHeaderLayout.getHeight() - (int) getAnchorMinOffset();
        } else {
            if (RS.detailViewType == 1) {
                setAnchorMinValue(0.0F);
            } else {
                setAnchorMinValue(0.0F / mDisplayHeight);
            }

            setAnchorLow(0.0F / mDisplayHeight);
            setAnchorMid(0.0F / mDisplayHeight);
            setAnchorHigh(0.0F / mDisplayHeight);
            setAnchorTop(0.0F / mDisplayHeight);
            resetContentLayout(contentLayout);
            mScrollView.getLayoutParams().height = mBottomBar.getHeight() - (int) getAnchorMinOffset();
        }

        // The early return skips the content rebuild but sets dragEndY to the same value as the
        // normal path, because onSlideChanged divides by it.
        if (ModeState.get().getSubFunc() != 120) {
            if (locInfo.m_DetailExtCnt != 1 && !bInfoShowMode) {
                if (locInfo.m_DetailType != 98 && ModeState.get().getSubFunc() != 95 && ModeState.get().getSubFunc() != 102) {
                    dragEndY = mDisplayHeight - mDetailHeaderLayout.getHeight();
                    return;
                }
            }
        }

        if (bInfoShowMode) {
            updateInfoModeHeader();
            updateInfoModeContent();
        } else {
            if (RS.scenarioInfo != null) {
                if (RS.scenarioInfo.resultCount > 0) {
                    updateCostRows();
                    updateBadges();
                } else {
                    updateDefaultRows();
                    updateStatusRows();
                    updateFeeRows();
                    updateDefaultBadges();
                }
            }
        }

        dragEndY = mDisplayHeight - mDetailHeaderLayout.getHeight();
    }

    @Override
    protected void onContentScrollChanged(int contentTop, int scrollState) {

        // Scroll state -1 only toggles the info view. A contentTop of 1 or less counts as the top,
        // allowing for a one-pixel rounding error.
        if (scrollState == -1) {
            if (contentTop <= 1) {
                toggleInfoView(false);
            } else {
                toggleInfoView(true);
            }
        } else {
            if (contentTop > 0) {
                // 스크롤 되었을 경우.
                if (RS.isPortrait) {
                    resetContentLayout(contentLayout);
                }
            }

            if (contentTop <= 1) {
                // 맨 상단 스크롤일 경우.
                if (RS.isPortrait) {
                    (rootView.findViewById(R.id.no_image)).setVisibility(View.VISIBLE);
                    mImageLayout.setY(mBottomLayoutHeight);
                }
            } else {
                if (RS.isPortrait) {
                    (rootView.findViewById(R.id.no_image)).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onSlideChanged(final float slideOffset, final float slideHeight) {
        if (RS.isPortrait) {
            // Reduces to getScreenHeightOffset().
            float minHeight = mDisplayHeight - (mDisplayHeight - getScreenHeightOffset());

            // 드래그를 비율에 따라 따라옴
            float Delta = minHeight / (minHeight - mImageLayout.getHeight() - resources.getDimensionPixelSize(R.dimen.dp2));
            // Equals minHeight when slideOffset reaches minHeight. Below that it falls by Delta
            // per pixel, but never goes under dp9.
            float valueY = Math.max(resources.getDimensionPixelSize(R.dimen.dp9), minHeight - (minHeight - slideOffset) * Delta);

            float actualImageLayoutY = resources.getDimensionPixelSize(R.dimen.detail_image_number_height) - mDisplayHeight + valueY;    // 드래그 값 계산

            ViewHelper.z(mImageLayout, valueY);
            // Alpha is 1 at valueY 0 and 0 at valueY equal to dragEndY.
            mImageLayout.setAlpha((dragEndY - valueY) / dragEndY);

            // At or below the low anchor the image number stays fixed. The image strip is reset
            // only when strictly below it.
            if (slideOffset <= getAnchorLowOffset()) {  // low 까지 버티고 가만히 있도록.
                mTvDetailImageNumber.setY(resources.getDimensionPixelSize(R.dimen.detail_image_number_real_height));

                if (slideOffset < getAnchorLowOffset()) {
                    mImageLayout.setY(mBottomLayoutHeight);
                }
            } else {
                if (mTvDetailImageNumber.getVisibility() == View.VISIBLE) {
                    ViewHelper.z(mTvDetailImageNumber, actualImageLayoutY);
                } else {
                    mTvDetailImageNumber.setY(resources.getDimensionPixelSize(R.dimen.detail_image_number_real_height));
                }
            }

            // The route button is centred on the sheet edge. The int division floors an odd
            // diameter, so 45 / 2 gives 22.
            ViewHelper.z(mDetailRootLayout, slideOffset - resources.getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter) / 2);

            updateHeaderAlpha(slideOffset);
            updateScrollState(slideOffset);
        }
    }

    /**
     * Package-level read access to slide and mode state for other classes in this package.
     */
    static boolean getSlideUp(PoiDetailChapter chapter) {
        return chapter.isSlideUp;
    }

    static boolean getInfoShowMode(PoiDetailChapter chapter) {
        return chapter.bInfoShowMode;
    }

    static boolean getSlideDown(PoiDetailChapter chapter) {
        return chapter.isSlideDown;
    }

    static boolean getMoveTop(PoiDetailChapter chapter) {
        return chapter.isMoveTop;
    }
}
