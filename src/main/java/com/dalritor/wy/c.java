/*
 * Declares no fields or methods, so the class carries no state.
 */
package com.dalritor.wy;

public final class c {
}
