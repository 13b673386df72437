/*
 * Rotates a bitmap with a RenderScript script and returns a new bitmap whose width and height are
 * swapped. getRotateBitmap creates the output bitmap, then has initRsIfNeed prepare the shared
 * static RenderScript context, allocations and script. It then copies the input pixels in, runs
 * the script's filter and copies the result back. The static state is reused across calls and
 * rebuilt only when bitmap sizes change.
 */
package com.fenbetix.dm_wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;

public class ScriptUtils {
    private static final String TAG = "ScriptUtil";


    /**
     * Created once, from the context of the first call, and kept in this static field from then
     * on.
     */
    private static RenderScript mRs;

    private static Allocation mOutAllocation;
    private static Allocation mInAllocation;
    private static ScriptC_rotate mRotateRotateScript;



    /**
     * Returns null for a null or recycled input; otherwise a 640x480 input yields a new 480x640
     * bitmap.
     */
    public static Bitmap getRotateBitmap(Context context,Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.w(TAG, "getRotateBitmap bitmap is empty!");
            return null;
        }
        // Rotated output: width and height are swapped
        Bitmap result = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmap.getConfig());
        // Must come before the copies below, since it creates or resizes the allocations and the
        // script they use.
        initRsIfNeed(context, bitmap, result);
        mInAllocation.copyFrom(bitmap);
        mRotateRotateScript.bind_gPixels(mInAllocation);
        mRotateRotateScript.set_gIn(mOutAllocation);
        mRotateRotateScript.set_gOut(mOutAllocation);
        mRotateRotateScript.set_gScript(mRotateRotateScript);
        mRotateRotateScript.invoke_filter();
        // Pixels reach result only after the filter has been invoked on the bound allocations.
        mOutAllocation.copyTo(result);
        return result;
    }

    private static void initRsIfNeed(Context context, Bitmap inBitmap, Bitmap outBitmap) {
        if (mRs == null) {
            mRs = RenderScript.create(context);
        }
        int inWidth = inBitmap.getWidth();
        int inHeight = inBitmap.getHeight();
        // A cached allocation is kept only while its X and Y extents equal the bitmap's size.
        // Otherwise the old one is destroyed before a new one is made from the bitmap.
        if (mInAllocation == null || mInAllocation.getType().getX() != inWidth
                || mInAllocation.getType().getY() != inHeight) {
            if (mInAllocation != null) {
                mInAllocation.destroy();
            }
            mInAllocation = Allocation.createFromBitmap(mRs, inBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        }
        int outWidth = outBitmap.getWidth();
        int outHeight = outBitmap.getHeight();
        if (mOutAllocation == null || mOutAllocation.getType().getX() != outWidth
                || mOutAllocation.getType().getY() != outHeight) {
            if (mOutAllocation != null) {
                mOutAllocation.destroy();
            }
            mOutAllocation = Allocation.createFromBitmap(mRs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        }
        // The script is built once and reused for the RenderScript context.
        if (mRotateRotateScript == null) {
            mRotateRotateScript = new ScriptC_rotate(mRs);
        }
    }
}
