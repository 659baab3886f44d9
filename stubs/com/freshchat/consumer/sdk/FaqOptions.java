/*
 * Stand-in for the Freshchat SDK's FaqOptions: keeps the four display choices the app sets.
 */
package com.freshchat.consumer.sdk;

/**
 * Each setter stores one flag and returns this for chaining, and toString lists all four flags for
 * the toast in Freshchat.showFAQs.
 */
public class FaqOptions {
    boolean categoriesAsGrid, contactUsOnAppBar, contactUsOnFaqScreens, contactUsOnFaqNotHelpful;

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        categoriesAsGrid = show;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        contactUsOnAppBar = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        contactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        contactUsOnFaqNotHelpful = show;
        return this;
    }

    @Override
    public String toString() {
        return "categories as grid " + categoriesAsGrid + ", contact us on app bar " + contactUsOnAppBar
                + ", on FAQ screens " + contactUsOnFaqScreens + ", on FAQ not helpful " + contactUsOnFaqNotHelpful;
    }
}
