/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.ellavia.s4s.listener;

public interface ActionMarker {
}
