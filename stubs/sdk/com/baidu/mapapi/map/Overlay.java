/* Stand-in for the Baidu map SDK's overlay on the map. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
