package br.com.welsano.catalogo.activitys.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView que desenha o seu texto com a fonte de ícones (assets/fonts/fontawesome.ttf): o texto
 * é o glifo do ícone.
 */
public class TextViewFontAwesome extends TextView {
    /**
     * Path inside the app's assets; createFromAsset throws if the file is missing.
     */
    private static final String FONTE = "fonts/fontawesome.ttf";

    /**
     * Loaded once, by the first view made.
     */
    private static Typeface typeface;

    public TextViewFontAwesome(Context context) {
        super(context);
        aplicarFonte(context);
    }

    public TextViewFontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        aplicarFonte(context);
    }

    public TextViewFontAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aplicarFonte(context);
    }

    private void aplicarFonte(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONTE);
        }
        // Applied in every constructor, so views made from XML and from code get the same font.
        setTypeface(typeface);
    }
}
