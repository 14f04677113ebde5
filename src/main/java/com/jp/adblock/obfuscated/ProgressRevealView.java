/*
 * Draws a bitmap, through a shader, inside a rounded rectangle whose bounds, corner radius and
 * opacity follow a progress value. The caller fills bitmap, shader, the start, mid and end rects,
 * bitmapBounds and maxCornerRadius. setProgress interpolates viewBounds from startBounds toward
 * midBounds and clipBounds from startBounds toward endBounds, scales the radius, sets the alpha
 * and invalidates. onDraw then stretches bitmapBounds onto viewBounds via the shader matrix and
 * paints the rounded clip path.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A view that draws a bitmap inside a rounded rect.<br/>
 * {@link #setProgress(float)} interpolates the drawn bounds, the corner radius and, when fading is enabled, the opacity.
 */
public final class ProgressRevealView extends View{
    public final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix=new Matrix();
    public final Path clipPath=new Path();
    public final RectF bitmapBounds=new RectF();
    public final RectF viewBounds=new RectF();
    public final RectF clipBounds=new RectF();
    public final RectF startBounds=new RectF();
    public final RectF midBounds=new RectF();
    public final RectF endBounds=new RectF();
    /**
     * The radius reached at progress 1; cornerRadius holds the current value.
     */
    public float maxCornerRadius;
    public float cornerRadius;
    public boolean fadeEnabled;
    public BitmapShader shader;
    public Bitmap bitmap;
    
    /**
     * Creates a new instance.
     *
     * @param context The current activity or application context
     */
    public ProgressRevealView(@NonNull final Context context){
        super(context);
        
        // The view is hidden from accessibility, takes no clicks or focus, and has no outline, so
        // it casts no shadow.
        this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        this.setClickable(false);
        this.setFocusable(false);
        
        this.setOutlineProvider(null);
        
        this.setOutlineAmbientShadowColor(Color.TRANSPARENT);
        this.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }//Constructor
    
    
    /**
     * <p>Interpolate one rect value between two.</p>
     */
    public static void interpolateRect(final RectF start, final RectF end, final float progress, final RectF rectF){
        // The result is written into the supplied rectF, so setProgress can reuse the view's own
        // rects without allocating.
        rectF.set(//
          StringBuilderUtils.lerp(end.left, start.left, progress, start.left), //
          StringBuilderUtils.lerp(end.top, start.top, progress, start.top), //
          StringBuilderUtils.lerp(end.right, start.right, progress, start.right), //
          StringBuilderUtils.lerp(end.bottom, start.bottom, progress, start.bottom)//
        );
    }//interpolateRect
    
    @Override
    public final void onDraw(@NonNull final Canvas canvas){
        Bitmap currentBitmap=bitmap;
        
        // Drawing is skipped without a bitmap, without a shader, when the bitmap is recycled, or
        // while viewBounds is empty.
        if(currentBitmap==null){
            return;
        }
        
        final BitmapShader currentShader=shader;
        if(currentShader==null||currentBitmap.isRecycled()){
            return;
        }
        
        if(viewBounds.isEmpty()){
            return;
        }
        
        final RectF bitmapBounds=this.bitmapBounds;
        final RectF viewBounds=this.viewBounds;
        final Matrix matrix=this.matrix;
        // FILL scales each axis on its own, so the bitmap can be stretched out of its aspect ratio
        // to exactly cover viewBounds.
        matrix.setRectToRect(bitmapBounds, viewBounds, Matrix.ScaleToFit.FILL);
        currentShader.setLocalMatrix(matrix);
        
        // the clip rect never reaches below the view bounds
        final RectF clipBounds=this.clipBounds;
        // Example: a clip from top 0 to bottom 500 with a viewBounds bottom of 400 is drawn only
        // down to 400.
        final float bottom=Math.min(clipBounds.bottom, viewBounds.bottom);
        
        // When the clamped bottom is at or above the clip top, nothing is drawn for this frame.
        if(!(bottom<=clipBounds.top)){
            final Path clipPath=this.clipPath;
            // rewind clears the reused path before the new shape is added.
            clipPath.rewind();
            clipPath.addRoundRect(clipBounds.left, clipBounds.top, clipBounds.right, bottom, cornerRadius, cornerRadius, Path.Direction.CW);
            
            final int savedCount=canvas.save();
            // Shifting by the negative left and top turns the rects' parent coordinates into this
            // view's local coordinates.
            canvas.translate(-(float)getLeft(), -(float)getTop());
            canvas.drawPath(clipPath, paint);
            canvas.restoreToCount(savedCount);
        }
    }//onDraw
    
    /**
     * Returns false to ignore touch-events
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event){
        // Returning false lets touches fall through to the views underneath.
        return false;
    }//onTouchEvent
    
    /**
     * <p>Set the progress of the reveal animation.</p>
     */
    public final void setProgress(final float progress){
        interpolateRect(startBounds, midBounds, progress, viewBounds);
        interpolateRect(startBounds, endBounds, progress, clipBounds);
        
        // Example: with maxCornerRadius 24, a progress of 0.5 gives 12.
        cornerRadius=maxCornerRadius*progress;
        int alpha=255;
        if(fadeEnabled){
            // The alpha stays 255 while progress is at or below 0.55 and reaches 0 at progress 1.
            // For example, progress 0.8 gives 0.2 divided by 0.45, about 0.444, so an alpha of
            // 113.
            alpha=(int)(ClampUtils.clamp((1.0f-progress)/0.45f, 0.0f, 1.0f)*255.0f);
        }
        paint.setAlpha(alpha);
        
        invalidate();
    }//setProgress
}//Class ProgressRevealView
