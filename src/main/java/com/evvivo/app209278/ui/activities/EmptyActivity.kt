/*
 * Shows a Lottie animation once and then moves on: when the animation ends it hides the
 * initializing text, opens HomeActivity and finishes, so this screen drops out of the back stack.
 */
package com.evvivo.app209278.ui.activities

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.evvivo.app209278.R

class EmptyActivity : AppCompatActivity() {
    lateinit var animView: LottieAnimationView
    lateinit var txtInit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        animView = findViewById(R.id.animation_view)
        txtInit = findViewById(R.id.txt_initializing)
        // With no repeats the animation plays once and onAnimationEnd fires after that single run;
        // an endless repeat would never reach it.
        animView.repeatCount = 0
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                txtInit.visibility = View.INVISIBLE
                startActivity(Intent(this@EmptyActivity, HomeActivity::class.java))
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animView.playAnimation()
    }
}
