/*
 * Base binding for the info-text layout. It holds only an optional InfoTextViewPresenter, adds no
 * views, setters or binding logic, and passes the slot count straight up.
 */
package com.garbeno.abssstations.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.component.InfoTextViewPresenter;

public abstract class InfoTextBinding extends ViewDataBinding {

	@Nullable
	protected InfoTextViewPresenter infoTextPresenter;

	protected InfoTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
