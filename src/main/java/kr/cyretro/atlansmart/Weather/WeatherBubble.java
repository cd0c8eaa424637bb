/*
 * Picks where a weather bubble sits beside the route's goal pin and sets the bubble's arrow
 * background and weather icon. updateBubble drives the layout. It ranks six candidate placements
 * by where the goal is drawn relative to the start, and keeps the current placement while it still
 * fits. Otherwise it takes the first candidate whose rectangle clears the screen edges, the panel
 * margins and, in state 3, the restart-route button, then moves the layout and sets its
 * background. startPos and goalPos are filled only by getGoalScreenPoint, so call that before
 * updateBubble. The last rectangle tested stays in bubbleRect, which checkRectVisible passes to
 * native code.
 */
package kr.cyretro.atlansmart.Weather;

import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObSubButtonController;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.SeasonWindowChecker;
import kr.cyretro.atlansmart.jni.Natives;

import navistate.DeviceInfo;

/**
 * 날씨 말풍선 레이아웃 관련 처리하는 클래스
 */
public class WeatherBubble {
	/**
	 * Single shared instance, built on the first getInstance call.
	 */
	private static WeatherBubble instance = null;

	/**
	 * The second null check inside the class lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static WeatherBubble getInstance() {
		if (instance == null) {
			synchronized (WeatherBubble.class) {
				if (instance == null) {
					instance = new WeatherBubble();
				}
			}
		}
		return instance;
	}

	/**
	 * Every size comes from a dimension resource and is read once here, so all placement math uses
	 * these fixed values for the life of the instance.
	 */
	WeatherBubble() {
		bubbleWidth = AtlanSmart.getDimension2(R.dimen.weather_bubble_width);
		bubbleHeight = AtlanSmart.getDimension2(R.dimen.weather_bubble_height);
		bubbleShadow = AtlanSmart.getDimension2(R.dimen.weather_bubble_shadow);
		
		leftArrowOffset = AtlanSmart.getDimension2(R.dimen.weather_bubble_left_arrow);
		middleArrowOffset = AtlanSmart.getDimension2(R.dimen.weather_bubble_middle_arrow);
		rightArrowOffset = AtlanSmart.getDimension2(R.dimen.weather_bubble_right_arrow);
		arrowShadow = AtlanSmart.getDimension2(R.dimen.weather_bubble_arrow_shadow);
		
		arrowDiameterNormal = AtlanSmart.getDimension2(R.dimen.weather_bubble_arrow_diameter_normal);
		arrowDiameterMiddle = AtlanSmart.getDimension2(R.dimen.weather_bubble_arrow_diameter_middle);
		
		// Empty entries that getGoalScreenPoint fills from the course info; computeLayoutCase
		// reads the start point of both.
		startPos = new BlockEntry();
		goalPos = new BlockEntry();
		
		bubbleRect = new Rect();
		
		// Ranking of the six placements; fillArrangeOrder rewrites every slot on each
		// updateBubble.
		arrangeOrder = new int[6];
		for (int i = 0; i < 6; i++) {
			arrangeOrder[i] = 0;
		}
	}

	/**
	 * Placement codes used by placeBubble, computeBubbleRect and setBubbleBackground. ORDER_NONE
	 * and ORDER_TOP_RIGHT have no case there and fall to each default branch. isPositionBlocked
	 * treats ORDER_NONE as blocked, which forces a search.
	 */
	public final int ORDER_NONE = -1;
	public final int ORDER_LEFT = 0;
	public final int ORDER_MIDDLE = 1;
	public final int ORDER_RIGHT = 2;
	public final int ORDER_BOTTOM = 3;
	public final int ORDER_TOP = 4;
	public final int ORDER_TOP_RIGHT = 5;

	private final int ARROW_LEFT = 0;
	private final int ARROW_MIDDLE = 1;
	private final int ARROW_RIGHT = 2;
	private final int ARROW_OVER = 3;

	/**
	 * Sizes that the placement formulas subtract from or add to the goal point.
	 */
	public final float bubbleWidth;
	public final float bubbleHeight;
	public final float bubbleShadow;
	public final float leftArrowOffset;
	public final float middleArrowOffset;
	public final float rightArrowOffset;
	public final float arrowShadow;

	public final float arrowDiameterNormal;
	public final float arrowDiameterMiddle;

