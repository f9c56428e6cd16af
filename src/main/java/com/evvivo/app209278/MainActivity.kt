package com.evvivo.app209278

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.chat.SplashFragment
import java.util.Locale

/** Where the app runs: the splash flow in `container`, over the app's title `group`. */
class MainActivity : AppCompatActivity() {
    lateinit var group: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        group = findViewById(R.id.group)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, SplashFragment()).commit()
        }
    }

    /** Applies a language code such as "en" to this app's resources, keeping the region. */
    @Suppress("DEPRECATION")
    fun setAppLanguage(lang: String) {
        val configuration = resources.configuration
        val locale = Locale(lang, configuration.locales[0].country)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
