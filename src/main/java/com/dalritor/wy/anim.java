/*
 * Holds one named int constant that other code can use as a compile-time constant.
 */
package com.dalritor.wy;

public final class anim
{
  public static final int linear = 2131034112;
}
