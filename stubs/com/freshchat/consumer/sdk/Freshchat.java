/*
 * Stand-in for the Freshchat SDK's Freshchat, a chat service that can't be reached here: it keeps
 * the config and the user the app gives it, and where the real SDK would open the conversation or
 * FAQ screens it shows a toast saying what it would open, for which user or with which options.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.widget.Toast;

public class Freshchat {
    private static Freshchat instance;
    FreshchatConfig config;
    FreshchatUser user = new FreshchatUser();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public static void showConversations(Context context) {
        Toast.makeText(context, "Chat service stand-in: conversations for " + getInstance(context).user,
                Toast.LENGTH_LONG).show();
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Toast.makeText(context, "Chat service stand-in: FAQs with " + options, Toast.LENGTH_LONG).show();
    }
}
