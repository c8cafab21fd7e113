// Stand-in for the maker's promotion library (not served by any registry here): receives the
// loaded gift list.
package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

public interface LoadAppInfoListener {

    void onAppInfoLoaded(ArrayList<GiftEntity> result);
}
