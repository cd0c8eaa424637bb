package kr.cyretro.atlansmart.Chapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

import kr.cyretro.atlansmart.AtlanLive.PoiOverlayPlacer;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.FavoriteListAdapter;
import kr.cyretro.atlansmart.ListView.FilterListAdapter;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.ObClass.ObjectRegistry;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

/**
 * This chapter shows the result list panel over the map, a paged card strip, recent and favorite
 * tabs, and area filter grids. firstLoad and selectedPosition are static, so all instances share
 * them and their values outlive any one instance.
 */
public class SearchResultChapter extends BaseChapter
{
	private static final int PAGE_COUNT = 3;
	/**
	 * Static. The drag release paths set it before showing or hiding the panel, the map button
	 * inverts it, and most paths leaving the chapter set it to true.
	 */
	private static boolean firstLoad = true;
	private static final int MARKER_PAGE_SIZE = 10;
	/**
	 * Static and shared, and reset to 0 before most chapter changes. The map tap and the
	 * start-route button use it as an index into resultList, recentLocations or favoriteLocations,
	 * so it must stay in range of the list they pick.
	 */
	private static int selectedPosition;
	private int selectedCardIndex;
	private Runnable autoHideRunnable;
	private RelativeLayout mapButtonLayout;
	private RelativeLayout sortLayout;
	private boolean cardDragging;
	private GridView areaGrid;
	private FilterListAdapter filterAdapter;
	private ImageView backIcon;
	private RelativeLayout areaLayout;
	private GridView siguGrid;
	private float startX;
	private TextView areaTitleText;
	private ArrayList<FilterItem> filterItems;
	private RelativeLayout headerLayout;
	private View dimView;
	private LinearLayout favoriteSortLayout;
	private ImageView emptyImage;
	private RelativeLayout favoriteHeader;
	private TextView emptyText;
	private RelativeLayout recentHeader;
	private View searchPanel;
	private int currentTab;
	private View listFooter;
	private RelativeLayout recentEmptyLayout;
	private TextView sortOptionText;
	private ImageView[] markerViews;
	private float deltaX;
	private TextView homeText;
	private TextView officeText;
	private RelativeLayout favoriteEmptyLayout;
	private float startY;
	private float deltaY;
	private TextView titleText;
	private float currentTranslation;
	private float currentY;
	private RelativeLayout rootLayout;
	private LocationListAdapter locationAdapter;
	private float alphaFactor;
	private float scrollAlpha;
	private ValueAnimator panelAnimator;
	private ValueAnimator alphaAnimator;
	private LinearLayout tabLayout;
	private FavoriteListAdapter favoriteAdapter;
	private VelocityTracker velocityTracker;
	private RelativeLayout bottomLayout;
	private int listPosition;
	private final float cardMarginDp;
	private final float cardPaddingDp;
	private final int cardHeightDp;
	/**
	 * 0 and 1 are the tab values stored through setCurrentTab for the recent and favorite tabs.
	 * The click and tap handlers compare against the literals, so these must keep the same
	 * numbers.
	 */
	private final int tabRecent;
	private final int tabFavorite;
	private final ArrayList<LOCINFO> recentLocations;
	private final ArrayList<LOCINFO> favoriteLocations;
	/**
	 * This starts true so the first opening of the recent tab builds recentLocations. It is
	 * cleared after each rebuild, after which the tab reuses the cached list and recentPosition.
	 */
	private boolean recentListDirty;
	private boolean headerAnimating;
	private final TextView[] tabTexts;
	private final int defaultTab;
	/**
	 * Both start at -1. The route-mode filter math divides by mapButtonMax and scales by
	 * mapButtonRange, so both must hold real extents before a route-mode drag reaches that code.
	 */
	private float mapButtonRange;
	private float mapButtonMax;
	/**
	 * Eleven marker view ids; the order of the array decides which view is marker 1 through 11.
	 */
	private final int[] markerIds;
	private final float pageSlop;
	/**
	 * This is the same 30 px value that the card and tab listeners write as a literal for their
	 * dead zones.
	 */
	private final int touchSlop;
	private final int slidingSlop;
	private boolean horizontalSwipe;
	private boolean pressedInside;
	private RelativeLayout prevCardLayout;
	private RelativeLayout nextCardLayout;
	private boolean itemClickEnabled;
	/**
	 * The row the recent tab reopens at when it is shown without a rebuild. It is set by a
	 * recent-item tap outside route and registration modes.
	 */
	private int recentPosition;
	/**
	 * -1 is the value the home and office handlers treat as no registered place; they compare
	 * getHomeIndex and getOfficeIndex with -1 right after updatePlaceRegistration.
	 */
	private int homePlaceIndex;
	private int officePlaceIndex;
	private float cardTranslation;
	/**
	 * Top paddings in the order sort, nationwide, sigu.
	 */
	private final float[] gridPaddingTops;
	private final View.OnTouchListener listTouchListener;
	private final View.OnTouchListener gridTouchListener;
	private final View.OnTouchListener tabTouchListener;
	private final View.OnTouchListener footerTouchListener;
	private final View.OnClickListener clickListener;
	private boolean loading;
	private final AdapterView.OnItemClickListener recentItemClickListener;
	private final AdapterView.OnItemClickListener favoriteItemClickListener;
	private final View.OnTouchListener cardTouchListener;
	private final View.OnTouchListener bottomButtonTouchListener;
	private final MoveDrive.TapListener driveListener;
	private final View.OnClickListener keepRouteClickListener;
	private final View.OnClickListener newRouteClickListener;
	private final MapAnimManager.AnimEventListener mapAnimListener;
	private final AppState routeState;
	private final MgrConfig mgrConfig;
	private final ModuleDraw moduleDraw;
	private final Resources resources;
	private final ObjectRegistry objectRegistry;
	private final PoiOverlayPlacer poiOverlayPlacer;
	private final StateManager stateManager;
	private final FavoriteManager scenario;
	private final DataHolder dataHolder;
	private int areaLevel;
	private ManagerPayload areaSelection;
	private AreaFilter areaFilter;
	private final float expandedHeight;
	private final float collapsedHeight;
	private final float homeOfficeHeight;

