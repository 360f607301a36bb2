// Stand-in for the AMap navigation SDK model AMapNaviTrafficFacilityInfo: a type of an AMapNaviListener callback; nothing here
// runs a navigation engine, so no instance is made.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
