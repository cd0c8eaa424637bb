/*
 * Fills the views of one highway route-list row from a HighwayLink: a symbol for the link type, a
 * title built from guide-point data, and a distance label. Depending on the type, it also shows
 * toll-gate fees and lane art, or service-area fuel, EV and facility info, plus two congestion
 * line segments. bind is the entry point and reads shared state from the MgrConfig, AppState,
 * OpiDataManager and ServiceRegistry singletons. EV charger detail is requested asynchronously
 * through AppState.requestEvDetail, and EvDetailCallable writes the answer back into the
 * HighwayLink, caches it by station id and redraws the row while it is still bound. All view
 * fields must be assigned before bind runs.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.miravio.MiravioLaneView;

import gsondata.Opi;
import gsondata.Search_EV_Detail;

import java.util.concurrent.Callable;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDatabaseManager;
import kr.cyretro.atlansmart.Manager.HighwayDbManager;
import kr.cyretro.atlansmart.Manager.OpiDataManager;
import kr.cyretro.atlansmart.Manager.OpiDatabase;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.ServiceRegistry;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.GUIDEPOINTDATA;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.SVC.HighwayLink;
import kr.cyretro.atlansmart.Utils.BitmapUtils;

public class HighwayListItemView
{
	ImageView symbolImage, evIcon;
	View overlayView;
	ImageView laneImageFirst, laneImageSecond;
	TextView titleText;
	TextView subTitleText;
	TextView distanceText, unitText;
	LinearLayout middleInfoLayout;
	LinearLayout fuelLayout;
	LinearLayout evLayout;
	LinearLayout noDataLayout;
	LinearLayout fastChargerLayout;
	LinearLayout busyChargerLayout;
	TextView fuelTypeText, fuelPriceText;
	TextView evStatusText;
	TextView slowChargerText;
	TextViewEx nextRestText, nextRestDistText;

	LinearLayout restImageLayout;
	LinearLayout titleLayout;
	RelativeLayout stationGroup;
	ImageView stationIcon;
	TextView labelText;
	LinearLayout countLayout;
	LinearLayout rateLayout;
	TextView tgRateText;
	TextView tgRateUnitText;
	LinearLayout miravioLayout;

	int currentIndex = -1;
	/**
	 * Item passed to the latest bind call. EvDetailCallable compares against it so that a late EV
	 * reply does not draw onto a row that now shows another item.
	 */
	HighwayLink boundItem;
	/**
	 * Nine facility-icon slots. Each service-area bind hides and resets all of them, then fills
	 * them in order starting from index 0.
	 */
	final ImageView[]congestionIcons = new ImageView[9];

    /**
     * Sets nothing up. The package-private view fields are assigned by the owner, and bind
     * dereferences them without null checks, except for subTitleText.
     */
    public HighwayListItemView()
  	{

  	}
	/**
	 * Sets title, distance and unit back to white, repeating the colors bind sets at its start for
	 * all but the subtitle. bind calls it after the distance span is written.
	 */
	private void applyTextColors()
	{
		Resources rm = AtlanSmart.appContext.getResources();
		titleText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
		distanceText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
		unitText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
	}

    /**
     * Picks one of three EV groups from the station status and the first station's charger counts.
     * It runs from bind when no new request is needed, and from EvDetailCallable when a reply
     * arrives.
     */
    private void showEvChargeInfo(@NonNull HighwayLink item)
    {
        Resources rm = AtlanSmart.appContext.getResources();
        int visible;

        try
        {
            // No detail yet, for example while the first request is still pending, shows the
            // not-received message in the no-data group.
            if(item.evDetail == null)
            {
                noDataLayout.setVisibility(LinearLayout.VISIBLE);
                fastChargerLayout.setVisibility(LinearLayout.GONE);
                busyChargerLayout.setVisibility(LinearLayout.GONE);
                evStatusText.setTextColor(-1);
                ViewUtils.setTextIfChanged(evStatusText,rm.getString(R.string.ev_charge_no_received_info));
            }
            else
            {
                // Only element 1 of the status array is inspected. An array shorter than two
                // throws and lands in the catch below.
                switch(item.evDetail.eStationRepresentativeStatus[1])
                {
                    case 2:
                        // Status 2 with fast chargers reuses the no-data group to show the
                        // fast-available count text in cyan.
                        if(item.evStations[0].getFast() > 0)
                        {
                            visible = LinearLayout.VISIBLE;
                            evStatusText.setTextColor(AtlanSmart.getColor2(R.color.color_1ae1ff));
                            noDataLayout.setVisibility(visible);
                            fastChargerLayout.setVisibility(LinearLayout.GONE);
                            busyChargerLayout.setVisibility(LinearLayout.GONE);
                            ViewUtils.setTextIfChanged(evStatusText,item.evDetail.eFastChargerPossiCntTxt);
                        }
                        else if(item.evStations[0].getFast() <= 0 && item.evStations[0].getSlow() > 0)
                        {
                            visible = LinearLayout.VISIBLE;
                            noDataLayout.setVisibility(LinearLayout.GONE);
                            fastChargerLayout.setVisibility(visible);
                            slowChargerText.setTextColor(AtlanSmart.getColor2(R.color.color_58e322));
                            busyChargerLayout.setVisibility(LinearLayout.GONE);
                            ViewUtils.setTextIfChanged(slowChargerText,item.evDetail.eSlowChargerPossiCntTxt);
                        }
                        break;
                    // Status 3 shows only the busy group. It sets no text.
                    case 3:
                        noDataLayout.setVisibility(LinearLayout.GONE);
                        fastChargerLayout.setVisibility(LinearLayout.GONE);
                        busyChargerLayout.setVisibility(LinearLayout.VISIBLE);
                        break;
                    // Any other status falls back to the same not-received message as a missing
                    // detail.
                    default:
                        noDataLayout.setVisibility(LinearLayout.VISIBLE);
                        fastChargerLayout.setVisibility(LinearLayout.GONE);
                        busyChargerLayout.setVisibility(LinearLayout.GONE);
                        evStatusText.setTextColor(-1);
                        ViewUtils.setTextIfChanged(evStatusText,rm.getString(R.string.ev_charge_no_received_info));
                }
            }

            // The EV group becomes visible only on this non-throwing path. The catch below does
            // not touch evLayout.
            evLayout.setVisibility(LinearLayout.VISIBLE);
        }
        catch(Exception e)
        {
            // Any failure, such as a null evStations array or a missing station entry, also shows
            // the not-received message.
            noDataLayout.setVisibility(LinearLayout.VISIBLE);
            fastChargerLayout.setVisibility(LinearLayout.GONE);
            busyChargerLayout.setVisibility(LinearLayout.GONE);
            evStatusText.setTextColor(-1);
            ViewUtils.setTextIfChanged(evStatusText,rm.getString(R.string.ev_charge_no_received_info));


            // Dropping the detail makes the next bind treat the item as having none, which feeds
            // the request test in bind.
            item.evDetail = null;
        }

    }

	/**
	 * Turns a translated name into a display title. For example, "Seoul SA" finds "SA" at index 6,
	 * keeps substring(0, 5) = "Seoul" and returns "Service Area(Seoul)". "Rest Area" names follow
	 * the same pattern.
	 */
	private String formatServiceAreaName(String linkNameKo)
	{
		String szTitleEndsWith = "";

		if(linkNameKo != null)
		{
			if(linkNameKo.contains("SA"))
			{
				int begin = linkNameKo.indexOf("SA");
				// Cutting at begin-1 also drops the character just before the tag, in the example
				// the space.
				szTitleEndsWith = linkNameKo.substring(0, begin-1);
				szTitleEndsWith = "Service Area(" + szTitleEndsWith + ")";
			}
			else if(linkNameKo.contains("Rest Area"))
			{
				int begin = linkNameKo.indexOf("Rest Area");
				szTitleEndsWith = linkNameKo.substring(0, begin-1);
				szTitleEndsWith = "Rest Area(" + szTitleEndsWith + ")";
			}
		}
		// A null name, or one with neither tag, yields the empty string. The rest-area branch of
		// bind falls back to the untranslated name in that case.
		return szTitleEndsWith;
	}

	/**
	 * Maps level 1, 2 and 3 to the congestion1, congestion3 and congestion4 colors, and any other
	 * level to congestion5. bind only asks for levels outside 1..3, which draw a line drawable
	 * instead.
	 */
	private int getCongestionColor(int level)
  	{
    	int resolvedColor = 0;
    	switch(level)
    	{
      		case 1:
        		resolvedColor = AtlanSmart.getColor2(R.color.congestion1);
        		break;
      		case 2:
        		resolvedColor = AtlanSmart.getColor2(R.color.congestion3);
        		break;
      		case 3:
        		resolvedColor = AtlanSmart.getColor2(R.color.congestion4);
        		break;
      		default:
        		resolvedColor = AtlanSmart.getColor2(R.color.congestion5);
    	}
    	return resolvedColor;
  	}

	/**
	 * Formats a signed fee through DisplayFormatter. bind uses it for miravio toll fees. The trim
	 * depends on the numeric value, not the string length: 9999 keeps every character, while 10000
	 * loses the final one.
	 */
	@NonNull
	private String getDistanceText(int value)
	{
		String formatTxt = DisplayFormatter.formatCostWithSign(value);
		// narrow layout in Korean: drop the last character of large amounts
		if(!AppState.getInstance().wideLayout && MgrConfig.getInstance().getLanguage() == 0 && value >= 10000)
		{
			formatTxt = formatTxt.substring(0, formatTxt.length()-1);
		}
		return formatTxt;
	}

	/**
	 * Lays out an ascending number list as boxed groups inside target, reusing existing children.
	 * For {1,2,3,7,8}, child 1 becomes a group "1|2|3", child 2 a dot image, child 3 a group
	 * "7|8", and children from index 4 on are removed.
	 */
	private void drawMiravioNumbers(LinearLayout target, int[] numbers, int count, boolean scaleUp)
	{
		Resources rm = AtlanSmart.appContext.getResources();
		AppState app = AppState.getInstance();
		int color = AtlanSmart.getColor2(R.color.color_16f7ff);
		int dotWidth = rm.getDimensionPixelSize(R.dimen.dp5_5);
		int numberWidth;
		float textSize;
		boolean bold = false;

		// Up to eight numbers use wide bold cells at 20.5dip. More numbers use narrower regular
		// cells at 15dip.
		if(count <= 8)
		{
      		numberWidth = rm.getDimensionPixelSize(R.dimen.dp24);
			textSize = 20.5f;
			bold = true;
		}
		else
		{
			numberWidth = rm.getDimensionPixelSize(R.dimen.dp19_5);
			textSize = 15f;
		}

		// A narrow layout overrides width and size for any count, but leaves bold as the count
		// chose it.
		if(!app.wideLayout)
		{
			numberWidth = rm.getDimensionPixelSize(R.dimen.dp20_5);
			textSize = 18f;
		}

		final LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Child 0 of target is never touched. Groups and dots are placed from index 1.
		int containerPos = 1;
		int numberPos = 0;
		LinearLayout container = null;
		boolean needNewGroup = true;

		for(int i = 0; i < count; i++)
		{
			if(needNewGroup)
			{
				// A LinearLayout already at this slot is reused in place. Anything else gets a
				// freshly inflated group inserted there, shifting later children right.
				final View existing = target.getChildAt(containerPos);
				final boolean reused = existing instanceof LinearLayout;

				if(reused)
				{
					container = (LinearLayout)existing;
				}
				else
				{
					container = (LinearLayout)inflater.inflate(R.layout.miravio_entrance_number, null, false);
				}

				// Layout params are reapplied to reused groups too, so stale sizes from an earlier
				// bind are overwritten.
				LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				container.setLayoutParams(containerParams);

				if(!reused)
				{
					target.addView(container, containerPos);
				}
        containerPos++;
        needNewGroup = false;
			}

			// Number cells are likewise reused when a TextView already sits at numberPos.
			// Otherwise a new one is created and inserted.
			final View numView = container.getChildAt(numberPos);
			final boolean numReused = numView instanceof TextView;
      TextView number;

			if(numReused)
			{
				number = (TextView)numView;
			}
			else
			{
				number = new TextView(AtlanSmart.appContext);
			}

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					numberWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			textParams.setMargins(0, 0, 0, 0);
			number.setLayoutParams(textParams);
			number.setText(String.valueOf(numbers[i]));
			number.setTextColor(color);
			number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			number.setGravity(Gravity.CENTER);
			number.setIncludeFontPadding(false);
			number.setPadding(0, 0, 0, 0);

			if(bold)
			{
				number.setTypeface(number.getTypeface(), Typeface.BOLD);
			}

			if(!numReused)
			{
				container.addView(number, numberPos);
			}

			numberPos++;

			// A gap in the sequence (next != current + 1) ends the current group. A dot goes into
			// target and the next number opens a new group.
			if((i + 1) < count && (numbers[i] + 1) != numbers[i+1])
			{
				final View dotView = target.getChildAt(containerPos);
				final boolean dotReused = dotView instanceof ImageView;
				ImageView dot;

				if(dotReused)
				{
					dot = (ImageView)dotView;
				}
				else
				{
					dot = new ImageView(AtlanSmart.appContext);
				}

				dot.setLayoutParams(new LinearLayout.LayoutParams(dotWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				dot.setImageResource(R.drawable.tg_highway_dotte);
				dot.setScaleType(ImageView.ScaleType.FIT_CENTER);

				if(!dotReused)
				{
					target.addView(dot, containerPos);
				}

				containerPos++;
				numberPos = 0;
				needNewGroup = true;
			}
			else if((i + 1) < count)
			{
				// Consecutive numbers share a group and are separated by a 2dp wall image placed
				// after the number cell.
				final View wallView = container.getChildAt(numberPos);
				final boolean wallReused = wallView instanceof ImageView;
				ImageView wall;

				if(wallReused)
				{
					wall = (ImageView)wallView;
				}
				else
				{
					wall = new ImageView(AtlanSmart.appContext);
				}

				wall.setLayoutParams(new LinearLayout.LayoutParams(
						rm.getDimensionPixelSize(R.dimen.dp2),
						LinearLayout.LayoutParams.MATCH_PARENT));
				wall.setImageResource(R.drawable.miravio_wall_bg);
				wall.setScaleType(ImageView.ScaleType.FIT_XY);

				if(!wallReused)
				{
					container.addView(wall, numberPos);
				}

        numberPos++;
			}
		}

		// Removes trailing target children left over from a longer earlier list. containerPos now
		// points one past the last group or dot written.
		for(int i = (target.getChildCount() - 1); i >= containerPos; --i)
    		{
			target.removeViewAt(i);
    		}
	}

	/**
	 * Rebinds the row to item. nextItem only supplies the color of the second congestion segment.
	 * variant 0 enables the extra toll-lane and facility-icon layout work. Toll-gate rows read
	 * route headers by item.id before any bounds check.
	 */
	void bind(int variant, final HighwayLink item, HighwayLink nextItem) throws ArrayIndexOutOfBoundsException
	{
		boundItem = item;
		Resources rm = AtlanSmart.appContext.getResources();
		MgrConfig config = MgrConfig.getInstance();
		// Any engine state other than 1 counts as night, which lightens the overlay and dims the
		// fuel price.
		boolean isNight = EngineSettings.getState() != 1;
		GUIDEPOINTDATA guidePoint = new GUIDEPOINTDATA();
		// Loads the guide point for item.id into a fresh struct. Its cross name and mapper id
		// drive the title and the fuel and EV lookups below.
		config.GetDetailedDataOfGuidePoint(item.id,guidePoint);

		if (isNight)
		{
			overlayView.setAlpha(0.25f);
		}
		else
		{
			overlayView.setAlpha(0.45f);
		}

		titleText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
		if (subTitleText != null)
			subTitleText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
		distanceText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));
		unitText.setTextColor(AtlanSmart.getColor2(R.color.color_ffffff));

		switch(item.type)
		{
      		case 2: // interchange
				symbolImage.setBackgroundResource(R.drawable.h_ic_symbol);
				break;
			case 4: // junction
				symbolImage.setBackgroundResource(R.drawable.h_jc_symbol);
				break;
			case 16: // toll gate
			{
				symbolImage.setBackgroundResource(R.drawable.h_tg_symbol);
				// When the lane-guidance data belongs to a different route than the current guide
				// data, the route data is reloaded in this order before the headers are read.
				if (config.newLaneGuidance.routeId != config.m_stRGServiceData.routeId)
				{
					config.initNewLaneGuidData();
					config.GetTotalLinkCount();
					config.GetRouteLinkInfo();
					config.GetRouteGuideServiceData();
					config.GetRoutePosServiceData();
					config.GetDriveInfo();
					config.GetHighwayInfo();
				}

				boolean isMiravio = false;
				boolean hasData = false;

				// highwayItems is indexed here before the length check after the switch. An
				// out-of-range item.id therefore throws ArrayIndexOutOfBoundsException from
				// this case, as bind declares.
				int miravioVal = config.m_stRGServiceData.headers[item.id].mode;
				// The header's version selects an entry in table.bytesB, and a value of 1 marks
				// the lane as miravio. The same version is passed below as the lane type.
				if(config.m_stRGServiceData.table.bytesB[config.m_stRGServiceData.headers[item.id].version] == 1)
				{
					isMiravio = true;
				}

				MiravioLaneView miravioView = MiravioLaneView.Companion.getInstance();
				// Only variant 0 draws the toll-lane art. Other variants leave miravioLayout as it
				// is.
				if(variant == 0)
				{
					int laneType = config.m_stRGServiceData.headers[item.id].version;
					if (miravioView.isMiravioLane(laneType)) {
						miravioView.drawLanes(miravioLayout, laneType, 2);
						ViewUtils.setVisibility(miravioLayout, View.VISIBLE);
					}
					else {
						ViewUtils.setVisibility(miravioLayout, View.GONE);
					}
				}

				// Shown first on every bind, because a previous bind of a recycled row may have
				// hidden it in the no-fee branch.
				rateLayout.setVisibility(LinearLayout.VISIBLE);

				// A miravio lane counts as having data even with fee 0, so its title stays. Other
				// lanes with no fee hide the rate group and switch to the subtitle.
				if(isMiravio)
				{
					// The header's mode field is used as the fee. A miravio fee goes through
					// getDistanceText, so in a narrow Korean layout a fee of 10000 or more loses
					// its last character.
					if(miravioVal > 0)
					{
						ViewUtils.setTextIfChanged(tgRateText,getDistanceText(miravioVal));
						hasData = true;
						countLayout.setVisibility(LinearLayout.VISIBLE);
					}
					else
					{
						ViewUtils.setTextIfChanged(tgRateText,"");
						hasData = true;
						countLayout.setVisibility(LinearLayout.GONE);
					}

					tgRateUnitText.setVisibility(LinearLayout.VISIBLE);
				}
				else
				{
					// Other lanes format the fee without the trim and hide the unit.
					if(miravioVal > 0)
					{
						ViewUtils.setTextIfChanged(tgRateText,DisplayFormatter.formatCostWithSign(miravioVal));
						hasData = true;
						countLayout.setVisibility(LinearLayout.VISIBLE);
					}
					else
					{
						ViewUtils.setTextIfChanged(tgRateText,"");
						hasData = false;
						countLayout.setVisibility(LinearLayout.GONE);
						rateLayout.setVisibility(LinearLayout.GONE);
					}

					tgRateUnitText.setVisibility(LinearLayout.GONE);
				}

				// With no fee data, the subtitle replaces the title. In variant 0 the title block
				// is pinned to the bottom of the second title, with height dp23_5, and the lane
				// art is moved below it.
				if (!hasData)
				{
					titleText.setVisibility(View.INVISIBLE);
					subTitleText.setVisibility(View.VISIBLE);

					if(variant == 0)
					{
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
						lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.highway_list_title2);
						lp.height = (int) AtlanSmart.getDimension2(R.dimen.dp23_5);
						titleLayout.setLayoutParams(lp);

						RelativeLayout.LayoutParams lpMiravio = (RelativeLayout.LayoutParams) miravioLayout.getLayoutParams();
						lpMiravio.addRule(RelativeLayout.BELOW, R.id.highway_list_title2);
						miravioLayout.setLayoutParams(lpMiravio);
					}



				}
				else
				{
					// Variant 0 rows whose item value is zero or less still switch to the
					// subtitle, but re-centre the title block and drop the rate group below the
					// second title.
					if(variant == 0 && item.value <= 0)
					{
						titleText.setVisibility(View.INVISIBLE);
						subTitleText.setVisibility(View.VISIBLE);

						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
						// An anchor of 0 removes any ALIGN_BOTTOM rule left by an earlier no-data
						// bind.
						lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
						lp.height = (int)AtlanSmart.getDimension2(R.dimen.dp23_5);
						lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						titleLayout.setLayoutParams(lp);

						RelativeLayout.LayoutParams lpRate = (RelativeLayout.LayoutParams)rateLayout.getLayoutParams();
						lpRate.addRule(RelativeLayout.BELOW, R.id.highway_list_title2);
						rateLayout.setLayoutParams(lpRate);
					}
					else
					{
						// Fee present: the normal title shows, and in variant 0 the lane art sits
						// below the rate group.
						titleText.setVisibility(View.VISIBLE);
						subTitleText.setVisibility(View.INVISIBLE);

						if (variant == 0)
						{
							RelativeLayout.LayoutParams lpMiravio = (RelativeLayout.LayoutParams)miravioLayout.getLayoutParams();
							lpMiravio.addRule(RelativeLayout.BELOW, R.id.highway_list_tg_rate_group);
							miravioLayout.setLayoutParams(lpMiravio);
						}


					}
				}
			}
				break;
			case 8: // service / rest area
			{
				OpiDatabase opiDB = OpiDataManager.getInstance().getOpiDatabase();
				EvDatabaseManager evDB = OpiDataManager.getInstance().getEvDatabase();
				boolean hasEvChargeInfo = false;
				boolean hasFuelPriceInfo = false;
				Opi.OPIDetail[] opiResultArr;

				symbolImage.setBackgroundResource(R.drawable.h_service_a_symbol);

				// A positive rest distance shows "next" plus the distance, with an EV icon only in
				// electric mode and only when the next stop's guide point resolves to EV stations.
				if (item.restDistance > 0)
				{
					//In case next rest not charging station mapper id set to -1
					if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
						if (item.mapperId > 0) {
							GUIDEPOINTDATA outStUtm = new GUIDEPOINTDATA();
							MgrConfig.getInstance().GetDetailedDataOfGuidePoint(item.mapperId, outStUtm);

							if (evDB.findDetailsByMid(outStUtm.m_nMappersId) != null) {
								evIcon.setVisibility(View.VISIBLE);
							} else {
								evIcon.setVisibility(View.GONE);
								item.mapperId = -1;
							}
						} else {
							evIcon.setVisibility(View.GONE);
						}
					}
					else{
						evIcon.setVisibility(View.GONE);
					}

					// The split returns the value and its unit separately; the unit goes into its
					// own view.
					String[] restDistParts = DisplayFormatter.splitDistanceParts(item.restDistance);
					ViewUtils.setTextIfChanged(nextRestText,rm.getString(R.string.next) + " " + restDistParts[0]);
					nextRestDistText.setText(restDistParts[1]);
					nextRestDistText.setVisibility(View.VISIBLE);

				}
				else
				{
					// Zero or less marks the last rest area, so the distance and EV icon are
					// hidden.
					ViewUtils.setTextFromResource(nextRestText,R.string.last_rest);
					nextRestDistText.setVisibility(View.GONE);
					evIcon.setVisibility(View.GONE);
				}

				if(isNight)
				{
					fuelPriceText.setAlpha(0.8f);
				}
				else
				{
					fuelPriceText.setAlpha(1.0f);
				}

				// Electric mode replaces the fuel group with EV info. Any other mode looks up fuel
				// prices instead.
				if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
				{
					fuelLayout.setVisibility(View.GONE);

					// EV stations are found by the mapper id of this row's guide point. The result
					// is stored on the item for showEvChargeInfo.
					item.evStations = evDB.findDetailsByMid(guidePoint.m_nMappersId);
					if(item.evStations != null)
					{
						hasEvChargeInfo = true;

						// Copies the detail, fetch time and fetching flag cached under the first
						// station id, so rows for the same station share one fetch.
						HighwayLink evItem = ServiceRegistry.getInstance().getService(item.evStations[0].sid);
						if(evItem != null)
						{
							item.fetchTime = evItem.fetchTime;
							item.evDetail = evItem.evDetail;
							item.fetching = evItem.fetching;
						}

						long nowtime = System.currentTimeMillis();

						try
						{
							// Requests when there is no detail and none is pending, when the
							// detail belongs to another station, or when it is at least 3 minutes
							// old. Using integer minutes, an age of 200000 ms gives 3 and
							// requests, while 170000 ms gives 2 and redraws.
							if( ( (item.evDetail == null) && (!item.fetching) ) //request 0
									|| (item.evDetail != null && !item.evStations[0].sid.equals(item.evDetail.eSID)) //request 1
									|| ( (item.fetchTime == 0) || ((nowtime - item.fetchTime) / (1000*60)) >= 3)) // request 2
							{
								// Stamped before the call, so binds within the next three minutes
								// draw from the item instead of requesting again. The reply
								// arrives through EvDetailCallable.
								item.fetchTime = nowtime;
								item.fetching = true;

								AppState.getInstance().requestEvDetail(item.evStations[0].sid, new EvDetailCallable(item));
							}
							else
							{
								// The cached detail is still fresh, so it is drawn straight away.
								showEvChargeInfo(item);
							}
						}
						catch (Exception e)
						{
							showEvChargeInfo(item);
						}
					}
					else
					{
						// No stations at this point: the EV group is hidden and any stale detail
						// is dropped.
						item.evDetail = null;
						evLayout.setVisibility(LinearLayout.GONE);
					}
				}
				else// 유류 충전소 설치된 곳인지 불러오기
				{
					hasFuelPriceInfo = false;
					// Before the OPI database is ready, no lookup is made and the fuel group stays
					// hidden.
					if(OpiDataManager.getInstance().isOpiReady())
					{
						opiResultArr = opiDB.selectOpi(guidePoint.m_nMappersId);
						if(opiResultArr != null)
						{
							ViewUtils.setTextFromResource(fuelTypeText, RecommendOnRouteManager.getFuelNameRes());
							// The price comes from the fuel type that matches the current
							// navigation mode.
							int oilPrice = opiDB.selectOpiPrice(opiResultArr,
									config.naviMode.getFuelTypeByModeType(config.naviMode.getCurrType(), 1));
							ViewUtils.setTextIfChanged(fuelPriceText,AppState.getInstance().formatPrice(oilPrice));

							// The price text is written even when it is zero, but the group is
							// shown only for a positive price.
							if (oilPrice > 0)
							{
								hasFuelPriceInfo = true;
								fuelLayout.setVisibility(LinearLayout.VISIBLE);
							}
							else
							{
								hasFuelPriceInfo = false;
								fuelLayout.setVisibility(LinearLayout.GONE);
							}
						}
						else
						{
							hasFuelPriceInfo = false;
							fuelLayout.setVisibility(LinearLayout.GONE);
						}
					}
					else
					{
						hasFuelPriceInfo = false;
						fuelLayout.setVisibility(LinearLayout.GONE);
					}
				}

				// Set only in variant 0, so other variants always take a branch below as if no
				// facility icons were shown.
				boolean congestionShown = false;

        		if(variant == 0)
				{
					if(item.flag > 0)// 혼잡 정보 있을시
					{
						middleInfoLayout.setVisibility(LinearLayout.VISIBLE);

						// Every slot is hidden and reset first, so icons from a previous item
						// never remain.
						for (int i=0; i<congestionIcons.length; ++i)
						{
							congestionIcons[i].setVisibility(View.GONE);
							congestionIcons[i].setBackgroundResource(R.drawable.middle_info_bg);

						}

						int iconIndex = 0;
						// Without a fuel price outside electric mode, at most 6 codes are
						// examined. For example, flag 8 scans only nameCodes[0..5].
						int count = item.flag;
						if (!hasFuelPriceInfo && config.naviMode.getCurrType() != NaviModeType.ELECTRIC)
							count = item.flag > 6 ? 6 : item.flag;

						for(int i = 0; i < count; i++)
						{
							// Codes with no drawable (0) are skipped. iconIndex advances only for
							// codes actually drawn, so the icons pack from slot 0.
							int drawableNameValue = getSignDrawable(item.nameCodes[i]);
							if (drawableNameValue != 0)
							{
								// Hide 번호 제외
								if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC)
								{
									int id = item.nameCodes[i];
									// Electric mode skips codes 600 through 800 inclusive.
									if (id >= 600 && id <= 800) continue;
								}
								int id = item.nameCodes[i];
								// Codes 1601 to 1621 have drawables but are never drawn here. For
								// example, codes {600, 1605, 1000} outside electric mode fill slot
								// 0 with 600 and slot 1 with 1000.
								if (id < 1601 || id > 1621)
								{
									congestionIcons[iconIndex].setImageResource(drawableNameValue);
									congestionIcons[iconIndex].setVisibility(View.VISIBLE);
									iconIndex++;
									congestionShown = true;
								}
							}
						}

						// If every code was skipped, the middle row is hidden even though flag was
						// positive.
						if (!congestionShown)
							middleInfoLayout.setVisibility(LinearLayout.GONE);
					}
					else
					{
						middleInfoLayout.setVisibility(LinearLayout.GONE);
					}
				}

        		// 유류, 전기충전소, 혼잡현황 상황별 동적으로 위치 수정
				if (!hasFuelPriceInfo && !hasEvChargeInfo && !congestionShown)
				{
					// With neither fuel, EV nor icons, only a vertically centred subtitle remains.
					titleText.setVisibility(View.INVISIBLE);
					subTitleText.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)subTitleText.getLayoutParams();
					lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					subTitleText.setLayoutParams(lp);
				}
				else
				{
					// In variant 0, icons without fuel or EV put the middle row directly below the
					// second title and align the rest image with its root.
					if(variant == 0 && (!hasFuelPriceInfo && !hasEvChargeInfo))
					{
						titleText.setVisibility(View.INVISIBLE);
						subTitleText.setVisibility(View.VISIBLE);

						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
						lp.addRule(RelativeLayout.ALIGN_TOP, R.id.highway_list_title2);
						lp.topMargin = 0;
						titleLayout.setLayoutParams(lp);

						RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)middleInfoLayout.getLayoutParams();
						lp2.addRule(RelativeLayout.BELOW, R.id.highway_list_title2);
						middleInfoLayout.setLayoutParams(lp2);

						RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)restImageLayout.getLayoutParams();
						lp3.addRule(RelativeLayout.ALIGN_TOP, R.id.obhighway_list_rest_img_root);
						restImageLayout.setLayoutParams(lp3);
					}
					else if (variant == 0 && !congestionShown)
					{
						// In variant 0, fuel or EV without icons puts the station group below the
						// second title and aligns the rest image with it.
						titleText.setVisibility(View.INVISIBLE);
						subTitleText.setVisibility(View.VISIBLE);

						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
						lp.addRule(RelativeLayout.ALIGN_TOP, R.id.highway_list_title2);
						lp.topMargin = 0;
						titleLayout.setLayoutParams(lp);

						RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)stationGroup.getLayoutParams();
						lp2.addRule(RelativeLayout.BELOW, R.id.highway_list_title2);
						stationGroup.setLayoutParams(lp2);

						RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)restImageLayout.getLayoutParams();
						lp3.addRule(RelativeLayout.ALIGN_TOP, R.id.highway_list_station_group);
						restImageLayout.setLayoutParams(lp3);
					}
					else
					{
						// In variant 0, fuel or EV with icons keeps the main title, puts the
						// middle row below the station group, and aligns the title block with the
						// main title.
						titleText.setVisibility(View.VISIBLE);
						subTitleText.setVisibility(View.INVISIBLE);

						if(variant == 0)
						{
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)middleInfoLayout.getLayoutParams();
							lp.addRule(RelativeLayout.BELOW, R.id.highway_list_station_group);
							middleInfoLayout.setLayoutParams(lp);

							RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
							lp2.addRule(RelativeLayout.ALIGN_TOP, R.id.highway_list_title);
							lp2.topMargin = 0;
							titleLayout.setLayoutParams(lp2);

							RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)restImageLayout.getLayoutParams();
							lp3.addRule(RelativeLayout.ALIGN_TOP, R.id.highway_list_station_group);
							restImageLayout.setLayoutParams(lp3);
						}

					}
				}
			}
				break;
			case 64: // waypoint
				symbolImage.setBackgroundResource(R.drawable.route_list_waypoint);
				break;
			case 4194304: // goal
				symbolImage.setBackgroundResource(R.drawable.route_list_goal);
				break;
			case 8388608: // rest
				symbolImage.setBackgroundResource(R.drawable.h_rest_symbol);
				break;
      		default:
        		break;
    	}

		// Headers shorter than item.id skip the title, distance and congestion lines, so those
		// views keep their values from the previous bind.
		if (item.id >= config.m_stRGServiceData.headers.length)
			return;

		// The goal row is titled with the searched POI name, not guide-point data.
		if(item.type == 4194304)
		{
			titleText.setText(MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName);

		}
		else if ((config.m_stRGServiceData.headers[item.id].name != null) && (config.m_stRGServiceData.headers[item.id].name.length() != 0) || !guidePoint.m_szCrossName.isEmpty())
		{
			// The && binds tighter than ||, so a non-empty cross name alone is enough to reach
			// this branch, even with no header name.
			if(item.type == 8)
			{
				// In non-zero languages a translated name is cached in AppState by item.id.
				// Language 0 builds the name from local strings.
				if(MgrConfig.getInstance().getLanguage() != 0)
				{
					HighwayDbManager db = HighwayDbManager.getInstance();

					// Translations are cached in AppState by item.id, so any row with the same
					// index reuses the entry.
					if(AppState.getInstance().translatedNames.size() > 0 && AppState.getInstance().translatedNames.containsKey(item.id))
					{
						ViewUtils.setTextIfChanged(titleText,AppState.getInstance().translatedNames.get(item.id));
						if (subTitleText != null)
							ViewUtils.setTextIfChanged(subTitleText,AppState.getInstance().translatedNames.get(item.id));
					}
					else
					{
						// The Korean rest-area suffix is appended before translation, so the
						// translated text carries an "SA" or "Rest Area" tag for
						// formatServiceAreaName to split.
						String linkNameKo = guidePoint.m_szCrossName.trim() + "휴게소";
						linkNameKo = db.translate(linkNameKo);

						// An untagged translation becomes the empty string. This branch then shows
						// it and caches it without any fallback.
						linkNameKo = formatServiceAreaName(linkNameKo);

						ViewUtils.setTextIfChanged(titleText,linkNameKo);
						AppState.getInstance().translatedNames.put(item.id, linkNameKo);
						if (subTitleText != null)
							ViewUtils.setTextIfChanged(subTitleText,linkNameKo);
					}
				}
				else
				{
					// In language 0 the title is the cross name followed by the service-area
					// suffix from resources.
					ViewUtils.setTextIfChanged(titleText,guidePoint.m_szCrossName + rm.getString(R.string.GUIDEDATATYPE_SA));
					if (subTitleText != null)
						ViewUtils.setTextIfChanged(subTitleText,guidePoint.m_szCrossName + rm.getString(R.string.GUIDEDATATYPE_SA));
				}
			}
			else if(item.type == 8388608)
			{
				String linkNameKo = guidePoint.m_szCrossName.trim();

				if(MgrConfig.getInstance().getLanguage() != 0)
				{
					HighwayDbManager db = HighwayDbManager.getInstance();

					if(AppState.getInstance().translatedNames.size() > 0 && AppState.getInstance().translatedNames.containsKey(item.id))
					{
						// A cached empty translation shows the original cross name in the title,
						// but the subtitle still receives the empty entry.
						if(AppState.getInstance().translatedNames.get(item.id).length() > 0)
						{
							ViewUtils.setTextIfChanged(titleText,AppState.getInstance().translatedNames.get(item.id));
						}
						else
						{
							ViewUtils.setTextIfChanged(titleText,linkNameKo);
						}

						if (subTitleText != null)
							ViewUtils.setTextIfChanged(subTitleText,AppState.getInstance().translatedNames.get(item.id));
					}
					else
					{
						String koName = linkNameKo;
						linkNameKo = db.translate(linkNameKo);

						linkNameKo = formatServiceAreaName(linkNameKo);

						// A fresh empty translation falls back to the Korean name for the title,
						// while the empty string is still cached.
						ViewUtils.setTextIfChanged(titleText,linkNameKo.length() > 0 ? linkNameKo : koName);
						AppState.getInstance().translatedNames.put(item.id, linkNameKo);
						if (subTitleText != null)
							ViewUtils.setTextIfChanged(subTitleText,linkNameKo);
					}
				}
				else
				{
					ViewUtils.setTextIfChanged(titleText,linkNameKo);
					if (subTitleText != null)
						ViewUtils.setTextIfChanged(subTitleText,linkNameKo);
				}
			}
			else
			{
				// For all other types, names tagged JCIC or ICJC lose their last four characters
				// and are not translated or trimmed further.
				boolean isContainJcicICJC = false;
				String linkNameKo = guidePoint.m_szCrossName.trim();

				if(linkNameKo.contains("JCIC") || linkNameKo.contains("ICJC"))
				{
					isContainJcicICJC = true;

					try
					{
						linkNameKo = linkNameKo.substring(0, linkNameKo.length()-4);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				// Names tagged IC, JC or TG, and every interchange, junction or toll-gate row, are
				// translated when needed and then trimmed.
				if( (!isContainJcicICJC) && (linkNameKo.contains("IC") || linkNameKo.contains("JC") || linkNameKo.contains("TG") || linkNameKo.contains("JCTG")
        					|| (item.type == 2) || (item.type == 4) || (item.type == 16)))
				{
					if(MgrConfig.getInstance().getLanguage() != 0)
					{
						HighwayDbManager db = HighwayDbManager.getInstance();
						if(AppState.getInstance().translatedNames.size() > 0 && AppState.getInstance().translatedNames.containsKey(item.id))
						{
							linkNameKo = AppState.getInstance().translatedNames.get(item.id);
						}
						else
						{
							linkNameKo = db.translate(linkNameKo);
							AppState.getInstance().translatedNames.put(item.id, linkNameKo);
						}
					}
					try
					{
						// The cut is taken from the end of the string wherever the tag appears:
						// four characters for JCTG, otherwise two. Any exception leaves the name
						// as it was.
						if(linkNameKo.contains("JCTG"))
						{
							linkNameKo = linkNameKo.substring(0, linkNameKo.length()-4);
						}
						else if(linkNameKo.contains("IC") || linkNameKo.contains("JC") || linkNameKo.contains("TG"))
						{
							linkNameKo = linkNameKo.substring(0, linkNameKo.length()-2);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}

				ViewUtils.setTextIfChanged(titleText,linkNameKo);
				if (subTitleText != null)
					ViewUtils.setTextIfChanged(subTitleText,linkNameKo);
			}
		}
		else
		{
			// Without any name source, both titles are cleared so a recycled row does not keep the
			// old name.
			titleText.setText("");
			if (subTitleText != null)
				subTitleText.setText("");
		}

		FlagBox flagUnit = new FlagBox();

		// The distance is rounded up to tens before formatting. flagUnit reports whether the text
		// is in kilometres.
		String szRoadDistance = DisplayFormatter.formatDistanceFlagged(DisplayFormatter.roundUpTens(item.distance), flagUnit);

		int main;
		if(AppState.getInstance().wideLayout)
		{
			main = rm.getDimensionPixelSize(R.dimen.dp16);
		}
		else
		{
			main = rm.getDimensionPixelSize(R.dimen.dp16);
		}

		// The unit label follows the flag: km when set, m otherwise.
		if(flagUnit.value)
		{
			unitText.setText(rm.getString(R.string.unit_km));
		}
		else
		{
			unitText.setText(rm.getString(R.string.unit_m));
		}

	    // The number span is sized dp20 in wide layouts and dp18 in narrow ones. main, dp16 either
	    // way, is passed alongside.
	    if (AppState.getInstance().wideLayout)
	    {
	    	if (variant == 0)
            	ViewUtils.setSpannableText(distanceText,DisplayFormatter.buildSizedUnitSpan(szRoadDistance, rm.getDimensionPixelSize(R.dimen.dp20), "", main));
	        else
	        	ViewUtils.setSpannableText(distanceText,DisplayFormatter.buildSizedUnitSpan(szRoadDistance, rm.getDimensionPixelSize(R.dimen.dp20), "", main));
	    }
	    else
	    {
	        if (variant == 0)
	        	ViewUtils.setSpannableText(distanceText,DisplayFormatter.buildSizedUnitSpan(szRoadDistance, rm.getDimensionPixelSize(R.dimen.dp18), "", main));
	        else
	        	ViewUtils.setSpannableText(distanceText,DisplayFormatter.buildSizedUnitSpan(szRoadDistance, rm.getDimensionPixelSize(R.dimen.dp18), "", main));
	    }

		applyTextColors();

	    // Both segment images are released before new backgrounds are set.
	    BitmapUtils.releaseImage(laneImageSecond);
	    BitmapUtils.releaseImage(laneImageFirst);

	    // Levels 1 to 3 use the coloured line drawables. Anything else, including 0, becomes a
	    // solid fill from getCongestionColor's default.
	    if (item.congestion >= 1 && item.congestion <= 3)
	    {
	    	laneImageFirst.setBackgroundResource(getTrafficLineDrawable(item.congestion));
	    }
	    else
	    {
	    	laneImageFirst.setBackgroundColor(getCongestionColor(item.congestion));
	    }

	    // The second segment uses the next item's congestion. A null next item or one of type 0
	    // clears it with background 0.
	    if(nextItem != null && nextItem.type != 0)
	    {
			if (nextItem.congestion >= 1 && nextItem.congestion <= 3)
			{
				laneImageSecond.setBackgroundResource(getTrafficLineDrawable(nextItem.congestion));
			}
			else
			{
				laneImageSecond.setBackgroundColor(getCongestionColor(nextItem.congestion));
			}
		}
	    else
	    	laneImageSecond.setBackgroundResource(0);

	}

	/**
	 * Inner, non-static class so call() can read the holder's boundItem. One instance is created
	 * per request, tied to the item that was bound at request time.
	 */
	public class EvDetailCallable implements Callable<Void>
	{
		/**
		 * Read by call(). If it is still null when call() runs, the request is treated as failed.
		 */
		public Search_EV_Detail fetchedDetail = null;
		final HighwayLink item;

		public EvDetailCallable(final HighwayLink item)
		{
			this.item = item;
		}

	    /**
	     * A null result clears the detail and zeroes fetchTime, so the next bind requests again at
	     * once. Only results carrying a station id are stored in ServiceRegistry. The redraw
	     * writes to this holder's EV views only while the holder is still bound to the item.
	     */
	    @Override
	    public Void call()
	    {
			if(fetchedDetail != null)
			{
				item.evDetail = fetchedDetail;
			}
			else
			{
				item.evDetail = null;
				item.fetchTime = 0;
			}

			// cache the result by station id
			if(item.evDetail != null && item.evDetail.eSID != null)
			{
				ServiceRegistry.getInstance().putService(item.evDetail.eSID, item);
			}
			if (boundItem == item)
				showEvChargeInfo(item);
	    	return null;
	    }
	 }

	/**
	 * Maps a facility code to its icon. Several code ranges share one image, and unknown codes
	 * return 0, which bind treats as "no icon".
	 */
	@DrawableRes
	private int getSignDrawable(int code)
	{
		switch (code)
		{
			case 600:
				return R.drawable.d_600;
			case 601:
				return R.drawable.d_601;
			case 602:
				return R.drawable.d_602;
			case 603:
				return R.drawable.d_603;
			case 604:
				return R.drawable.d_604;
			case 605:
				return R.drawable.d_605;
			case 700:
				return R.drawable.d_700;
			case 701:
				return R.drawable.d_701;
			case 702:
				return R.drawable.d_702;
			case 703:
				return R.drawable.d_703;
			case 704:
				return R.drawable.d_704;
			case 705:
				return R.drawable.d_705;
			case 706:
				return R.drawable.d_706;
			case 1000:
				return R.drawable.d_1000;
			case 1100:
				return R.drawable.d_1100;
			case 1200:
				return R.drawable.d_1200;
			case 1300:
				return R.drawable.d_1300;
			case 1400:
				return R.drawable.d_1400;
			case 1500:
				return R.drawable.d_1500;
			case 800:
				return R.drawable.d_800;
			case 400:
				return R.drawable.d_400;
			case 1601:
			case 1602:
			case 1603:
			case 1604:
			case 1605:
			case 1606:
				return R.drawable.d_2000;
			case 1607:
			case 1608:
			case 1609:
			case 1610:
			case 1611:
			case 1612:
			case 1613:
			case 1614:
			case 1617:
				return R.drawable.d_2100;
			case 1615:
			case 1616:
				return R.drawable.d_2400;
			case 1618:
			case 1619:
			case 1620:
			case 1621:
				return R.drawable.d_2300;
			default:
				return 0;
		}
	}

	/**
	 * Gives the line drawable for congestion levels 1 to 3, or 0 otherwise. bind only calls it
	 * inside that range.
	 */
	@DrawableRes
	private int getTrafficLineDrawable(int level)
	{
		switch (level)
		{
			case 1:
				return R.drawable.h_traffic_line_green;
			case 2:
				return R.drawable.h_traffic_line_yellow;
			case 3:
				return R.drawable.h_traffic_line_red;
			default:
				return 0;
		}
	}
}
