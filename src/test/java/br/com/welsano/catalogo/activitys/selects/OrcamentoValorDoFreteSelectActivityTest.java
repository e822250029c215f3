/*
 * Starts OrcamentoValorDoFreteSelectActivity from a host with a listener that records the reported
 * values, then builds the activity from the host's started intent. One test submits the prefilled
 * value unchanged and expects the same double back. The other types text with a trailing letter
 * and expects a toast and no report.
 */
package br.com.welsano.catalogo.activitys.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.welsano.catalogo.R;

/**
 * The quote's freight form: the value is shown in the pt-BR DECIMAL_DOIS format and read back from
 * the same text.
 */
@RunWith(RobolectricTestRunner.class)
public class OrcamentoValorDoFreteSelectActivityTest {

    /**
     * Holds the values passed to onSelected, in a fresh list for each test instance.
     */
    private final List<Double> selecionados = new ArrayList<>();

    private OrcamentoValorDoFreteSelectActivity abrir(double valorAtual) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrcamentoValorDoFreteSelectActivity.startActivity(host, valorAtual, new IValorFreteSelectListener() {
            @Override
            public void onSelected(double valorFrete) {
                selecionados.add(valorFrete);
            }

            @Override
            public void onNotSelected() {
            }
        });
        // Built from the host's intent, so the activity receives the value that startActivity put
        // in the extras.
        return Robolectric.buildActivity(OrcamentoValorDoFreteSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void prefilledValueIsSubmittedUnchanged() {
        OrcamentoValorDoFreteSelectActivity activity = abrir(1234.5);
        EditText etValorFrete = activity.findViewById(R.id.etValorFrete);
        // 1234.5 is shown with a dot for thousands and a comma before two decimals.
        assertEquals("1.234,50", etValorFrete.getText().toString());

        // The click handler is called directly with a null view.
        activity.btnAlterarValorDoFreteOnClick(null);

        assertEquals(1, selecionados.size());
        // Parsing the formatted text gives back exactly 1234.5, so the round trip loses nothing.
        assertEquals(1234.5, selecionados.get(0), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textThatIsNotAValueKeepsTheScreenOpen() {
        OrcamentoValorDoFreteSelectActivity activity = abrir(10);
        EditText etValorFrete = activity.findViewById(R.id.etValorFrete);

        // A trailing letter makes the whole text invalid rather than being cut off at 12,5.
        etValorFrete.setText("12,5x");
        activity.btnAlterarValorDoFreteOnClick(null);

        assertTrue(selecionados.isEmpty());
        assertFalse(activity.isFinishing());
        // The refusal shows only as a toast.
        assertEquals("Valor informado não é válido.", ShadowToast.getTextOfLatestToast());
    }
}
