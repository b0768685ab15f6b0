// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): the stand-in raises no errors.
package com.google.android.gms.ads;

public class AdError {
}
