// Stand-in for Google's ads SDK, which the registries here do not serve: the load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded(){
    }

    public void onAdFailedToLoad(int errorCode){
    }
}
