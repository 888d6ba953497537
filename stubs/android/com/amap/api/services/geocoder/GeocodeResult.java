// Stand-in for AMap's GeocodeResult (AMap's search SDK needs AMap's servers). The app only receives it in
// GeocodeSearch.OnGeocodeSearchListener and never asks for a forward geocode (address to point), so it has
// no members.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
