/*
 * Backs the favorites ListView. It keeps its own copies of PoiRecord favorites, draws each row
 * from one inflated layout, and turns taps into detail, route or home/office registration actions.
 * In mode 1, outside home or office register mode, adapter position 0 is a shortcut row for home
 * and office, and every favorite sits one position lower, so getView and the click listener both
 * subtract one. Most state lives in shared singletons: AppState flags pick the row look and the
 * click result, FavoriteManager supplies home, office and the favorites list that the sort methods
 * reorder, and MgrConfig holds the location a route is started for. The click listener reads
 * positions from the ListView that getView stores, so it relies on getView having run for that
 * list.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import android.annotation.SuppressLint;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.adapter.ChapterMapPagerAdapter;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Description : 즐겨찾기 설정창 listview adapter
 *
 */
public class FavoriteListAdapter extends BaseAdapter {

	/**
	 * Used only to get the LayoutInflater for new rows.
	 */
	final Context context;
	/**
	 * Layout inflated for every row; it must contain each id getView configures, since the found
	 * views are used without null checks.
	 */
	final int layoutRes;
	/**
	 * Selects getCount's source: 0 reports the shared ChapterMapPagerAdapter.favoriteCount, 1
	 * reports items plus the optional shortcut row, and any other value shows no rows.
	 */
	final int mode;
	/**
	 * Filled only with copy() results, so it is never the caller's list or
	 * FavoriteManager.favorites itself.
	 */
	final ArrayList<PoiRecord> items;

	/**
	 * Index into items of the last tapped view, written by the click listener after list headers
	 * and the shortcut row are subtracted.
	 */
	int position;
	/**
	 * Month/day text and one-character Korean weekday, both written by formatDate.
	 */
	String date;
	String dayOfWeek;
	/**
	 * Reassigned on every getView call from the parent; the click listener needs it to turn a
	 * tapped view back into a list position.
	 */
	ListView listView;

	private final int viewTypeHeader = 0;
	private final int viewTypeItem = 1;
	public final int typeHeaderPublic = viewTypeHeader;
	public final int typeItemPublic = viewTypeItem;

	/**
	 * 1 when FavoriteManager has a home with a nonzero poiId, otherwise -1; only
	 * updateFavoriteFlags changes it, so getView draws from the last refresh rather than the live
	 * value.
	 */
	private int homeRegistered = -1;
	private int comRegistered = -1;

	/**
	 * Weak references to the views of each inflated row, twenty per row, so holding them here does
	 * not keep discarded rows in memory.
	 */
	final List<WeakReference<View>> viewRefs = new ArrayList<>();
	final AppState settings;

	/**
	 * Copies each record into a new list, so adding to or removing from modelRecords later does
	 * not change this adapter's rows. It then reads the home and office flags once, so the first
	 * getView already draws the shortcut row correctly.
	 */
	public FavoriteListAdapter(Context context, int layoutRes, ArrayList<PoiRecord> modelRecords, int mode) {
		this.settings = AppState.getInstance();
		this.context = context;
		this.layoutRes = layoutRes;
		this.mode = mode;
		this.items = new ArrayList<PoiRecord>();

		for (int i = 0; i < modelRecords.size(); i++) {
			this.items.add(modelRecords.get(i).copy());
		}

		updateFavoriteFlags();
	}

	/**
	 * Returns the first non-empty of lcodeAddress and hcodeAddress, otherwise newAddress even when
	 * that is empty. A null lcodeAddress or hcodeAddress throws, because equals is called on the
	 * field itself.
	 */
	private String getDisplayName(PoiRecord element) {
		if (!element.lcodeAddress.equals("")) {
			return element.lcodeAddress;
		}
		if (!element.hcodeAddress.equals("")) {
			return element.hcodeAddress;
		}
		return element.newAddress;
	}

	/**
	 * A poiId of 0 means no saved place: home with poiId 0 gives -1 and any other id gives 1.
	 * Office is checked the same way into comRegistered.
	 */
	private void updateFavoriteFlags() {
		if (FavoriteManager.getInstance().homeInfo.poiId != 0) {
			homeRegistered = 1;
		} else {
			homeRegistered = -1;
		}

		if (FavoriteManager.getInstance().officeInfo.poiId != 0) {
			comRegistered = 1;
		} else {
			comRegistered = -1;
		}
	}

