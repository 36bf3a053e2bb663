// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter class: app/ads only names it as
// the key of a network-extras bundle.
package com.google.ads.mediation.admob

class AdMobAdapter
