// Stand-in for com.github.mikephil.charting.data.BarData (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bar series of a chart. Bars are centred on their entry's x and are barWidth x units wide;
 * once grouped, the bars that the series have at one x stand side by side instead.
 */
public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private boolean agrupadas;
    private float fromX;
    private float groupSpace;
    private float barSpace;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Each x becomes a group one unit wide, shifted by fromX, that leaves groupSpace free and
     * barSpace between its bars; the series share the rest in their order.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // The library throws with fewer than two series and rewrites each entry's x; this only
        // records the settings.
        this.agrupadas = true;
        this.fromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }

    /**
     * The width, in x units, of one bar.
     */
    public float getBarWidth() {
        if (!agrupadas) {
            return barWidth;
        }
        return (1f - groupSpace) / getDataSets().size() - barSpace;
    }

    /**
     * Where the centre of the bar of the series at dataSetIndex stands for an entry at x.
     */
    public float getBarCenter(int dataSetIndex, float x) {
        if (!agrupadas) {
            return x;
        }
        final float inicioGrupo = fromX + x - (1f - groupSpace) / 2f;
        return inicioGrupo + barSpace / 2f + getBarWidth() / 2f + dataSetIndex * (getBarWidth() + barSpace);
    }
}
