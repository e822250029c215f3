/*
 * Starts DataPrevisaoFaturamentoSelectActivity the way callers do: through its static
 * startActivity, from a host activity, with a listener. It then builds the activity from the
 * intent the host started. The listener records chosen dates in selecionadas, so each test checks
 * both what was reported and whether the screen finished. Confirming clicks the first Button found
 * in the content view. The tests cover a typed future date, a date before today, an impossible
 * date and the prefilled current date.
 */
package br.com.welsano.catalogo.activitys.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import br.com.welsano.catalogo.R;

/**
 * The billing-forecast form: the field is typed through its "##/##/####" mask, read back as a
 * date and refused when it lies before today.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPrevisaoFaturamentoSelectActivityTest {

    /**
     * Holds the dates passed to onSelected; JUnit makes a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<Date> selecionadas = new ArrayList<>();

    /**
     * The initial date fills the field; with null the field starts at today, as todayIsAccepted
     * shows.
     */
    private DataPrevisaoFaturamentoSelectActivity abrir(Date dataAtual) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataPrevisaoFaturamentoSelectActivity.startActivity(host, dataAtual, new IDataPrevisaoFaturamentoSelectListener() {
            @Override
            public void onSelected(Date dataPrevisao) {
                selecionadas.add(dataPrevisao);
            }

            @Override
            public void onNotSelected() {
            }
        });
        // The activity under test is built from the intent the host recorded, so it receives the
        // extras startActivity put there.
        return Robolectric.buildActivity(DataPrevisaoFaturamentoSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static EditText campo(Activity activity) {
        return activity.findViewById(R.id.etDataPrevisaoFaturamento);
    }

    /**
     * The confirm button is reached without an id by taking the first Button in the content tree.
     */
    private static void confirmar(Activity activity) {
        botao(activity.findViewById(android.R.id.content)).performClick();
    }

    /**
     * Searches depth first and returns the first Button, or null when the tree has none; a Button
     * is returned before its own children are looked at.
     */
    private static Button botao(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = botao(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void typedFutureDateGoesThroughTheMaskAndIsSelected() {
        DataPrevisaoFaturamentoSelectActivity activity = abrir(new GregorianCalendar(2098, Calendar.MARCH, 7).getTime());
        assertEquals("07/03/2098", campo(activity).getText().toString());

        // Eight digits are typed with no separators, and the mask inserts the slashes as the text
        // is set.
        campo(activity).setText("15082099");
        assertEquals("15/08/2099", campo(activity).getText().toString());
        // A valid future date is reported once through onSelected, and the screen finishes.
        confirmar(activity);

        assertEquals(1, selecionadas.size());
        assertEquals(new GregorianCalendar(2099, Calendar.AUGUST, 15).getTime(), selecionadas.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dateBeforeTodayIsRefused() {
        DataPrevisaoFaturamentoSelectActivity activity = abrir(null);
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DATE, -1);

        // Yesterday is formatted as a zero-padded day/month/four-digit year, the same shape the
        // mask produces.
        campo(activity).setText(String.format("%1$td/%1$tm/%1$tY", ontem));
        // The earlier date is refused: nothing is reported, the screen stays open, and the field
        // gets the error text.
        confirmar(activity);

        assertTrue(selecionadas.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals("A data de previsão de faturamento deve ser igual ou posterior a data de emissão do orçamento!",
                campo(activity).getError().toString());
    }

    @Test
    public void impossibleDateIsRefusedAndTheFieldGoesBackToTheInitialDate() {
        DataPrevisaoFaturamentoSelectActivity activity = abrir(new GregorianCalendar(2098, Calendar.MARCH, 7).getTime());

        // A day the month does not have passes the mask but fails parsing, and besides the error
        // the field is reset to the initial date.
        campo(activity).setText("31/02/2099");
        confirmar(activity);

        assertTrue(selecionadas.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals("Data inválida!", campo(activity).getError().toString());
        assertEquals("07/03/2098", campo(activity).getText().toString());
    }

    @Test
    public void todayIsAccepted() {
        DataPrevisaoFaturamentoSelectActivity activity = abrir(null);

        // Confirming the untouched field submits today, which is accepted because a date equal to
        // today passes.
        confirmar(activity);

        assertEquals(1, selecionadas.size());
        assertNull(campo(activity).getError());
        assertTrue(activity.isFinishing());
    }
}