	/**
	 * Current placement, kept across updateBubble calls. Because it starts at ORDER_LEFT, the
	 * first update tests the left placement before any search.
	 */
	public int bubblePosition = 0;
	/**
	 * Set by computeLayoutCase to a value from 0 to 3; it selects the ranking in fillArrangeOrder.
	 */
	public int layoutCase = 0;

	final BlockEntry startPos;
	final BlockEntry goalPos;

	/**
	 * Rectangle last tested by isPositionBlocked or choosePosition; checkRectVisible reads it.
	 */
	Rect bubbleRect;

	private final int[] arrangeOrder;
	/**
	 * Codes matched against currWeather.wf in setWeatherIcon.
	 */
	private static final int WEATHER_CODE_10 = 10;
	private static final int WEATHER_CODE_20 = 20;
	private static final int WEATHER_CODE_30 = 30;
	private static final int WEATHER_CODE_31 = 31;
	private static final int WEATHER_CODE_40 = 40;
	private static final int WEATHER_CODE_41 = 41;
	private static final int WEATHER_CODE_50 = 50;
	private static final int WEATHER_CODE_51 = 51;
	private static final int WEATHER_CODE_52 = 52;
	private static final int WEATHER_CODE_60 = 60;
	private static final int WEATHER_CODE_61 = 61;
	private static final int WEATHER_CODE_62 = 62;
	private static final int WEATHER_CODE_63 = 63;
	private static final int WEATHER_CODE_70 = 70;
	private static final int WEATHER_CODE_71 = 71;
	private static final int WEATHER_CODE_80 = 80;
	private static final int WEATHER_CODE_81 = 81;
	private static final int WEATHER_CODE_90 = 90;
	private static final int WEATHER_CODE_91 = 91;


