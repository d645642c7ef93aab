/*
 * Declares an empty interface, usable only as a type tag.
 */
package com.taltenix.billing;

public interface Marker {

}
