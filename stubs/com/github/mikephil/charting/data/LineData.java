// Replacement for MPAndroidChart (not served here): the data sets of one chart. The chart is fed
// from a timer thread and drawn on the UI thread, so changes and reads are synchronized.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public synchronized void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) set.setValueTextColor(color);
    }

    public synchronized ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public synchronized int getDataSetCount() {
        return dataSets.size();
    }

    public synchronized void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    public synchronized void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) set.addEntry(entry);
    }

    /** The entries of all sets together. */
    public synchronized int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    /** The largest x and y of all entries, or 0 with none. */
    public synchronized float getXMax() {
        float max = 0;
        for (ILineDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getX());
        return max;
    }

    public synchronized float getYMax() {
        float max = 0;
        for (ILineDataSet set : dataSets)
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        return max;
    }
}
