package com.garbeno.abssstations.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Base ViewHolder class abstracting binding logic.
 **/
abstract class BindingViewHolder<BINDING: ViewDataBinding, PRESENTER: Identifiable>(
    data: ComponentData
) : RecyclerView.ViewHolder(data.binding.root) {

    /**
     * Integer used to preserve positional information.
     */
    var order = data.order

    /**
     * Unchecked because of type erasure: a binding of the wrong type fails only where a subclass
     * uses it.
     */
    @Suppress("UNCHECKED_CAST")
    protected val binding = data.binding as BINDING

    /**
     * Null until the first call to bind.
     */
    protected var presenter: PRESENTER? = null

    /**
     * Binds the [presenter] and calls [prepareData] before the bindings are executed.
     **/
    open fun bind(presenter: PRESENTER) {
        // Stored before prepareData runs, so overrides can read the presenter.
        this.presenter = presenter
        binding.setVariable(11, presenter)
        prepareData()
        binding.executePendingBindings()
    }

    /**
     * Called once on construction, before any binding.
     **/
    open fun prepareView() {
        binding.setVariable(3, this)
    }

    /**
     * Called in concrete instances prior to binding the concreted [BINDING]
     **/
    open fun prepareData() {
    }

    /**
     * Runs inside the base constructor, so an override of prepareView sees subclass properties not
     * yet initialized.
     */
    init {
        prepareView()
    }

    companion object {
        /**
         * Inflates [layoutResId] and builds a [vhClass] instance through its first constructor.
         **/
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <BP: Identifiable, T: BindingViewHolder<*, BP>> from(
                parent: ViewGroup,
                @LayoutRes layoutResId: Int,
                vhClass: Class<T>): T {
            val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutResId, parent, false) as ViewDataBinding

            // The first declared constructor of vhClass must take a single ComponentData; order
            // always starts at 0 here.
            return vhClass.constructors.first()
                    .newInstance(ComponentData(binding, 0)) as T
        }
    }
}
