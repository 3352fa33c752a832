// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: initialize does nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) {}
}
