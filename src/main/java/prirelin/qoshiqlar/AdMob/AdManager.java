/*
 * Loads an AdMob banner with a default request and sets its visibility from the load result. The
 * banner becomes visible once an ad arrives and collapses when loading fails.
 */
package prirelin.qoshiqlar.AdMob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {
    Context context;

    public static final int AD_LOAD_INTERVAL = 30;

    public AdManager(Context context){
        this.context = context;
    }

    public void showAdmobBanner(final AdView admobBanner){
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        // The listener is attached after loadAd has been called. A failed banner is set to GONE
        // rather than INVISIBLE, so it takes no layout space.
        admobBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobBanner.setVisibility(View.GONE);
            }
        });
    }
}
