/*
 * Stand-in for the app store's billing service, which is not served from a registry this build
 * reaches. Every purchase answers unpaid; only a test's own call to setPaid changes that.
 */
package com.syveria.stubs;

import java.util.ArrayList;
import java.util.List;

public class Billing {

    public static final List<String> requests = new ArrayList<String>();

    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean purchase(String product) {
        requests.add(product);
        System.out.println("Purchase of " + product + (paid ? ": paid" : ": not paid"));
        return paid;
    }
}
