/* Stand-in for Mapbar's LocationListener: cell (network) fixes and GPS fixes. */
package com.mapbar.android.location;

import android.location.Location;

public interface LocationListener {

    void onCellLocationChanged(Location location);

    void onGpsLocationChanged(Location location);
}
