/*
 * Animates a view turning about its vertical axis from one angle to another while it moves away
 * along Z and comes back, so it flips in 3D. Each frame builds a Camera transform and writes it
 * into the Transformation's matrix.
 */
package com.garbenor.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3DAnimation extends Animation
{
    private float mFromDegree;
    private float mToDegree;

    private float mToZ;
    private int mCenterX;
    private int mCenterY;
    private Camera mCamera = new Camera();

    public Rotate3DAnimation( float fDegreeStart, float fDegreeEnd, int nCenterX, int nCenterY)
    {
        mCenterX = nCenterX;
        mCenterY = nCenterY;

        mFromDegree = fDegreeStart;
        mToDegree = fDegreeEnd;

        mToZ = 200;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        final float fDegree = mFromDegree + (mToDegree - mFromDegree) * interpolatedTime;
        float translateZ = 0.0f;
        // translateZ rises in a straight line to mToZ at t=0.5, then falls back to 0 at t=1. With
        // mToZ 200, both t=0.25 and t=0.75 give 100.
        if(interpolatedTime > 0.5f)
            translateZ = mToZ - mToZ * (2.0f * (interpolatedTime - 0.5f));
        else
            translateZ = mToZ * (2.0f * interpolatedTime);

        final Matrix matrix = t.getMatrix();
        // save and restore stop each frame's translations and rotation from piling up on the
        // shared mCamera.
        mCamera.save();
        // 0.17453292519943295 is 10 degrees in radians
        mCamera.translate((float) Math.atan(0.17453292519943295) * translateZ, 0, translateZ);
        mCamera.translate(mCenterX, 0.0f, 0.0f);
        mCamera.rotateY(fDegree);
        mCamera.translate(-mCenterX, 0.0f, 0.0f);
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // Shifting by -mCenterY before the camera matrix and +mCenterY after it makes mCenterY the
        // vertical pivot.
        matrix.preTranslate(0.0f, -mCenterY);
        matrix.postTranslate(0.0f, mCenterY);
    }
}
