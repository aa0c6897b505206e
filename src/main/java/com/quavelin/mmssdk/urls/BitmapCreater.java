/*
 * Turns Base64 text into Bitmaps, either at full size or downsampled by a power of two so a large
 * image does not decode at full resolution.
 */
package com.quavelin.mmssdk.urls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapCreater {
    public static Bitmap ChangeToBitmap(String Imagestring, int ImageHeight, int ImageWidth){

       final BitmapFactory.Options Ioptions = new BitmapFactory.Options();
        // With this set, the first decode only fills outWidth and outHeight and returns no bitmap.
        Ioptions.inJustDecodeBounds = true;

        byte[] decodedString = android.util.Base64.decode(Imagestring, Base64.DEFAULT);

        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, Ioptions);
        // Arguments go width then height to match calculateInSampleSize, though this method takes
        // height first.
        Ioptions.inSampleSize = calculateInSampleSize(Ioptions, ImageWidth, ImageHeight);
        Ioptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, Ioptions);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: an 800 wide by 1000 high image for a 100x100 target halves to 400 by 500,
        // doubles to 2 then 4, and stops because 400/4 is not above 100.
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = (height) / 2;
            int halfWidth = (width) / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap images(String imageString) {
        byte[] decodedString = android.util.Base64.decode(imageString, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
