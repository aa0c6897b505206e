/*
 * Supplies the grid cells for the app panel: each cell is a white card with an app icon above a
 * centred name of at most two lines. Sizes are fixed pixel values chosen by the screen height,
 * which the constructor measures once. onCreateViewHolder puts the card and its layout params into
 * fields, and the ViewHolder constructor, run right after, reads those fields, so the two must
 * stay in that order. onBindViewHolder then sets the name and has Picasso load the icon into the
 * holder.
 */
package com.quavelin.mmssdk.AppWall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavelin.mmssdk.model.Apps;
import com.quavelin.mmssdk.urls.BitmapCreater;
import com.quavelin.mmssdk.urls.MyUrls;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StartAppsAdapter extends RecyclerView.Adapter<StartAppsAdapter.ViewHolder> {

    Activity activity;
    private LayoutInflater inflater;
    /**
     * The card most recently created; the ViewHolder constructor adds its content to this field,
     * which is the same card passed to it.
     */
    CardView cv;
    private List<Apps> homeList;
    Apps currentApp;
    LinearLayout.LayoutParams paramsm;
    RelativeLayout.LayoutParams paramsmText;
    LinearLayout.LayoutParams paramsmImg;
    String Appname;
    int width, height;

    /**
     * The list is kept by reference, and the display size read here is used for every later cell.
     */
    public StartAppsAdapter(Activity activity, List<Apps> _homeList) {
        this.activity = activity;
        Display mDisplay = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        mDisplay.getSize(size);
        width = size.x;
        height = size.y;
        this.homeList = _homeList;
        inflater = LayoutInflater.from(activity);

    }

    /**
     * Picks card height, icon size and text margins from the height band. A 1920 px tall screen
     * falls in the 1520 to 1980 band, giving a 448 px card with a 298 px square icon and 12 px
     * text margins. New params objects are made on each call, so the rule the ViewHolder adds to
     * paramsmText never piles up on a shared object.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        cv = new CardView(activity);
        if (height <= 900) {
            paramsm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 196);
            paramsmImg = new LinearLayout.LayoutParams(
                    124, 124);
            paramsmImg.setMargins(3, 10, 3, 3);
            paramsmText = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.setMargins(5, 5, 5, 5);
        } else if (height > 900 && height <= 1280) {
            paramsm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 272);
            paramsmImg = new LinearLayout.LayoutParams(
                    172, 172);
            paramsmImg.setMargins(3, 12, 3, 3);
            paramsmText = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.setMargins(8, 8, 8, 8);
        } else if (height > 1280 && height <= 1520) {
            paramsm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 372);
            paramsmImg = new LinearLayout.LayoutParams(
                    248, 248);
            paramsmImg.setMargins(5, 15, 5, 5);
            paramsmText = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.setMargins(12, 12, 12, 12);

        } else if (height > 1520 && height <= 1980) {
            paramsm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 448);
            paramsmImg = new LinearLayout.LayoutParams(
                    298, 298);
            paramsmImg.setMargins(5, 15, 5, 5);
            paramsmText = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.setMargins(12, 12, 12, 12);
        } else {
            paramsm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 496);
            paramsmImg = new LinearLayout.LayoutParams(
                    298, 298);
            paramsmImg.setMargins(5, 15, 5, 5);
            paramsmText = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.setMargins(12, 12, 12, 12);
        }
        paramsm.setMargins(8, 8, 8, 8);
        paramsm.gravity = Gravity.CENTER_VERTICAL;
        cv.setClickable(true);
        cv.setFocusable(true);
        cv.setRadius(3);
        // Any exception from setting the elevation is swallowed, leaving the card without it.
        try {
            cv.setCardElevation(2);
        } catch (Exception e) {

        }
        cv.setLayoutParams(paramsm);
        cv.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        currentApp = homeList.get(position);
        // The name is parsed as HTML, so tags and entities in it are rendered rather than shown
        // literally.
        holder.TV_Title.setText(Html.fromHtml(currentApp.getApp_name()));
        // The same placeholder is shown while the icon loads and if loading fails.
        Bitmap placeBitmap = BitmapCreater.images(MyUrls.loading);
        BitmapDrawable placeholder = new BitmapDrawable(activity.getResources(), placeBitmap);
        Picasso.with(activity)
                .load(currentApp.getApp_icon())
                .placeholder(placeholder)
                .error(placeholder)
                .into(holder.imageView);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return homeList == null ? 0 : homeList.size();
    }

    /**
     * Builds a vertical stack inside the current card: a centred icon row, then a name row held to
     * the bottom.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView TV_Title;
        ImageView imageView;
        LinearLayout linearLayout = new LinearLayout(activity);

        public ViewHolder(View itemView) {
            super(itemView);
            LinearLayout.LayoutParams paramslinear = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            paramslinear.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(paramslinear);

            RelativeLayout rel = new RelativeLayout(activity);
            RelativeLayout.LayoutParams paramsrel = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsrel.addRule(RelativeLayout.RIGHT_OF);
            rel.setGravity(Gravity.CENTER_HORIZONTAL);
            rel.setLayoutParams(paramsrel);
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Changes the paramsmImg object made in onCreateViewHolder, which is fresh for each
            // holder.
            paramsmImg.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(paramsmImg);
            rel.addView(imageView);

            RelativeLayout rel1 = new RelativeLayout(activity);
            RelativeLayout.LayoutParams paramsrel1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsrel1.setMargins(3, 0, 3, 8);
            paramsrel1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel1.setLayoutParams(paramsrel1);
            TV_Title = new TextView(activity);
            paramsmText.addRule(RelativeLayout.CENTER_IN_PARENT);
            TV_Title.setGravity(Gravity.CENTER);
            TV_Title.setTextColor(Color.parseColor("#212121"));
            TV_Title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            TV_Title.setSingleLine(false);
            TV_Title.setMaxLines(2);
            // TextView also applies filters to setText, so a name is cut to 50 characters before
            // the two-line limit and the ellipsis at the end take effect.
            TV_Title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            TV_Title.setEllipsize(TextUtils.TruncateAt.END);
            TV_Title.setLayoutParams(paramsmText);
            // Text size has its own bands at 800, 1280 and 1920, separate from the card bands: a
            // height of 1080 gives 11.5, and any height above 1280 gives 12.
            if (height <= 800) {
                TV_Title.setTextSize(10.5f);

            } else if (height > 800 && height <= 1280) {
                TV_Title.setTextSize(11.5f);
            } else if (height > 1280 && height <= 1920) {
                TV_Title.setTextSize(12.0f);
            } else {
                TV_Title.setTextSize(12.0f);
            }

            rel1.addView(TV_Title);

            linearLayout.addView(rel);
            linearLayout.addView(rel1);
            // Adds the stack to the cv field, which at this point is the card just passed to
            // super.
            cv.addView(linearLayout);
        }
    }
}
