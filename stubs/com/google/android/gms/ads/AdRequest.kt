// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a request carries nothing.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
