/*
 * Shows preview images one at a time and lets a horizontal swipe step through them. A touch down
 * stores its x position, and on release the direction of travel decides whether position moves
 * forward or back; the ImageSwitcher is stepped the same way and the ImageView's background is set
 * to imageIDs[position]. Back leads to Mp3_Exit.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

public class Mp3_Previews extends Activity {

    ImageSwitcher Switch;
    ImageView images;
    float initialX;
    private static int[] imageIDs = new int[]{
            R.drawable.preview1,
            R.drawable.preview2,
    };

    private int position = 0;
    /**
     * Highest valid index, 1 for the two images, so position stays within 0 to 1.
     */
    private int totalimg = imageIDs.length - 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp3_previes);

        Switch = (ImageSwitcher) findViewById(R.id.imageSwitcher_id);

        images = (ImageView) findViewById(R.id.imageView1);
        images.setBackgroundResource(imageIDs[position]);

    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction()) {
            // when user first touches the screen we get the x coordinate
            case MotionEvent.ACTION_DOWN: {
                initialX = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release left of the starting point moves forward; anything else, including a
                // tap with no movement, is treated as a left-to-right swipe.
                float finalX = touchevent.getX();

                //  RIGHT TO LEFT
                if (initialX > finalX) {
                    // At either end a toast is shown instead, so position never leaves the array;
                    // from position 1 a leftward swipe only shows the toast.
                    if (position < totalimg) {
                        Switch.showNext();
                        position++;
                        images.setBackgroundResource(imageIDs[position]);
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }

                // LEFT TO RIGHT
                else {
                    if (position > 0) {
                        Switch.showPrevious();
                        position--;
                        images.setBackgroundResource(imageIDs[position]);

                    } else {
                        Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Mp3_Exit.class));
        finish();
    }

}
