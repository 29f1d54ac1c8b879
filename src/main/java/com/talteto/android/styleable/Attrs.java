/*
 * Empty final class with no members.
 */
package com.talteto.android.styleable;

public final class Attrs {
}
