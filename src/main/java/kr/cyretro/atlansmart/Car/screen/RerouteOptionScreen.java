/*
 * Offers the alternate route options as a selectable list and returns the chosen row index to the
 * screen that pushed it.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

public class RerouteOptionScreen extends Screen {

    private static final String alternateRouteTitle = "다른경로";
    /**
     * Row labels from the reroute_option string array; their order defines the index returned on
     * selection.
     */
    private final String[] options;

    public RerouteOptionScreen(@NonNull CarContext carContext) {
        super(carContext);
        this.options = getCarContext().getResources().getStringArray(R.array.reroute_option);
    }


    @Override
    @NonNull
    public Template onGetTemplate() {

        AppState.setCurrentScreenId(520);

        ListTemplate.Builder ltBuilder = new ListTemplate.Builder();
        ItemList.Builder ilBuilder = new ItemList.Builder();

        for (String text : options) {
            ilBuilder.addItem(new Row.Builder()
                    .setTitle(text)
                    .build());
        }

        // Highlights the row that RouteManager maps the currently selected route option to.
        ilBuilder.setSelectedIndex(RouteManager.GetRouteIdx(MgrConfig.getInstance().m_nSelectRouteOption));
        // The listener receives this screen so it can call onItemSelected with the chosen row.
        ilBuilder.setOnSelectedListener(new RowClickListener(this));

        CarModuleDraw.getInstance().updateByScenario();
        return ltBuilder.
                setTitle(alternateRouteTitle)
                .setSingleList(ilBuilder.build())
                .setHeaderAction(Action.BACK)
                .build();
    }

    /**
     * The selected row index is the result; NavigationScreen maps it to a route option.
     */
    public void onItemSelected(int index) {
        // setResult must come before finish, because the library delivers the stored result to the
        // pushing screen's result listener when this screen is removed.
        setResult(index);
        finish();
    }
}
