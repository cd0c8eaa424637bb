package kr.cyretro.atlansmart.Manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.SVC.IndexPair;
import kr.cyretro.atlansmart.databinding.TruckLimitWarningBinding;
import kr.cyretro.atlansmart.viewmodel.TruckLimitData;

/**
 * The truck restriction warning of the drive screen. It shows the height and weight limits the
 * engine reports in MgrConfig.m_stLimitInfo: slot 0 height, slot 1 weight, low set to 1 when the
 * limit lies ahead and high the distance to it.
 */
public class TruckLimitWarningManager {

    private TruckLimitWarningBinding binding;
    private final TruckLimitData truckLimitData = new TruckLimitData();

    public void attach(ViewGroup rootView) {
        binding = TruckLimitWarningBinding.inflate(LayoutInflater.from(AtlanSmart.appContext), rootView, false);
        binding.setTruckLimitData(truckLimitData);
        rootView.addView(binding.getRoot());
    }

    /**
     * Refreshes the texts from the last limit info; the visibility is left as it is.
     */
    public void update() {
        IndexPair limitInfo = MgrConfig.getInstance().m_stLimitInfo;
        boolean heightLimit = limitInfo.low[0] == 1;
        boolean weightLimit = limitInfo.low[1] == 1;

        if (heightLimit && weightLimit) {
            truckLimitData.getLimitStr().set(AtlanSmart.getString2(R.string.truck_info_hw2));
            truckLimitData.getRouteLimitStr().set(DisplayFormatter.formatKmOrMeters(Math.min(limitInfo.high[0], limitInfo.high[1])));
            truckLimitData.getTextWarning().set(AtlanSmart.appContext.getResources().getString(R.string.truck_limit_warning, AtlanSmart.getString2(R.string.truck_limit_hw)));
        } else if (heightLimit) {
            truckLimitData.getLimitStr().set(AtlanSmart.getString2(R.string.truck_info_h2));
            truckLimitData.getRouteLimitStr().set(DisplayFormatter.formatKmOrMeters(limitInfo.high[0]));
            truckLimitData.getTextWarning().set(AtlanSmart.appContext.getResources().getString(R.string.truck_limit_warning, AtlanSmart.getString2(R.string.truck_limit_h)));
        } else if (weightLimit) {
            truckLimitData.getLimitStr().set(AtlanSmart.getString2(R.string.truck_info_w2));
            truckLimitData.getRouteLimitStr().set(DisplayFormatter.formatKmOrMeters(limitInfo.high[1]));
            truckLimitData.getTextWarning().set(AtlanSmart.appContext.getResources().getString(R.string.truck_limit_warning, AtlanSmart.getString2(R.string.truck_limit_w)));
        } else {
            truckLimitData.getLimitStr().set(AtlanSmart.getString2(R.string.truck_info_normal));
            truckLimitData.getRouteLimitStr().set("");
            truckLimitData.getTextWarning().set("");
            // nothing ahead any more, so the message box goes
            truckLimitData.getVisibleMsgBox().set(false);
        }
        truckLimitData.getVisibleOptimum2().set(heightLimit || weightLimit);
    }

    public void show() {
        update();
        truckLimitData.getVisibleLayout().set(true);
    }

    /**
     * Shows the layout with the message box, after a route that still passes a restricted road.
     */
    public void showWarning() {
        update();
        truckLimitData.getVisibleMsgBox().set(truckLimitData.getVisibleOptimum2().get());
        truckLimitData.getVisibleLayout().set(true);
    }

    public boolean isShowing() {
        return Boolean.TRUE.equals(truckLimitData.getVisibleLayout().get());
    }

    public void release() {
        truckLimitData.getVisibleLayout().set(false);
        if (binding != null) {
            View root = binding.getRoot();
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            binding.unbind();
            binding = null;
        }
    }
}
