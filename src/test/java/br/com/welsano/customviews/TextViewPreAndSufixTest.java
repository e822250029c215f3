/*
 * Checks that TextViewPreAndSufix shows its prefix in one child view and splits its text at the
 * comma across two others.
 */
package br.com.welsano.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.welsano.catalogo.R;

@RunWith(RobolectricTestRunner.class)
public class TextViewPreAndSufixTest {

    @Test
    public void splitsTheValueAtItsComma() {
        // The view is built with a real Activity as its Context, so that it can inflate its child
        // views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextViewPreAndSufix view = new TextViewPreAndSufix(activity, null);

        view.setPrefix("R$");
        view.setText("12,50");

        assertEquals("R$", ((TextView) view.findViewById(R.id.tvPrefix)).getText().toString());
        assertEquals("12", ((TextView) view.findViewById(R.id.tvValueOne)).getText().toString());
        // The comma stays with the second part: "12,50" becomes "12" and ",50".
        assertEquals(",50", ((TextView) view.findViewById(R.id.tvValueTwo)).getText().toString());
        // Pins the generated id of tvPrefix to a fixed value, so renumbered resources fail this
        // test.
        assertEquals(0x7f0604dc, R.id.tvPrefix);
    }
}
