package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 画廊控件，子项按与中心的距离绕Y轴旋转并在Z轴上平移。
 */
public class GalleryFlow extends Gallery {

    /**
     * Graphics Camera used for transforming the matrix of ImageViews
     */
    private Camera camera = new Camera();//Camera类用来保存坐标变换矩阵信息。

    /**
     * The maximum angle the Child ImageView will be rotated by
     */
    private int maxRotationAngle = 60;//设置最大旋转角度

    /**
     * The maximum zoom on the centre Child
     */
    private int maxZoom = -80;

    /**
     * The Centre of the Coverflow
     */
    private int centerX;

    private boolean fullScreenImage;

    /**
     * Constructor
     */
    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, Gallery does not call getChildStaticTransformation, and no child is
        // rotated.
        this.setStaticTransformationsEnabled(true);
    }


    /**
     * Constructor
     */
    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }


    /**
     * Constructor
     */
    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Get the max rotational angle of the image
     *
     * @return the maxRotationAngle
     */
    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    /**
     * Set the max rotational angle of each image
     *
     * @param maxRotationAngle the maxRotationAngle to set
     */
    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    /**
     * Get the maxZoom of the Gallery
     *
     * @return the maxZoom
     */
    public int getMaxZoom() {
        return maxZoom;
    }


    /**
     * Set the max zoom of the Gallery
     *
     * @param maxZoom the maxZoom to set
     */

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Get the Centre of the Coverflow
     *
     * @return The centre of this Coverflow.
     */
    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    /**
     * Get the Centre of the View
     *
     * @return The centre of the given view.
     */
    private static int getViewCenter(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached for getChildStaticTransformation and recalculated only when the size changes.
        this.centerX = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Transform the Image Bitmap by the Angle passed
     *
     * @param imageView ImageView the ImageView whose bitmap we want to rotate
     * @param t         transformation
     * @param rotationAngle the Angle by which to rotate the Bitmap
     */
    private void applyTransformation(ImageView imageView, Transformation t,
                                     int rotationAngle) {
        // The camera is shared by all children. save and restore keep one child's transforms from
        // carrying over to the next.
        camera.save();
        final Matrix imageMatrix = t.getMatrix();
        // Uses layout-param sizes, so children need pixel sizes there. MATCH_PARENT and
        // WRAP_CONTENT are negative constants and would misplace the pivot.
        final int imageHeight = imageView.getLayoutParams().height;
        final int imageWidth = imageView.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);

        camera.translate(0.0f, 0.0f, 100.0f);


        //设置缩放的比例   在Z轴上平移
        if (rotation < maxRotationAngle) {
            // With maxZoom -80 and the base 100: rotation 0 gives -80, Z = 20; rotation 40 gives
            // -20, Z = 80. At maxRotationAngle or beyond, Z stays 100.
            float zoomAmount = (float) (maxZoom + (rotation * 1.5));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }


        //设置摄像头旋转角度
        camera.rotateY(-rotationAngle);
        camera.getMatrix(imageMatrix);
        // Both branches put the pivot at the image centre: shift by minus half the size first,
        // then shift back after the rotation.
        if (rotation > 0) {
            imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));//将图片的中心移到坐标轴原点
            imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));//将图片的中心从坐标轴原点移到图片控件中心

        } else {
            imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
            imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

        }
        camera.restore();
    }


    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // In full-screen mode no matrix is set, but true is still returned.
        if (!fullScreenImage) {
            final int childCenter = getViewCenter(child);
            final int childWidth = child.getWidth();
            int rotationAngle = 0;
            t.clear();
            t.setTransformationType(Transformation.TYPE_MATRIX);

            if (childCenter == centerX) {
                // Children must be ImageViews because of this cast.
                applyTransformation((ImageView) child, t, 0);
            } else {
                // Angle scales with distance in child widths. A child 200 wide whose centre is 100
                // from centreX gives 0.5 * 60 = 30; beyond one width the angle clamps at plus or
                // minus maxRotationAngle.
                rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) *
                        maxRotationAngle);
                if (Math.abs(rotationAngle) > maxRotationAngle) {
                    rotationAngle = (rotationAngle < 0) ? -maxRotationAngle
                            : maxRotationAngle;
                }
                applyTransformation((ImageView) child, t, rotationAngle);
            }
        }


        return true;
    }

    /**
     * 设置全屏图片
     */
    public void setFullScreenImage(boolean fullScreenImage) {
        this.fullScreenImage = fullScreenImage;
    }
}
