/*
 * Plays a particle animation as a splash screen. 250 ms after the animation ends, it opens
 * RootActivity and finishes itself, so pressing back does not return here.
 */
package com.brabevel.ooplinux.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import com.brabevel.ooplinux.R
import kotlinx.android.synthetic.main.activity_spalsh.*
import me.wangyuwei.particleview.ParticleView

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spalsh)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        splash_particle.startAnim()
        splash_particle.setOnParticleAnimListener(object : ParticleView.ParticleAnimListener {
            override fun onAnimationEnd() {
                // This Handler is created on the main thread, so the delayed launch runs back on
                // that thread.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        startActivity(Intent(this@SplashActivity, RootActivity::class.java))
                        finish()
                    }
                }, 250)
            }
        }
        )
    }
}
