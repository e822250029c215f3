/*
 * Shows a dialog with a SignatureView for drawing a signature and an image button that clears it.
 * onCreateView inflates the layout once and wires the clear button. Callers then read the drawing
 * through getAssinaturaBitmap, or wipe it with resetView. Both of those need onCreateView to have
 * run first, because svAssinatura is only assigned there.
 */
package br.com.welsano.catalogo.activitys.dialogfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.dialog.DialogFragmentAbstract;

import com.kyanogen.signatureview.SignatureView;

/**
 * Classe que gerencia o dialog de assinaturas
 */
public class DialogFragmentAssinar extends DialogFragmentAbstract {
    private SignatureView svAssinatura;
    private ImageView ivLimparAssinatura;
    private View view;

    /**
     * Never reassigned, so it stays null and serves as the comparison value in
     * getAssinaturaBitmap.
     */
    private Bitmap bitmapEmpty = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the first inflated view, so a signature drawn earlier is still there
        // when the dialog is shown again.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_assinar, container, false);
        svAssinatura = (SignatureView) view.findViewById(R.id.svAssinatura);

        ivLimparAssinatura = (ImageView) view.findViewById(R.id.ivLimparAssinatura);
        ivLimparAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svAssinatura.clearCanvas();
            }
        });

        attachActionBar(view);
        return view;
    }


    /**
     * Retorna o bitmap da assinatura ou NULL caso não haja bitmap.
     *
     * @return Bitmap da assinatura
     */
    public Bitmap getAssinaturaBitmap() {
        // Since bitmapEmpty is null, this returns null only when getSignatureBitmap itself yields
        // null. Otherwise it calls getSignatureBitmap a second time and returns that result.
        return (svAssinatura.getSignatureBitmap() == bitmapEmpty) ? null : svAssinatura.getSignatureBitmap();
    }

    @Override
    public void resetView() {
        svAssinatura.clearCanvas();
    }

    @Override
    public String getViewTag() {
        return "dialog_assinar";
    }
}
