// Stand-in for Google's ads SDK, which the registries here do not serve: a plain bar with the word
// "Ad". A load succeeds while the device has a connected network and fails with 2 (network error)
// otherwise, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context, AttributeSet attrs){
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 193, 7));
        paint.setTextSize(getResources().getDisplayMetrics().density * 20);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdListener(AdListener adListener){
        this.adListener = adListener;
    }

    /**
     * Ignores the request and never goes online, unlike the SDK's AdView, which fetches an ad.
     */
    public void loadAd(AdRequest adRequest){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(adListener == null){
                    return;
                }
                ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if(network != null && network.isConnected()){
                    adListener.onAdLoaded();
                }else{
                    adListener.onAdFailedToLoad(2);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
    }
}
