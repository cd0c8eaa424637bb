package kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.ChapterRecommendOnRoute;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/**
 * 경로 주변 전기차 충전소 추천 챕터 (state 102, recommend type 6): the chargers along the route with
 * their fast and slow charger counts. Its close button is back (event 2).
 */
public class ChapterRecommendOnRouteEv extends ChapterRecommendOnRoute {

	public ChapterRecommendOnRouteEv(int iStateID) {
		super(iStateID);
	}

	@Override
	protected int getTitleRes() {
		return R.string.ror_title_ev;
	}

	@Override
	protected String describe(LOCINFO place) {
		return place.m_szLocTitle + "  " + formatDistance(place.m_nDistance)
				+ "  " + AtlanSmart.getString2(R.string.ror_ev_type_fast) + " " + place.m_eFastCharegerCnt
				+ "  " + AtlanSmart.getString2(R.string.ror_ev_type_slow) + " " + place.m_eSlowChargerCnt;
	}
}
