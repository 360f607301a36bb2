// Stand-in for the AMap navigation SDK type com.autonavi.tbt.TrafficFacilityInfo: a type of an AMapNaviListener
// callback; nothing here runs a navigation engine, so no instance is made.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
