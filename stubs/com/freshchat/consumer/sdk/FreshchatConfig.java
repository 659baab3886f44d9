/*
 * Stand-in for the Freshchat SDK's FreshchatConfig (the chat service's SDK is not served by any
 * registry here): keeps the app id and key the app gives it.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId, appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
