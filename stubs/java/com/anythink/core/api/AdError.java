package com.anythink.core.api;

/**
 * Part of the plain stand-in for the ad service's SDK: a failed load or play. The stand-in never
 * fails.
 */
public class AdError {
}
