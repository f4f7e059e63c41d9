// Stand-in for the Google Play services app indexing library: only the API handle the app adds
// to its GoogleApiClient. It does nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {

    public static final Api API = new Api();
}
