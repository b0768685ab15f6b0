// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): the stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
