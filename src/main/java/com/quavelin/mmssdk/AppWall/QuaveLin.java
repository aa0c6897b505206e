/*
 * Builds, in code, a screen-sized panel with a coloured title strip, a small right-aligned caption
 * and a three-column grid of apps. It then fills the panel from a Retrofit call and reports taps
 * back to the server. The caller gets the panel from layout_recycle and starts the request with
 * QuaveLin. The asynchronous GetApps reply writes into the views that layout_recycle created, and
 * the fetched appList is shared with the grid's touch listener, which opens the tapped app's URL
 * and sends a click report carrying the wall name and package stored by QuaveLin. When AppStatus
 * reports the device offline, no request is sent and layout_recycle returns an empty vertical
 * layout.
 */
package com.quavelin.mmssdk.AppWall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavelin.mmssdk.listener.RecyclerClickListener;
import com.quavelin.mmssdk.listener.RecyclerTouchListener;
import com.quavelin.mmssdk.model.AllAppResponse;
import com.quavelin.mmssdk.model.Apps;
import com.quavelin.mmssdk.model.CheckSuccess;
import com.quavelin.mmssdk.rest.ApiClient;
import com.quavelin.mmssdk.rest.ApiInterface;
import com.quavelin.mmssdk.rest.AppStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one panel at a time: each layout_recycle call replaces the view fields, so a reply updates
 * whichever views were built last.
 */
public class QuaveLin {

    private LinearLayout layoutrecycle;
    private LinearLayout.LayoutParams params, params2, params1;
    private RecyclerView recyclerView;
    private Activity activity;
    private int width;
    private int height;
    /**
     * Set only by the GetApps reply and read by the tap handler, where a grid position is used
     * directly as an index into this list.
     */
    private List<Apps> appList;
    private TextView TV_Title;
    private TextView TV_AdsBy;
    LinearLayout strip;
    public int success;
    private LinearLayout.LayoutParams paramsmText, paramsmText1, paramsmText11;
    /**
     * Strip colour taken from the first app, held as hex digits without the leading '#', which
     * onResponse adds before parsing.
     */
    private String mColor;
    StartAppsAdapter startAppsAdapter;
    SharedPreferences preferences;
    /**
     * Kept from the QuaveLin call so every click report carries the same wall name and package as
     * the list request.
     */
    String AppPackageName, AppWallName;

    /**
     * Stores the wall name and package and starts the list request, but only when online; offline,
     * these fields stay unset and nothing is fetched. The reply fills views built by
     * layout_recycle, so that method must have run by the time the reply lands; otherwise the
     * catch in onResponse absorbs the data.
     */
    public void QuaveLin(Activity activity, String appPackage, String appWallName) {
        this.activity = activity;
        if (AppStatus.getInstance(this.activity).isOnline()) {
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            AppWallName = appWallName;
            AppPackageName = appPackage;
            setdata(activity, appWallName, appPackage);
        }

    }

