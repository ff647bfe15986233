/*
 * Stand-in for the ad network (banner, interstitial and fullscreen ads), which is not served from
 * a registry this build reaches. It records each request and shows nothing, so play never waits
 * on an ad.
 */
package com.syveria.stubs;

import java.util.ArrayList;
import java.util.List;

public class Ads {

    public static final List<String> requests = new ArrayList<String>();

    public static void request(String kind) {
        requests.add(kind);
        System.out.println("Ad requested: " + kind);
    }

    public static boolean isShowing() {
        return false;
    }
}
