package com.github.lanvotor.rewarded

import com.github.lanvotor.inters.BaseInterstitialAd

/**
 * A full-screen ad with a reward; shown through displayOne(afterAdRun), with no session cap and no
 * loading dialog.
 */
abstract class RewardedAd(params: BaseInterstitialAd.Params) : BaseInterstitialAd(params, null, rewarded = true)
