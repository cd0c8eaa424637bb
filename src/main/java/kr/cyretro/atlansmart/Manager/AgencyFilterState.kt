package kr.cyretro.atlansmart.Manager

import android.content.SharedPreferences
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart

/**
 * Which EV charging agencies (rows of ev_agency_cate_UI_All_List) the EV search shows. The
 * choice is kept in the preference "evAgencyFilter" as one '1' or '0' per row; no value means all
 * rows are checked.
 */
class AgencyFilterState private constructor() {
    private val count = AtlanSmart.getStringArray2(R.array.ev_agency_cate_UI_All_List).size
    private var checked = BooleanArray(count) { true }
    private var snapshot = checked.copyOf()

    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == PREF_KEY) loadDefault()
    }

    init {
        loadDefault()
    }

    /** Reloads the rows whenever the stored filter changes. */
    fun registerPreferenceListener() {
        AtlanSmart.prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /** Reads the stored filter. */
    fun loadDefault() {
        val stored = AtlanSmart.prefs.getString(PREF_KEY, null)
        checked = BooleanArray(count) { stored == null || stored.getOrNull(it) != '0' }
    }

    /** Stores the current rows. */
    fun applyFilter() {
        AtlanSmart.prefs.edit().putString(PREF_KEY, checked.joinToString("") { if (it) "1" else "0" }).apply()
    }

    fun isItemChecked(position: Int): Boolean = checked.getOrElse(position) { false }

    fun getCheckedCount(): Int = checked.count { it }

    fun isAllChecked(): Boolean = checked.all { it }

    fun setAllChecked(isChecked: Boolean) {
        checked.fill(isChecked)
    }

    fun toggleItem(position: Int) {
        checked[position] = !checked[position]
    }

    /**
     * At least one row stays checked: the last checked row can't be unchecked, and the "all" row
     * (position -1) can't be unchecked while every row is checked.
     */
    fun isSelectable(position: Int): Boolean =
        if (position < 0) !isAllChecked() else !(checked[position] && getCheckedCount() == 1)

    /** Keeps the rows, to go back to them when the user cancels. */
    fun saveSnapshot() {
        snapshot = checked.copyOf()
    }

    fun restoreSnapshot() {
        checked = snapshot.copyOf()
    }

    companion object {
        private const val PREF_KEY = "evAgencyFilter"
        private var instance: AgencyFilterState? = null

        @JvmStatic
        fun getInstance(): AgencyFilterState? {
            if (instance == null) instance = AgencyFilterState()
            return instance
        }
    }
}