    /**
     * Measures the display in pixels, then builds either the full panel (online) or an empty
     * vertical layout (offline) and returns it for the caller to attach. The strip's fixed pixel
     * height steps with screen height: a height of 1080 falls in the 900 to 1280 band and gets a
     * 72 px strip, while 2400 falls past 1920 and gets 114 px.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    public LinearLayout layout_recycle(Activity activity) {
        this.activity = activity;
        Display mDisplay = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        mDisplay.getSize(size);
        width = size.x;
        height = size.y;
        if (AppStatus.getInstance(this.activity).isOnline()) {


            layoutrecycle = new LinearLayout(this.activity);

            strip = new LinearLayout(this.activity);

            TV_Title = new TextView(this.activity);
            TV_AdsBy = new TextView(this.activity);
            paramsmText = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsmText.gravity = Gravity.CENTER;
            paramsmText11 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsmText11.gravity = Gravity.RIGHT;
            paramsmText11.setMargins(0, 0, 10, 0);
            // Only the strip height differs between the bands; the title text size and the outer
            // params are the same in every band.
            if (height <= 900) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 48);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            } else if (height > 900 && height <= 1280) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 72);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 1280 && height <= 1920) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 96);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 114);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.CENTER;
            layoutrecycle.setLayoutParams(params);

            layoutrecycle.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                layoutrecycle.setDividerPadding(5);
            layoutrecycle.setOrientation(LinearLayout.VERTICAL);
            strip.setOrientation(LinearLayout.HORIZONTAL);


            params1.gravity = Gravity.CENTER;
            strip.setGravity(Gravity.CENTER);
            strip.setLayoutParams(params1);

            // Centres the title inside the horizontal strip.
            RelativeLayout rv = new RelativeLayout(this.activity);
            LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rv.setLayoutParams(p7);
            p7.gravity = Gravity.CENTER;
            rv.setGravity(Gravity.CENTER);

            RelativeLayout rv1 = new RelativeLayout(this.activity);
            LinearLayout.LayoutParams p71 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            p71.gravity = Gravity.RIGHT;
            rv1.setLayoutParams(p71);
            rv1.setGravity(Gravity.RIGHT);
            TV_Title.setGravity(Gravity.CENTER);

            TV_Title.setTextColor(Color.parseColor("#FAFAFA"));
            TV_Title.setTypeface(Typeface.SERIF);
            TV_Title.setSingleLine(true);
            paramsmText.gravity = Gravity.CENTER;
            TV_Title.setLayoutParams(paramsmText);
            rv.addView(TV_Title);

            TV_AdsBy.setGravity(Gravity.RIGHT);

            TV_AdsBy.setTextColor(Color.parseColor("#757575"));
            TV_AdsBy.setTypeface(Typeface.SERIF);
            TV_AdsBy.setSingleLine(true);
            // Right-aligned and vertically centred, with the 10 px right margin set above, so the
            // caption sits under the strip's right edge.
            paramsmText11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            TV_AdsBy.setLayoutParams(paramsmText11);
            TV_AdsBy.setTextSize(10);

            recyclerView = new RecyclerView(this.activity);

            recyclerView.setClickable(true);
            recyclerView.setFocusable(true);
            recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            recyclerView.setLongClickable(true);


// set a GridLayoutManager with vertical orientation and 3 number of columns
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView


            recyclerView.setItemAnimator(new DefaultItemAnimator());


            // RecyclerTouchListener turns touches into taps with an adapter position. The handler
            // reads appList at that position, which matches the grid because setdata builds the
            // adapter from the same list.
            recyclerView.addOnItemTouchListener(
                    new RecyclerTouchListener(this.activity, recyclerView, new RecyclerClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            // The click report is enqueued and not waited on, then the app's URL
                            // is opened with ACTION_VIEW in whatever app handles it.
                            ClicksCount(appList.get(position).getId(), AppWallName, AppPackageName);
                            QuaveLin.this.activity.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(appList.get(position).getApp_url())));

                        }


                    })
            );

            strip.addView(rv);


            // The order of addView sets the vertical stack: strip on top, caption below it, grid
            // last.
            layoutrecycle.addView(strip);
            layoutrecycle.addView(TV_AdsBy);
            layoutrecycle.addView(recyclerView);
        } else {
            // Offline path: a vertical layout sized like the online one but with no children, so
            // the caller still gets a non-null view to add.
            layoutrecycle = new LinearLayout(this.activity);
            LinearLayout offlinelayout = new LinearLayout(this.activity);
            ImageView img = new ImageView(this.activity);
            final TextView TV_Title = new TextView(this.activity);
            paramsmText = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (height <= 900) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 48);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            } else if (height > 900 && height <= 1280) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 72);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 1280 && height <= 1920) {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 96);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                TV_Title.setTextSize(20);
                params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 114);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutrecycle.setLayoutParams(params);
            layoutrecycle.setOrientation(LinearLayout.VERTICAL);


        }
        return layoutrecycle;

    }


    /**
     * Fetches the app list asynchronously. Retrofit on Android delivers callbacks on the main
     * thread, which is why onResponse can touch views directly.
     */
    private void setdata(Activity activity, String appWallName, String appPackageName) {
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);

        Call<AllAppResponse> call = apiService.GetApps(appWallName, appPackageName);
        call.enqueue(new Callback<AllAppResponse>() {

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<AllAppResponse> call, Response<AllAppResponse> response) {
                // A null body yields a null list, which makes the size check throw and lands in
                // the catch, so nothing is shown.
                appList = response.body() != null ? response.body().getApps() : null;
                try {
                    // Title, caption and strip colour all come from the first app; the whole list
                    // feeds the grid.
                    if (appList.size() > 0) {
                        TV_Title.setText(appList.get(0).getStrip_name());
                        TV_AdsBy.setText(appList.get(0).getAds_by_name());
                        mColor = appList.get(0).getStrip_color();
                        // A strip_color of "3F51B5" becomes "#3F51B5". A value that
                        // Color.parseColor rejects throws before the adapter is set, and the catch
                        // leaves the grid empty.
                        strip.setBackgroundColor(Color.parseColor("#" + mColor));
                        startAppsAdapter = new StartAppsAdapter(QuaveLin.this.activity, appList);
                        recyclerView.setAdapter(startAppsAdapter);
                        call.cancel();

                    } else {
                        call.cancel();
                    }
                } catch (Exception e) {
                    call.cancel();

                }


            }

            @Override
            public void onFailure(Call<AllAppResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    call.cancel();

                } else {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Reports one tap on an app to the server. The reply is not read and failures are dropped, so
     * a lost report is not retried.
     */
    private void ClicksCount(String AppId, String AppWallName, String packageName) {
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);

        Call<CheckSuccess> call = apiService.Clicks(AppId, AppWallName, packageName);
        call.enqueue(new Callback<CheckSuccess>() {
            @Override
            public void onResponse(Call<CheckSuccess> call, Response<CheckSuccess> response) {
                call.cancel();

            }

            @Override
            public void onFailure(Call<CheckSuccess> call, Throwable t) {
                call.cancel();

            }
        });
    }

}
