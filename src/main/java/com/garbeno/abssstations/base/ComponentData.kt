package com.garbeno.abssstations.base

import androidx.databinding.ViewDataBinding

/**
 * A wrapper class for binder & order.
 */
data class ComponentData(
        val binding: ViewDataBinding,
        val order: Int
)
