/*
 * Each call builds a new ViewModelFactory around ServiceLocator. The host activity is cast to
 * BaseActivity, which throws when it is absent or of another type.
 */
package com.garbeno.abssstations.extensions

import androidx.fragment.app.Fragment
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.ViewModelFactory
import com.garbeno.abssstations.ui.BaseActivity

fun Fragment.getViewModelFactory(): ViewModelFactory {
    return ViewModelFactory(ServiceLocator)
}

fun Fragment.requireBaseActivity(): BaseActivity {
    return activity as BaseActivity
}
