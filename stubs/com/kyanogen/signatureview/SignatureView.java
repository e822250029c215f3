// Stand-in for com.kyanogen.signatureview.SignatureView (signature pad library, not served by any
// registry), written from this project's caller (DialogFragmentAssinar).
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pad that records each stroke drawn on it by touch, from finger down to finger up, and draws
 * the strokes in black.
 */
public class SignatureView extends View {
    private final List<Path> tracos = new ArrayList<>();
    private final Paint caneta = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path tracoAtual;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        caneta.setColor(Color.BLACK);
        caneta.setStyle(Paint.Style.STROKE);
        caneta.setStrokeCap(Paint.Cap.ROUND);
        caneta.setStrokeJoin(Paint.Join.ROUND);
        caneta.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracoAtual = new Path();
                tracoAtual.moveTo(event.getX(), event.getY());
                // A touch without a move still leaves a dot.
                tracoAtual.lineTo(event.getX(), event.getY());
                tracos.add(tracoAtual);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracoAtual == null) {
                    return false;
                }
                for (int h = 0; h < event.getHistorySize(); h++) {
                    tracoAtual.lineTo(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                tracoAtual.lineTo(event.getX(), event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tracoAtual = null;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Path traco : tracos) {
            canvas.drawPath(traco, caneta);
        }
    }

    /**
     * Forgets every stroke.
     */
    public void clearCanvas() {
        tracos.clear();
        tracoAtual = null;
        invalidate();
    }

    /**
     * The strokes on a white bitmap of the view's size, or null when nothing has been drawn.
     */
    public Bitmap getSignatureBitmap() {
        if (tracos.isEmpty()) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        onDraw(canvas);
        return bitmap;
    }
}
