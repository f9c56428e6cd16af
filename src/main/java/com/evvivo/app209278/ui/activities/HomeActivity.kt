/*
 * Hosts the home screens in one container and switches among them from a bottom bar or a side
 * drawer, whose items share their ids with the bar. A drawer pick only sets the bar's selected
 * item, so both paths end in openRoot. openRoot clears the back stack and swaps in the chosen root
 * screen. Screens call back in to push or remove screens, open or close the drawer, and hide or
 * show the bar.
 */
package com.evvivo.app209278.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chat.ChatFragment
import app.chat.MultiSiteFragment
import app.chat.PostTagsFragment
import app.chat.SettingsFragment
import com.evvivo.app209278.R
import com.evvivo.app209278.databinding.ActivityHomeBinding

/**
 * The home shell: a fragment container, a bottom bar and a side drawer with the same four
 * screens, and the navigation the screens ask for.
 */
class HomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bottomNavigation.setOnItemSelectedListener { openRoot(it) }
        binding.navView.setNavigationItemSelectedListener {
            // Setting the selected id fires the bar's listener, which opens the screen; returning
            // true marks the drawer item as checked.
            binding.bottomNavigation.selectedItemId = it.itemId
            closeDrawerIfOpen()
            true
        }
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // shown screen and opening the first item again would replace it.
        if (savedInstanceState == null) openRoot(binding.bottomNavigation.menu.getItem(0))
    }

    /** A bottom-bar screen replaces the stack, opened with "fromBottom" = true; the bar shows again (ChatFragment hides it). */
    private fun openRoot(item: MenuItem): Boolean {
        setBottomNavigationState(View.VISIBLE)
        // Any other item id opens PostTagsFragment.
        val fragment = when (item.itemId) {
            R.id.nav_chat -> ChatFragment()
            R.id.nav_site -> MultiSiteFragment()
            R.id.nav_settings -> SettingsFragment()
            else -> PostTagsFragment()
        }
        fragment.arguments = Bundle().apply { putBoolean("fromBottom", true) }
        // Pops every pushed screen at once, the first entry included, so a root switch never
        // leaves old screens underneath.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commit()
        return true
    }

    fun openFragment(fragment: Fragment) {
        // Adds the screen over the current one instead of replacing it, and records the step so
        // navigateBack or removeFragment can pop it.
        supportFragmentManager.beginTransaction().add(R.id.home_container, fragment).addToBackStack(null).commit()
    }

    fun removeFragment(fragment: Fragment) {
        // While anything is on the back stack, this pops the newest entry, which need not be the
        // fragment passed in; otherwise it removes that fragment directly.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun setBottomNavigationState(visibility: Int) {
        binding.bottomNavigation.visibility = visibility
    }

    fun isDrawerEnabled(): Boolean = true

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun closeDrawerIfOpen() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Back from a bottom-bar screen: a pushed screen closes first, else the app leaves. */
    fun navigateBack() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun enterFullView() {
        setBottomNavigationState(View.GONE)
    }

    fun exitFullView() {
        setBottomNavigationState(View.VISIBLE)
    }
}
