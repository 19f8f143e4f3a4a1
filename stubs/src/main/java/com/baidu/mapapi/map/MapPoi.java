// Plain stand-in for the Baidu map SDK (a renderer), written for this project.
package com.baidu.mapapi.map;

/** A point of interest on the map; this plain map draws none, so none is ever handed out. */
public class MapPoi {
}
