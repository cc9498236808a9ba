/*
 * Uses MainFragment unchanged and adds none of the mobile subclass's swipe handling.
 */
package com.welbera.androidiptv.main;

import home.MainFragment;

public final class MainFragmentTV extends MainFragment {
}
