package com.anythink.core.api;

/**
 * Part of the plain stand-in for the ad service's SDK, which isn't rebuilt here: what an ad event
 * reports about the ad.
 */
public class ATAdInfo {
}