	/**
	 * The constructor builds the fixed dimensions and every listener. The listeners reach state
	 * only through the static accessors, and only when an event fires, so they can be created
	 * before routeState, mgrConfig and the other singletons below are assigned.
	 */
	public SearchResultChapter(int chapterId)
	{
		super(chapterId);
		cardMarginDp = 56.5F;
		cardPaddingDp = 12.75F;
		cardHeightDp = 110;
		tabRecent = 0;
		tabFavorite = 1;
		recentLocations = new ArrayList<>();
		favoriteLocations = new ArrayList<>();
		recentListDirty = true;
		headerAnimating = false;
		tabTexts = new TextView[3];
		defaultTab = 0;
		mapButtonRange = -1.0F;
		mapButtonMax = -1.0F;
		markerIds = new int[] { kr.cyretro.AtlanSmart.R.id.poiinfo_marker1, kr.cyretro.AtlanSmart.R.id.poiinfo_marker2,
				kr.cyretro.AtlanSmart.R.id.poiinfo_marker3, kr.cyretro.AtlanSmart.R.id.poiinfo_marker4,
				kr.cyretro.AtlanSmart.R.id.poiinfo_marker5, kr.cyretro.AtlanSmart.R.id.poiinfo_marker6,
				kr.cyretro.AtlanSmart.R.id.poiinfo_marker7, kr.cyretro.AtlanSmart.R.id.poiinfo_marker8,
				kr.cyretro.AtlanSmart.R.id.poiinfo_marker9, kr.cyretro.AtlanSmart.R.id.poiinfo_marker10,
				kr.cyretro.AtlanSmart.R.id.poiinfo_marker11 };
		pageSlop = AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.cardview_trans_page_slop);
		touchSlop = 30;
		// getDimensionPixelSize returns a whole pixel size already scaled for the device.
		slidingSlop = AtlanSmart.mainContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.sliding_slop);
		horizontalSwipe = false;
		pressedInside = false;
		prevCardLayout = null;
		nextCardLayout = null;
		itemClickEnabled = true;
		recentPosition = 0;
		homePlaceIndex = -1;
		officePlaceIndex = -1;
		cardTranslation = 0.0F;
		gridPaddingTops = new float[] { AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.unisearchresult_sort_gridview_padding_top),
				AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.unisearchresult_nationwide_gridview_padding_top),
				AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.unisearchresult_sigu_gridview_padding_top) };

		// Drags the result panel while the list is scrolled to its top
		listTouchListener = new View.OnTouchListener()
		{
			boolean fling;
			boolean moved;

			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// One VelocityTracker is shared by the list, tab and card listeners through the
				// static accessors. It is obtained lazily on the first event of a gesture and
				// recycled and nulled on release, so the next gesture starts with an empty
				// history.
				if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) == null)
				{
					SearchResultChapter.setVelocityTracker(SearchResultChapter.this, VelocityTracker.obtain());
				}
				SearchResultChapter.getVelocityTracker(SearchResultChapter.this).addMovement(event);
				// Action codes are 0 DOWN, 1 UP, 2 MOVE and 3 CANCEL. Any other action goes to the
				// view's own onTouchEvent. CANCEL falls through to the UP handling, so an
				// interrupted drag still settles the panel and releases the velocity tracker.
				int actionMasked = event.getActionMasked();
				if (actionMasked != 0)
				{
					if (actionMasked != 1)
					{
						if (actionMasked == 2)
						{
							ListView listView = (ListView) view;
							// While the list is not at its top (first row's top plus first visible
							// position is non-zero), the list scrolls normally and false is
							// returned. setDragOffset2 is fed the current raw Y here, the same
							// call the DOWN branch uses to record the press point. An empty list
							// has no first child, so it goes straight to the drag code.
							if (listView.getChildAt(0) != null
									&& listView.getChildAt(0).getTop() + listView.getFirstVisiblePosition() != 0)
							{
								fling = false;
								SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
								return false;
							}
							// The value passed to setDeltaY is getDragOffset3 minus the current
							// raw Y. It is positive when the finger has moved up from that point
							// and negative when it moved down, since screen Y grows downward.
							SearchResultChapter.setDeltaY(SearchResultChapter.this, SearchResultChapter.getDragOffset3(SearchResultChapter.this) - event.getRawY());
							// This branch runs when the panel sits at translation 0 and
							// getDragDistance is not below the negated getDragOffset. The layout
							// is then forced into the collapsed arrangement and false is returned,
							// so the list keeps the event. The same reset block appears in the
							// else branch below and in the grid, tab and card listeners; change
							// all copies together.
							if (!(SearchResultChapter.getDragDistance(SearchResultChapter.this) < -SearchResultChapter.getDragOffset(SearchResultChapter.this))
									&& SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() == 0.0F)
							{
								fling = false;
								// The collapsed arrangement puts the panel at
								// getCollapsedTranslationY with full alpha. The card strip, root
								// and header go to panelHeight minus that value, plus their own
								// offsets, and are made fully transparent.
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
								return false;
							}
							// The new panel offset is the collapsed translation minus
							// getDragOffset minus getDragDistance. Example: collapsed 200,
							// getDragOffset -150 and getDragDistance 30 give 200 + 150 - 30 = 320.
							SearchResultChapter.setDragOffset(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) - SearchResultChapter.getDragOffset(SearchResultChapter.this) - SearchResultChapter.getDragDistance(SearchResultChapter.this));
							if (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) >= 0.0F)
							{
								// Moves of 2 px or less from the last applied translation are
								// skipped, to avoid redundant layout updates. currentY records
								// what was last applied, and DOWN seeds it with the collapsed
								// translation.
								if (Math.abs(SearchResultChapter.getCurrentY(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)) > 2.0F)
								{
									SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
									// Computing velocity with units of 1 gives pixels per
									// millisecond. A Y velocity above 3.5 (3500 px/s, downward)
									// marks the gesture as a fling for the release decision. Once
									// set, fling stays true until a later move through an at-top
									// or clamp branch clears it.
									SearchResultChapter.getVelocityTracker(SearchResultChapter.this).computeCurrentVelocity(1);
									SearchResultChapter.setLastY(SearchResultChapter.this, SearchResultChapter.getVelocityTracker(SearchResultChapter.this).getYVelocity());
									Log.i("UnifiSearchResult", "listview velocity = " + SearchResultChapter.getLastY(SearchResultChapter.this));
									if (SearchResultChapter.getLastY(SearchResultChapter.this) > 3.5)
									{
										fling = true;
									}
									// A live drag cancels the auto-hide runnable posted by the
									// previous release, so it cannot fire mid-drag. This gesture's
									// release posts it again.
									SearchResultChapter.getHandler(SearchResultChapter.this).removeCallbacks(SearchResultChapter.getAutoHideRunnable(SearchResultChapter.this));
									SearchResultChapter.setHeaderAnimating(SearchResultChapter.this, false);
									// Panel alpha falls 1.3 times faster than its offset and is
									// clamped at 0. Example: panelHeight 1000 and translation 400
									// give 1 - 520/1000 = 0.48. From about 770 onward the alpha is
									// 0.
									SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 1.0F - (float) (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) * 1.3) / SearchResultChapter.getPanelHeight(SearchResultChapter.this));
									if (SearchResultChapter.getAlphaFactor(SearchResultChapter.this) < 0.0F)
									{
										SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 0.0F);
									}
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(SearchResultChapter.getAlphaFactor(SearchResultChapter.this));
									// When panelHeight minus the translation drops below
									// surrounding_layer_bottom_height, the card strip, root and
									// header fade in by the fraction covered. Example: bottom
									// height 200, panelHeight 1000 and translation 900 leave 100,
									// so alpha is 1 - 100/200 = 0.5. Outside that band their alpha
									// is left as it was.
									if (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
											< AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height))
									{
										SearchResultChapter.setScrollY(SearchResultChapter.this,
												1.0F - (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this))
												/ AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height));
										SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
									}
									// This applies only in route mode. Once the translation plus
									// the address and tab heights reaches getHintText, the filter
									// layout slides by mapButtonRange per mapButtonMax of overlap
									// and fades to 0 at an overlap of mapButtonMax. Example: range
									// 60, max 120 and overlap 30 give translationY 15 and alpha
									// 0.75. Below that point the filter layout is put back at 0
									// with full alpha. Outside route mode it is not touched.
									if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
											+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
											+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
											>= SearchResultChapter.getHintText(SearchResultChapter.this))
									{
										float overlap = SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												- SearchResultChapter.getHintText(SearchResultChapter.this);
										if (overlap >= 0.0F)
										{
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getMapButtonRange(SearchResultChapter.this) * overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F - overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
										}
									}
									else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
											+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
											+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
											< SearchResultChapter.getHintText(SearchResultChapter.this))
									{
										SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(0.0F);
										SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F);
									}
									// The card strip, root and header move opposite to the panel,
									// sitting at panelHeight minus the panel offset. Example:
									// panelHeight 1000 and offset 600 put the strip at 400, the
									// root at 400 plus getSecondaryOffset and the header at 400
									// plus getMinScrollYValue.
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
								}
							}
							else
							{
								// A negative offset snaps to the collapsed arrangement instead of
								// moving the panel past it.
								fling = false;
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
							}
							// moved records that this gesture really dragged. Release only snaps
							// the panel when moved is set and the panel is off translation 0.
							// Returning true keeps the list from scrolling while the panel follows
							// the finger.
							moved = true;
							return true;
						}
						if (actionMasked != 3)
						{
							return view.onTouchEvent(event);
						}
					}
					// The auto-hide runnable runs 150 ms after release unless a new drag removes
					// it first.
					SearchResultChapter.getHandler(SearchResultChapter.this).postDelayed(SearchResultChapter.getAutoHideRunnable(SearchResultChapter.this), 150L);
					if (moved && SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() != 0.0F)
					{
						// By operator precedence this reads as two cases. The first is fling
						// together with getDragOffset below 0. The second is the panel translated
						// past surrounding_search_height together with getDragDistance no greater
						// than the magnitude of getDragOffset. Either case hides the list panel
						// and anything else reopens it. firstLoad is set before each call: false
						// before hiding, true before showing.
						if (fling && SearchResultChapter.getDragOffset(SearchResultChapter.this) < 0.0F || SearchResultChapter.getResources(SearchResultChapter.this)
								.getDimension(kr.cyretro.AtlanSmart.R.dimen.surrounding_search_height)
								- SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() < 0.0F
								&& SearchResultChapter.getDragDistance(SearchResultChapter.this) <= Math.abs(SearchResultChapter.getDragOffset(SearchResultChapter.this)))
						{
							SearchResultChapter.setFirstLoad(false);
							SearchResultChapter.hideListPanel(SearchResultChapter.this);
						}
						else
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.showListPanel(SearchResultChapter.this);
						}
					}
					// Recycling returns the tracker to the pool. Nulling it makes whichever
					// listener sees the next DOWN obtain a fresh one.
					if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) != null)
					{
						SearchResultChapter.getVelocityTracker(SearchResultChapter.this).recycle();
						SearchResultChapter.setVelocityTracker(SearchResultChapter.this, null);
					}
					return false;
				}
				// A new touch stops any running panel animation, so the drag starts from where the
				// panel is now. That position is stored through setAnimStartY.
				if (SearchResultChapter.getAnimator(SearchResultChapter.this) != null)
				{
					SearchResultChapter.getAnimator(SearchResultChapter.this).cancel();
				}
				SearchResultChapter.setAnimStartY(SearchResultChapter.this, SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY());
				SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
				// The per-gesture flags live in this listener instance and are cleared on every
				// DOWN. Returning false lets the list handle the DOWN itself, which it needs for
				// scrolling and for item clicks.
				fling = false;
				moved = false;
				SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
				SearchResultChapter.setLastY(SearchResultChapter.this, 0.0F);
				return false;
			}
		};

		// Drags the result panel while an area grid is scrolled to its top padding
		gridTouchListener = new View.OnTouchListener()
		{
			// This listener never touches the velocity tracker, so fling is never set to true
			// here. Only the distance half of the release rule can hide the panel from a grid
			// drag.
			boolean fling;
			boolean moved;

			@Override
			@LintSuppression.LintSuppress({ "NonConstantResourceId", "ClickableViewAccessibility" })
			public boolean onTouch(View view, MotionEvent event)
			{
				// The at-top reference depends on the grid: index 1 of getPointBuffer for
				// gv_selarea and index 2 for gv_selarea_sigu, rounded to whole pixels. Any other
				// view gets -1.
				int round;
				switch (view.getId())
				{
				case kr.cyretro.AtlanSmart.R.id.gv_selarea:
					round = Math.round(SearchResultChapter.getPointBuffer(SearchResultChapter.this)[1]);
					break;
				case kr.cyretro.AtlanSmart.R.id.gv_selarea_sigu:
					round = Math.round(SearchResultChapter.getPointBuffer(SearchResultChapter.this)[2]);
					break;
				default:
					round = -1;
					break;
				}
				int actionMasked = event.getActionMasked();
				if (actionMasked != 0)
				{
					if (actionMasked != 1)
					{
						if (actionMasked == 2)
						{
							GridView gridView = (GridView) view;
							// The drag only takes over when the first row's top plus the first
							// visible position equals that reference. Otherwise the grid scrolls
							// and setDragOffset2 is fed the current Y, as in the list listener.
							if (gridView.getChildAt(0).getTop() + gridView.getFirstVisiblePosition() == round)
							{
								SearchResultChapter.setDeltaY(SearchResultChapter.this, SearchResultChapter.getDragOffset3(SearchResultChapter.this) - event.getRawY());
								if (!(SearchResultChapter.getDragDistance(SearchResultChapter.this) < -SearchResultChapter.getDragOffset(SearchResultChapter.this))
										&& SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() == 0.0F)
								{
									fling = false;
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
									return false;
								}
								// The offset formula, 2 px skip, alpha curves and route-mode
								// filter math below are the same as in the list listener and must
								// change with it.
								SearchResultChapter.setDragOffset(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) - SearchResultChapter.getDragOffset(SearchResultChapter.this) - SearchResultChapter.getDragDistance(SearchResultChapter.this));
								if (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) >= 0.0F)
								{
									if (Math.abs(SearchResultChapter.getCurrentY(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)) > 2.0F)
									{
										SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getHandler(SearchResultChapter.this).removeCallbacks(SearchResultChapter.getAutoHideRunnable(SearchResultChapter.this));
										SearchResultChapter.setHeaderAnimating(SearchResultChapter.this, false);
										SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 1.0F - (float) (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) * 1.3) / SearchResultChapter.getPanelHeight(SearchResultChapter.this));
										if (SearchResultChapter.getAlphaFactor(SearchResultChapter.this) < 0.0F)
										{
											SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 0.0F);
										}
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(SearchResultChapter.getAlphaFactor(SearchResultChapter.this));
										if (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												< AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height))
										{
											SearchResultChapter.setScrollY(SearchResultChapter.this,
													1.0F - (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this))
													/ AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height));
											SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
											SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
											SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										}
										SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
										SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
										if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												>= SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											float overlap = SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
													- SearchResultChapter.getHintText(SearchResultChapter.this);
											if (overlap >= 0.0F)
											{
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getMapButtonRange(SearchResultChapter.this) * overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F - overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
											}
										}
										else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												< SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(0.0F);
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F);
										}
									}
								}
								else
								{
									fling = false;
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
								}
								moved = true;
								return true;
							}
							fling = false;
							SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
							return false;
						}
						if (actionMasked != 3)
						{
							return view.onTouchEvent(event);
						}
					}
					SearchResultChapter.getHandler(SearchResultChapter.this).postDelayed(SearchResultChapter.getAutoHideRunnable(SearchResultChapter.this), 150L);
					if (moved && SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() != 0.0F)
					{
						if (fling && SearchResultChapter.getDragOffset(SearchResultChapter.this) < 0.0F || SearchResultChapter.getResources(SearchResultChapter.this)
								.getDimension(kr.cyretro.AtlanSmart.R.dimen.surrounding_search_height)
								- SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() < 0.0F
								&& SearchResultChapter.getDragDistance(SearchResultChapter.this) <= Math.abs(SearchResultChapter.getDragOffset(SearchResultChapter.this)))
						{
							SearchResultChapter.setFirstLoad(false);
							SearchResultChapter.hideListPanel(SearchResultChapter.this);
						}
						else
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.showListPanel(SearchResultChapter.this);
						}
					}
					// Unlike the list and tab listeners, this release does not recycle the shared
					// velocity tracker.
					return false;
				}
				if (SearchResultChapter.getAnimator(SearchResultChapter.this) != null)
				{
					SearchResultChapter.getAnimator(SearchResultChapter.this).cancel();
				}
				SearchResultChapter.setAnimStartY(SearchResultChapter.this, SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY());
				SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
				fling = false;
				moved = false;
				SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
				// DOWN returns false so the grid keeps its own scrolling and item selection.
				return false;
			}
		};

		// Drags the result panel from the tab bar; a touch without movement is a click
		tabTouchListener = new View.OnTouchListener()
		{
			boolean fling;
			boolean moved;

			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) == null)
				{
					SearchResultChapter.setVelocityTracker(SearchResultChapter.this, VelocityTracker.obtain());
				}
				SearchResultChapter.getVelocityTracker(SearchResultChapter.this).addMovement(event);
				int actionMasked = event.getActionMasked();
				if (actionMasked != 0)
				{
					if (actionMasked != 1)
					{
						if (actionMasked == 2)
						{
							SearchResultChapter.setDeltaY(SearchResultChapter.this, SearchResultChapter.getDragOffset3(SearchResultChapter.this) - event.getRawY());
							// The panel only follows once the negated getDragOffset exceeds 30 px.
							// The 30 is then subtracted so the panel starts where the dead zone
							// ended instead of jumping. Example: collapsed 200 and getDragOffset
							// -80 give 200 + 80 - 30 = 250.
							if (30.0F < -SearchResultChapter.getDragOffset(SearchResultChapter.this))
							{
								SearchResultChapter.setDragOffset(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) - SearchResultChapter.getDragOffset(SearchResultChapter.this) - 30.0F);
								// The test is strictly positive here, whereas the list and grid
								// listeners also accept 0.
								if (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) > 0.0F)
								{
									if (Math.abs(SearchResultChapter.getCurrentY(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)) > 2.0F)
									{
										SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getVelocityTracker(SearchResultChapter.this).computeCurrentVelocity(1);
										SearchResultChapter.setLastY(SearchResultChapter.this, SearchResultChapter.getVelocityTracker(SearchResultChapter.this).getYVelocity());
										Log.e("UnifiSearchResult", "tap velocity = " + SearchResultChapter.getLastY(SearchResultChapter.this));
										if (SearchResultChapter.getLastY(SearchResultChapter.this) > 3.5)
										{
											fling = true;
										}
										SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 1.0F - (float) (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) * 1.3) / SearchResultChapter.getPanelHeight(SearchResultChapter.this));
										if (SearchResultChapter.getAlphaFactor(SearchResultChapter.this) < 0.0F)
										{
											SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 0.0F);
										}
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(SearchResultChapter.getAlphaFactor(SearchResultChapter.this));
										if (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												< AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height))
										{
											SearchResultChapter.setScrollY(SearchResultChapter.this,
													1.0F - (SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this))
													/ AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.surrounding_layer_bottom_height));
											SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
											SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
											SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										}
										SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
										SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
										if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												>= SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											float overlap = SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
													- SearchResultChapter.getHintText(SearchResultChapter.this);
											if (overlap >= 0.0F)
											{
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getMapButtonRange(SearchResultChapter.this) * overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F - overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
											}
										}
										else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												< SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(0.0F);
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F);
										}
									}
								}
								else
								{
									fling = false;
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
								}
								moved = true;
							}
							else
							{
								// Inside the dead zone the layout is held in the collapsed
								// arrangement and moved stays false, so the release counts as a
								// click.
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(1.0F);
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
								SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(0.0F);
								SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(0.0F);
								SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(0.0F);
							}
							return true;
						}
						if (actionMasked != 3)
						{
							return view.onTouchEvent(event);
						}
					}
					// A dragged gesture settles the panel by the same rule as the list listener,
					// without checking the panel's translation first. A touch that never left the
					// dead zone is delivered as a click. No auto-hide runnable is posted from this
					// listener.
					if (moved)
					{
						if (fling && SearchResultChapter.getDragOffset(SearchResultChapter.this) < 0.0F || SearchResultChapter.getResources(SearchResultChapter.this)
								.getDimension(kr.cyretro.AtlanSmart.R.dimen.surrounding_search_height)
								- SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY() < 0.0F
								&& SearchResultChapter.getDragDistance(SearchResultChapter.this) <= Math.abs(SearchResultChapter.getDragOffset(SearchResultChapter.this)))
						{
							SearchResultChapter.setFirstLoad(false);
							SearchResultChapter.hideListPanel(SearchResultChapter.this);
						}
						else
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.showListPanel(SearchResultChapter.this);
						}
					}
					else
					{
						view.performClick();
					}
					if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) != null)
					{
						SearchResultChapter.getVelocityTracker(SearchResultChapter.this).recycle();
						SearchResultChapter.setVelocityTracker(SearchResultChapter.this, null);
					}
					return false;
				}
				if (SearchResultChapter.getAnimator(SearchResultChapter.this) != null)
				{
					SearchResultChapter.getAnimator(SearchResultChapter.this).cancel();
				}
				// Returning true from DOWN makes this listener receive the rest of the gesture,
				// which the click-on-release logic depends on.
				SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
				SearchResultChapter.setAnimStartY(SearchResultChapter.this, SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY());
				SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
				fling = false;
				moved = false;
				SearchResultChapter.setLastY(SearchResultChapter.this, 0.0F);
				return true;
			}
		};
		footerTouchListener = (view, event) -> consumeTouch(view, event);
		// One click handler serves every button of the chapter, keyed by view id. Chapter changes
		// go through ChapterFlow with numeric targets, and most of them reset firstLoad to true
		// and selectedPosition to 0 first.
		clickListener = new View.OnClickListener()
		{
			private static void showHomeRegisterPopup()
			{
				LoginPopup.getInstance().show(AtlanSmart.mainContext.getString(kr.cyretro.AtlanSmart.R.string.function_reg_home_title),
						AtlanSmart.mainContext.getString(kr.cyretro.AtlanSmart.R.string.function_reg_home));
			}

			private static void showOfficeRegisterPopup()
			{
				LoginPopup.getInstance().show(AtlanSmart.mainContext.getString(kr.cyretro.AtlanSmart.R.string.function_reg_office_title),
						AtlanSmart.mainContext.getString(kr.cyretro.AtlanSmart.R.string.function_reg_office));
			}

			@Override
			public void onClick(View view)
			{
				switch (view.getId())
				{
				case kr.cyretro.AtlanSmart.R.id.TOPBAR_PREV:
					// Back while not registering a home or office place goes to target 2, and
					// clears keepPrevious with its index and offset unless a destination change is
					// in progress. Back while registering clears both registration flags and goes
					// to target 4 instead.
					if (!SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome && !SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
					{
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.setSelectedPosition(0);
							flow.ChapterFlow.getInstance().getController().moveTo(2);
							break;
						}
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).keepPrevious)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).keepPrevious = false;
							SearchResultChapter.getRouteState(SearchResultChapter.this).previousIndex = 0;
							SearchResultChapter.getRouteState(SearchResultChapter.this).previousOffset = 0;
						}
						SearchResultChapter.setFirstLoad(true);
						SearchResultChapter.setSelectedPosition(0);
						flow.ChapterFlow.getInstance().getController().moveTo(2);
						break;
					}
					SearchResultChapter.setFirstLoad(true);
					SearchResultChapter.setSelectedPosition(0);
					SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
					SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
					flow.ChapterFlow.getInstance().getController().moveTo(4);
					break;
				case kr.cyretro.AtlanSmart.R.id.TOPBAR_RIGHT_DEL_POST:
					SearchResultChapter.setFirstLoad(true);
					SearchResultChapter.setSelectedPosition(0);
					SearchResultChapter.getConfig(SearchResultChapter.this).m_szSearchWord = "";
					flow.ChapterFlow.getInstance().getController().moveTo(2);
					break;
				case kr.cyretro.AtlanSmart.R.id.TOPBAR_TITLE_SEARCH_KEYWORD_TEXT:
					SearchResultChapter.setFirstLoad(true);
					SearchResultChapter.setSelectedPosition(0);
					flow.ChapterFlow.getInstance().getController().moveTo(2);
					break;
				case kr.cyretro.AtlanSmart.R.id.btn_current:
					// The current-position button resets the route step and map mode to 0 and
					// hides the bottom bar (8 is GONE).
					SearchResultChapter.refreshCurrentPosition(SearchResultChapter.this);
					SearchResultChapter.getRouteState(SearchResultChapter.this).setRouteStep(0);
					SearchResultChapter.getModuleDraw(SearchResultChapter.this).setMapMode((byte) 0);
					SearchResultChapter.getBottomBarLayoutOrNull(SearchResultChapter.this).setVisibility(8);
					break;
				case kr.cyretro.AtlanSmart.R.id.btn_list:
					SearchResultChapter.showListPanel(SearchResultChapter.this);
					break;
				case kr.cyretro.AtlanSmart.R.id.btn_startroute:
				{
					// The current detail location is copied into the goal backup first, before any
					// branch replaces m_stDetailLocInfo. The keep-route handler later starts
					// guidance from that backup.
					if (!DialogHelper.isAvailable())
					{
						DialogHelper.showUnavailableNotice();
						return;
					}
					SearchResultChapter.getConfig(SearchResultChapter.this).setGoalPosBackup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.Copy());
					SearchResultChapter.setFirstLoad(true);
					SearchResultChapter.setSelectedPosition(0);
					LOCINFO locinfo;
					if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
					{
						// In route mode the location comes from the card pager's current position.
						// Outside route mode it comes from the list adapter's selected index, and
						// is replaced by recentLocations or favoriteLocations at selectedPosition
						// when tab 0 or 1 is active. An index past the end of resultList ends the
						// handler, after firstLoad, selectedPosition and the goal backup have
						// already been changed.
						if (SearchResultChapter.getResultList(SearchResultChapter.this).size() <= SearchResultChapter.getCardPager(SearchResultChapter.this).getCurrentPosition())
						{
							break;
						}
						// Each source sets its own m_RpSearchState value before the route starts.
						SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 3;
						locinfo = (LOCINFO) SearchResultChapter.getResultList(SearchResultChapter.this).get(SearchResultChapter.getCardPager(SearchResultChapter.this).getCurrentPosition());
					}
					else
					{
						if (SearchResultChapter.getResultList(SearchResultChapter.this).size() <= SearchResultChapter.getListAdapter(SearchResultChapter.this).getSelectedIndex())
						{
							break;
						}
						locinfo = (LOCINFO) SearchResultChapter.getResultList(SearchResultChapter.this).get(SearchResultChapter.getListAdapter(SearchResultChapter.this).getSelectedIndex());
						if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 0)
						{
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 0;
							locinfo = (LOCINFO) SearchResultChapter.getRecentLocations(SearchResultChapter.this).get(SearchResultChapter.getSelectedPosition());
						}
						else if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 1)
						{
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 1;
							locinfo = (LOCINFO) SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).get(SearchResultChapter.getSelectedPosition());
						}
					}
					// A destination change takes precedence over registration. It clears all four
					// mode flags, hands the location to MgrConfigCourseInfo, and continues to the
					// route start below.
					if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
					{
						SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).waypointSearch = false;
						MgrConfigCourseInfo.getInstance().ChangeLocation(locinfo);
					}
					else
					{
						// Registration stamps registerTimeMillis, stores the place in slot 1 for
						// home or 2 for office, leaves to target 120, and returns without starting
						// a route.
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
							locinfo.registerTimeMillis = System.currentTimeMillis();
							SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(1, locinfo.ToUistruct_searchitem());
							flow.ChapterFlow.getInstance().getController().moveTo(120);
							return;
						}
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
							locinfo.registerTimeMillis = System.currentTimeMillis();
							SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(2, locinfo.ToUistruct_searchitem());
							flow.ChapterFlow.getInstance().getController().moveTo(120);
							return;
						}
						// Only this plain path copies the chosen location into m_stDetailLocInfo;
						// the destination-change path starts with whatever m_stDetailLocInfo
						// already holds. lastDestinationTitle is recorded only when
						// getValidServiceData returns 0.
						SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = locinfo.Copy();
						if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 0)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
						}
					}
					// When getValidServiceData returns 1, a popup with the confirm and cancel
					// listeners is shown instead and no route is started here.
					if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
					{
						AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
						break;
					}
					RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
					BaseChapter.resetSession(true);
					break;
				}
				case kr.cyretro.AtlanSmart.R.id.chapterunifisearchresult_header_selarea_text:
					// The sort and area popups are mutually exclusive, so opening one closes the
					// other and flips its arrow. The area popup counts as closed only when both
					// area grids are GONE, and closing it also hides the sigu grid.
					if (SearchResultChapter.getSortPopup(SearchResultChapter.this).getVisibility() == 0)
					{
						SearchResultChapter.setSortPopupVisibility(SearchResultChapter.this, 8);
						SearchResultChapter.getSortOptionText(SearchResultChapter.this)
								.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_open, 0);
					}
					if (SearchResultChapter.getAreaGrid(SearchResultChapter.this).getVisibility() == 8 && SearchResultChapter.getSiguGrid(SearchResultChapter.this).getVisibility() == 8)
					{
						SearchResultChapter.setAreaPopupVisibility(SearchResultChapter.this, 0);
						SearchResultChapter.getAreaTitleText(SearchResultChapter.this)
								.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_close, 0);
						break;
					}
					SearchResultChapter.setAreaPopupVisibility(SearchResultChapter.this, 8);
					SearchResultChapter.getSiguGrid(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getAreaTitleText(SearchResultChapter.this)
							.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_open, 0);
					break;
				case kr.cyretro.AtlanSmart.R.id.com_layout:
					// Logged-out users go to target 28. updatePlaceRegistration runs before
					// getOfficeIndex is read so the check sees current registration.
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.updatePlaceRegistration(SearchResultChapter.this);
						if (SearchResultChapter.getOfficeIndex(SearchResultChapter.this) != -1)
						{
							// With a registered office and a destination change in progress, the
							// route starts from m_stDetailLocInfo after ChangeLocation.
							// MapAnimManager's route mode is made to mirror routeState.routeMode
							// before every guidance start in these handlers.
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
							{
								MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getScenario(SearchResultChapter.this).officePlace.getLocInfo());
								if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
								{
									MapAnimManager.getInstance().setRouteMode(true);
								}
								else
								{
									MapAnimManager.getInstance().setRouteMode(false);
								}
								SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 14;
								RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
								BaseChapter.resetSession(true);
								break;
							}
							// Without a destination change, the office place becomes
							// m_stDetailLocInfo as well as the search word and the last
							// destination title, and guidance starts with the extra true argument.
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 14;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = SearchResultChapter.getScenario(SearchResultChapter.this).officePlace.getLocInfo();
							if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
							{
								AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
							{
								MapAnimManager.getInstance().setRouteMode(true);
							}
							else
							{
								MapAnimManager.getInstance().setRouteMode(false);
							}
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_szSearchWord = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, true);
							BaseChapter.resetSession(true);
							break;
						}
						// When no office is registered, a destination change only shows a toast.
						// Otherwise, unless getValidServiceData returns 1, office registration
						// mode is entered and the registration view is clicked.
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							Toast.makeText(AtlanSmart.mainContext,
									AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.not_reg_office), 0).show();
							break;
						}
						if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() != 1)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = true;
							SearchResultChapter.getRegCom(SearchResultChapter.this).performClick();
							Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_office), 0).show();
						}
						break;
					}
					flow.ChapterFlow.getInstance().getController().moveTo(28);
					break;
				// The home button follows the office flow with state 13, plus handling for an
				// active registration. Registering home with a home already registered shows a
				// duplicate toast and leaves to target 120. Registering office passes the home
				// place to registerPlace in slot 2. Logged-out users get the home registration
				// popup on the UI thread rather than target 28.
				case kr.cyretro.AtlanSmart.R.id.home_btn_uni_result:
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.updatePlaceRegistration(SearchResultChapter.this);
						if (SearchResultChapter.getHomeIndex(SearchResultChapter.this) != -1)
						{
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
							{
								MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getScenario(SearchResultChapter.this).homePlace.getLocInfo());
								if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
								{
									MapAnimManager.getInstance().setRouteMode(true);
								}
								else
								{
									MapAnimManager.getInstance().setRouteMode(false);
								}
								SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 13;
								RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
								BaseChapter.resetSession(true);
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome)
							{
								SearchResultChapter.setFirstLoad(true);
								SearchResultChapter.setSelectedPosition(0);
								Toast.makeText(AtlanSmart.mainContext,
										AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.duplication_reg_home), 0).show();
								flow.ChapterFlow.getInstance().getController().moveTo(120);
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
							{
								SearchResultChapter.setFirstLoad(true);
								SearchResultChapter.setSelectedPosition(0);
								SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
								SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
								SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(2, SearchResultChapter.getScenario(SearchResultChapter.this).homePlace);
								flow.ChapterFlow.getInstance().getController().moveTo(120);
								break;
							}
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 13;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = SearchResultChapter.getScenario(SearchResultChapter.this).homePlace.getLocInfo();
							if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
							{
								AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
							{
								MapAnimManager.getInstance().setRouteMode(true);
							}
							else
							{
								MapAnimManager.getInstance().setRouteMode(false);
							}
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_szSearchWord = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, true);
							BaseChapter.resetSession(true);
							break;
						}
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							Toast.makeText(AtlanSmart.mainContext,
									AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.not_reg_home), 0).show();
							break;
						}
						// With no home registered, this enters home registration mode, opens the
						// search edit text, and hides the filter layout.
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = true;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
						SearchResultChapter.getSearchEditText(SearchResultChapter.this).performClick();
						Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_home), 0).show();
						SearchResultChapter.getFilterLayout(SearchResultChapter.this).setVisibility(8);
						break;
					}
					((Activity) AtlanSmart.mainContext).runOnUiThread(() -> showHomeRegisterPopup());
					break;
				case kr.cyretro.AtlanSmart.R.id.home_layout:
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.updatePlaceRegistration(SearchResultChapter.this);
						if (SearchResultChapter.getHomeIndex(SearchResultChapter.this) != -1)
						{
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
							{
								MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getScenario(SearchResultChapter.this).homePlace.getLocInfo());
								if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
								{
									MapAnimManager.getInstance().setRouteMode(true);
								}
								else
								{
									MapAnimManager.getInstance().setRouteMode(false);
								}
								SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 13;
								RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
								BaseChapter.resetSession(true);
								break;
							}
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 13;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = SearchResultChapter.getScenario(SearchResultChapter.this).homePlace.getLocInfo();
							if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
							{
								AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
							{
								MapAnimManager.getInstance().setRouteMode(true);
							}
							else
							{
								MapAnimManager.getInstance().setRouteMode(false);
							}
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_szSearchWord = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, true);
							BaseChapter.resetSession(true);
							break;
						}
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							Toast.makeText(AtlanSmart.mainContext,
									AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.not_reg_home), 0).show();
							break;
						}
						if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() != 1)
						{
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = true;
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
							SearchResultChapter.getRegCom(SearchResultChapter.this).performClick();
							Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_home), 0).show();
						}
						break;
					}
					flow.ChapterFlow.getInstance().getController().moveTo(28);
					break;
				case kr.cyretro.AtlanSmart.R.id.layout_btn_map:
					// Ignored while the search is open; otherwise firstLoad is inverted before the
					// list panel hides.
					if (SearchResultChapter.isSearchOpenState(SearchResultChapter.this))
					{
						return;
					}
					SearchResultChapter.setFirstLoad(!SearchResultChapter.isFirstLoad());
					SearchResultChapter.hideListPanel(SearchResultChapter.this);
					break;
				case kr.cyretro.AtlanSmart.R.id.login_btn:
					flow.ChapterFlow.getInstance().getController().moveTo(28);
					break;
				case kr.cyretro.AtlanSmart.R.id.office_btn_uni_result:
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.updatePlaceRegistration(SearchResultChapter.this);
						if (SearchResultChapter.getOfficeIndex(SearchResultChapter.this) != -1)
						{
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
							{
								MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getScenario(SearchResultChapter.this).officePlace.getLocInfo());
								if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
								{
									MapAnimManager.getInstance().setRouteMode(true);
								}
								else
								{
									MapAnimManager.getInstance().setRouteMode(false);
								}
								SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 14;
								RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
								BaseChapter.resetSession(true);
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome)
							{
								SearchResultChapter.setFirstLoad(true);
								SearchResultChapter.setSelectedPosition(0);
								Toast.makeText(AtlanSmart.mainContext,
										AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.duplication_reg_office), 0).show();
								flow.ChapterFlow.getInstance().getController().moveTo(120);
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
							{
								SearchResultChapter.setFirstLoad(true);
								SearchResultChapter.setSelectedPosition(0);
								SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
								SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
								SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(2, SearchResultChapter.getScenario(SearchResultChapter.this).officePlace);
								flow.ChapterFlow.getInstance().getController().moveTo(120);
								break;
							}
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 14;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = SearchResultChapter.getScenario(SearchResultChapter.this).officePlace.getLocInfo();
							if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
							{
								AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
								break;
							}
							if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
							{
								MapAnimManager.getInstance().setRouteMode(true);
							}
							else
							{
								MapAnimManager.getInstance().setRouteMode(false);
							}
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_szSearchWord = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, true);
							BaseChapter.resetSession(true);
							break;
						}
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							Toast.makeText(AtlanSmart.mainContext,
									AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.not_reg_office), 0).show();
							break;
						}
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = true;
						SearchResultChapter.getSearchEditText(SearchResultChapter.this).performClick();
						Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_office), 0).show();
						SearchResultChapter.getFilterLayout(SearchResultChapter.this).setVisibility(8);
						break;
					}
					((Activity) AtlanSmart.mainContext).runOnUiThread(() -> showOfficeRegisterPopup());
					break;
				case kr.cyretro.AtlanSmart.R.id.reg_com_btn:
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = true;
						SearchResultChapter.getRegCom(SearchResultChapter.this).performClick();
						Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_office), 0).show();
						break;
					}
					flow.ChapterFlow.getInstance().getController().moveTo(28);
					break;
				case kr.cyretro.AtlanSmart.R.id.reg_home_btn:
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = true;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
						SearchResultChapter.getRegCom(SearchResultChapter.this).performClick();
						Toast.makeText(AtlanSmart.mainContext, AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.reg_home), 0).show();
						break;
					}
					flow.ChapterFlow.getInstance().getController().moveTo(28);
					break;
				case kr.cyretro.AtlanSmart.R.id.reg_user_btn:
					flow.ChapterFlow.getInstance().getController().moveTo(29);
					break;
				case kr.cyretro.AtlanSmart.R.id.selarea_back:
					// Going back from the sigu grid shows the area grid again and resets the
					// active tab index to 0. The filter and selection are replaced with fresh
					// objects before the area list is reloaded and the adapter notified.
					SearchResultChapter.getSiguGrid(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getAreaGrid(SearchResultChapter.this).setVisibility(0);
					SearchResultChapter.setActiveTabIndex(SearchResultChapter.this, 0);
					SearchResultChapter.setAreaFilter(SearchResultChapter.this, new AreaFilter());
					SearchResultChapter.setAreaSelection(SearchResultChapter.this, new ManagerPayload());
					SearchResultChapter.reloadAreaList(SearchResultChapter.this);
					SearchResultChapter.getAreaAdapter(SearchResultChapter.this).notifyDataSetChanged();
					break;
				case kr.cyretro.AtlanSmart.R.id.selectedSido:
				{
					SearchResultChapter.setActiveTabIndex(SearchResultChapter.this, 0);
					SearchResultChapter.setAreaFilter(SearchResultChapter.this, SearchResultChapter.getAreaData(SearchResultChapter.this).sidoList.get(SearchResultChapter.getAreaSelection(SearchResultChapter.this).sidoIndex));
					SearchResultChapter.reloadAreaList(SearchResultChapter.this);
					break;
				}
				case kr.cyretro.AtlanSmart.R.id.sort_option:
					// This mirrors the area text handler: opening the sort popup first closes the
					// area grids.
					if (SearchResultChapter.getAreaGrid(SearchResultChapter.this).getVisibility() == 0 || SearchResultChapter.getSiguGrid(SearchResultChapter.this).getVisibility() == 0)
					{
						SearchResultChapter.setAreaPopupVisibility(SearchResultChapter.this, 8);
						SearchResultChapter.getSiguGrid(SearchResultChapter.this).setVisibility(8);
						SearchResultChapter.getAreaTitleText(SearchResultChapter.this)
								.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_open, 0);
					}
					if (SearchResultChapter.getSortPopup(SearchResultChapter.this).getVisibility() == 8)
					{
						SearchResultChapter.setSortPopupVisibility(SearchResultChapter.this, 0);
						SearchResultChapter.getSortOptionText(SearchResultChapter.this)
								.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_close, 0);
						break;
					}
					SearchResultChapter.setSortPopupVisibility(SearchResultChapter.this, 8);
					SearchResultChapter.getSortOptionText(SearchResultChapter.this)
							.setCompoundDrawablesWithIntrinsicBounds(0, 0, kr.cyretro.AtlanSmart.R.drawable.popup_open, 0);
					break;
				case kr.cyretro.AtlanSmart.R.id.tab_favorite_layout:
				{
					((InputMethodManager) AtlanSmart.mainContext.getSystemService("input_method"))
							.hideSoftInputFromWindow(SearchResultChapter.getSearchEditText(SearchResultChapter.this).getWindowToken(), 0);
					// Switching to favorites hides the keyboard, the main and recent lists, and
					// the detail layout, and records tab 1.
					SearchResultChapter.getMainListView(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getRecentListView(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getFavoriteLayout(SearchResultChapter.this).setVisibility(0);
					SearchResultChapter.getDetailLayout(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.setCurrentTab(SearchResultChapter.this, 1);
					if (AtlanSmart.preferences.getBoolean("loginState", false))
					{
						// Logged in with favorites, outside route mode favoriteLocations is
						// rebuilt from scratch on every switch and shown from row 0. The header is
						// restored only if it was INVISIBLE (4). In route mode nothing is rebuilt.
						// With no favorites, the header goes INVISIBLE, keeping its space, and the
						// empty message shows without the login button. Logged out, the login
						// message shows with the button.
						if (SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList != null && SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList.size() > 0)
						{
							if (!SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
							{
								if (!SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).isEmpty())
								{
									SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).clear();
								}
								for (int i = 0; i < SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList.size(); i++)
								{
									SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).add(SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList.get(i).getLocInfo());
								}
								if (SearchResultChapter.getHeaderLayout(SearchResultChapter.this).getVisibility() == 4)
								{
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(0);
								}
								SearchResultChapter.showLocationList(SearchResultChapter.this, 0, SearchResultChapter.getFavoriteLocations(SearchResultChapter.this));
								SearchResultChapter.setListType(SearchResultChapter.this, 1);
								if (SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).getVisibility() == 0)
								{
									SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).setVisibility(8);
								}
								SearchResultChapter.getFavoriteSortLayout(SearchResultChapter.this).setVisibility(0);
							}
						}
						else
						{
							SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(4);
							SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).setVisibility(0);
							SearchResultChapter.getFavoriteEmptyImage(SearchResultChapter.this).setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.place_imge01);
							SearchResultChapter.getFavoriteEmptyText(SearchResultChapter.this)
									.setText(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.my_place_is_empty));
							SearchResultChapter.getLoginButtonLayout(SearchResultChapter.this).setVisibility(8);
							SearchResultChapter.getFavoriteSortLayout(SearchResultChapter.this).setVisibility(8);
						}
					}
					else
					{
						SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).setVisibility(0);
						SearchResultChapter.getFavoriteEmptyImage(SearchResultChapter.this).setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.place_imge01);
						SearchResultChapter.getFavoriteEmptyText(SearchResultChapter.this).setText(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.my_place_login));
						SearchResultChapter.getLoginButtonLayout(SearchResultChapter.this).setVisibility(0);
						SearchResultChapter.getFavoriteSortLayout(SearchResultChapter.this).setVisibility(8);
					}
					if (SearchResultChapter.getRecentEmptyLayout(SearchResultChapter.this).getVisibility() == 0)
					{
						SearchResultChapter.getRecentEmptyLayout(SearchResultChapter.this).setVisibility(8);
					}
					break;
				}
				case kr.cyretro.AtlanSmart.R.id.tab_recent_layout:
				{
					((InputMethodManager) AtlanSmart.mainContext.getSystemService("input_method"))
							.hideSoftInputFromWindow(SearchResultChapter.getSearchEditText(SearchResultChapter.this).getWindowToken(), 0);
					SearchResultChapter.getMainListView(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getRecentListView(SearchResultChapter.this).setVisibility(0);
					SearchResultChapter.getFavoriteLayout(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getRecentHeader(SearchResultChapter.this).setVisibility(0);
					SearchResultChapter.getFavoriteHeader(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.getDetailLayout(SearchResultChapter.this).setVisibility(8);
					SearchResultChapter.setCurrentTab(SearchResultChapter.this, 0);
					// The recent tab rebuilds recentLocations only while recentListDirty is set.
					// recentList is passed to RecentVisitManager.sort before copying, and the
					// rebuilt list opens at row 0. When not dirty, the cached list reopens at
					// recentPosition. Route mode skips both.
					if (SearchResultChapter.getScenario(SearchResultChapter.this).recentList != null && SearchResultChapter.getScenario(SearchResultChapter.this).recentList.size() > 0)
					{
						if (SearchResultChapter.getHeaderLayout(SearchResultChapter.this).getVisibility() == 4)
						{
							SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(0);
						}
						if (SearchResultChapter.getRecentEmptyLayout(SearchResultChapter.this).getVisibility() == 0)
						{
							SearchResultChapter.getRecentEmptyLayout(SearchResultChapter.this).setVisibility(8);
						}
						if (!SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
						{
							if (SearchResultChapter.isRecentListDirty(SearchResultChapter.this))
							{
								if (!SearchResultChapter.getRecentLocations(SearchResultChapter.this).isEmpty())
								{
									SearchResultChapter.getRecentLocations(SearchResultChapter.this).clear();
								}
								RecentVisitManager.getInstance().sort(SearchResultChapter.getScenario(SearchResultChapter.this).recentList);
								for (int i = 0; i < SearchResultChapter.getScenario(SearchResultChapter.this).recentList.size(); i++)
								{
									SearchResultChapter.getRecentLocations(SearchResultChapter.this).add(SearchResultChapter.getScenario(SearchResultChapter.this).recentList.get(i).getLocInfo());
								}
								SearchResultChapter.showLocationList(SearchResultChapter.this, 0, SearchResultChapter.getRecentLocations(SearchResultChapter.this));
								SearchResultChapter.setListType(SearchResultChapter.this, 0);
								SearchResultChapter.setRecentListDirty(SearchResultChapter.this, false);
							}
							else
							{
								SearchResultChapter.showLocationList(SearchResultChapter.this, SearchResultChapter.getRecentPosition(SearchResultChapter.this), SearchResultChapter.getRecentLocations(SearchResultChapter.this));
								SearchResultChapter.setListType(SearchResultChapter.this, 0);
							}
						}
					}
					else
					{
						SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(4);
						SearchResultChapter.getRecentEmptyLayout(SearchResultChapter.this).setVisibility(0);
						SearchResultChapter.getRecentEmptyImage(SearchResultChapter.this).setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.place_imge03);
						SearchResultChapter.getRecentEmptyText(SearchResultChapter.this)
								.setText(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.recent_dest_is_empty));
					}
					if (SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).getVisibility() == 0)
					{
						SearchResultChapter.getFavoriteEmptyLayout(SearchResultChapter.this).setVisibility(8);
					}
					break;
				}
				case kr.cyretro.AtlanSmart.R.id.unisearch_sort_edit_btn:
					SearchResultChapter.getRouteState(SearchResultChapter.this).bookmarkEditSource = 1;
					flow.ChapterFlow.getInstance().getController().moveTo(20);
					break;
				case kr.cyretro.AtlanSmart.R.id.unisearch_sort_name_btn:
				case kr.cyretro.AtlanSmart.R.id.unisearch_sort_name_text:
					// The name buttons store 1 and the recent buttons store 0 under
					// KEY_BOOK_MARK_ORDER. apply() writes asynchronously, so
					// routeState.bookmarkOrder is also set directly before the favorites are
					// reloaded and the adapter refreshed.
					AtlanSmart.preferences.edit().putInt("KEY_BOOK_MARK_ORDER", 1).apply();
					SearchResultChapter.getRouteState(SearchResultChapter.this).bookmarkOrder = 1;
					SearchResultChapter.reloadFavorites(SearchResultChapter.this);
					SearchResultChapter.getFavoriteAdapter(SearchResultChapter.this).refresh();
					break;
				case kr.cyretro.AtlanSmart.R.id.unisearch_sort_recent_btn:
				case kr.cyretro.AtlanSmart.R.id.unisearch_sort_recent_text:
					AtlanSmart.preferences.edit().putInt("KEY_BOOK_MARK_ORDER", 0).apply();
					SearchResultChapter.getRouteState(SearchResultChapter.this).bookmarkOrder = 0;
					SearchResultChapter.reloadFavorites(SearchResultChapter.this);
					SearchResultChapter.getFavoriteAdapter(SearchResultChapter.this).refresh();
					break;
				default:
					break;
				}
			}
		};
		loading = false;
		recentItemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Item taps are ignored while itemClickEnabled is false, and are stopped with a
				// notice when DialogHelper reports unavailable.
				if (SearchResultChapter.isItemClickEnabled(SearchResultChapter.this))
				{
					if (!DialogHelper.isAvailable())
					{
						DialogHelper.showUnavailableNotice();
						return;
					}
					// position indexes scenario.recentList directly, so the list on screen must
					// match recentList in order and length.
					PoiRecord record = SearchResultChapter.getScenario(SearchResultChapter.this).recentList.get(position).getRecord();
					// Modes are checked in a fixed order: destination change, home registration,
					// office registration, route mode, then plain browsing. Registration clears
					// its own flag and changingDestination, stores the place, and leaves to target
					// 120.
					if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
					{
						SearchResultChapter.setFirstLoad(true);
						SearchResultChapter.setSelectedPosition(0);
						MgrConfigCourseInfo.getInstance().ChangeLocation(record.getLocInfo());
						RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
						BaseChapter.resetSession(true);
					}
					else if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome)
					{
						SearchResultChapter.setFirstLoad(true);
						SearchResultChapter.setSelectedPosition(0);
						SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
						SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(1, record);
						flow.ChapterFlow.getInstance().getController().moveTo(120);
					}
					else if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
					{
						SearchResultChapter.setFirstLoad(true);
						SearchResultChapter.setSelectedPosition(0);
						SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
						SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
						SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(2, record);
						flow.ChapterFlow.getInstance().getController().moveTo(120);
					}
					else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
					{
						SearchResultChapter.setFirstLoad(true);
						SearchResultChapter.setSelectedPosition(0);
						SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 0;
						SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = record.getLocInfo();
						if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
						{
							AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
						}
						else
						{
							MapAnimManager.getInstance().setRouteMode(true);
							SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
							BaseChapter.resetSession(true);
						}
					}
					else
					{
						// Plain browsing remembers the row so the recent tab can reopen there.
						SearchResultChapter.setRecentPosition(SearchResultChapter.this, position);
						SearchResultChapter.showLocationList(SearchResultChapter.this, position, SearchResultChapter.getRecentLocations(SearchResultChapter.this));
					}
				}
			}
		};
		favoriteItemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (SearchResultChapter.isItemClickEnabled(SearchResultChapter.this))
				{
					if (!DialogHelper.isAvailable())
					{
						DialogHelper.showUnavailableNotice();
						return;
					}
					// Favorites guard against a null list and against positions past its end; such
					// taps do nothing.
					if (SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList != null && SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList.size() > position)
					{
						PoiRecord record = SearchResultChapter.getScenario(SearchResultChapter.this).favoriteList.get(position).getRecord();
						if (SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination)
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.setSelectedPosition(0);
							MgrConfigCourseInfo.getInstance().ChangeLocation(record.getLocInfo());
							RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
							BaseChapter.resetSession(true);
						}
						else if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome)
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.setSelectedPosition(0);
							SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringHome = false;
							SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(1, record);
							flow.ChapterFlow.getInstance().getController().moveTo(120);
						}
						else if (SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice)
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.setSelectedPosition(0);
							SearchResultChapter.getRouteState(SearchResultChapter.this).changingDestination = false;
							SearchResultChapter.getRouteState(SearchResultChapter.this).registeringOffice = false;
							SearchResultChapter.getScenario(SearchResultChapter.this).registerPlace(2, record);
							flow.ChapterFlow.getInstance().getController().moveTo(120);
						}
						else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
						{
							SearchResultChapter.setFirstLoad(true);
							SearchResultChapter.setSelectedPosition(0);
							SearchResultChapter.getConfig(SearchResultChapter.this).m_RpSearchState = 1;
							SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo = record.getLocInfo();
							if (SearchResultChapter.getConfig(SearchResultChapter.this).getValidServiceData() == 1)
							{
								AtlanPopupManager.getInstance().showValidServicePopup(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo, SearchResultChapter.getPopupConfirmListener(SearchResultChapter.this), SearchResultChapter.getPopupCancelListener(SearchResultChapter.this));
							}
							else
							{
								MapAnimManager.getInstance().setRouteMode(true);
								SearchResultChapter.getRouteState(SearchResultChapter.this).lastDestinationTitle = SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo.m_szLocTitle;
								RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
								BaseChapter.resetSession(true);
							}
						}
						else
						{
							// Plain browsing here updates neither recentPosition nor any favorite
							// position.
							SearchResultChapter.showLocationList(SearchResultChapter.this, position, SearchResultChapter.getFavoriteLocations(SearchResultChapter.this));
						}
					}
				}
			}
		};

		// Swipes cards horizontally or drags the card pager up into the list panel
		cardTouchListener = new View.OnTouchListener()
		{
			// dragged is true only while the latest vertical move lifted the card strip (cardY
			// below 0). Release uses it to choose between the threshold test and restoring the
			// cards.
			boolean dragged = false;

			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) == null)
				{
					SearchResultChapter.setVelocityTracker(SearchResultChapter.this, VelocityTracker.obtain());
				}
				SearchResultChapter.getVelocityTracker(SearchResultChapter.this).addMovement(event);
				int actionMasked = event.getActionMasked();
				if (actionMasked != 0)
				{
					if (actionMasked != 1)
					{
						if (actionMasked == 2)
						{
							// setDeltaX gets startX minus the current raw X, which is positive for
							// a leftward move.
							SearchResultChapter.setDeltaX(SearchResultChapter.this, SearchResultChapter.getStartX(SearchResultChapter.this) - event.getRawX());
							SearchResultChapter.setDeltaY(SearchResultChapter.this, SearchResultChapter.getDragOffset3(SearchResultChapter.this) - event.getRawY());
							// Direction is decided once per gesture. Until a vertical drag starts,
							// two things lock the gesture horizontal: an earlier horizontal lock,
							// or more than 30 px of horizontal travel while getDragOffset stays
							// within 30 px. The lock parks the search panel at panelHeight and
							// returns false so the pager can page. If getDragOffset exceeds 30 px
							// with no horizontal lock, cardDragging is set, and from then on
							// horizontal travel is ignored for this gesture.
							if (!SearchResultChapter.isCardDragging(SearchResultChapter.this)
									&& (!(Math.abs(SearchResultChapter.getDragOffset(SearchResultChapter.this)) > 30.0F) || SearchResultChapter.isHorizontalSwipe(SearchResultChapter.this)))
							{
								if (SearchResultChapter.isHorizontalSwipe(SearchResultChapter.this)
										|| Math.abs(SearchResultChapter.getDeltaX(SearchResultChapter.this)) > 30.0F && !SearchResultChapter.isCardDragging(SearchResultChapter.this))
								{
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this));
									SearchResultChapter.setHorizontalSwipe(SearchResultChapter.this, true);
									return false;
								}
								// While the direction is still undecided, the panel start is
								// re-read and both flags stay false.
								SearchResultChapter.setAnimStartY(SearchResultChapter.this, SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY());
								SearchResultChapter.setCardDragging(SearchResultChapter.this, false);
								SearchResultChapter.setHorizontalSwipe(SearchResultChapter.this, false);
							}
							else
							{
								// The card offset follows the finger minus the 30 px dead zone.
								// Example: cardTranslation 0 and getDragOffset 130 give 0 - 130 +
								// 30 = -100, so the strip sits 100 px above its start. Only
								// negative values lift the strip.
								float cardY = SearchResultChapter.getCardTranslation(SearchResultChapter.this) - SearchResultChapter.getDragOffset(SearchResultChapter.this) + 30.0F;
								if (cardY < 0.0F)
								{
									if (Math.abs(SearchResultChapter.getCurrentY(SearchResultChapter.this) - cardY) > 2.0F)
									{
										SearchResultChapter.setCurrentY(SearchResultChapter.this, cardY);
										SearchResultChapter.getVelocityTracker(SearchResultChapter.this).computeCurrentVelocity(1);
										SearchResultChapter.setLastY(SearchResultChapter.this, SearchResultChapter.getVelocityTracker(SearchResultChapter.this).getYVelocity());
										Log.e("UnifiSearchResult", "listview velocity = " + SearchResultChapter.getLastY(SearchResultChapter.this));
										// Neighbouring cards are hidden during a vertical drag.
										// They are shown again only when the drag ends without
										// lifting the strip.
										if (SearchResultChapter.getNextCard(SearchResultChapter.this) != null)
										{
											SearchResultChapter.getNextCard(SearchResultChapter.this).setVisibility(8);
										}
										if (SearchResultChapter.getPrevCard(SearchResultChapter.this) != null)
										{
											SearchResultChapter.getPrevCard(SearchResultChapter.this).setVisibility(8);
										}
										// setDragOffset gets the collapsed translation minus
										// getDragOffset plus 30, and is set to 0 when
										// getCurrentTranslation is negative. The panel alpha is
										// then 1 minus the offset over panelHeight, clamped at 1.
										SearchResultChapter.setDragOffset(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this) - SearchResultChapter.getDragOffset(SearchResultChapter.this) + 30.0F);
										if (SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) < 0.0F)
										{
											SearchResultChapter.setDragOffset(SearchResultChapter.this, 0.0F);
										}
										SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 1.0F - SearchResultChapter.getCurrentTranslation(SearchResultChapter.this) / SearchResultChapter.getPanelHeight(SearchResultChapter.this));
										if (SearchResultChapter.getAlphaFactor(SearchResultChapter.this) > 1.0F)
										{
											SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 1.0F);
										}
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCurrentTranslation(SearchResultChapter.this));
										SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(SearchResultChapter.getAlphaFactor(SearchResultChapter.this));
										SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(cardY);
										SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getSecondaryOffset(SearchResultChapter.this) + cardY);
										SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(cardY + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
										// The cards fade out over cardview_animation_alpha_pivot
										// of drag, clamped at 0. Example: pivot 300 and
										// getDragOffset 150 give alpha 0.5; 300 or more gives 0.
										SearchResultChapter.setScrollY(SearchResultChapter.this,
												1.0F - SearchResultChapter.getDragOffset(SearchResultChapter.this)
												/ AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.cardview_animation_alpha_pivot));
										if (SearchResultChapter.getScrollY(SearchResultChapter.this) < 0.0F)
										{
											SearchResultChapter.setScrollY(SearchResultChapter.this, 0.0F);
										}
										SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(SearchResultChapter.getScrollY(SearchResultChapter.this));
										if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												>= SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											float overlap = SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
													+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
													- SearchResultChapter.getHintText(SearchResultChapter.this);
											if (overlap >= 0.0F)
											{
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getMapButtonRange(SearchResultChapter.this) * overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
												SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F - overlap / SearchResultChapter.getMapButtonMax(SearchResultChapter.this));
											}
										}
										else if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode && SearchResultChapter.getCurrentTranslation(SearchResultChapter.this)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.address_layout_height)
												+ SearchResultChapter.getResources(SearchResultChapter.this).getDimension(kr.cyretro.AtlanSmart.R.dimen.chaptermap_calculate_tap_heigth)
												< SearchResultChapter.getHintText(SearchResultChapter.this))
										{
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setTranslationY(0.0F);
											SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(1.0F);
										}
									}
									dragged = true;
								}
								else
								{
									// A cardY at or above 0 puts everything back: the strip at its
									// press-time translation, the panel transparent at the
									// collapsed position, and the cards fully opaque.
									dragged = false;
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
									SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(0.0F);
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(SearchResultChapter.getCardTranslation(SearchResultChapter.this));
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCardTranslation(SearchResultChapter.this) + SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getCardTranslation(SearchResultChapter.this) + SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
									SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(1.0F);
									SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(1.0F);
									SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(1.0F);
								}
								SearchResultChapter.setCardDragging(SearchResultChapter.this, true);
							}
							return true;
						}
						if (actionMasked != 3)
						{
							return view.onTouchEvent(event);
						}
					}
					if (SearchResultChapter.isCardDragging(SearchResultChapter.this))
					{
						if (dragged)
						{
							// After the strip was lifted, the list panel opens if getDragOffset's
							// magnitude exceeds getSwipeThreshold and collapses otherwise. A
							// vertical gesture that never lifted the strip restores the strip to
							// 0, hides the filter layout and search panel, and shows the neighbour
							// cards. A gesture that never locked either direction is a tap; a
							// horizontal swipe does neither.
							if (SearchResultChapter.getSwipeThreshold(SearchResultChapter.this) < Math.abs(SearchResultChapter.getDragOffset(SearchResultChapter.this)))
							{
								SearchResultChapter.showListPanel(SearchResultChapter.this);
							}
							else
							{
								SearchResultChapter.collapseListPanel(SearchResultChapter.this);
							}
						}
						else
						{
							SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(0.0F);
							SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(0.0F);
							SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setTranslationY(0.0F);
							SearchResultChapter.getRootLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getSecondaryOffset(SearchResultChapter.this));
							SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setTranslationY(SearchResultChapter.getMinScrollYValue(SearchResultChapter.this));
							SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.setAlpha(1.0F);
							SearchResultChapter.getRootLayout(SearchResultChapter.this).setAlpha(1.0F);
							SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setAlpha(1.0F);
							if (SearchResultChapter.getPrevCard(SearchResultChapter.this) != null)
							{
								SearchResultChapter.getPrevCard(SearchResultChapter.this).setVisibility(0);
							}
							if (SearchResultChapter.getNextCard(SearchResultChapter.this) != null)
							{
								SearchResultChapter.getNextCard(SearchResultChapter.this).setVisibility(0);
							}
						}
					}
					else if (!SearchResultChapter.isHorizontalSwipe(SearchResultChapter.this))
					{
						view.performClick();
					}
					if (SearchResultChapter.getVelocityTracker(SearchResultChapter.this) != null)
					{
						SearchResultChapter.getVelocityTracker(SearchResultChapter.this).recycle();
						SearchResultChapter.setVelocityTracker(SearchResultChapter.this, null);
					}
					return false;
				}
				// Neighbour cards are looked up fresh on each DOWN, using the tags
				// "CardViewPosition" plus the current item minus and plus one; the card is the
				// second child of each page. On the first or last page the lookup finds nothing
				// and the field stays null, which the move and release code checks for.
				SearchResultChapter.setPrevCard(SearchResultChapter.this, null);
				SearchResultChapter.setNextCard(SearchResultChapter.this, null);
				if (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager != null && SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager
						.findViewWithTag("CardViewPosition" + (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager.getCurrentItem() - 1)) != null)
				{
					SearchResultChapter.setPrevCard(SearchResultChapter.this,
							(RelativeLayout) ((LinearLayout) SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager
							.findViewWithTag("CardViewPosition" + (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager.getCurrentItem() - 1)))
							.getChildAt(1));
				}
				if (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager != null && SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager
						.findViewWithTag("CardViewPosition" + (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager.getCurrentItem() + 1)) != null)
				{
					SearchResultChapter.setNextCard(SearchResultChapter.this,
							(RelativeLayout) ((LinearLayout) SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager
							.findViewWithTag("CardViewPosition" + (SearchResultChapter.getCardPager(SearchResultChapter.this).viewPager.getCurrentItem() + 1)))
							.getChildAt(1));
				}
				if (SearchResultChapter.getAnimator(SearchResultChapter.this) != null)
				{
					SearchResultChapter.getAnimator(SearchResultChapter.this).cancel();
				}
				SearchResultChapter.setStartX(SearchResultChapter.this, event.getRawX());
				SearchResultChapter.setDragOffset2(SearchResultChapter.this, event.getRawY());
				SearchResultChapter.getSearchPanel(SearchResultChapter.this).setAlpha(0.0F);
				// The panel is parked 179.25 dp above panelHeight, converted with the density and
				// with 0.5 added. Example: density 2.0 gives 358.5 + 0.5 = 359 px, so the
				// translation is panelHeight - 359.
				SearchResultChapter.getSearchPanel(SearchResultChapter.this).setTranslationY(SearchResultChapter.getPanelHeight(SearchResultChapter.this) - (SearchResultChapter.getRouteState(SearchResultChapter.this).density * 179.25F + 0.5F));
				SearchResultChapter.setAnimStartY(SearchResultChapter.this, SearchResultChapter.getSearchPanel(SearchResultChapter.this).getTranslationY());
				SearchResultChapter.setCurrentY(SearchResultChapter.this, SearchResultChapter.getCollapsedTranslationY(SearchResultChapter.this));
				// The strip's translation at press time is the base that cardY is measured from
				// during the drag.
				SearchResultChapter.setCardTranslation(SearchResultChapter.this, SearchResultChapter.getCardPager(SearchResultChapter.this).cardLayout.getTranslationY());
				SearchResultChapter.setCardDragging(SearchResultChapter.this, false);
				SearchResultChapter.setHorizontalSwipe(SearchResultChapter.this, false);
				SearchResultChapter.setAlphaFactor(SearchResultChapter.this, 0.0F);
				SearchResultChapter.setScrollY(SearchResultChapter.this, 0.0F);
				SearchResultChapter.setLastY(SearchResultChapter.this, 0.0F);
				dragged = false;
				// Returning true claims the whole gesture, so a tap only reaches the view through
				// performClick on release.
				return true;
			}
		};

		// Shows the pressed background and clicks only when released inside the button
		bottomButtonTouchListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				int actionMasked = event.getActionMasked();
				if (actionMasked != 0)
				{
					if (actionMasked != 1)
					{
						if (actionMasked == 2)
						{
							int x = (int) event.getX();
							int y = (int) event.getY();
							// The press is dropped once the finger leaves the view's bounds,
							// extended by the system touch slop on each side. Moving back inside
							// does not re-arm it.
							int scaledTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
							int negativeSlop = -scaledTouchSlop;
							if (x < negativeSlop || x >= view.getWidth() + scaledTouchSlop || y < negativeSlop
									|| y >= view.getHeight() + scaledTouchSlop)
							{
								SearchResultChapter.setPressedInside(SearchResultChapter.this, false);
							}
							return true;
						}
						if (actionMasked != 3)
						{
							return view.onTouchEvent(event);
						}
					}
					// Release restores the normal background for the current mode and clicks only
					// if the press was never dropped.
					if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
					{
						view.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_tap_button);
					}
					else
					{
						view.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_tap_button02);
					}
					if (SearchResultChapter.isPressedInside(SearchResultChapter.this))
					{
						view.performClick();
					}
					return false;
				}
				// updatePlaceRegistration runs on press, before the click fires on release.
				SearchResultChapter.updatePlaceRegistration(SearchResultChapter.this);
				if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
				{
					view.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_tap_select_button);
				}
				else
				{
					view.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_tap_select_button02);
				}
				SearchResultChapter.setPressedInside(SearchResultChapter.this, true);
				return true;
			}
		};
		driveListener = new MoveDrive.TapListener()
		{
			private void refreshAfterScale()
			{
				SearchResultChapter.updateCardViews(SearchResultChapter.this);
				SearchResultChapter.updateMarkers(SearchResultChapter.this);
			}

			private void refreshAfterMove()
			{
				SearchResultChapter.updateCardViews(SearchResultChapter.this);
				SearchResultChapter.updateMarkers(SearchResultChapter.this);
			}

			@Override
			public void onTap(int x, int y)
			{
				// Map taps are ignored when there are no results. Outside route mode they are also
				// ignored when the current tab's list is empty.
				if (SearchResultChapter.getResultList(SearchResultChapter.this).size() == 0)
				{
					return;
				}
				if (!SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
				{
					if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 0)
					{
						if (SearchResultChapter.getRecentLocations(SearchResultChapter.this).size() == 0)
						{
							return;
						}
					}
					else if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 1 && SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).size() == 0)
					{
						return;
					}
				}
				// A hit on the selected marker takes the entry at selectedPosition. It comes from
				// resultList, or from the recent or favorite list outside route mode, and goes
				// into the detail info, the map position and the POI overlay.
				if (SearchResultChapter.isSelectedMarkerHit(SearchResultChapter.this, x, y))
				{
					LOCINFO locinfo = ((LOCINFO) SearchResultChapter.getResultList(SearchResultChapter.this).get(SearchResultChapter.getSelectedPosition())).Copy();
					if (!SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
					{
						if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 0)
						{
							locinfo = ((LOCINFO) SearchResultChapter.getRecentLocations(SearchResultChapter.this).get(SearchResultChapter.getSelectedPosition())).Copy();
						}
						else if (SearchResultChapter.getCurrentTab(SearchResultChapter.this) == 1)
						{
							locinfo = ((LOCINFO) SearchResultChapter.getFavoriteLocations(SearchResultChapter.this).get(SearchResultChapter.getSelectedPosition())).Copy();
						}
					}
					SearchResultChapter.getConfig(SearchResultChapter.this).CopyDetailLocInfo(locinfo);
					SearchResultChapter.getModuleDraw(SearchResultChapter.this).moveToLocation(locinfo);
					SearchResultChapter.getPoiOverlay(SearchResultChapter.this).showPoi(locinfo);
				}
				else if (SearchResultChapter.findMarkerAt(SearchResultChapter.this, x, y) != -1)
				{
					// For another marker, route mode pages the card pager to it; otherwise the
					// marker is selected directly.
					int markerIndex = SearchResultChapter.findMarkerAt(SearchResultChapter.this, x, y);
					if (SearchResultChapter.getRouteState(SearchResultChapter.this).routeMode)
					{
						SearchResultChapter.getCardPager(SearchResultChapter.this).moveToPosition(markerIndex);
					}
					else
					{
						SearchResultChapter.selectMarker(SearchResultChapter.this, markerIndex);
					}
				}
			}

			// Move and scale ends refresh cards and markers through runOnUiThread. It runs at once
			// when already on the UI thread and posts otherwise.
			@Override
			public void onMoveEnd()
			{
				((Activity) AtlanSmart.mainContext).runOnUiThread(() -> refreshAfterMove());
			}

			@Override
			public void onScaleEnd()
			{
				((Activity) AtlanSmart.mainContext).runOnUiThread(() -> refreshAfterScale());
			}
		};
		keepRouteClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Keep-route resets the new-route flags, enables guidance logging, drops any
				// waypoints, sets the destination, and starts from the goal backup saved by the
				// start-route button.
				SearchResultChapter.getRouteState(SearchResultChapter.this).newRoute = false;
				SearchResultChapter.getRouteState(SearchResultChapter.this).routeReplaced = false;
				SearchResultChapter.getRouteState(SearchResultChapter.this).routeRequestType = 1;
				SearchResultChapter.getRouteState(SearchResultChapter.this).keepPrevious = false;
				RouteGuidanceLogger.instance.setEnabled(true);
				// Waypoints are deleted only when some exist, whereas the new-route handler
				// deletes them unconditionally.
				if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0)
				{
					MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
				}
				MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
				SearchResultChapter.getRouteState(SearchResultChapter.this).resumingRoute = true;
				RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).getGoalPosBackup());
				AtlanPopupManager.getInstance().dismissPopup();
			}
		};
		newRouteClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// New route marks newRoute, deletes all waypoints, and starts guidance from
				// m_stDetailLocInfo rather than from the backup.
				SearchResultChapter.getRouteState(SearchResultChapter.this).newRoute = true;
				SearchResultChapter.getRouteState(SearchResultChapter.this).routeReplaced = false;
				SearchResultChapter.getRouteState(SearchResultChapter.this).routeRequestType = 0;
				MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
				MgrConfigCourseInfo.getInstance().ChangeLocation(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
				RouteManager.StartRouteSummaryGuide(SearchResultChapter.getConfig(SearchResultChapter.this).m_stDetailLocInfo);
				AtlanPopupManager.getInstance().dismissPopup();
			}
		};
		mapAnimListener = new MapAnimManager.AnimEventListener()
		{
			private void refreshViews()
			{
				SearchResultChapter.updateCardViews(SearchResultChapter.this);
				SearchResultChapter.updateMarkers(SearchResultChapter.this);
			}

			@Override
			public void onAnimation(int x, int y)
			{
				((Activity) AtlanSmart.mainContext).runOnUiThread(() -> refreshViews());
			}

			@Override
			public boolean onAnimationRequest(int x, int y)
			{
				return false;
			}
		};
		routeState = AppState.getInstance();
		mgrConfig = MgrConfig.getInstance();
		moduleDraw = ModuleDraw.getInstance();
		resources = AtlanSmart.mainContext.getResources();
		objectRegistry = ObjectRegistry.getInstance();
		poiOverlayPlacer = new PoiOverlayPlacer();
		stateManager = StateManager.getInstance();
		scenario = FavoriteManager.getInstance();
		dataHolder = DataHolder.getInstance();
		areaLevel = 0;
		areaSelection = new ManagerPayload();
		areaFilter = new AreaFilter();
		// The expanded height is 65% of the screen and the collapsed height is the rest. Example:
		// a 2000 px screen gives 1300 and 700.
		expandedHeight = SlidingChapterController.getScreenHeight() * 0.65F;
		collapsedHeight = SlidingChapterController.getScreenHeight() - expandedHeight;
		homeOfficeHeight = resources.getDimension(kr.cyretro.AtlanSmart.R.dimen.home_office_vertical_height);
		// Set last, on the shared AppState, so constructing this chapter switches searchResultMode
		// to 1 for everything else that reads it.
		routeState.searchResultMode = 1;
	}
}
