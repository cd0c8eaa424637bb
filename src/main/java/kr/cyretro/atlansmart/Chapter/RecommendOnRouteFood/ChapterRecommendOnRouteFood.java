package kr.cyretro.atlansmart.Chapter.RecommendOnRouteFood;

import android.view.View;

import java.util.Arrays;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.ChapterRecommendOnRoute;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteAdapter;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteConstants;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/**
 * 경로 주변 맛집 추천 챕터 (state 102, recommend type 1 or 9): the restaurants along the route, with
 * the food categories above them; a category searches the route again for it.
 */
public class ChapterRecommendOnRouteFood extends ChapterRecommendOnRoute {

	public ChapterRecommendOnRouteFood(int iStateID) {
		super(iStateID);
	}

	@Override
	protected int getTitleRes() {
		return R.string.ror_title_food;
	}

	@Override
	protected void initCategories() {
		RecommendOnRouteAdapter categoryAdapter = new RecommendOnRouteAdapter(AtlanSmart.appContext, R.layout.recommend_ev_cate_item,
				RecommendOnRouteManager.foodUiCateList);
		categoryAdapter.setSelectedPosition(Arrays.asList(RecommendOnRouteManager.foodUiCateList).indexOf(manager.getCateName()));
		categoryGrid.setAdapter(categoryAdapter);
		categoryGrid.setOnItemClickListener((parent, view, position, id) -> onCategoryClick(position));
		categoryGrid.setVisibility(View.VISIBLE);
	}

	private void onCategoryClick(int position) {
		manager.setCateName(RecommendOnRouteManager.foodUiCateList[position]);
		manager.setDefaultGasName(RecommendOnRouteManager.foodRequestCateList[position]);
		initCategories();
		load(RecommendOnRouteConstants.ROUTE_TYPE_FOOD);
	}

	@Override
	protected String describe(LOCINFO place) {
		return place.m_szLocTitle + "  " + formatDistance(place.m_nDistance);
	}
}
