/*
 * Holds one lazily created card view: onCreateView inflates the card layout and finds its
 * ViewPager and container, and it must run before initViews, which moves that root view into a
 * target ViewGroup and sets the pager's spacing. Callers then drive the pager through setters that
 * do nothing while the pager is null. Location entries are kept as per-item copies and are emptied
 * each time the view is shown.
 */
package kr.cyretro.atlansmart.ObClass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/*
 * 화면에 표시될 POI 카드 Layout을 관리하는 싱글톤 뷰
 * */
public class PoiCardView extends ObBaseView {
	private static PoiCardView instance; // 싱글톤
	/**
	 * Filled only by setLocations and emptied by onShow.
	 */
	private final ArrayList<LOCINFO> locations = new ArrayList<LOCINFO>();

	public RelativeLayout cardViewLayout;

	// XML 관련 객체들
	public ViewPager poiViewPager;
	private PagerAdapter pagerAdapter;
	/* View 객체들의 OnClick 이벤트 처리 Listener */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			handleCardClick(view);
		}
	};

	private void afterViewAttached() {
	}

	private void configurePager() {
		// A negative margin makes adjacent pages overlap by the dp25 dimension.
		poiViewPager.setPageMargin(-(int) (sResources.getDimension(R.dimen.dp25)));
		// Keeps two pages on each side of the current one built.
		poiViewPager.setOffscreenPageLimit(2);
	}

	public static PoiCardView getInstance() {
		if (instance == null) {
			synchronized (PoiCardView.class) {
				if (instance == null) {
					instance = new PoiCardView();
				}
			}
		}
		return instance;
	}

	private static void handleCardClick(View view) {
		view.getId();
	}

	private void invalidateViews(View... views) {
		for (View view : views) {
			view.invalidate();
		}
	}

	@Override public void onCreateView() {
		rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.ob_cardview,
			null);
		poiViewPager = (ViewPager) rootView.findViewById(R.id.poi_viewpager);
		cardViewLayout = (RelativeLayout) rootView.findViewById(R.id.card_view_layout);
	}

	@Override public void onHide() {

	}

	@Override public void initViews(ViewGroup targetView) {
		try {
			// Removing first lets a repeat call on the same target re-add without error; if
			// rootView has a different parent, addView throws and the catch detaches it from that
			// parent.
			targetView.removeView(rootView);
			targetView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (IllegalStateException e) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			targetView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		}
		configurePager();
		afterViewAttached();
	}

	@Override public void onShow() {
		locations.clear();
	}

	public void refreshAdapter() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	public void setPagerVisibility(int visibility) {
		if (poiViewPager != null) {
			poiViewPager.setVisibility(visibility);
		}
	}

	public int getCurrentPage() {
		// -1 means onCreateView has not yet created the pager.
		return (poiViewPager == null) ? -1 : poiViewPager.getCurrentItem();
	}

	public int getPagerVisibility() {
		return (poiViewPager == null) ? -1 : poiViewPager.getVisibility();
	}

	public void setLocations(ArrayList<LOCINFO> locationList) {
		locations.clear();
		for (int i = 0; i < locationList.size(); i++) {
			// Stores the result of Copy() for each entry instead of the caller's object; a null
			// list throws.
			locations.add(locationList.get(i).Copy());
		}
	}

	public void showCard() {
		if (rootView != null) {
			rootView.bringToFront();
			invalidateViews(rootView);
		}
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		this.pagerAdapter = adapter;
		if (poiViewPager != null) {
			poiViewPager.setAdapter(adapter);
		}
	}

	public void setPagerTranslation(float translationValue) {
		if (poiViewPager != null) {
			// Converts dp to pixels with rounding and negates it to shift the pager up, e.g. 10 dp
			// at density 2 gives -20.5.
			poiViewPager.setTranslationY(-((translationValue * sAppState.density) + 0.5f));
		}
	}

	public void setPagerHeight(float pagerHeight) {
		if (poiViewPager != null) {
			RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) poiViewPager.getLayoutParams();
			// The added 0.5 rounds before the cast, e.g. 100 dp at density 1.5 gives 150.5, stored
			// as 150.
			params.height = (int) (pagerHeight * sAppState.density + 0.5f);
			poiViewPager.setLayoutParams(params);
		}
	}

	public void setCurrentPage(int page) {
		if (poiViewPager != null) {
			poiViewPager.setCurrentItem(page);
		}
	}
}
