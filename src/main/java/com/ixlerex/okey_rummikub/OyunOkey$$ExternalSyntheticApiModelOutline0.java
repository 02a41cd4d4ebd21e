/*
 * An empty final class; it declares no fields or methods.
 */
package com.ixlerex.okey_rummikub;

public final class OyunOkey$$ExternalSyntheticApiModelOutline0 {}
