package br.com.welsano.catalogo.activitys.dialog;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import br.com.welsano.catalogo.R;

/**
 * Base dos diálogos (filtros, assinatura). A tela que abre o diálogo se registra em
 * initilizeDialogFragment e recebe os cliques dos botões da barra do diálogo
 * (layout dialog_filtros_action_bar, incluído no layout de cada diálogo): btnAtivarFiltros é o
 * positivo e btnCancelar o negativo.
 */
public abstract class DialogFragmentAbstract extends DialogFragment implements IDialogFragment {

    private IDialogFragmentCallback iDialogFragmentCallback;

    public DialogFragmentAbstract() {
        super();
    }

    /**
     * Must be called before showDialog, which uses this callback's FragmentManager without a null
     * check.
     */
    public void initilizeDialogFragment(IDialogFragmentCallback iDialogFragmentCallback) {
        this.iDialogFragmentCallback = iDialogFragmentCallback;
    }

    /**
     * Mostra o diálogo no FragmentManager da tela, com getViewTag como tag; se ele já está aberto,
     * nada muda.
     */
    @Override
    public void showDialog() {
        // Adding the same fragment twice throws IllegalStateException, so a second tap on the
        // filter button does nothing.
        if (isAdded()) {
            return;
        }
        show(iDialogFragmentCallback.getFragmentManager(), getViewTag());
    }

    /**
     * Chamado por onCreateView com a view que ele devolve. Os diálogos guardam a view inflada e a
     * devolvem de novo quando são reabertos: ela é então tirada do diálogo anterior, que ainda a
     * contém. Liga os botões da barra a onPositiveClick e onNegativeClick.
     */
    protected void attachActionBar(View view) {
        // Without this, returning the kept view fails because the child already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        View btnPositivo = view.findViewById(R.id.btnAtivarFiltros);
        if (btnPositivo != null) {
            btnPositivo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveClick();
                }
            });
        }
        View btnNegativo = view.findViewById(R.id.btnCancelar);
        if (btnNegativo != null) {
            btnNegativo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            });
        }
    }

    /**
     * Fecha o diálogo e avisa a tela, que aplica o que foi escolhido (recarrega com o filtro, lê a
     * assinatura).
     */
    @Override
    public void onPositiveClick() {
        // The dialog is dismissed before the screen reacts, so a reload starts with the dialog
        // already closed.
        dismiss();
        if (iDialogFragmentCallback != null) {
            iDialogFragmentCallback.onPositiveClick();
        }
    }

    /**
     * Desfaz o que foi preenchido (resetView), fecha o diálogo e avisa a tela.
     */
    @Override
    public void onNegativeClick() {
        // resetView runs first so the callback sees the defaults. It is reached only from the
        // dialog's button, so the subclass's views already exist.
        resetView();
        dismiss();
        if (iDialogFragmentCallback != null) {
            iDialogFragmentCallback.onNegativeClick();
        }
    }
}
