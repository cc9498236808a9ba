package com.welbera.androidiptv.app.main

import android.os.Bundle
import base.BaseActivity
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.IPTVApplication

/** Hosts the navigation graph (login, main screen, players); fragments are created by the component's factory. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which restores saved fragments through the fragment
        // factory.
        supportFragmentManager.fragmentFactory = (application as IPTVApplication).component.fragmentFactory
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
