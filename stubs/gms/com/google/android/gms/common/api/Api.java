// Stand-in for the Google Play services library: the handle of an API that a GoogleApiClient can
// be built with (here only app indexing). It does nothing.
package com.google.android.gms.common.api;

public class Api {
}
