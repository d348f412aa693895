package com.brarelix.imagenesdinosaurios;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and zoomed with a pinch around the fingers, from
 * the fitted size up to MAX_ZOOM times it.
 */
public class ZoomableImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private Matrix matrix = new Matrix();
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom);
				zoom *= factor;
				if (zoom <= 1f) {
					fit();
				} else {
					matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					setImageMatrix(matrix);
				}
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Centers the whole picture in the view at the largest size that fits.
	 */
	private void fit() {
		Drawable drawable = getDrawable();
		if (matrix == null || drawable == null || getWidth() == 0) {
			return;
		}
		zoom = 1f;
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}
}
