package com.google.ads.mediation;

/**
 * Stand-in for AdMob mediation's MediationAdRequest (the ad service is not rebuilt).
 */
public class MediationAdRequest {
}
