/*
 * Stand-in for the Downjoy channel SDK, which no package registry serves: a plain replacement
 * for its sign-in and payment service, so that the plug-in runs here. Not the real SDK.
 */
package com.downjoy;

public interface InitListener {

    void onInitComplete();
}