	/*****************************************************
	 *  날씨 아이콘 설정 함수
	 *
	 * @param weatherIcon : 날씨 아이콘
	 *******************************************************/
	/**
	 * 날씨에 맞게 아이콘을 교체하는 함수
	 *
	 * @param weatherIcon 날씨 아이콘이 배치될 ImageView
	 */
	public void setWeatherIcon(ImageView weatherIcon) {
		int wf = WeatherManager.getInstance().weatherInfo.currWeather.wf;
		// An isInSeasonWindow result of 0 selects the n_ drawables; any other result selects the
		// d_ drawables.
		boolean isSeason = SeasonWindowChecker.isInSeasonWindow() == 0;

		// A code with no case leaves the ImageView's current image unchanged.
		switch (wf) {
			case WEATHER_CODE_10:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_10);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_10);
				}
				break;
			case WEATHER_CODE_20:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_20);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_20);
				}
				break;
			case WEATHER_CODE_30:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_30);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_30);
				}
				break;
			case WEATHER_CODE_40:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_40);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_40);
				}
				break;
			// Code 31 has no drawable of its own and shares the icon of 41.
			case WEATHER_CODE_31:
			case WEATHER_CODE_41:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_41);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_41);
				}
				break;
			case WEATHER_CODE_50:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_50);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_50);
				}
				break;
			case WEATHER_CODE_51:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_51);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_51);
				}
				break;
			case WEATHER_CODE_52:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_52);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_52);
				}
				break;
			case WEATHER_CODE_60:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_60);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_60);
				}
				break;
			case WEATHER_CODE_61:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_61);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_61);
				}
				break;
			case WEATHER_CODE_62:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_62);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_62);
				}
				break;
			case WEATHER_CODE_63:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_63);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_63);
				}
				break;
			case WEATHER_CODE_70:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_70);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_70);
				}
				break;
			case WEATHER_CODE_71:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_71);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_71);
				}
				break;
			case WEATHER_CODE_80:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_80);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_80);
				}
				break;
			case WEATHER_CODE_81:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_81);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_81);
				}
				break;
			case WEATHER_CODE_90:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_90);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_d_90);
				}
				break;
			case WEATHER_CODE_91:
				if (isSeason) {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_91);
				} else {
					weatherIcon.setImageResource(R.drawable.weather_icon_n_91);
				}
				break;
		}
		// This reset runs after every call, whether or not the code matched a case.
		StateManager.getInstance().reset();
	}


	// 지각왕 화살표 위치에 따른 배경을 설정한다.
	private void setBubbleBackground(int bubblePosition, RelativeLayout weatherBubble) {
		// ORDER_TOP_RIGHT and ORDER_NONE have no case, so both get bg03.
		switch (bubblePosition) {

			case ORDER_LEFT:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg01);
				break;
			case ORDER_MIDDLE:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg06);
				break;
			case ORDER_RIGHT:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg02);
				break;
			case ORDER_BOTTOM:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg04);
				break;
			case ORDER_TOP:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg05);
				break;
			default:
				weatherBubble.setBackgroundResource(R.drawable.weather_bg03);
				break;
		}
	}


	/**
	 * 도착지를 기준으로 받은 좌표들을 기반으로 weatherBubble 의 위치 및 모양(지각왕)을 설정하는 함수
	 *
	 * @param weatherBubble 배치될 버블 레이아웃
	 * @param goalPoint     길안내 서비스 도착지
	 * @param goalX         버블 위치 보정용 x 값
	 */
	public void updateBubble(RelativeLayout weatherBubble, IntPair goalPoint, float goalX) {
		// The order matters. The ranking must be rebuilt before choosePosition reads it, and
		// placement and background both use the bubblePosition that choosePosition leaves.
		fillArrangeOrder();
		choosePosition(goalPoint, goalX);
		placeBubble(bubblePosition, weatherBubble, goalPoint, goalX);
		setBubbleBackground(bubblePosition, weatherBubble);
	}

	private void fillArrangeOrder() {
		computeLayoutCase();

		// computeLayoutCase only yields 0 to 3, so the default branch never runs and all six slots
		// are overwritten.
		switch (layoutCase) {
			// Goal drawn above and to the left: the three placements that lift the bubble above
			// the pin are tried before the three that hang below it.
			case 0:
				arrangeOrder[0] = ORDER_LEFT;
				arrangeOrder[1] = ORDER_MIDDLE;
				arrangeOrder[2] = ORDER_RIGHT;
				arrangeOrder[3] = ORDER_TOP_RIGHT;
				arrangeOrder[4] = ORDER_TOP;
				arrangeOrder[5] = ORDER_BOTTOM;
				break;
			// Goal above and to the right: the upper placements come first, from RIGHT to LEFT,
			// then the lower ones.
			case 1:
				arrangeOrder[0] = ORDER_RIGHT;
				arrangeOrder[1] = ORDER_MIDDLE;
				arrangeOrder[2] = ORDER_LEFT;
				arrangeOrder[3] = ORDER_BOTTOM;
				arrangeOrder[4] = ORDER_TOP;
				arrangeOrder[5] = ORDER_TOP_RIGHT;
				break;
			// Goal below and not left of the start: the lower placements come first.
			case 2:
				arrangeOrder[0] = ORDER_BOTTOM;
				arrangeOrder[1] = ORDER_TOP;
				arrangeOrder[2] = ORDER_TOP_RIGHT;
				arrangeOrder[3] = ORDER_RIGHT;
				arrangeOrder[4] = ORDER_MIDDLE;
				arrangeOrder[5] = ORDER_LEFT;
				break;
			// Goal below and to the left: the lower placements come first, starting with
			// TOP_RIGHT, then the upper ones.
			case 3:
				arrangeOrder[0] = ORDER_TOP_RIGHT;
				arrangeOrder[1] = ORDER_TOP;
				arrangeOrder[2] = ORDER_BOTTOM;
				arrangeOrder[3] = ORDER_LEFT;
				arrangeOrder[4] = ORDER_MIDDLE;
				arrangeOrder[5] = ORDER_RIGHT;
				break;
			default:
				break;
		}
	}

	// 출발지 대비 도착지의 화면상 위치로 배치 순서 유형을 정한다.
	private void computeLayoutCase() {
		// Both points use the same world-to-pixel conversion without the status-bar shift that
		// getGoalScreenPoint applies, so that shift cannot change the comparison.
		GeoPoint startGeoPt = new GeoPoint();
		IntPair startScreenPt = new IntPair();
		GeoPoint goalGeoPt = new GeoPoint();
		IntPair goalScreenPt = new IntPair();

		startGeoPt.setX(startPos.header.startPoint.getX());
		startGeoPt.setY(startPos.header.startPoint.getY());
		ModuleDraw.getInstance().convertWorldToPixel(startGeoPt, startScreenPt);

		goalGeoPt.setX(goalPos.header.startPoint.getX());
		goalGeoPt.setY(goalPos.header.startPoint.getY());
		ModuleDraw.getInstance().convertWorldToPixel(goalGeoPt, goalScreenPt);
		// Screen y grows downward, so goal y at or below start y means the goal is drawn level
		// with or above the start. With start (300,600), goal (200,400) gives case 0, (400,400)
		// gives case 1, (400,700) gives case 2 and (200,700) gives case 3.
		if (goalScreenPt.y <= startScreenPt.y && goalScreenPt.x <= startScreenPt.x) {
			layoutCase = 0;
		} else if (goalScreenPt.y <= startScreenPt.y) {
			layoutCase = 1;
		} else if (goalScreenPt.x >= startScreenPt.x) {
			layoutCase = 2;
		} else {
			layoutCase = 3;
		}
	}

	//bubblePosition 을 고려해서 날씨버블을 배치하는 함수
	private void placeBubble(int bubblePosition, RelativeLayout weatherBubble, IntPair goalPoint, float goalX) {
		// The upper placements end at the top of the goal flag: for example, y 500 and flag height
		// 80 put their bottom at 420 + arrowShadow.
		float tempOffset = MgrConfig.getInstance().GetFlagHeight();

		// The first three cases lift the bubble above the pin. BOTTOM, TOP and the default put its
		// top arrowShadow below the pin, which is the same vertical extent computeBubbleRect
		// tests.
		switch (bubblePosition) {
			case ORDER_LEFT:
				// Worked example: goal x 500, bubbleShadow 4, leftArrowOffset 20,
				// arrowDiameterNormal 10 and goalX 0 give a translation of 466.
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - leftArrowOffset - arrowDiameterNormal - goalX);
				weatherBubble.setTranslationY(goalPoint.y - bubbleHeight + arrowShadow - tempOffset);
				break;
			case ORDER_MIDDLE:
				// Middle placements subtract only half the middle arrow diameter, unlike the left
				// placement, which subtracts the full normal diameter.
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2);
				weatherBubble.setTranslationY(goalPoint.y - bubbleHeight + arrowShadow - tempOffset);
				break;
			case ORDER_RIGHT:
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - rightArrowOffset);
				weatherBubble.setTranslationY(goalPoint.y - bubbleHeight + arrowShadow - tempOffset);
				break;
			case ORDER_BOTTOM:
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - rightArrowOffset + arrowShadow);
				weatherBubble.setTranslationY(goalPoint.y + arrowShadow);
				break;
			case ORDER_TOP:
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2);
				weatherBubble.setTranslationY(goalPoint.y + arrowShadow);
				break;
			default:
				weatherBubble.setTranslationX(goalPoint.x - bubbleShadow - leftArrowOffset - arrowDiameterNormal - goalX);
				weatherBubble.setTranslationY(goalPoint.y + arrowShadow);
		}
	}

	//날씨 버블이 가려지는 여부에 따라 적합한 위치 선정 함수 (지각왕 부분)
	private void choosePosition(IntPair goalPoint, float goalX) {
		// The current placement is kept while it still fits. The search runs only when that
		// placement is blocked or unset, so the bubble does not hop between valid spots.
		boolean isNeedChange = isPositionBlocked(goalPoint, goalX);
		if (isNeedChange) {
			// Candidates are tried in ranking order, and the first one that passes every check
			// wins. If none passes, bubblePosition keeps its old value and bubbleRect holds the
			// last candidate.
			for (int i = 0; i < 6; i++) {
				int order = arrangeOrder[i];
				// This overwrites the shared field, so checkRectVisible later sees the rectangle
				// tested most recently.
				bubbleRect = computeBubbleRect(order, goalPoint, goalX);

				// 상태값이 3일 때만 버튼 영역과의 겹침을 확인
				boolean isMainViewOverlap = false;
				if (StateMachine.getInstance().getStateId() == 3 &&
						overlapsMainView(bubbleRect)) {
					isMainViewOverlap = true;
				}

				if (!isMainViewOverlap
						&& !isOverLeftEdge(bubbleRect)
						&& !isOverRightEdge(bubbleRect)
						&& !isAboveTopEdge(bubbleRect)
						&& !isBelowBottom(bubbleRect)) {
					bubblePosition = order;
					return;
				}
			}
		}
	}

	/*****************************************************
	 * bubbleRect 생성 함수
	 *
	 * @param bubbleType     : 버블 배치 위치
	 * @param goalPoint      : 화면 상 도착지 위치
	 * @param arrowPositionX : 버블 너비 보정용 x 값
	 * @return rtBubble      : 2Point(left,top,right,bottom)
	 *******************************************************/
	private Rect computeBubbleRect(int bubbleType, IntPair goalPoint, float arrowPositionX) {
		// A new Rect is built on each call; the field of the same name changes only where a caller
		// assigns the result.
		Rect bubbleRect = new Rect();
		// Only the upper placements subtract the flag height; the lower ones start just below the
		// pin.
		float tempOffset = MgrConfig.getInstance().GetFlagHeight();

		switch (bubbleType) {
			case ORDER_LEFT:
				// Each edge is computed in float and then truncated toward zero by the int cast.
				// Every rectangle is bubbleHeight tall and bubbleWidth plus arrowPositionX wide.
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - leftArrowOffset - arrowDiameterNormal),
						(int) (goalPoint.y - bubbleHeight + arrowShadow - tempOffset),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - leftArrowOffset - arrowDiameterNormal + arrowPositionX),
						(int) (goalPoint.y + arrowShadow - tempOffset));
				break;
			case ORDER_MIDDLE:
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2),
						(int) (goalPoint.y - bubbleHeight + arrowShadow - tempOffset),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2 + arrowPositionX),
						(int) (goalPoint.y + arrowShadow - tempOffset));
				break;
			// Worked example: goal (500,500), bubbleShadow 4, rightArrowOffset 30, bubbleWidth
			// 200, arrowPositionX 0, bubbleHeight 100, arrowShadow 6 and flag height 80 give left
			// 466, top 326, right 666 and bottom 426.
			case ORDER_RIGHT:
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - rightArrowOffset),
						(int) (goalPoint.y - bubbleHeight + arrowShadow - tempOffset),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - rightArrowOffset + arrowPositionX),
						(int) (goalPoint.y + arrowShadow - tempOffset));
				break;
			// Lower placements put the top at pin y plus arrowShadow and the bottom one
			// bubbleHeight further down.
			case ORDER_BOTTOM:
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - rightArrowOffset),
						(int) (goalPoint.y + arrowShadow),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - rightArrowOffset + arrowPositionX),
						(int) (goalPoint.y + bubbleHeight + arrowShadow));
				break;
			case ORDER_TOP:
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2),
						(int) (goalPoint.y + arrowShadow),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - middleArrowOffset - arrowDiameterMiddle / 2 + arrowPositionX),
						(int) (goalPoint.y + bubbleHeight + arrowShadow));
				break;
			default:
				bubbleRect.set((int) (goalPoint.x - bubbleShadow - leftArrowOffset - arrowDiameterNormal),
						(int) (goalPoint.y + arrowShadow),
						(int) (goalPoint.x + bubbleWidth - bubbleShadow - leftArrowOffset - arrowDiameterNormal + arrowPositionX),
						(int) (goalPoint.y + bubbleHeight + arrowShadow));
		}
		return bubbleRect;
	}

	/*****************************************************
	 * 모서리에 걸렸는지 혹은 주요 영역을 가리지 않는지 판별하는 함수
	 *
	 * @return isBlocked
	 *******************************************************/
	private boolean isPositionBlocked(IntPair goalPoint, float arrowPositionX) {
		// An unset placement counts as blocked, so choosePosition always searches.
		if (bubblePosition == ORDER_NONE) {
			return true;
		}
		// The rectangle is stored in the field, so checkRectVisible sees it even when no search
		// follows.
		bubbleRect = computeBubbleRect(bubblePosition, goalPoint, arrowPositionX);
		// 상태값이 3일 때만 버튼 영역과의 겹침을 확인
		boolean isMainViewOverlap = false;
		if (StateMachine.getInstance().getStateId() == 3 &&
				overlapsMainView(bubbleRect)) {
			isMainViewOverlap = true;
		}

		// Evaluation short-circuits, so the edge checks are skipped once the button overlap is
		// found.
		return (isMainViewOverlap
						|| isOverLeftEdge(bubbleRect)
						|| isOverRightEdge(bubbleRect)
						|| isAboveTopEdge(bubbleRect)
						|| isBelowBottom(bubbleRect));
	}

	/*****************************************************
	 * 버블 영역이 재탐색 버튼 영역과 겹치는지 확인하는 함수
	 *
	 * @param wnd_rect : 버블 영역
	 * @return 겹치면 true
	 *******************************************************/
	public boolean overlapsMainView(Rect wnd_rect) {
		// With no button layout there is nothing to overlap.
		if (ObSubButtonController.getInstance().restartRouteGuideLayout == null) {
			return false;
		}
		Rect button_rect = new Rect();

		// View.getX and getY include any translation, so this rectangle follows where the button
		// is drawn.
		button_rect.left = (int) ObSubButtonController.getInstance().restartRouteGuideLayout.getX();
		button_rect.top = (int) ObSubButtonController.getInstance().restartRouteGuideLayout.getY();
		button_rect.right = button_rect.left + ObSubButtonController.getInstance().restartRouteGuideLayout.getWidth();
		button_rect.bottom = button_rect.top + ObSubButtonController.getInstance().restartRouteGuideLayout.getHeight();

		// Rect.intersect returns true on overlap and also shrinks wnd_rect to the shared area, so
		// the caller's rectangle is changed after a hit. Rectangles that only share an edge do not
		// count as overlapping.
		if (wnd_rect.intersect(button_rect)) {
			return true;
		}

		return false;
	}

	/*****************************************************
	 * isAboveTopEdge, isBelowBottom, isOverLeftEdge, isOverRightEdge
	 * 각 버블 모서리 걸침 확인 Rect 계산 함수
	 *
	 * @param wnd_rect : 버블 영역
	 * @return 걸쳐 있으면 true
	 *******************************************************/
	public boolean isAboveTopEdge(Rect wnd_rect) {
		int top_margin = 0;
		// Only portrait mode in states 3 and 11 reserves a top strip. Landscape and other states
		// reject only a negative top.
		switch (StateMachine.getInstance().getStateId()) {
			case 3:
				if (AppState.getInstance().isPortrait) {
					top_margin = (int) AtlanSmart.getDimension2(R.dimen.obtopbar_lane_margin_top);
				}
				break;
			case 11:
				if (AppState.getInstance().isPortrait) {
					top_margin = (int) AtlanSmart.getDimension2(R.dimen.route_summary_info_rltopbar_height);
				}
				break;
			default: { }
		}

		if (wnd_rect.top < top_margin) {
			return true;
		}
		return false;
	}

	/**
	 * 버블 아래가 잘렸는지 검사하는 함수
	 *
	 * @param wnd_rect 버블 사각형
	 * @return 버블이 아래로 잘렸다면 true
	 */
	public boolean isBelowBottom(Rect wnd_rect) {
		int bottom_margin;
		// Each branch sets the lowest y the bubble may reach: screen height minus the status bar
		// and, in portrait, the bottom panel heights. For example, height 1920, bottom layer 200,
		// address 100 and status bar 60 in state 3 portrait give 1560, so a rectangle bottom of
		// 1600 is rejected.
		switch (StateMachine.getInstance().getStateId()) {
			case 3:
				if (AppState.getInstance().isPortrait) {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- (int) AtlanSmart.getDimension2(R.dimen.obbottom_layer_height)
							- (int) AtlanSmart.getDimension2(R.dimen.obbottom_address_height)
							- DeviceInfo.getInstance().getStatusBarHeight();
				} else {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- DeviceInfo.getInstance().getStatusBarHeight();
				}

				break;
			case 11:
				if (AppState.getInstance().isPortrait) {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- (int) AtlanSmart.getDimension2(R.dimen.route_summary_info_bottom_height)
							- DeviceInfo.getInstance().getStatusBarHeight();
				} else {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- DeviceInfo.getInstance().getStatusBarHeight();
				}

				// 트럭일 경우
				if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
					int nTruckHeight = (int) AtlanSmart.getDimension2(R.dimen.dp60);

					bottom_margin -= nTruckHeight;
				}

				break;
			default:
				if (AppState.getInstance().isPortrait) {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- (int) AtlanSmart.getDimension2(R.dimen.gas_station_bottom_summary_height)
							- DeviceInfo.getInstance().getStatusBarHeight();
				} else {
					bottom_margin = DeviceInfo.getInstance().getHeight()
							- DeviceInfo.getInstance().getStatusBarHeight();
				}

				break;
		}

		// A bottom equal to the limit still fits; only a bottom past the limit is rejected.
		if (wnd_rect.bottom > bottom_margin) {
			return true;
		}

		return false;
	}

	/**
	 * 버블 왼쪽이 잘렸는지 검사하는 함수
	 *
	 * @param wnd_rect 버블 사각형
	 * @return 버블이 왼쪽으로 잘렸다면 true
	 */
	public boolean isOverLeftEdge(Rect wnd_rect) {
		int left_margin = 0;
		// State 3 keeps a left margin of 0. In landscape, the other states reserve the width of
		// the side panel.
		switch (StateMachine.getInstance().getStateId()) {
			case 3:
				break;
			case 11:
				if (!AppState.getInstance().isPortrait) {
					left_margin = (int) AtlanSmart.getDimension2(R.dimen.summaryinfo_land_width);
				}
				break;
			default:
				if (!AppState.getInstance().isPortrait) {
					left_margin = RecommendOnRouteManager.leftBound;
				}
				break;
		}

		if (wnd_rect.left < left_margin) {
			return true;
		}

		return false;
	}

	public boolean isOverRightEdge(Rect wnd_rect) {
		// The right edge is checked against the full device width with no margin; a right edge
		// equal to the width passes.
		if (wnd_rect.right > DeviceInfo.getInstance().getWidth()) {
			return true;
		}
		return false;
	}

	/*****************************************************
	 * 도착지 핀 스크린 좌표계산 함수
	 *
	 * @param pt
	 *******************************************************/
	public void getGoalScreenPoint(IntPair pt) {
		GeoPoint gp = new GeoPoint();

		// Refreshes both entries from the course info. This is the only place they are filled, and
		// computeLayoutCase later reads the start as well as the goal.
		MgrConfigCourseInfo.getInstance().GetStartPos(startPos);
		MgrConfigCourseInfo.getInstance().GetGoalPos(goalPos);

		gp.setX(goalPos.header.startPoint.getX());
		gp.setY(goalPos.header.startPoint.getY());

		ModuleDraw.getInstance().convertWorldToPixel(gp, pt);
		// Shifts y up by the status bar height so the point is measured from below the status bar.
		pt.y -= DeviceInfo.getInstance().getStatusBarHeight();
	}

	/*****************************************************
	 * 월드 좌표계 → 스크린 좌표계 변경 함수
	 *
	 * @param entity
	 * @param ptOut
	 *******************************************************/
	public void convertToScreen(BlockEntry entity, IntPair ptOut) {
		// Performs the same conversion for any entry without touching startPos or goalPos.
		GeoPoint gp = new GeoPoint();
		gp.setX(entity.header.startPoint.getX());
		gp.setY(entity.header.startPoint.getY());

		ModuleDraw.getInstance().convertWorldToPixel(gp, ptOut);
		ptOut.y -= DeviceInfo.getInstance().getStatusBarHeight();
	}

	public boolean checkRectVisible() {
		// The 16-byte buffer carries the four rectangle edges as little-endian ints; the 4-byte
		// buffer receives the native result.
		ByteBuffer fPointConvert = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer vConvert = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);

		// Edges are written in left, top, right, bottom order from the rectangle last stored by
		// isPositionBlocked or choosePosition, so the result reflects the latest updateBubble.
		fPointConvert.putInt(bubbleRect.left);
		fPointConvert.putInt(bubbleRect.top);
		fPointConvert.putInt(bubbleRect.right);
		fPointConvert.putInt(bubbleRect.bottom);
		byte[] fourPoint = fPointConvert.array();
		byte[] visible = vConvert.array();
		// The native call writes its answer into visible, the array that backs vConvert.
		Natives.JNIModuleDraw(fourPoint, 48, visible);

		// The position of vConvert is still 0, so getInt reads the four bytes the native call
		// wrote. Only a value of 1 counts as visible.
		int checker = vConvert.getInt();
		if (checker == 1) {
			return true;
		} else {
			return false;
		}
	}
}
