// Stand-in for Google's ads SDK, which the registries here do not serve: an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build(){
            return new AdRequest();
        }
    }
}
