package br.com.welsano.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from a raw resource through android.graphics.Movie, redrawing on every frame while a
 * movie is set.
 */
public class GifView extends View
{
	/**tempo padrão animacao do gif**/
	private final static int DEFAULT_MOVIEW_DURATION=1000;

	/**inicio animacao gif**/
	private long mMovieStart=0;

	/**tempo animacao**/
	private int mCurrentAnimationTime=0;

	/**animacao**/
	private Movie mMovie;

	/**resource animacao gif**/
	private int mMovieResourceId;

	public GifView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		// Movie drawing needs a software layer; a hardware-accelerated canvas may not render it.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);               
	}  

	public void setImageResource(int id) 
	{ 
		//caso esteja setado um id... busca sua animação na pasta raw...
		mMovieResourceId = id;
		// The view has no movie until this runs, and onDraw relies on mMovie being set.
		mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
		requestLayout();
	}  

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		if (mMovie != null)
			setMeasuredDimension(mMovie.width(),mMovie.height());
		else
			setMeasuredDimension(getSuggestedMinimumWidth(),getSuggestedMinimumHeight());
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (mMovie != null) 
		{
			//caso não seja null... executa a animação, até ser fechado a view...
			updateAnimtionTime();
			drawGif(canvas);
			// Requesting another draw at once keeps the animation running for as long as the view
			// is shown.
			invalidate();
		}
		else
			drawGif(canvas);
	}
	/**
	 * atualiza a animacao do gif...
	 */
	private void updateAnimtionTime() 
	{
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) 
			mMovieStart = now;

		int dur = mMovie.duration();
		if (dur == 0)
			dur = DEFAULT_MOVIEW_DURATION;

		// Elapsed time wraps at the movie length; e.g. 2500 ms into a 1000 ms GIF draws frame time
		// 500. A zero duration falls back to 1000 ms so the modulo never divides by zero.
		mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
	}
	/**
	 * desenha o gif...
	 */
	private void drawGif(Canvas canvas) 
	{
		if (mMovie == null)
			return;
		mMovie.setTime(mCurrentAnimationTime);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
	}
}
