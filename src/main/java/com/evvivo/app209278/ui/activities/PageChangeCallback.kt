package com.evvivo.app209278.ui.activities

import androidx.viewpager2.widget.ViewPager2

/**
 * Adds no members, so it keeps everything ViewPager2.OnPageChangeCallback defines unchanged.
 */
class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
}
