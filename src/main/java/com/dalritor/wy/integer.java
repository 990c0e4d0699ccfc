/*
 * Holds two named int constants with consecutive values, grouped in one final class.
 */
package com.dalritor.wy;

public final class integer
{
  public static final int abc_max_action_buttons = 2131427328;
  public static final int default_circle_indicator_orientation = 2131427329;
}
