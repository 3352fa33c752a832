// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner that stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
}
