package com.garbeno.abssstations.base

import androidx.databinding.ViewDataBinding

/**
 * Row whose binding only needs the presenter (variable 11); used by the stations, more and info
 * lists.
 */
class PresenterViewHolder(data: ComponentData) :
    BindingViewHolder<ViewDataBinding, Identifiable>(data)
