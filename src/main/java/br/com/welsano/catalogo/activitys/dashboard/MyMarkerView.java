/*
 * Chart marker that inflates the given layout and, on each refresh, shows the touched entry's Y
 * value formatted with the default-locale number format.
 */
package br.com.welsano.catalogo.activitys.dashboard;

import android.content.Context;
import android.widget.TextView;

import br.com.welsano.catalogo.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.text.NumberFormat;

/**
 * Marcador dos gráficos do dashboard: mostra o valor do ponto tocado, com até duas casas decimais.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;
    /**
     * Minimum fraction digits stay at their default, so 10.0 shows as 10 and 3.14159 shows as
     * 3.14.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public void refreshContent(Entry entry) {
        // Only the Y value is shown, never the X position.
        tvContent.setText(numberFormat.format(entry.getY()));
    }
}
