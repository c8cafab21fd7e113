// Stand-in for the maker's promotion library (not served by any registry here): one promoted app
// of the gift list, which this stand-in never fills.
package net.fenvaro.android.xmlparser;

public class GiftEntity {
}
