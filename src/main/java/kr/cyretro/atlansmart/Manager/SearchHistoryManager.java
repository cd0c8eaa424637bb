/*
 * Keeps the in-memory list of recent searches, newest at index 0, and mirrors changes to the
 * SearchHistoryInfo SQLite table through AtlanSmartDbHelper and AppDelegate.saveSearchHistory.
 * addHistory compares names after trimming: a match moves to the front with a new timestamp,
 * otherwise a new entry is inserted at the front, first dropping the entry at index 49 when the
 * list holds 50. indexOf looks an entry up by name.
 */
package kr.cyretro.atlansmart.Manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;

public class SearchHistoryManager
{
	private static SearchHistoryManager instance;
	
	/**
	 * Fetched lazily, only when a full list has to lose its oldest entry.
	 */
	public SQLiteDatabase db;
	/**
	 * Ordered newest first; addHistory keeps it at no more than 50 entries.
	 */
	public final ArrayList<HistoryInfo> list = new ArrayList<>();
	
	public SearchHistoryManager()
	{

	}
	
	public static SearchHistoryManager getInstance()
	{
		if (instance == null)
		{
			synchronized (SearchHistoryManager.class)
			{
				if (instance == null)
				{
					instance = new SearchHistoryManager();
				}
			}
		}
		
		return instance;
	}
	
	public void addHistory(String historyName, HistoryInfo.HistoryType type, LOCINFO locInfo)
	{
		try
		{
			// Scans from the last index down to 0. E.g. [A,B,C] plus "B " finds B at index 1 and
			// gives [B,A,C]; plus "D" finds nothing, so at index 0 it inserts to give [D,A,B,C].
			if (list.size() != 0)
			{
				long value = list.size() - 1;
				
				while (value >= 0)
				{
					HistoryInfo info = list.get((int) value);
					
					// The incoming name is trimmed, and a new entry stores the trimmed name.
					if (info.name.equals(historyName.trim()) == true)
					{
						// Move this element to index 0
						list.add(0, list.remove((int) value));
						
						// Update the register time in the list and in SQLite
						long registerTime = System.currentTimeMillis();
						
						list.get(0).time = registerTime;
						
						AtlanSmartDbHelper.getInstance().updateRegisterTimeByName("SearchHistoryInfo", registerTime, historyName.trim());
						break;
					}
					
					// No matching entry was found
					if (value == 0)
					{
						// In SQLite DB
						if (list.size() == 50)
						{
							if (db == null)
							{
								db = AtlanSmartDbHelper.getInstance().getDatabase();
							}
							
							// Index 49 is the oldest of 50 entries; it is removed from the table
							// and the list before the new one is added.
							int historyValue = 49;
							db.execSQL("DELETE FROM SearchHistoryInfo WHERE m_Name = ?", new Object[] { list.get(historyValue).name });
							
							// In list
							list.remove(historyValue);
						}
						
						long registerTime = System.currentTimeMillis();
						list.add(0, new HistoryInfo(historyName.trim(), type, registerTime, locInfo));
						
						AppDelegate.getInstance().saveSearchHistory();
					}
					
					// After an insert at index 0 this makes value -1 and ends the loop.
					value--;
				}
			}
			else
			{
				if (list.size() == 0)
				{
					// Add the first entry
					long registerTime = System.currentTimeMillis();
					list.add(0, new HistoryInfo(historyName.trim(), type, registerTime, locInfo));
					AppDelegate.getInstance().saveSearchHistory();
				}
			}
		}
		catch (SQLiteException e)
		{
			
		}
		
	}
	
	/**
	 * Returns the first index whose name equals info.name without trimming, or -1 when the list is
	 * empty or nothing matches.
	 */
	public int indexOf(HistoryInfo info)
	{
		if (list == null || list.size() == 0)
		{
			return -1;
		}
		
		int size = list.size();
		
		for (int index = 0; index < size; index++)
		{
			HistoryInfo item = list.get(index);
			
			if (info.name.equals(item.name) == true)
			{
				return index;
			}
		}
		
		return -1;
	}
}
