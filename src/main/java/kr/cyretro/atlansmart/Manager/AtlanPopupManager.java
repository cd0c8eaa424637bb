/*
 * Builds and shows the app's popups from a single lazily created instance. Each show method
 * inflates a layout, wires its buttons, replaces the dialog held in mainDialog (or kakaoDialog for
 * the install prompt) and calls show. It then records the context it used in dialogContexts, so
 * that dismissDialogSlot later closes the dialog only while that activity is not finishing;
 * dismissDialog checks AtlanSmart.appContext instead. Button handlers write choices into
 * MgrConfig, AppState, GlobalData and shared preferences, and several raise StateMachine events.
 * The navigation-mode flow chains the mode grid, the option popup and, for truck mode, an overlay
 * added to a root view rather than a dialog.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.GlobalData;
import kr.cyretro.atlansmart.ListView.NaviModeAdapter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.Popup.EvMaxDistancePopup;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;

public class AtlanPopupManager {
   /**
    * Set on the first getInstance call and never cleared in this class, so every caller shares the
    * same dialogs and slot contexts.
    */
   private static AtlanPopupManager instance;
   /**
    * Dialog from the most recent show call other than the install prompt and the truck overlay;
    * each new show overwrites this one field, so only the latest main popup can be reached through
    * it.
    */
   private Dialog mainDialog;
   private Dialog kakaoDialog;
   /**
    * Button views of the last inflated main layout; they are kept only while wiring listeners and
    * are set to null by releasePopups.
    */
   private TextView primaryButton;
   private TextView secondaryButton;
   private TextView kakaoConfirmText;
   private TextView kakaoCancelText;
   /**
    * When true, showStopoverPopup starts its auto-go countdown even when the chosen place differs
    * from the current goal; it is read once, when the popup is built.
    */
   public boolean timerEnabled = false;
   /**
    * Slot indexes into dialogContexts: slot 0 goes with mainDialog and slot 1 with kakaoDialog.
    */
   private static final int SLOT_MAIN_DIALOG = 0;
   private static final int SLOT_KAKAO_DIALOG = 1;
   /**
    * Context each slot's dialog was shown with, written only after show returns and cleared by a
    * successful dismissDialogSlot or by releasePopups; a null entry makes dismissDialogSlot do
    * nothing.
    */
   private final Context[] dialogContexts = new Context[2];
   /**
    * Shared listener for the confirm button of the simple text popups and both install-prompt
    * buttons; it branches on the clicked view's id, so it must only be attached to views with one
    * of these three ids.
    */
   private final View.OnClickListener confirmListener = new View.OnClickListener() {
      @SuppressLint("NonConstantResourceId")
      @Override
      public void onClick(View view) {
         switch (view.getId()) {
            case R.id.char10_confirm:
               // The auto-count flag is set and the popup closed before the state id is read, so
               // the branches below see the state as it is after dismissal.
               MgrConfig.getInstance().mIsRouteSummaryAutoCount = true;
               dismissDialogOf(AtlanPopupManager.this, getMainDialog(AtlanPopupManager.this), SLOT_MAIN_DIALOG);
               // State 95 only receives event 4; the return skips the route cleanup below.
               if (StateMachine.getInstance().getStateId() == 95) {
                  StateMachine.getInstance().onEvent(4);
                  return;
               }

               // For states other than 59, 5, 97, 24 and 11, confirming only closes the popup,
               // plus event 7 when the state is 102; for those five states the route cleanup below
               // runs and event 120 is raised.
               if (StateMachine.getInstance().getStateId() != 59 && StateMachine.getInstance().getStateId() != 5 && StateMachine.getInstance().getStateId() != 97 && StateMachine.getInstance().getStateId() != 24 && StateMachine.getInstance().getStateId() != 11) {
                  if (StateMachine.getInstance().getStateId() == 102) {
                     StateMachine.getInstance().onEvent(7);
                  }
                  break;
               } else {
                  // Course data is cleared only when getValidServiceData returns 1; resetting it
                  // to 0 means a second confirm in the same state skips the clearing and route
                  // cancel and only resets the flags below.
                  if (MgrConfig.getInstance().getValidServiceData() == 1) {
                     MgrConfigCourseInfo.getInstance().ClearAllItem();
                     MgrConfigCourseInfo.getInstance().ClearBackupItemBackup();
                     MgrConfigCourseInfo.getInstance().ClearBackupItem();
                     MgrConfig.getInstance().setValidServiceData(0);
                     RouteManager.CancelRoute();
                     ObStaticMethod.setRouteMenuOpen(false);
                  }

                  // These three flags are cleared in all five states, whatever the service data
                  // value.
                  LiveSearchState.getInstance().hasAlert = false;
                  GlobalData.getInstance().evFeeText = false;
                  RecommendOnRouteManager.getInstance().showRecommend = false;
                  // Event 120 is raised after the flags are cleared, so any handler for it already
                  // sees them as false.
                  StateMachine.getInstance().onEvent(120);
                  break;
               }
            // Cancel closes the install prompt through slot 1, so it closes only while the context
            // stored for that slot is not finishing.
            case R.id.kakao_install_cancel_txt:
               dismissDialogOf(AtlanPopupManager.this, getKakaoDialog(AtlanPopupManager.this), SLOT_KAKAO_DIALOG);
               break;
            case R.id.kakao_install_confirm_txt:
               // Starts a VIEW intent for the market: URI from AtlanSmart.appContext, then closes
               // the prompt the same way cancel does.
               Intent intent = new Intent("android.intent.action.VIEW");
               intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
               AtlanSmart.appContext.startActivity(intent);
               dismissDialogOf(AtlanPopupManager.this, getKakaoDialog(AtlanPopupManager.this), SLOT_KAKAO_DIALOG);
               break;
            default:
               break;
         }
      }
   };
   /**
    * Attached only to the position popup's dialog; it delegates every key event to handleKeyEvent.
    */
   final DialogInterface.OnKeyListener keyListener = (dialog, keyCode, event) -> handleKeyEvent(dialog, keyCode, event);

   /**
    * Place equality here is by address only; isSameLocTitle is not consulted.
    */
   public static boolean isSameLocation(LOCINFO cur_loc, LOCINFO target_loc) {
      return isSameAddress(cur_loc, target_loc);
   }

   /**
    * Picks the first key that cur_loc has: the new address, else m_szHcodeAddress with m_szJibun,
    * else m_szLcodeAddress with m_szJibun, and gives false when none is set. For example, with an
    * empty new address, m_szHcodeAddress "A" and m_szJibun "12", it matches only a target with "A"
    * and "12" in the same fields. Emptiness is tested on cur_loc alone, and a null field throws
    * NullPointerException.
    */
   private static boolean isSameAddress(LOCINFO cur_loc, LOCINFO target_loc) {
      if (!cur_loc.m_szNewAddress.equals("")) {
         return cur_loc.m_szNewAddress.equals(target_loc.m_szNewAddress);
      } else if (!cur_loc.m_szHcodeAddress.equals("") && !cur_loc.m_szJibun.equals("")) {
         return cur_loc.m_szHcodeAddress.equals(target_loc.m_szHcodeAddress) && cur_loc.m_szJibun.equals(target_loc.m_szJibun);
      } else {
         return !cur_loc.m_szLcodeAddress.equals("") && !cur_loc.m_szJibun.equals("") ? cur_loc.m_szLcodeAddress.equals(target_loc.m_szLcodeAddress) && cur_loc.m_szJibun.equals(target_loc.m_szJibun) : false;
      }
   }

   /**
    * Matches a non-empty title against the target's title or gas-station name, otherwise matches
    * the gas-station name against the same two target fields, so a title "X" equals a target whose
    * station name is "X". When both source fields are empty the result is false.
    */
   private static boolean isSameLocTitle(LOCINFO cur_loc, LOCINFO target_loc) {
      if (!cur_loc.m_szLocTitle.equals("")) {
         return cur_loc.m_szLocTitle.equals(target_loc.m_szLocTitle) || cur_loc.m_szLocTitle.equals(target_loc.m_szGasStationName);
      } else {
         return !cur_loc.m_szGasStationName.equals("") ? cur_loc.m_szGasStationName.equals(target_loc.m_szGasStationName) || cur_loc.m_szGasStationName.equals(target_loc.m_szLocTitle) : false;
      }
   }

   /**
    * Skips dismissal while AtlanSmart.appContext is finishing, whatever context built the dialog,
    * and leaves dialogContexts unchanged; the cast requires appContext to be an Activity.
    */
   private void dismissDialog(Dialog dialog) {
      if (dialog != null) {
         if (!((Activity)AtlanSmart.appContext).isFinishing()) {
            dialog.dismiss();
         }
      }
   }

   // Dismisses the dialog only while the context stored in the slot is still alive.
   private void dismissDialogSlot(Dialog dialog, int slot) {
      // The slot is cleared only when dismiss actually runs, so a finishing context leaves both
      // the dialog and the slot entry as they were.
      if (dialog != null) {
         if (dialogContexts[slot] != null) {
            if (!((Activity)dialogContexts[slot]).isFinishing()) {
               dialog.dismiss();
               dialogContexts[slot] = null;
            }
         }
      }
   }

   /**
    * Creates the instance on first use, rechecking inside the class lock so two threads racing on
    * the first call do not each construct one.
    */
   public static AtlanPopupManager getInstance() {
      if (instance == null) {
         synchronized (AtlanPopupManager.class) {
            if (instance == null) {
               instance = new AtlanPopupManager();
            }
         }
      }

      return instance;
   }

   /**
    * Both key-down and key-up events arrive here, and only the back key's release acts. Returning
    * false lets the dialog still do its default back handling, which cancels it because the
    * position popup is cancelable.
    */
   private static boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
         DialogHelper.dismissDialogsAsync();
         StateMachine.getInstance().currentNode.chapter.onPageReady();
      }

      return false;
   }

   /**
    * Only records the tapped position; nothing is saved until the confirm button reads it in
    * onNormalCarClick.
    */
   private static void onNaviModeItemClick(NaviModeAdapter naviModeAdapter, AdapterView<?> parent, View view, int position, long id) {
      naviModeAdapter.setSelectedPosition(position);
   }

   /**
    * Confirm handler of the mode grid: it saves the chosen mode, marks the grid as shown and
    * closes it, then either ends the flow or opens the option popup.
    */
   private void onNormalCarClick(NaviModeAdapter naviModeAdapter, PopupCallback finalOnClick, Context context, View v) {
      int mode = naviModeAdapter.getSelectedPosition();
      // The truck entry is removed from the list once the truck service has ended, so later positions shift by one.
      if (TruckServiceState.INSTANCE.isTruckEnded() && mode == NaviModeType.TRUCK.getIntValue()) {
         ++mode;
      }

      // setCurrType receives the adjusted index, and the branch below reads back the stored type
      // rather than the local value.
      MgrConfig.getInstance().naviMode.setCurrType(mode);
      AtlanSmart.prefs.edit().putBoolean("showNaviMode", true).apply();
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE) {
         if (finalOnClick != null) {
            finalOnClick.execute();
         }
      } else {
         // BIKE skips the option popup. For other modes, isTruckMode compares the unadjusted grid
         // position with TRUCK's value, while the electric flag comes from the stored type.
         showMiravioPopup(context, MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC, naviModeAdapter.getSelectedPosition() == NaviModeType.TRUCK.getIntValue(), finalOnClick);
      }

   }

   /**
    * Saves the checked option for the current mode: list1, list2 and list3 map to 0, 1 and 2
    * through toMiraVioValue. With nothing checked, the stored value is left as is.
    */
   private void onMiravioSelected(RadioGroup rdoGroup, boolean isTruckMode, PopupCallback finalOnClick, View v) {
      switch (rdoGroup.getCheckedRadioButtonId()) {
         case R.id.list1:
            // indexToMiraVio turns the option's index into the value stored for the current mode
            // type.
            MgrConfig.getInstance().naviMode.setMiraVioByModeType(MgrConfig.getInstance().naviMode.getCurrType(), PreferenceManager.indexToMiraVio(0));
            break;
         case R.id.list2:
            MgrConfig.getInstance().naviMode.setMiraVioByModeType(MgrConfig.getInstance().naviMode.getCurrType(), PreferenceManager.indexToMiraVio(1));
            break;
         case R.id.list3:
            MgrConfig.getInstance().naviMode.setMiraVioByModeType(MgrConfig.getInstance().naviMode.getCurrType(), PreferenceManager.indexToMiraVio(2));
            break;
         default:
            break;
      }

      // Truck mode, by stored type or by the flag from the grid, opens the truck overlay on its
      // second page (type 2) on the current chapter's root view and passes finalOnClick on; any
      // other mode runs the callback right away.
      if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK || isTruckMode) {
         showTruckModePopup(AtlanSmart.appContext, StateMachine.getInstance().currentNode.chapter.rootView, 2, finalOnClick);
      } else if (finalOnClick != null) {
         finalOnClick.execute();
      }

      // The option dialog is closed only after the callback above has run, so a synchronous
      // callback still sees it open.
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      // For electric mode the stored maximum distance is read, with 400 as the default, and the
      // popup's result listener writes the chosen value back through applyMaxDrivenDistance; the
      // preference is set to false right away, before any result arrives.
      if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
         int maxDrivenDistance = MgrConfig.getInstance().naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400);
         new EvMaxDistancePopup(maxDrivenDistance, true).setOnResultListener((maxDistance) -> applyMaxDrivenDistance(maxDistance));
         AtlanSmart.prefs.edit().putBoolean("isShowEvMaxDistancePopup", false).apply();
      }

      // The detour popup is shown only when the preference (default true) and the config flag both
      // allow it and its manager reports isShowing.
      if (AtlanSmart.prefs.getBoolean("floodsCautionMainPopup", true) && MgrConfig.getInstance().getIsShowMainDetourPopup()) {
         if (DetourPopupManager.companion.getOrCreate().isShowing()) {
            DetourPopupManager.companion.getOrCreate().showPopup();
         }
      }

      // Same gating for the Android Auto popup, which is shown when its manager reports isExpired.
      if (AtlanSmart.prefs.getBoolean("AnroidAutoMainPopup", true) && MgrConfig.getInstance().getIsShowMainAndroidAutoPopup()) {
         if (AndroidAutoPopupManager.Companion.getOrCreate().isExpired()) {
            AndroidAutoPopupManager.Companion.getOrCreate().showPopup();
         }
      }

   }

   /**
    * Closes through dismissDialog, which does not clear slot 0, so a later dismissCurrent can
    * still act on the stale context.
    */
   private void onLaterClick(View v) {
      if (mainDialog != null && mainDialog.isShowing()) {
         dismissDialog(mainDialog);
      }

   }

   /**
    * Closes the popup before raising event 11, so the new state never finds the update prompt
    * still open.
    */
   private void onMapUpdateClick(View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      StateMachine.getInstance().onEvent(11);
   }

   /**
    * Cancel button of showConfirmCancelPopup; it does nothing when no main dialog is showing.
    */
   private void onCancelClick(View v) {
      if (mainDialog != null && mainDialog.isShowing()) {
         dismissDialog(mainDialog);
      }

   }

   /**
    * Finishes the activity that built the popup; the cast fails unless the given context is an
    * Activity.
    */
   private void closeOnConfirm(Context context, View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      ((Activity)context).finish();
   }

   /**
    * Exit button of showExitOrRetryPopup; it closes the popup, then finishes the activity passed
    * to that show method.
    */
   private void closeActivityOnExit(Context context, View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      ((Activity)context).finish();
   }

   /**
    * Retry button: recreate rebuilds the same activity instead of finishing it.
    */
   private void restartActivity(Context context, View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      ((Activity)context).recreate();
   }

   /**
    * Both restart popups end the same way: the popup closes and AtlanSmart.finishActivity runs.
    */
   private void onRestartConfirm(View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      AtlanSmart.finishActivity();
   }

   private void onRestartCancel(View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
      AtlanSmart.finishActivity();
   }

   /**
    * Adapter for the Kotlin result listener, which expects Unit and gets null here. The distance
    * is stored under the mode type current when the result arrives, not when the popup was built.
    */
   private static Unit applyMaxDrivenDistance(Integer maxDistance) {
      MgrConfig.getInstance().naviMode.setMaxDrivenDistanceByModeType(MgrConfig.getInstance().naviMode.getCurrType(), maxDistance);
      return null;
   }

   /**
    * Closes the overlay by removing it from its root view. It marks the mode popup as shown and
    * sets the truck option to 0 before running the callback, then clears detailInfoListener, which
    * showTruckModePopup set.
    */
   private static void onTruckModeCancel(ViewGroup rootView, ViewGroup contentView, PopupCallback finalOnClick, View v) {
      rootView.removeView(contentView);
      AtlanSmart.prefs.edit().putBoolean("showNaviMode", true).apply();
      MgrConfig.getInstance().naviMode.setMiraVioByModeType(NaviModeType.TRUCK, 0);
      if (finalOnClick != null) {
         finalOnClick.execute();
      }

      GlobalData.getInstance().detailInfoListener = false;
   }

   /**
    * Moves the overlay to page 2, the layout that a type 2 call opens with; 8 and 0 are View.GONE
    * and View.VISIBLE.
    */
   private static void onTruckModeContinue(RelativeLayout page1, RelativeLayout page2, TextView btnContinue, TextView btnSetTruck, LinearLayout truckSetInfo, View v) {
      page1.setVisibility(8);
      page2.setVisibility(0);
      btnContinue.setVisibility(8);
      btnSetTruck.setVisibility(0);
      truckSetInfo.setVisibility(0);
      GlobalData.getInstance().detailInfoListener = false;
   }

   /**
    * Agreeing switches the stored mode to TRUCK, saves the agreement and the truck-setting flag,
    * removes the overlay and raises event 109; finalOnClick is not run on this path.
    */
   private static void onTruckModeSetTruck(ViewGroup rootView, ViewGroup contentView, View v) {
      MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.TRUCK.getIntValue());
      AtlanSmart.prefs.edit().putBoolean("showNaviMode", true).apply();
      rootView.removeView(contentView);
      MgrConfig.getInstance().setIsShowTruckSettingPopup(true);
      AtlanSmart.prefs.edit().putBoolean("isAgreeTruckMode", true).apply();
      StateMachine.getInstance().onEvent(109);
      GlobalData.getInstance().detailInfoListener = false;
   }

   /**
    * Keeps Set Truck enabled and clickable only while the agreement box is checked; before the
    * first toggle, the layout's own state applies.
    */
   private static void setViewEnabled(TextView btnSetTruck, CompoundButton checked, boolean isChecked) {
      if (isChecked) {
         btnSetTruck.setEnabled(true);
         btnSetTruck.setClickable(true);
      } else {
         btnSetTruck.setEnabled(false);
         btnSetTruck.setClickable(false);
      }

   }

   // Swallows clicks so they do not reach the views behind the overlay.
   private static void onNoOpClick(View v) {
   }

   /**
    * Continue on the truck-setting popup only sets the flag and closes; its dismiss listener then
    * clears detailInfoListener.
    */
   private void onTruckSettingContinue(View v) {
      MgrConfig.getInstance().setIsShowTruckSettingPopup(true);
      dismissDialog(mainDialog);
   }

   /**
    * The car-setting button sets the same flag but raises event 109 before closing.
    */
   private void onTruckSettingCar(View v) {
      MgrConfig.getInstance().setIsShowTruckSettingPopup(true);
      StateMachine.getInstance().onEvent(109);
      dismissDialog(mainDialog);
   }

   /**
    * Confirm on the truck-end popup; closing it fires clearTruckEndFlag.
    */
   private void onTruckEndConfirm(View v) {
      MgrConfig.getInstance().setIsShowTruckSettingPopup(true);
      dismissDialog(mainDialog);
   }

   /**
    * Dismiss listener of the truck-end popup; it undoes the flag set when that popup was shown.
    */
   private static void clearTruckEndFlag(DialogInterface dialog) {
      GlobalData.getInstance().detailInfoListener = false;
   }

   private static void clearLoginFlag(DialogInterface dialog) {
      GlobalData.getInstance().detailInfoListener = false;
   }

   /**
    * Close and confirm handlers of the closeable and dismissable popups; both dismiss only through
    * slot 0.
    */
   private void onDialogCloseClick(View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
   }

   private void onDialogConfirmClick(View v) {
      dismissDialogSlot(mainDialog, SLOT_MAIN_DIALOG);
   }

   /**
    * Calls dismiss on the dialog directly, with no finishing check, and leaves slot 0 set.
    */
   private void onStopoverAddClick(View v) {
      mainDialog.dismiss();
   }

   /**
    * cancel() fires the cancel listener, then dismisses, so the countdown handler and timer stop
    * before event 7 is raised.
    */
   private void onGoGoalClick(View v) {
      mainDialog.cancel();
      StateMachine.getInstance().onEvent(7);
   }

   private void onStopoverCloseClick(View v) {
      mainDialog.dismiss();
   }

   // Moves the old single-mode preferences into the per-mode settings and removes them.
   private void migrateLegacyNaviPrefs() {
      // Each legacy key is copied, then removed, so this runs at most once per key. carType,
      // routeOption1 and carMark go to both NORMAL and ELECTRIC, while oilClass goes only to
      // NORMAL; the default 0 never applies because contains is checked first.
      if (AtlanSmart.prefs.contains("carType")) {
         int carType = AtlanSmart.prefs.getInt("carType", 0);
         MgrConfig.getInstance().naviMode.setCarTypeByModeType(NaviModeType.NORMAL, carType);
         MgrConfig.getInstance().naviMode.setCarTypeByModeType(NaviModeType.ELECTRIC, carType);
         AtlanSmart.prefs.edit().remove("carType").apply();
      }

      if (AtlanSmart.prefs.contains("oilClass")) {
         int oilClass = AtlanSmart.prefs.getInt("oilClass", 0);
         MgrConfig.getInstance().naviMode.setFuelTypeByModeType(NaviModeType.NORMAL, oilClass);
         AtlanSmart.prefs.edit().remove("oilClass").apply();
      }

      if (AtlanSmart.prefs.contains("routeOption1")) {
         int routeOpt = AtlanSmart.prefs.getInt("routeOption1", 0);
         MgrConfig.getInstance().naviMode.setRouteOptByModeType(NaviModeType.NORMAL, routeOpt);
         MgrConfig.getInstance().naviMode.setRouteOptByModeType(NaviModeType.ELECTRIC, routeOpt);
         AtlanSmart.prefs.edit().remove("routeOption1").apply();
      }

      if (AtlanSmart.prefs.contains("carMark")) {
         int carMark = AtlanSmart.prefs.getInt("carMark", 0);
         MgrConfig.getInstance().naviMode.setCarIconByModeType(NaviModeType.NORMAL, carMark);
         MgrConfig.getInstance().naviMode.setCarIconByModeType(NaviModeType.ELECTRIC, carMark);
         AtlanSmart.prefs.edit().remove("carMark").apply();
      }

   }

   /**
    * The popup cannot be cancelled or closed by an outside touch, so its button, which finishes
    * the activity, is the only way out.
    */
   public void showFinishPopup(@NonNull Context context, int title, int info) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
            TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
            TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
            this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
            popup_title.setText(title);
            // For the app-close message the text is centered (17 is Gravity.CENTER) and the title
            // is hidden.
            if (info == R.string.new_app_close_info) {
               confirm_msg.setGravity(17);
               popup_title.setVisibility(8);
            }

            confirm_msg.setText(info);
            this.primaryButton.setOnClickListener((v) -> this.closeOnConfirm(context, v));
            layout.setClickable(true);
            // The previous dialog is dismissed directly, without the finishing check that
            // dismissDialog applies.
            if (this.mainDialog != null) {
               this.mainDialog.dismiss();
            }

            // Common build steps: feature 1 removes the window title and the transparent
            // ColorDrawable lets the layout draw its own background.
            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            // Recorded only after show returns; if show throws, the slot keeps the earlier context
            // and the exception is printed.
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Electric mode offers three options labelled from miravio_type, which therefore needs at least
    * three entries. Other modes offer two and hide the third option with its divider. Exceptions
    * are swallowed without logging.
    */
   public void showMiravioPopup(Context context, boolean isElectric, boolean isTruckMode, PopupCallback finalOnClick) {
      // Called from onNormalCarClick after the grid was closed, so the previous main dialog is not
      // dismissed here.
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.miravio_popup, null);
            RadioGroup radioGroup = (RadioGroup)layout.findViewById(R.id.radioGroup);
            RadioButton list1 = (RadioButton)layout.findViewById(R.id.list1);
            RadioButton list2 = (RadioButton)layout.findViewById(R.id.list2);
            RadioButton list3 = (RadioButton)layout.findViewById(R.id.list3);
            View line2 = layout.findViewById(R.id.pop_line2);
            // Other modes show only the two use and unuse options; the third option and its
            // divider are hidden.
            if (!isElectric) {
               list1.setText(R.string.use);
               list2.setText(R.string.unuse);
               list3.setVisibility(8);
               line2.setVisibility(8);
            } else {
               // Indexes 0 to 2 of the array, which is why the electric case needs three entries.
               String[] naviMode = AtlanSmart.getStringArray2(R.array.miravio_type);
               list1.setText(naviMode[0]);
               list2.setText(naviMode[1]);
               list3.setText(naviMode[2]);
            }

            // The group is captured so the button reads the checked id at click time; with nothing
            // checked, onMiravioSelected keeps the stored value and still continues the flow.
            RadioGroup finalRadioGroup = radioGroup;
            TextView btn_set_btn = (TextView)layout.findViewById(R.id.btnSetMiravio);
            btn_set_btn.setOnClickListener((v) -> this.onMiravioSelected(finalRadioGroup, isTruckMode, finalOnClick, v));
            // Cancel and outside touch are disabled, so the set button, which always closes the
            // dialog, is the only exit.
            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
         }
      }
   }

   /**
    * Uses its own kakaoDialog and slot 1, so it can be open beside a main popup without replacing
    * it; back and outside touches close it.
    */
   public void showKakaoInstallPopup(int title, int info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.kakao_install_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.kakao_install_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.kakao_install_infomation_txt);
         this.kakaoConfirmText = (TextView)layout.findViewById(R.id.kakao_install_confirm_txt);
         this.kakaoCancelText = (TextView)layout.findViewById(R.id.kakao_install_cancel_txt);
         popup_title.setText(title);
         confirm_msg.setText(info);
         // Both buttons share confirmListener, which tells them apart by view id.
         this.kakaoConfirmText.setOnClickListener(this.confirmListener);
         this.kakaoCancelText.setOnClickListener(this.confirmListener);
         layout.setClickable(true);

         try {
            // Only BadTokenException is caught; errors during inflation above propagate to the
            // caller.
            this.dismissDialog(this.kakaoDialog);
            this.kakaoDialog = new Dialog(AtlanSmart.appContext);
            this.kakaoDialog.requestWindowFeature(1);
            this.kakaoDialog.setContentView(layout);
            this.kakaoDialog.setCancelable(true);
            this.kakaoDialog.setCanceledOnTouchOutside(true);
            Window window = this.kakaoDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.kakaoDialog.show();
            this.dialogContexts[SLOT_KAKAO_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Later closes through dismissDialog, while the update button closes through slot 0 and raises
    * event 11.
    */
   public void showMapUpdatePopup(@NonNull Context context) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater i = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = i.inflate(R.layout.map_update_alarm_popup, null);
            this.primaryButton = (TextView)layout.findViewById(R.id.btn_map_update_page);
            this.secondaryButton = (TextView)layout.findViewById(R.id.btn_map_update_later);
            this.secondaryButton.setOnClickListener((v) -> this.onLaterClick(v));
            this.primaryButton.setOnClickListener((v) -> this.onMapUpdateClick(v));
            layout.setClickable(true);
            if (this.mainDialog != null) {
               this.mainDialog.dismiss();
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Reuses the install-prompt layout but shows it as the main dialog. The caller's confirm
    * listener is attached as given, so the popup stays open unless that listener closes it, for
    * example with dismissCurrent.
    */
   public void showConfirmCancelPopup(int title, int info, View.OnClickListener onConfirmClick) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.kakao_install_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.kakao_install_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.kakao_install_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.kakao_install_confirm_txt);
         this.secondaryButton = (TextView)layout.findViewById(R.id.kakao_install_cancel_txt);
         popup_title.setText(title);
         confirm_msg.setText(info);
         // Cancel closes the popup only; it never calls the confirm listener.
         this.primaryButton.setOnClickListener(onConfirmClick);
         this.secondaryButton.setOnClickListener((v) -> this.onCancelClick(v));
         layout.setClickable(true);

         try {
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Back is handled by keyListener and an outside touch does not close the popup. All three
    * actions belong to the caller's listeners, none of which closes the dialog here.
    */
   public void showPosSelectedPopup(LOCINFO locinfo, View.OnClickListener onDepositClick, View.OnClickListener onDestBtnClick, View.OnClickListener onDetailBtnClick) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.popup_pos_selected, null);
         TextView tv_address = (TextView)layout.findViewById(R.id.address_tx1);
         TextView tv_deposit = (TextView)layout.findViewById(R.id.add_dep_txt);
         TextView tv_destination = (TextView)layout.findViewById(R.id.add_arv_txt);
         ImageView detail_info_btn = (ImageView)layout.findViewById(R.id.btn_detail_info);
         // Shows the new address when it is non-empty, otherwise m_szLcodeAddress, even when that
         // is empty too.
         if (locinfo.m_szNewAddress.length() > 0) {
            tv_address.setText(locinfo.m_szNewAddress);
         } else {
            tv_address.setText(locinfo.m_szLcodeAddress);
         }

         tv_deposit.setOnClickListener(onDepositClick);
         tv_destination.setOnClickListener(onDestBtnClick);
         detail_info_btn.setOnClickListener(onDetailBtnClick);
         layout.setClickable(true);

         try {
            this.dismissDialog(this.mainDialog);
            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            // The key listener is set before show, so the first back release already runs
            // handleKeyEvent.
            this.mainDialog.setOnKeyListener(this.keyListener);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * First step of the mode flow: confirm leads on to the option popup or the truck overlay, and
    * finalOnClick travels through to the end.
    */
   public void showTruckModeOrNaviPopup(@NonNull Context context, PopupCallback finalOnClick) {
      if (!((Activity)context).isFinishing()) {
         try {
            // Migration runs before the grid is built, so per-mode settings already hold any
            // legacy values when a mode is chosen.
            this.migrateLegacyNaviPrefs();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.navi_mode_popup, null);
            GridView naviModeList = (GridView)layout.findViewById(R.id.naviModeList);
            TextView tvTruckDesc = (TextView)layout.findViewById(R.id.tv_truck_desc);
            ArrayList<String> mListData = new ArrayList<>();
            Collections.addAll(mListData, AtlanSmart.getStringArray2(R.array.selectNaviMode));
            // Removing the TRUCK index shifts every later entry up by one, which onNormalCarClick
            // adjusts for.
            if (TruckServiceState.INSTANCE.isTruckEnded()) {
               mListData.remove(NaviModeType.TRUCK.getIntValue());
            }

            NaviModeAdapter naviModeAdapter = new NaviModeAdapter(AtlanSmart.appContext, mListData);
            naviModeList.setAdapter(naviModeAdapter);
            naviModeList.setOnItemClickListener((parent, v, position, id) -> onNaviModeItemClick(naviModeAdapter, parent, v, position, id));
            TextView btnConfirm = (TextView)layout.findViewById(R.id.normal_car);
            btnConfirm.setOnClickListener((v) -> this.onNormalCarClick(naviModeAdapter, finalOnClick, context, v));
            // The truck text is hidden for language 1 or while the truck service is active,
            // replaced when it has ended, and otherwise keeps the layout's text.
            if (MgrConfig.getInstance().getLanguage() == 1) {
               tvTruckDesc.setVisibility(8);
            } else if (TruckServiceState.INSTANCE.isTruckActive()) {
               tvTruckDesc.setVisibility(8);
            } else if (TruckServiceState.INSTANCE.isTruckEnded()) {
               tvTruckDesc.setText(R.string.select_navi_mode_truck_end_desc);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Truck-setting prompt. detailInfoListener is true while it is open, and its dismiss listener
    * sets it back to false.
    */
   public void showLoginTruckPopup(@NonNull Context context) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.login_popup, null);
            TextView login_title = (TextView)layout.findViewById(R.id.login_title);
            TextView text_Ariensimply = (TextView)layout.findViewById(R.id.login_guide_txt);
            TextView login_yes = (TextView)layout.findViewById(R.id.login_yes);
            login_yes.setText(R.string.Continuer);
            login_yes.setOnClickListener((v) -> this.onTruckSettingContinue(v));
            TextView login_no = (TextView)layout.findViewById(R.id.login_no);
            login_no.setText(R.string.carSetting);
            login_no.setOnClickListener((v) -> this.onTruckSettingCar(v));
            login_title.setText(R.string.set_truck_title);
            String truckSettingDescHtml = AtlanSmart.getString2(R.string.set_truck_content1);
            // The format string takes the weight description first and the height second; the
            // result is then parsed as HTML.
            truckSettingDescHtml = String.format(truckSettingDescHtml, PreferenceManager.getTruckWeightDescription(true), PreferenceManager.getTruckHeightDescription(true));
            text_Ariensimply.setText(Html.fromHtml(truckSettingDescHtml));
            // Unit 1 is COMPLEX_UNIT_DIP, so the text is 18 dp.
            text_Ariensimply.setTextSize(1, 18.0F);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The dismiss listener is set before show, so closing by either button clears the
            // flag.
            this.mainDialog.setOnDismissListener((dialog) -> clearLoginFlag(dialog));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
            // Set only after show succeeds; if an exception is thrown first, the flag keeps its
            // earlier value.
            GlobalData.getInstance().detailInfoListener = true;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Same popup with no dismiss listener.
    */
   public void showSimplePopup(int title, int info) {
      this.showSimplePopupWithDismiss(title, info, (DialogInterface.OnDismissListener)null);
   }

   /**
    * Confirm uses confirmListener, so besides closing it runs the state-dependent route logic;
    * back and outside touches close the popup without that logic.
    */
   public void showSimplePopupWithDismiss(int title, int info, DialogInterface.OnDismissListener onDismiss) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
         popup_title.setText(title);
         confirm_msg.setText(info);
         this.primaryButton.setOnClickListener(this.confirmListener);
         layout.setClickable(true);

         try {
            this.dismissDialog(this.mainDialog);
            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            // A listener is attached only when one is given, so the new dialog has none otherwise.
            if (onDismiss != null) {
               this.mainDialog.setOnDismissListener(onDismiss);
            }

            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Same as showSimplePopupWithDismiss but takes the message as a String.
    */
   public void showTextPopupWithDismiss(int title, String info, DialogInterface.OnDismissListener onDismiss) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
         popup_title.setText(title);
         confirm_msg.setText(info);
         this.primaryButton.setOnClickListener(this.confirmListener);
         layout.setClickable(true);

         try {
            this.dismissDialog(this.mainDialog);
            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (onDismiss != null) {
               this.mainDialog.setOnDismissListener(onDismiss);
            }

            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Title and message are Strings; the popup cannot be cancelled, so its confirm, with the shared
    * state logic, is the only exit.
    */
   public void showInfoPopup(String title, String info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
         popup_title.setText(title);
         confirm_msg.setText(info);
         this.primaryButton.setOnClickListener(this.confirmListener);
         layout.setClickable(true);

         try {
            this.dismissDialog(this.mainDialog);
            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            // Unlike the simple popups, back and outside touches are ignored here.
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Confirm only closes through slot 0 and skips the state logic in confirmListener; back and
    * outside touches also close the popup.
    */
   public void showDismissablePopup(int title, int info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
            TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
            TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
            this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
            popup_title.setText(title);
            confirm_msg.setText(info);
            this.primaryButton.setOnClickListener((v) -> this.onDialogConfirmClick(v));
            layout.setClickable(true);
            if (this.mainDialog != null) {
               this.mainDialog.dismiss();
            }

            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Public way to close the current main popup; it does nothing when slot 0 is empty or its
    * activity is finishing.
    */
   public void dismissCurrent() {
      this.dismissDialogSlot(this.mainDialog, SLOT_MAIN_DIALOG);
   }

   /**
    * Like showDismissablePopup, with a String message and onDialogCloseClick on the button.
    */
   public void showCloseablePopup(int title, String info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
            TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
            TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
            this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
            popup_title.setText(title);
            confirm_msg.setText(info);
            this.primaryButton.setOnClickListener((v) -> this.onDialogCloseClick(v));
            layout.setClickable(true);
            if (this.mainDialog != null) {
               this.mainDialog.dismiss();
            }

            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Shows a place-action popup in one of two layouts, depending on whether the place matches the
    * current goal, with an optional auto-go countdown.
    */
   public void showStopoverPopup(LOCINFO locinfo, View.OnClickListener addBtnListener, View.OnClickListener goBtnListener) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout;
         RelativeLayout go_goal_btn_wrap;
         int sameState = 0;
         // When the place's address matches the goal, sameState becomes 1; add only closes, and go
         // cancels the popup and raises event 7, ignoring both caller listeners.
         if (isSameLocation(locinfo, MgrConfigCourseInfo.getInstance().m_GoalPosInfo)) {
            sameState = 1;
            layout = inflater.inflate(R.layout.popup_stopover2, null);
            LinearLayout add_goal_btn_wrap = (LinearLayout)layout.findViewById(R.id.add_goal_layout);
            go_goal_btn_wrap = (RelativeLayout)layout.findViewById(R.id.go_goal_layout);
            add_goal_btn_wrap.setOnClickListener((v) -> this.onStopoverAddClick(v));
            go_goal_btn_wrap.setOnClickListener((v) -> this.onGoGoalClick(v));
         } else {
            // Otherwise the caller's listeners run after AppState is set; a null listener leaves
            // its button without a click handler.
            LOCINFO stopoverInfo = MgrConfigCourseInfo.getInstance().m_StopoverInfo;
            layout = inflater.inflate(R.layout.popup_stopover, null);
            LinearLayout add_goal_btn_wrap = (LinearLayout)layout.findViewById(R.id.add_goal_layout);
            go_goal_btn_wrap = (RelativeLayout)layout.findViewById(R.id.go_goal_layout);
            // The listeners hand the place to ChangeLocation: add makes it the stopover (index 1),
            // go leaves it to the route (index 0), whose summary names it from destinationTitle.
            add_goal_btn_wrap.setOnClickListener(addBtnListener == null ? null : (v) -> {
               AppState.getInstance().isSettingGoal = AppState.getInstance().isSettingStart = false;
               AppState.getInstance().searchTargetIndex = 1;
               addBtnListener.onClick(v);
            });
            go_goal_btn_wrap.setOnClickListener(goBtnListener == null ? null : (v) -> {
               AppState.getInstance().isSettingGoal = AppState.getInstance().isSettingStart = false;
               AppState.getInstance().searchTargetIndex = 0;
               AppState.getInstance().destinationTitle = locinfo.m_szLocTitle;
               goBtnListener.onClick(v);
            });
            ImageView btn_cancel = (ImageView)layout.findViewById(R.id.iv_close);
            btn_cancel.setOnClickListener((v) -> this.onStopoverCloseClick(v));
            // Applies only when a stopover with a non-empty title exists. The same place disables
            // add and greys it, with an extra note for language 0; a different place shows the
            // current stopover's title for language 0.
            if (!stopoverInfo.m_szLocTitle.equals("")) {
               if (isSameLocation(locinfo, stopoverInfo)) {
                  add_goal_btn_wrap.setOnClickListener((View.OnClickListener)null);
                  TextView tv_goal = (TextView)layout.findViewById(R.id.tv_add_goal);
                  LinearLayout ll_add_goal = (LinearLayout)layout.findViewById(R.id.add_goal_layout);
                  tv_goal.setTextColor(AtlanSmart.getColor2(R.color.color_a1a2a2));
                  ll_add_goal.setBackgroundResource(R.drawable.popup_count_btn_bg3);
                  if (MgrConfig.getInstance().getLanguage() == 0) {
                     TextView tv_goal_already = (TextView)layout.findViewById(R.id.str_add_goal_already);
                     tv_goal_already.setVisibility(0);
                  }
               } else if (MgrConfig.getInstance().getLanguage() == 0) {
                  // Shows the current stopover's title in the change-waypoint row.
                  LinearLayout change_waypoint_warp = (LinearLayout)layout.findViewById(R.id.layout_change_waypoint);
                  TextView tv_current_waypoint = (TextView)layout.findViewById(R.id.str_change_waypoint);
                  tv_current_waypoint.setText(stopoverInfo.m_szLocTitle);
                  change_waypoint_warp.setVisibility(0);
               }
            }

            // The go hint is shown only for language 0.
            if (MgrConfig.getInstance().getLanguage() == 0) {
               TextView str_go_goal = (TextView)layout.findViewById(R.id.str_go_goal);
               str_go_goal.setVisibility(0);
            }
         }

         TextView tv_title = (TextView)layout.findViewById(R.id.tv_title);
         tv_title.setText(locinfo.m_szLocTitle);
         // Countdown state. The task shown below runs on the Timer's thread and updates views only
         // through runOnUiThread.
         final int fResult = sameState;
         final RelativeLayout fClickLayout = layout.findViewById(R.id.count_layout);
         final ImageView fClickImage = layout.findViewById(R.id.iv_count);
         final TextView fClickText = layout.findViewById(R.id.tv_count);
         final Handler handler = new Handler();
         final IntBox count = new IntBox();
         final Timer timer = new Timer();
         // Starting at 6 with decrement-first ticks, the shown values run 5, 4, 3, 2, 1, 0. With
         // ticks at 0, 1, …, 5 s, the go button is pressed about 5 s after the countdown starts.
         count.value = 6;
         final RelativeLayout fGoGoalLayout = go_goal_btn_wrap;
         // Counts down once per second and presses the go-to-goal button when it reaches zero.
         TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
               // Decrement-first ticks with no other writer keep the value from falling below 0.
               count.value--;
               ((Activity)AtlanSmart.appContext).runOnUiThread(() -> {
                  this.updateCount(fClickText, count);
               });
               // At zero the timer is cancelled before the click is posted, so no further tick can
               // run.
               if (count.value == 0) {
                  timer.cancel();
                  ((Activity)AtlanSmart.appContext).runOnUiThread(() -> {
                     this.finishCount(fGoGoalLayout);
                  });
               }

            }

            private void updateCount(TextView fClickText, IntBox count) {
               fClickText.setText(String.valueOf(count.value));
            }

            private void finishCount(RelativeLayout goGoalLayout) {
               // callOnClick runs the go listener even when none is the caller's; with a null
               // goBtnListener it does nothing, and only the cancel below closes the popup.
               // Cancelling fires the listeners that stop the timer and animation.
               goGoalLayout.callOnClick();
               getMainDialog(AtlanPopupManager.this).cancel();
            }
         };
         // The countdown starts only when the place is the goal or timerEnabled is set, and only
         // 15000 ms after this point. Closing the popup earlier removes the pending start.
         if (fResult != 0 || timerEnabled) {
            handler.postDelayed(() -> startRotateAnimation(fClickLayout, fClickImage, timer, timerTask), 15000L);
         }

         try {
            this.dismissDialog(this.mainDialog);
            this.mainDialog = new Dialog(AtlanSmart.appContext);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(true);
            this.mainDialog.setCanceledOnTouchOutside(true);
            // Both listeners remove the pending start, cancel the timer and clear the animation.
            // cancel() calls both, and Timer.cancel may be repeated safely.
            this.mainDialog.setOnDismissListener((dialog) -> stopRotateOnDismiss(handler, timer, fClickImage, dialog));
            this.mainDialog.setOnCancelListener((dialog) -> stopRotateOnCancel(handler, timer, fClickImage, dialog));
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
         } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Reveals the count view and spins the image once per second. Type 1 with 0.5 is
    * RELATIVE_TO_SELF at the centre, and -1 repeats forever.
    */
   private static void startRotateAnimation(RelativeLayout clickLayout, ImageView clickImage, Timer timer, TimerTask timerTask) {
      Animation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      animation.setInterpolator(new LinearInterpolator());
      animation.setRepeatCount(-1);
      animation.setDuration(1000L);
      clickLayout.setVisibility(View.VISIBLE);
      clickImage.setAnimation(animation);
      clickImage.startAnimation(animation);
      // The first tick runs at once, then every 1000 ms; a Timer already cancelled by dismissal
      // would throw here, but dismissal also removes this pending call.
      timer.schedule(timerTask, 0L, 1000L);
   }

   /**
    * Shared cleanup for the dismiss and cancel paths; clearing the handler also drops the delayed
    * countdown start.
    */
   private static void stopRotateOnDismiss(Handler handler, Timer timer, ImageView countImage, DialogInterface dialog) {
      handler.removeCallbacksAndMessages((Object)null);
      timer.cancel();
      countImage.setAnimation((Animation)null);
      countImage.clearAnimation();
   }

   private static void stopRotateOnCancel(Handler handler, Timer timer, ImageView countImage, DialogInterface dialog) {
      handler.removeCallbacksAndMessages((Object)null);
      timer.cancel();
      countImage.setAnimation((Animation)null);
      countImage.clearAnimation();
   }

   /**
    * Dismisses any showing dialog directly, without the finishing checks, and drops all views and
    * slot contexts; the instance stays usable because every show builds a new dialog.
    */
   public void releasePopups() {
      if (this.mainDialog != null) {
         if (this.mainDialog.isShowing()) {
            this.mainDialog.dismiss();
         }

         this.mainDialog = null;
      }

      if (this.primaryButton != null) {
         this.primaryButton = null;
      }

      if (this.secondaryButton != null) {
         this.secondaryButton = null;
      }

      if (this.kakaoDialog != null) {
         if (this.kakaoDialog.isShowing()) {
            this.kakaoDialog.dismiss();
         }

         this.kakaoDialog = null;
      }

      if (this.kakaoConfirmText != null) {
         this.kakaoConfirmText = null;
      }

      if (this.kakaoCancelText != null) {
         this.kakaoCancelText = null;
      }

      // Emptying both slots makes later dismissDialogSlot calls do nothing until the next show
      // records a context.
      for (int i = 0; i < this.dialogContexts.length; ++i) {
         if (this.dialogContexts[i] != null) {
            this.dialogContexts[i] = null;
         }
      }

   }

   /**
    * Adds the truck-mode overlay to rootView instead of showing a dialog, so it is not tracked in
    * mainDialog or the slots. Only cancel and set truck remove it.
    */
   public void showTruckModePopup(@NonNull Context context, ViewGroup rootView, int type, PopupCallback finalOnClick) {
      if (!((Activity)context).isFinishing()) {
         try {
            // Inflates with AtlanSmart.appContext, while the context argument is used only for the
            // finishing check.
            LayoutInflater inflater = LayoutInflater.from(AtlanSmart.appContext);
            final ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.truck_mode_popup, null);
            // The overlay's root consumes taps so they do not fall through to views under it.
            layout.findViewById(R.id.truck_mode_popup_layout).setOnClickListener((v) -> onNoOpClick(v));
            final RelativeLayout llTruckContentPage1 = (RelativeLayout)layout.findViewById(R.id.truck_mode_content_page1);
            final RelativeLayout llTruckContentPage2 = (RelativeLayout)layout.findViewById(R.id.truck_mode_content_page2);
            final TextView btnCancel = (TextView)layout.findViewById(R.id.tvCancel);
            final TextView btnContinue = (TextView)layout.findViewById(R.id.tvContinue);
            final TextView btnSetTruck = (TextView)layout.findViewById(R.id.tvSetTruck);
            final LinearLayout truckSetInfo = (LinearLayout)layout.findViewById(R.id.truck_set_info);
            TextView warningDesc = (TextView)layout.findViewById(R.id.tv_truck_mode_warning_desc1);
            warningDesc.setText(Html.fromHtml(AtlanSmart.getString2(R.string.use_truck_mode_warning_desc1)));
            TextView truckSetInfoDesc1 = (TextView)layout.findViewById(R.id.tv_truck_set_info1);
            truckSetInfoDesc1.setText(Html.fromHtml(AtlanSmart.getString2(R.string.use_truck_mode_info1)));
            TextView truckSetInfoDesc2 = (TextView)layout.findViewById(R.id.tv_truck_set_info2);
            truckSetInfoDesc2.setText(Html.fromHtml(AtlanSmart.getString2(R.string.use_truck_mode_info2)));
            WebView wvTem = (WebView)layout.findViewById(R.id.webViewTruck);
            // The terms page loads from the configured base URL with JavaScript disabled and a
            // transparent background.
            wvTem.getSettings().setJavaScriptEnabled(false);
            wvTem.setFocusableInTouchMode(false);
            wvTem.setBackgroundColor(0);
            wvTem.getSettings().setLoadWithOverviewMode(false);
            wvTem.loadUrl(EngineSettings.getSmartUrl() + "/member/terms_truck.do");
            // Set before the overlay is added; cancel, continue and set truck each reset it to
            // false.
            GlobalData.getInstance().detailInfoListener = true;
            // Type 2 opens directly on the second page.
            if (type == 2) {
               llTruckContentPage1.setVisibility(8);
               llTruckContentPage2.setVisibility(View.VISIBLE);
               btnContinue.setVisibility(8);
               btnSetTruck.setVisibility(View.VISIBLE);
               truckSetInfo.setVisibility(View.VISIBLE);
            }

            // Set Truck follows the checkbox from the first toggle on; onTruckModeSetTruck runs
            // only when it is clickable.
            CheckBox cbAgreeTruckMode = (CheckBox)layout.findViewById(R.id.cb_agreeTruckMode);
            cbAgreeTruckMode.setOnCheckedChangeListener((checked, isChecked) -> setViewEnabled(btnSetTruck, checked, isChecked));
            btnCancel.setOnClickListener((v) -> onTruckModeCancel(rootView, layout, finalOnClick, v));
            btnContinue.setOnClickListener((v) -> onTruckModeContinue(llTruckContentPage1, llTruckContentPage2, btnContinue, btnSetTruck, truckSetInfo, v));
            btnSetTruck.setOnClickListener((v) -> onTruckModeSetTruck(rootView, layout, v));
            // Added last, so a failure in any earlier step leaves rootView unchanged and only
            // prints the exception.
            rootView.addView(layout);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Reports only mainDialog; the install prompt and the truck overlay are not counted.
    */
   public boolean isPopupShowing() {
      return this.mainDialog != null && this.mainDialog.isShowing();
   }

   /**
    * Non-cancelable truck-end notice. detailInfoListener is true while it shows and is cleared by
    * its dismiss listener.
    */
   public void showTruckEndPopup(@NonNull Context context) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.popup_truckservice_end, null);
            TextView login_yes = (TextView)layout.findViewById(R.id.confirm);
            login_yes.setOnClickListener((v) -> this.onTruckEndConfirm(v));
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Fires on any dismiss, including one from releasePopups, so the flag cannot stay set
            // after the popup closes.
            this.mainDialog.setOnDismissListener((dialog) -> clearTruckEndFlag(dialog));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
            GlobalData.getInstance().detailInfoListener = true;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Both buttons run the caller's listeners, and the popup cannot be cancelled, so a listener has
    * to close it, for example with dismissCurrent.
    */
   public void showUpdateLatestPopup(@NonNull Context context, View.OnClickListener yesBtnListener, View.OnClickListener noBtnListener) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.popup_update_latest, null);
            TextView btn_no = (TextView)layout.findViewById(R.id.btn_update_latest_no);
            btn_no.setOnClickListener(noBtnListener);
            TextView btn_yes = (TextView)layout.findViewById(R.id.btn_update_latest_yes);
            btn_yes.setOnClickListener(yesBtnListener);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Login popup with caller-chosen label resources for both buttons; as with the other login
    * variants, only the caller's listeners can close it.
    */
   public void showLoginPopup(@NonNull Context context, int hTitle, int mTitle, int yesButton, int noButton, View.OnClickListener yesBtnListener, View.OnClickListener noBtnListener) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.login_popup, null);
            TextView login_title = (TextView)layout.findViewById(R.id.login_title);
            TextView text_Ariensimply = (TextView)layout.findViewById(R.id.login_guide_txt);
            TextView login_no = (TextView)layout.findViewById(R.id.login_no);
            login_no.setText(noButton);
            login_no.setOnClickListener(noBtnListener);
            TextView login_yes = (TextView)layout.findViewById(R.id.login_yes);
            login_yes.setText(yesButton);
            login_yes.setOnClickListener(yesBtnListener);
            login_title.setText(hTitle);
            text_Ariensimply.setText(mTitle);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Same as showLoginPopup but keeps the button labels from the layout.
    */
   public void showLoginPopupTwoButtons(@NonNull Context context, int hTitle, int mTitle, View.OnClickListener yesBtnListener, View.OnClickListener noBtnListener) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.login_popup, null);
            TextView login_title = (TextView)layout.findViewById(R.id.login_title);
            TextView text_Ariensimply = (TextView)layout.findViewById(R.id.login_guide_txt);
            TextView login_no = (TextView)layout.findViewById(R.id.login_no);
            login_no.setOnClickListener(noBtnListener);
            TextView login_yes = (TextView)layout.findViewById(R.id.login_yes);
            login_yes.setOnClickListener(yesBtnListener);
            login_title.setText(hTitle);
            text_Ariensimply.setText(mTitle);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Accepts a SpannableString message so styled spans survive setText; the labels are set from
    * the given resources.
    */
   public void showSpannableLoginPopup(@NonNull Context context, int hTitle, SpannableString mTitle, int yesButton, int noButton, View.OnClickListener yesBtnListener, View.OnClickListener noBtnListener) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.login_popup, null);
            TextView login_title = (TextView)layout.findViewById(R.id.login_title);
            TextView text_Ariensimply = (TextView)layout.findViewById(R.id.login_guide_txt);
            TextView login_no = (TextView)layout.findViewById(R.id.login_no);
            login_no.setOnClickListener(noBtnListener);
            TextView login_yes = (TextView)layout.findViewById(R.id.login_yes);
            login_yes.setOnClickListener(yesBtnListener);
            login_title.setText(hTitle);
            text_Ariensimply.setText(mTitle);
            login_yes.setText(yesButton);
            login_no.setText(noButton);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Spannable message with the layout's own button labels.
    */
   public void showSpannableLoginPopupSimple(@NonNull Context context, int hTitle, SpannableString mTitle, View.OnClickListener yesBtnListener, View.OnClickListener noBtnListener) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.login_popup, null);
            TextView login_title = (TextView)layout.findViewById(R.id.login_title);
            TextView text_Ariensimply = (TextView)layout.findViewById(R.id.login_guide_txt);
            TextView login_no = (TextView)layout.findViewById(R.id.login_no);
            login_no.setOnClickListener(noBtnListener);
            TextView login_yes = (TextView)layout.findViewById(R.id.login_yes);
            login_yes.setOnClickListener(yesBtnListener);
            login_title.setText(hTitle);
            text_Ariensimply.setText(mTitle);
            if (this.mainDialog != null && this.mainDialog.isShowing()) {
               this.dismissDialog(this.mainDialog);
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Exit finishes the given activity and retry recreates it; both close the popup through slot 0
    * first.
    */
   public void showExitOrRetryPopup(@NonNull Context context, int title, int info) {
      if (!((Activity)context).isFinishing()) {
         try {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            View layout = inflater.inflate(R.layout.popup_exit_or_retry, null);
            TextView tv_title = (TextView)layout.findViewById(R.id.tv_title);
            TextView tv_information = (TextView)layout.findViewById(R.id.tv_information);
            TextView tv_exit = (TextView)layout.findViewById(R.id.tv_exit);
            TextView tv_retry = (TextView)layout.findViewById(R.id.tv_retry);
            tv_title.setText(title);
            tv_information.setText(info);
            tv_exit.setOnClickListener((v) -> this.closeActivityOnExit(context, v));
            tv_retry.setOnClickListener((v) -> this.restartActivity(context, v));
            layout.setClickable(true);
            if (this.mainDialog != null) {
               this.mainDialog.dismiss();
            }

            this.mainDialog = new Dialog(context);
            this.mainDialog.requestWindowFeature(1);
            this.mainDialog.setContentView(layout);
            this.mainDialog.setCancelable(false);
            this.mainDialog.setCanceledOnTouchOutside(false);
            Window window = this.mainDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            this.mainDialog.show();
            this.dialogContexts[SLOT_MAIN_DIALOG] = context;
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * The button finishes through AtlanSmart.finishActivity; the popup cannot be cancelled, so that
    * is the only exit.
    */
   public void showRestartPopup(int title, int info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
         popup_title.setText(title);
         confirm_msg.setText(info);
         this.primaryButton.setOnClickListener((v) -> this.onRestartConfirm(v));
         layout.setClickable(true);
         // The old popup is closed before the second finishing check, so a finishing activity ends
         // with neither popup open.
         this.dismissDialog(this.mainDialog);
         // Rechecked just before building, so the old popup is still closed even when the new one
         // is skipped.
         if (AtlanSmart.appContext != null && !((Activity)AtlanSmart.appContext).isFinishing()) {
            try {
               this.mainDialog = new Dialog(AtlanSmart.appContext);
               this.mainDialog.requestWindowFeature(1);
               this.mainDialog.setContentView(layout);
               this.mainDialog.setCancelable(false);
               this.mainDialog.setCanceledOnTouchOutside(false);
               Window window = this.mainDialog.getWindow();
               window.setBackgroundDrawable(new ColorDrawable(0));
               this.mainDialog.show();
               this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
            } catch (WindowManager.BadTokenException e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Same as showRestartPopup with a String message; its button handler also finishes through
    * AtlanSmart.finishActivity.
    */
   public void showRestartTextPopup(int title, String info) {
      if (!((Activity)AtlanSmart.appContext).isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)AtlanSmart.appContext.getSystemService("layout_inflater");
         View layout = inflater.inflate(R.layout.chapter_detail_char10_popup, null);
         TextView popup_title = (TextView)layout.findViewById(R.id.char10_title);
         TextView confirm_msg = (TextView)layout.findViewById(R.id.char10_infomation_txt);
         this.primaryButton = (TextView)layout.findViewById(R.id.char10_confirm);
         popup_title.setText(title);
         confirm_msg.setText(info);
         this.primaryButton.setOnClickListener((v) -> this.onRestartCancel(v));
         layout.setClickable(true);
         this.dismissDialog(this.mainDialog);
         if (AtlanSmart.appContext != null && !((Activity)AtlanSmart.appContext).isFinishing()) {
            try {
               this.mainDialog = new Dialog(AtlanSmart.appContext);
               this.mainDialog.requestWindowFeature(1);
               this.mainDialog.setContentView(layout);
               this.mainDialog.setCancelable(false);
               this.mainDialog.setCanceledOnTouchOutside(false);
               Window window = this.mainDialog.getWindow();
               window.setBackgroundDrawable(new ColorDrawable(0));
               this.mainDialog.show();
               this.dialogContexts[SLOT_MAIN_DIALOG] = AtlanSmart.appContext;
            } catch (WindowManager.BadTokenException e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Static accessors let the anonymous listener and the countdown task reach the dialog fields;
    * each returns the field's value at call time.
    */
   static Dialog getKakaoDialog(AtlanPopupManager manager) {
      return manager.kakaoDialog;
   }

   static Dialog getMainDialog(AtlanPopupManager manager) {
      return manager.mainDialog;
   }

   /**
    * Routes dismissal through dismissDialogSlot, so the slot's finishing check applies.
    */
   static void dismissDialogOf(AtlanPopupManager manager, Dialog dialog, int slot) {
      manager.dismissDialogSlot(dialog, slot);
   }

   /**
    * Callback run at the end of the mode-selection flow; it may be null, and each call site checks
    * it before calling execute.
    */
   public interface PopupCallback {
      void execute();
   }
}