	/**
	 * First callback of the stopover popup. It clears the direct, stopover and pending route flags
	 * and picks routeStartType 2 when the live search type is 4, otherwise 1. It then moves the
	 * course location to the current detail location and starts a route summary toward
	 * getGoalPosBackup() before closing the popup.
	 */
	private static void startGoalRoute(View view) {
		AppState.getInstance().directRouteMode = false;
		AppState.getInstance().stopoverMode = false;
		AppState.getInstance().pendingRouteMode = false;

		if (LiveSearchState.getInstance().searchType == 4) {
			AppState.getInstance().routeStartType = 2;
		} else {
			AppState.getInstance().routeStartType = 1;
		}

		RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
		MgrConfigCourseInfo.getInstance().ChangeLocation(MgrConfig.getInstance().m_stDetailLocInfo);
		MgrConfig.getInstance().m_RpSearchState = 3;
		LiveSearchState.getInstance().hasAlert = true;
		RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().getGoalPosBackup());
		AtlanPopupManager.getInstance().dismissCurrent();
	}

	/**
	 * Second callback of the stopover popup. It sets direct route mode with start type 0 and calls
	 * DeleteMidWayAll before changing the course location. It starts the summary toward
	 * m_stDetailLocInfo rather than the backed-up goal.
	 */
	private static void startRestartRoute(View view) {
		AppState.getInstance().directRouteMode = true;
		AppState.getInstance().stopoverMode = false;
		AppState.getInstance().routeStartType = 0;
		MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
		MgrConfigCourseInfo.getInstance().ChangeLocation(MgrConfig.getInstance().m_stDetailLocInfo);
		MgrConfig.getInstance().m_RpSearchState = 3;
		LiveSearchState.getInstance().hasAlert = true;
		RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);
		AtlanPopupManager.getInstance().dismissCurrent();
	}

	/**
	 * Shared by the five clickable views of every row and branches on the view id, so each case id
	 * must match a view that getView wires to this listener. The position is computed first for
	 * every tap, including shortcut-row taps that never read it.
	 */
	final OnClickListener itemClickListener = new OnClickListener() {

		@SuppressLint("NonConstantResourceId")
		@Override
		public void onClick(View v) {
	        // While the static flag TouchInterceptionFrameLayout.k0 is set, every tap is ignored.
	        if (TouchInterceptionFrameLayout.k0) {
	        	return;
	        }

	        // Converts the list position to an items index: subtract ListView headers, then,
	        // outside register mode, the shortcut row. Example: with no headers and no register
	        // mode, the third row gives 2 - 0 - 1 = 1.
	        position = listView.getPositionForView(v) - listView.getHeaderViewsCount();
	        if (!settings.homeRegisterMode && !settings.officeRegisterMode) {
	            position--;
	        }

	        switch (v.getId()) {
            // Search state 1 precedes the detail view. The tapped favorite is converted to a
            // LOCINFO, copied into MgrConfig, moved to on the map and opened in the detail screen.
            case R.id.favorite_detail_btn:
					{
						MgrConfig.getInstance().m_RpSearchState = 1;

						PoiRecord detail = items.get(position);
						LOCINFO locinfo = detail.toLocInfo();
						MgrConfig.getInstance().CopyDetailLocInfo(locinfo);

						ModuleDraw draw = ModuleDraw.getInstance();
						draw.moveToLocation(locinfo);
						settings.openDetail(locinfo);
					}
					break;
            // The shortcut row's home area and its register button share this case. The button
            // goes straight to home register mode, while the area first checks whether a home is
            // saved.
            case R.id.favorite_home_layout:
            case R.id.favorite_reg_home_btn:
					{
						if (v.getId() != R.id.favorite_reg_home_btn) {
							// Flags are re-read because the saved home may have changed since the
							// row was drawn.
							updateFavoriteFlags();
							if (homeRegistered != -1) {
								// Outside route-select mode, the saved home becomes the detail
								// location with search state 13. Unless the valid service data
								// flag is 1, the map draw state mirrors settings.drawEnabled and a
								// route summary starts directly. When the flag is 1, the stopover
								// popup opens instead, wired to startGoalRoute and
								// startRestartRoute.
								if (!settings.routeSelectMode) {
									MgrConfig.getInstance().m_RpSearchState = 13;
									MgrConfig.getInstance().m_stDetailLocInfo = FavoriteManager.getInstance().homeInfo.toLocInfo();

									if (MgrConfig.getInstance().getValidServiceData() != 1) {
										if (settings.drawEnabled) {
											MapAnimManager.getInstance().setDrawEnabled(true);
										} else {
											MapAnimManager.getInstance().setDrawEnabled(false);
										}

										settings.destinationTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle;
										MgrConfig.getInstance().m_szSearchWord = MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle;
										RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo, true);
									} else {
										AtlanPopupManager.getInstance().showStopoverPopup(
												MgrConfig.getInstance().m_stDetailLocInfo,
												homeClickListener,
												comClickListener);
									}
								} else {
									// In route-select mode the home replaces the course location,
									// and then the route summary starts with search state 13.
									MgrConfigCourseInfo.getInstance().ChangeLocation(FavoriteManager.getInstance().homeInfo.toLocInfo());
									if (settings.drawEnabled) {
										MapAnimManager.getInstance().setDrawEnabled(true);
									} else {
										MapAnimManager.getInstance().setDrawEnabled(false);
									}

									MgrConfig.getInstance().m_RpSearchState = 13;
									RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);
								}
								break;
							}

							// No home saved. Outside route-select mode this enters home register
							// mode, refreshes the search result and shows the reg_home toast,
							// unless the valid service data flag is 1, in which case the tap does
							// nothing. In route-select mode it only shows the not_reg_home toast.
							if (!settings.routeSelectMode) {
								if (MgrConfig.getInstance().getValidServiceData() == 1) {
									break;
								}

								settings.homeRegisterMode = true;
								settings.officeRegisterMode = false;
								((AtlanSmart) AtlanSmart.appContext).refreshSearchResult();
								Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_home), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.not_reg_home), Toast.LENGTH_SHORT).show();
							}
							break;
						}

						// Register button path. Home and office register modes are kept mutually
						// exclusive, so turning one on turns the other off. With register mode on,
						// getCount and getView stop showing the shortcut row on the next redraw.
						settings.homeRegisterMode = true;
						settings.officeRegisterMode = false;
						((AtlanSmart) AtlanSmart.appContext).refreshSearchResult();
						Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_home), Toast.LENGTH_SHORT).show();
					}
					break;
            // Mirrors the home case for the office, using officeInfo, comRegistered, search state
            // 14 and the office toasts.
            case R.id.favorite_com_layout:
            case R.id.favorite_reg_com_btn:
					{
						if (v.getId() != R.id.favorite_reg_com_btn) {
							updateFavoriteFlags();
							if (comRegistered != -1) {
								if (!settings.routeSelectMode) {
									MgrConfig.getInstance().m_RpSearchState = 14;
									MgrConfig.getInstance().m_stDetailLocInfo = FavoriteManager.getInstance().officeInfo.toLocInfo();

									if (MgrConfig.getInstance().getValidServiceData() != 1) {
										if (settings.drawEnabled) {
											MapAnimManager.getInstance().setDrawEnabled(true);
										} else {
											MapAnimManager.getInstance().setDrawEnabled(false);
										}

										settings.destinationTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle;
										MgrConfig.getInstance().m_szSearchWord = MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle;
										RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo, true);
									} else {
										AtlanPopupManager.getInstance().showStopoverPopup(
												MgrConfig.getInstance().m_stDetailLocInfo,
												homeClickListener,
												comClickListener);
									}
								} else {
									MgrConfigCourseInfo.getInstance().ChangeLocation(FavoriteManager.getInstance().officeInfo.toLocInfo());
									if (settings.drawEnabled) {
										MapAnimManager.getInstance().setDrawEnabled(true);
									} else {
										MapAnimManager.getInstance().setDrawEnabled(false);
									}

									MgrConfig.getInstance().m_RpSearchState = 14;
									RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);
								}
								break;
							}

							if (!settings.routeSelectMode) {
								if (MgrConfig.getInstance().getValidServiceData() == 1) {
									break;
								}

								settings.homeRegisterMode = false;
								settings.officeRegisterMode = true;
								((AtlanSmart) AtlanSmart.appContext).refreshSearchResult();
								Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_office), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.not_reg_office), Toast.LENGTH_SHORT).show();
							}
							break;
						}

						// Office register button: office mode on and home mode off, the reverse of
						// the home button.
						settings.homeRegisterMode = false;
						settings.officeRegisterMode = true;
						((AtlanSmart) AtlanSmart.appContext).refreshSearchResult();
						Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_office), Toast.LENGTH_SHORT).show();
					}
					break;
	        }
		}

	};

	/**
	 * The stopover popup gets these as its two callbacks: the first routes to the backed-up goal,
	 * the second starts a direct route to the detail location.
	 */
	private final OnClickListener homeClickListener = FavoriteListAdapter::startGoalRoute;
	private final OnClickListener comClickListener = FavoriteListAdapter::startRestartRoute;


	/**
	 * Reads visitTime as epoch milliseconds in the device's default time zone. It writes date as
	 * month/day without zero padding and dayOfWeek as a one-character Korean weekday. Calendar
	 * months count from 0, hence the +1: a visit on 5 March gives "3/5".
	 */
	private void formatDate(PoiRecord element) {
		GregorianCalendar greCal = new GregorianCalendar(Locale.KOREA);
		greCal.setTimeInMillis(element.visitTime);
		date = (greCal.get(GregorianCalendar.MONTH) + 1) + "/" + greCal.get(GregorianCalendar.DAY_OF_MONTH);
		dayOfWeek = null;

		int dayOfWeekInt = greCal.get(GregorianCalendar.DAY_OF_WEEK);

		if (dayOfWeekInt == GregorianCalendar.SUNDAY) {
			dayOfWeek = "일";
		} else if (dayOfWeekInt == GregorianCalendar.MONDAY) {
			dayOfWeek = "월";
		} else if (dayOfWeekInt == GregorianCalendar.TUESDAY) {
			dayOfWeek = "화";
		} else if (dayOfWeekInt == GregorianCalendar.WEDNESDAY) {
			dayOfWeek = "수";
		} else if (dayOfWeekInt == GregorianCalendar.THURSDAY) {
			dayOfWeek = "목";
		} else if (dayOfWeekInt == GregorianCalendar.FRIDAY) {
			dayOfWeek = "금";
		} else if (dayOfWeekInt == GregorianCalendar.SATURDAY) {
			dayOfWeek = "토";
		}
	}

	/**
	 * Example in mode 1 with 4 favorites: 5 rows normally, and 4 while registering home or office,
	 * because the shortcut row is then hidden.
	 */
	@Override
	public int getCount() {
		if (mode == 0) {
			// Mode 0 reports the shared count that setItems, sortItems and resortItems compute
			// through clampFavoriteCount, not items.size().
			return ChapterMapPagerAdapter.favoriteCount;
		}
		if (mode == 1) {
			if (settings.homeRegisterMode || settings.officeRegisterMode) {
				return items.size();
			}
			return items.size() + 1;
		}
		return 0;
	}

	/**
	 * Indexes items by the raw adapter position, without the shortcut-row shift that getView and
	 * the click listener apply; a position at or past items.size() throws.
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id is the position itself, so an item's id changes when the list is re-sorted.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView through its SimpleItemHolder when one is given, then draws either a
	 * favorite row or the home/office shortcut row. The visibilities and badge height set in one
	 * branch are reset in the other, because a recycled view may last have shown the other kind of
	 * row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleItemHolder holder;
		// Stored for the click listener; the cast requires the adapter to be attached to a
		// ListView.
		listView = (ListView) parent;

		if (convertView == null) {
			holder = new SimpleItemHolder();
			// Inflated with a null parent, so the root layout params of the row XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(layoutRes, null);

			// Holder field names do not follow the ids. topLayout holds favorite_home_layout and
			// leftLayout holds favorite_com_layout. subtitleText and unitText hold the home and
			// office register buttons, and badgeIcon holds favorite_detail_btn.
			holder.container = convertView.findViewById(R.id.favorite_home_com_layout);

			holder.topLayout = convertView.findViewById(R.id.favorite_home_layout);
			holder.bottomLayout = convertView.findViewById(R.id.favorite_home_inner_layout);
			holder.leftIcon = convertView.findViewById(R.id.favorite_home_image);
			holder.titleText = convertView.findViewById(R.id.favorite_home_text);
			holder.subtitleText = convertView.findViewById(R.id.favorite_reg_home_btn);

			holder.leftLayout = convertView.findViewById(R.id.favorite_com_layout);
			holder.rightLayout = convertView.findViewById(R.id.favorite_com_inner_layout);
			holder.rightIcon = convertView.findViewById(R.id.favorite_com_image);
			holder.valueText = convertView.findViewById(R.id.favorite_com_text);
			holder.unitText = convertView.findViewById(R.id.favorite_reg_com_btn);

			holder.badgeLayout = convertView.findViewById(R.id.favorite_item_layout);
			holder.badgeIcon = convertView.findViewById(R.id.favorite_detail_btn);

			holder.extraLayout = convertView.findViewById(R.id.favorite_info_layout);
			holder.extraText = convertView.findViewById(R.id.favorite_title);
			holder.infoText = convertView.findViewById(R.id.favorite_address);
			holder.labelText = convertView.findViewById(R.id.favorite_date);
			holder.footerText = convertView.findViewById(R.id.favorite_day_of_the_week);
			holder.extraIcon = convertView.findViewById(R.id.favorite_type);
			holder.divider = convertView.findViewById(R.id.favorite_divier);

			// Twenty references are added for each newly inflated row; recycled rows add none.
			viewRefs.add(new WeakReference<View>((View) holder.container));
			viewRefs.add(new WeakReference<View>(holder.topLayout));
			viewRefs.add(new WeakReference<View>(holder.bottomLayout));
			viewRefs.add(new WeakReference<View>((View) holder.leftIcon));
			viewRefs.add(new WeakReference<View>(holder.titleText));
			viewRefs.add(new WeakReference<View>(holder.subtitleText));

			viewRefs.add(new WeakReference<View>(holder.leftLayout));
			viewRefs.add(new WeakReference<View>(holder.rightLayout));
			viewRefs.add(new WeakReference<View>((View) holder.rightIcon));
			viewRefs.add(new WeakReference<View>(holder.valueText));
			viewRefs.add(new WeakReference<View>(holder.unitText));

			viewRefs.add(new WeakReference<View>(holder.badgeLayout));
			viewRefs.add(new WeakReference<View>((View) holder.badgeIcon));

			viewRefs.add(new WeakReference<View>(holder.extraLayout));
			viewRefs.add(new WeakReference<View>(holder.extraText));
			viewRefs.add(new WeakReference<View>(holder.infoText));
			viewRefs.add(new WeakReference<View>(holder.labelText));
			viewRefs.add(new WeakReference<View>(holder.footerText));
			viewRefs.add(new WeakReference<View>((View) holder.extraIcon));
			viewRefs.add(new WeakReference<View>(holder.divider));

			// Exactly the five views whose ids the click listener's switch handles.
			holder.topLayout.setOnClickListener(itemClickListener);
			holder.leftLayout.setOnClickListener(itemClickListener);
			holder.subtitleText.setOnClickListener(itemClickListener);
			holder.unitText.setOnClickListener(itemClickListener);
			holder.badgeIcon.setOnClickListener(itemClickListener);

			convertView.setTag(holder);
		} else {
			holder = (SimpleItemHolder) convertView.getTag();
		}

		Log.i("ListViewItem_Favorite", "담아둔곳 세팅중");
		// True for every favorite row. It is false only at position 0 outside register mode, which
		// draws the shortcut row. Example: when not registering, position 3 shows items[2]; while
		// registering, it shows items[3].
		boolean showHeader = settings.homeRegisterMode || settings.officeRegisterMode || position != 0;
		if (showHeader) {
			PoiRecord locInfo;

			if (settings.homeRegisterMode || settings.officeRegisterMode) {
				locInfo = items.get(position);
			} else {
				locInfo = items.get(position - 1);
			}

			holder.divider.setVisibility(View.VISIBLE);
			holder.badgeLayout.setVisibility(View.VISIBLE);

			// The detail button is hidden whenever the valid service data flag is 1.
			if (MgrConfig.getInstance().getValidServiceData() == 1) {
				holder.badgeIcon.setVisibility(View.GONE);
			} else {
				holder.badgeIcon.setVisibility(View.VISIBLE);
			}

			holder.extraText.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.GONE);
			holder.extraText.setText(locInfo.poiName);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.badgeLayout
					.getLayoutParams();
			// Favorite rows use recent_normal_height and the shortcut row uses dp82, so the height
			// is rewritten on every bind.
			params.height = (int) AtlanSmart.getDimension2(R.dimen.recent_normal_height);
			holder.badgeLayout.setLayoutParams(params);
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.badgeLayout.setVisibility(View.GONE);
			holder.badgeIcon.setVisibility(View.GONE);
			holder.extraText.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.badgeLayout
					.getLayoutParams();
			params.height = (int) AtlanSmart.getDimension2(R.dimen.dp82);
			holder.badgeLayout.setLayoutParams(params);

			// Saved home: highlighted icon and blue text, register button hidden, inner layout
			// centered. No saved home: disabled icon and grey text. The register button then shows
			// only when the valid service data flag is not 1; in that case the centering rule is
			// cleared with addRule(..., 0) and a dp14 left margin is set.
			if (homeRegistered == 1) {
				holder.leftIcon.setBackgroundResource(R.drawable.home_t);
				holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
				holder.subtitleText.setVisibility(View.GONE);

				RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.bottomLayout
						.getLayoutParams();
				innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				innerParams.leftMargin = 0;
				holder.bottomLayout.setLayoutParams(innerParams);
			} else {
				if (MgrConfig.getInstance().getValidServiceData() == 1) {
					holder.leftIcon.setBackgroundResource(R.drawable.take_ic_i_hole_disable);
					holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
					holder.subtitleText.setVisibility(View.GONE);

					RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.bottomLayout
							.getLayoutParams();
					innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					innerParams.leftMargin = 0;
					holder.bottomLayout.setLayoutParams(innerParams);
				} else {
					holder.leftIcon.setBackgroundResource(R.drawable.take_ic_i_hole_disable);
					holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
					holder.subtitleText.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.bottomLayout
							.getLayoutParams();
					innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
					innerParams.leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
					holder.bottomLayout.setLayoutParams(innerParams);
				}
			}

			// The office column follows the same three cases, using comRegistered and the office
			// views.
			if (comRegistered == 1) {
				holder.rightIcon.setBackgroundResource(R.drawable.work_t);
				holder.valueText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
				holder.unitText.setVisibility(View.GONE);

				RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.rightLayout
						.getLayoutParams();
				innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				innerParams.leftMargin = 0;
				holder.rightLayout.setLayoutParams(innerParams);
			} else {
				if (MgrConfig.getInstance().getValidServiceData() == 1) {
					holder.rightIcon.setBackgroundResource(R.drawable.take_ic_i_work_disable);
					holder.valueText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
					holder.unitText.setVisibility(View.GONE);

					RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.rightLayout
							.getLayoutParams();
					innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					innerParams.leftMargin = 0;
					holder.rightLayout.setLayoutParams(innerParams);
				} else {
					holder.rightIcon.setBackgroundResource(R.drawable.take_ic_i_work_disable);
					holder.valueText.setTextColor(androidx.core.content.ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
					holder.unitText.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) holder.rightLayout
							.getLayoutParams();
					innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
					innerParams.leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
					holder.rightLayout.setLayoutParams(innerParams);
				}
			}
		}

		return convertView;
	}

	/**
	 * Replaces the contents with copies of the given records while keeping the same list object.
	 * It then recomputes the shared favoriteCount and fake height from the new contents before
	 * notifying the list.
	 */
	public void setItems(ArrayList<PoiRecord> items) {
		this.items.clear();

		for (int i = 0; i < items.size(); i++) {
			this.items.add(items.get(i).copy());
		}
		ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(this.items);
		ChapterMapPagerAdapter.resizeFavoriteFakeHeight(this.items);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list and zeroes the shared count that mode 0 reports.
	 */
	public void clearItems() {
		this.items.clear();
		ChapterMapPagerAdapter.favoriteCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Sorts the shared FavoriteManager.favorites in place with BY_REGISTER_DESC, BY_NAME,
	 * BY_DISTANCE or BY_VISIT_TIMES_DESC for bookmarkOrder 0 to 3, then rebuilds items from
	 * copies. Any other order leaves favorites unsorted but still recopies them; isDetail is not
	 * read.
	 */
	public void sortItems(boolean isDetail) {
		if (settings.bookmarkOrder == 0) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);
		} else if (settings.bookmarkOrder == 1) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_NAME);
		} else if (settings.bookmarkOrder == 2) {
			// Stores each favorite's straight-line distance from the current GPS fix in sourceType
			// before sorting with BY_DISTANCE. Both coordinate deltas are scaled by 524288 and the
			// result is truncated to int. Example: lon and lat each 0.001 away give sqrt(2) x
			// 524.288 = 741.45, stored as 741.
			for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
				FavoriteManager.getInstance().favorites.get(i).sourceType = (int) Math
						.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0
								- FavoriteManager.getInstance().favorites.get(i).poiX * 524288.0), 2)
								+ Math.pow(
										Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0
												- FavoriteManager.getInstance().favorites.get(i).poiY * 524288.0),
										2));
			}
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);
		} else if (settings.bookmarkOrder == 3) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_VISIT_TIMES_DESC);
		}

		items.clear();

		// Order 3 splits favorites. Visited ones (visitCount not 0) keep their visit-count order,
		// while unvisited ones get fresh distances, are sorted with BY_DISTANCE and are appended
		// after them.
		if (settings.bookmarkOrder != 3) {
			for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
				items.add(FavoriteManager.getInstance().favorites.get(i).copy());
			}
		} else {
			ArrayList<PoiRecord> noVisitedArray = new ArrayList<>();

			for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
				if (FavoriteManager.getInstance().favorites.get(i).visitCount != 0) {
					items.add(FavoriteManager.getInstance().favorites.get(i).copy());
				} else {
					noVisitedArray.add(FavoriteManager.getInstance().favorites.get(i).copy());
				}
			}

			for (int i = 0; i < noVisitedArray.size(); i++) {
				noVisitedArray.get(i).sourceType = (int) Math
						.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0
								- noVisitedArray.get(i).poiX * 524288.0), 2)
								+ Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0
										- noVisitedArray.get(i).poiY * 524288.0), 2));
			}

			Collections.sort(noVisitedArray, FavoriteManager.BY_DISTANCE);
			for (int i = 0; i < noVisitedArray.size(); i++) {
				items.add(noVisitedArray.get(i).copy());
			}
			// Only order 3 writes back: favorites is replaced by copies of items, so the shared
			// list holds the combined order. The other orders already sorted favorites in place.
			FavoriteManager.getInstance().favorites.clear();
			for (int i = 0; i < items.size(); i++) {
				FavoriteManager.getInstance().favorites.add(items.get(i).copy());
			}
		}

		// Mode 0's getCount reads this count, and the fake height is resized from the same items.
		ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(items);

		ChapterMapPagerAdapter.resizeFavoriteFakeHeight(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the text before the first "(", or the whole text when there is none: "Seoul
	 * Station(Exit 1)" gives "Seoul Station". Text starting with "(" gives an empty string. Text
	 * made only of "(" characters splits to an empty array, so parts[0] throws; null text throws
	 * as well.
	 */
	public String trimAfterParen(String text) {
		String[] parts = text.split("\\(");
		return parts[0];
	}

	/**
	 * Same flow as sortItems, except that order 2 sorts on the sourceType values already stored
	 * rather than recomputing distances from the current GPS fix.
	 */
	public void resortItems() {
		if (settings.bookmarkOrder == 0) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);
		} else if (settings.bookmarkOrder == 1) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_NAME);
		} else if (settings.bookmarkOrder == 2) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);
		} else if (settings.bookmarkOrder == 3) {
			Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_VISIT_TIMES_DESC);
		}

		items.clear();

		if (settings.bookmarkOrder != 3) {
			for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
				items.add(FavoriteManager.getInstance().favorites.get(i).copy());
			}
		} else {
			ArrayList<PoiRecord> noVisitedArray = new ArrayList<>();

			for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
				if (FavoriteManager.getInstance().favorites.get(i).visitCount != 0) {
					items.add(FavoriteManager.getInstance().favorites.get(i).copy());
				} else {
					noVisitedArray.add(FavoriteManager.getInstance().favorites.get(i).copy());
				}
			}

			// Unvisited favorites still get fresh distances here, unlike order 2 in this method.
			for (int i = 0; i < noVisitedArray.size(); i++) {
				noVisitedArray.get(i).sourceType = (int) Math
						.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0
								- noVisitedArray.get(i).poiX * 524288.0), 2)
								+ Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0
										- noVisitedArray.get(i).poiY * 524288.0), 2));
			}

			Collections.sort(noVisitedArray, FavoriteManager.BY_DISTANCE);
			for (int i = 0; i < noVisitedArray.size(); i++) {
				items.add(noVisitedArray.get(i).copy());
			}
			FavoriteManager.getInstance().favorites.clear();
			for (int i = 0; i < items.size(); i++) {
				FavoriteManager.getInstance().favorites.add(items.get(i).copy());
			}
		}

		// Like sortItems, this recomputes favoriteCount and the fake height.
		ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(items);

		ChapterMapPagerAdapter.resizeFavoriteFakeHeight(items);
		notifyDataSetChanged();
	}
}
