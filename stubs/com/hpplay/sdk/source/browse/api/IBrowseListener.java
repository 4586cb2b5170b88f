/*
 * Stand-in for the casting SDK (com.hpplay.sdk.source), not served here: what browsing finds.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {

    /** Every receiver found so far, the whole set each time. */
    void onBrowse(List<LelinkServiceInfo> list);
}
