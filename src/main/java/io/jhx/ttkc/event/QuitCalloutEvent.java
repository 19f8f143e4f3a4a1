/*
 * Empty class with no fields or methods; only its type sets it apart.
 */
package io.jhx.ttkc.event;

public class QuitCalloutEvent {
}
