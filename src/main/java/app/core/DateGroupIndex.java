/*
 * Turns transfer items into a flat list in which each date group starts with a header entry, so a
 * list can ask for any row by position. The static add*Buckets methods sort one timestamp into a
 * labelled group and count it in an insertion-ordered map through incrementCount. rebuild then
 * lays the groups out in map order, taking source items in sequence. getCount, containsHeader,
 * getHeader and getEntry read by flat position, and getPositionOf finds an item by its description
 * and copies fresh state onto the stored copy. The instance readers and getPositionOf synchronize
 * on the public lock; rebuild and the static helpers do not.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DateGroupIndex {
    /**
     * Public so callers can hold it across several calls; every instance reader and getPositionOf
     * synchronize on it.
     */
    public final Object lock = new Object();
    /**
     * Flat position of each header mapped to its group label; a position found here holds a header
     * item in items.
     */
    private final HashMap<Integer, String> sectionTitles = new HashMap();
    /**
     * Item description mapped to flat position; when two items share a description, the later
     * one's position wins.
     */
    private final HashMap<String, Integer> positionById = new HashMap();
    /**
     * Headers and source items interleaved; after rebuild it holds exactly totalCount entries.
     */
    private final ArrayList<TransferItem> items = new ArrayList();
    private int totalCount;

    public final boolean containsHeader(int index) {
        boolean result;
        synchronized (lock) {
            result = sectionTitles.containsKey(index);
        }
        return result;
    }

    public final String getHeader(int index) {
        String result;
        synchronized (lock) {
            result = sectionTitles.get(index);
        }
        return result;
    }

    public final TransferItem getEntry(int index) {
        TransferItem item;
        synchronized (lock) {
            // Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1.
            item = items.get(index);
        }
        return item;
    }

    public final int getCount() {
        int i;
        synchronized (lock) {
            i = totalCount;
        }
        return i;
    }

    /**
     * Returns null for a null item or an unknown description. On a hit it also copies state and
     * remote URL from the argument onto the stored item, so the row at the returned position shows
     * fresh values without a rebuild.
     */
    final Integer getPositionOf(TransferItem transferItem) {
        Integer pos;
        if (transferItem == null) {
            pos = null;
        } else {
            synchronized (lock) {
                pos = positionById.get(transferItem.getDescription());
                if (pos != null) {
                    TransferItem found = items.get(pos);
                    found.setState(transferItem.getState());
                    found.setRemoteUrl(transferItem.getRemoteUrl());
                }
            }
        }
        return pos;
    }

    /**
     * Starts a new key at 1 or adds 1 to an existing one; a new key is appended to the
     * LinkedHashMap, so the first item seen for a label fixes that group's place in rebuild.
     */
    public static void incrementCount(LinkedHashMap<String, Integer> dateMap, String key) {
        if (dateMap.containsKey(key)) {
            dateMap.put(key, dateMap.get(key) + 1);
        } else {
            dateMap.put(key, 1);
        }
    }

    // Lays out each date group as a header item followed by its source items.
    public final void rebuild(LinkedHashMap<String, Integer> dateMap, ArrayList<TransferItem> sourceItems) {
        // Everything is cleared first, so each call fully replaces the old layout. sourceItems
        // must be in the same group order as dateMap and hold at least the sum of its counts, or
        // the get below throws.
        totalCount = 0;
        sectionTitles.clear();
        positionById.clear();
        items.clear();

        // Counts the headers placed so far, including the current one; subtracting it from a flat
        // position gives the source index. Example: dateMap {A:2, B:1} and items [a,b,c] give A's
        // header at 0 and a,b at 1 and 2, then B's header at 3 and c at 4 (source index 4-2=2),
        // with totalCount 5.
        int headerCount = 1;
        int sectionIndex = 0;

        for (Map.Entry<String, Integer> entry : dateMap.entrySet()) {
            int transfers = entry.getValue();
            sectionTitles.put(sectionIndex, entry.getKey());

            // A fresh placeholder carries the group label as its title; its timestamp is the time
            // of the rebuild.
            TransferItem dateItem = new Transfer(0L, null, System.currentTimeMillis());
            dateItem.setTitle(entry.getKey());
            // sectionIndex always equals items.size() at this point, so this insert is an append;
            // the same holds for each item added in the loop below.
            items.add(sectionIndex, dateItem);

            // One slot for the header plus one for each counted item.
            int sectionSize = transfers + 1;
            totalCount += sectionSize;

            for (int position = sectionIndex + 1; position < sectionIndex + sectionSize; position++) {
                TransferItem item = sourceItems.get(position - headerCount);
                items.add(position, item);
                positionById.put(item.getDescription(), position);
            }

            headerCount++;
            sectionIndex += sectionSize;
        }
    }

    /**
     * Tries cutoffs at the start of today and of each of the six days before it, newest first, and
     * counts the timestamp under the first cutoff it reaches: today, yesterday, or a label
     * formatted with the day count. Example: noon three days ago misses the cutoffs for 0, 1 and 2
     * days and matches 3. Anything before the start of the sixth day back returns false and leaves
     * the map untouched; future timestamps fall under today.
     */
    public static boolean addDailyBuckets(Context context, LinkedHashMap<String, Integer> dateMap, long timestamp) {
        boolean added = false;
        int dayIndex = 0;
        while (dayIndex < 7) {
            if (dayIndex == 0) {
                Calendar cal = startOfDay();
                // Calendar.add carries into month and year as needed, so cutoffs across a month
                // boundary are correct.
                cal.add(Calendar.DAY_OF_MONTH, dayIndex * -1);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, context.getString(2131362345));
                    added = true;
                    break;
                }
            } else if (dayIndex == 1) {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, dayIndex * -1);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, context.getString(2131362346));
                    added = true;
                    break;
                }
            } else {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, dayIndex * -1);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, String.format(context.getString(2131362341), dayIndex));
                    added = true;
                    break;
                }
            }
            dayIndex++;
        }

        return added;
    }

    /**
     * Cutoffs sit 7, 14 and 21 days before the start of today; the first one reached picks the
     * label, and anything older returns false. Any timestamp that addDailyBuckets accepts also
     * passes the 7-day cutoff, so groups only stay apart when the daily check runs first and a
     * true result stops further checks.
     */
    public static boolean addWeeklyBuckets(Context context, LinkedHashMap<String, Integer> dateMap, long timestamp) {
        boolean added = false;
        int weekIndex = 1;
        while (weekIndex < 4) {
            if (weekIndex == 1) {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, -7);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, context.getString(2131362338));
                    added = true;
                    break;
                }
            } else {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, weekIndex * -7);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, String.format(context.getString(2131362343), weekIndex));
                    added = true;
                    break;
                }
            }
            weekIndex++;
        }
        return added;
    }

    /**
     * Months are fixed 30-day steps, so cutoffs run from 30 to 330 days back. Example: a timestamp
     * 45 days old misses the 30-day cutoff, reaches the 60-day one, and is counted under the label
     * formatted with 2.
     */
    public static boolean addMonthlyBuckets(Context context, LinkedHashMap<String, Integer> dateMap, long timestamp) {
        boolean added = false;
        int monthIndex = 1;
        while (monthIndex < 12) {
            if (monthIndex == 1) {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, monthIndex * -30);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, context.getString(2131362337));
                    added = true;
                    break;
                }
            } else {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, monthIndex * -30);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, String.format(context.getString(2131362342), monthIndex));
                    added = true;
                    break;
                }
            }
            monthIndex++;
        }
        return added;
    }

    /**
     * Years are fixed 365-day steps from 1 to 5, reaching back 1825 days with no allowance for
     * leap days; anything older returns false.
     */
    public static boolean addYearlyBuckets(Context context, LinkedHashMap<String, Integer> dateMap, long timestamp) {
        boolean added = false;
        int yearIndex = 1;
        while (yearIndex < 6) {
            if (yearIndex == 1) {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, yearIndex * -365);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, context.getString(2131362339));
                    added = true;
                    break;
                }
            } else {
                Calendar cal = startOfDay();
                cal.add(Calendar.DAY_OF_MONTH, yearIndex * -365);
                if (timestamp >= cal.getTimeInMillis()) {
                    incrementCount(dateMap, String.format(context.getString(2131362344), yearIndex));
                    added = true;
                    break;
                }
            }
            yearIndex++;
        }
        return added;
    }

    /**
     * Midnight of the current day in the default time zone, read fresh on every call, so calls
     * made on either side of midnight use different days.
     */
    private static Calendar startOfDay() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now;
    }
}
