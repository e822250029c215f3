package br.com.welsano.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Máscaras de digitação: '#' recebe um dígito e os demais caracteres da máscara são inseridos
 * entre eles, como em "###.###.###-##" (CPF) ou "##/##/####" (data).
 */
public class Mask {

    /**
     * Tira os separadores das máscaras (. - / parênteses e espaços); letras ficam, como em
     * "ISENTO".
     */
    public static String unmask(String texto) {
        // "123.456.789-09" gives "12345678909"; the dash is escaped so it is not read as a range.
        return texto.replaceAll("[.\\-/()\\s]", "");
    }

    /**
     * Reescreve o texto do campo com a máscara a cada alteração. Um separador só é inserido quando
     * há dígito depois dele, então apagar o último dígito também apaga o separador antes dele.
     */
    public static TextWatcher insert(final String mask, final EditText editText) {
        return new TextWatcher() {
            // setText below fires this watcher again; while this flag is set, that nested call
            // returns at once.
            private boolean atualizando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (atualizando) {
                    return;
                }
                // Typed separators are dropped and rebuilt from the mask: "1234" with "##/##/####"
                // gives "12/34". Digits past the last '#' are discarded.
                String digitos = s.toString().replaceAll("\\D", "");
                StringBuilder mascarado = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= digitos.length()) {
                        break;
                    }
                    if (m == '#') {
                        mascarado.append(digitos.charAt(i++));
                    } else {
                        mascarado.append(m);
                    }
                }
                // Skips setText when nothing changes, so the cursor stays where the user put it.
                if (!mascarado.toString().equals(s.toString())) {
                    atualizando = true;
                    editText.setText(mascarado);
                    editText.setSelection(mascarado.length());
                    atualizando = false;
                }
            }
        };
    }
}
