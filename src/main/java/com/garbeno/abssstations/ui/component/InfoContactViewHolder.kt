/*
 * A contact row whose click opens the contact's value in another app, chosen by the contact type.
 */
package com.garbeno.abssstations.ui.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.garbeno.abssstations.base.BindingViewHolder
import com.garbeno.abssstations.base.ComponentData
import com.garbeno.abssstations.binding.InfoContactBinding
import com.garbeno.abssstations.domain.ContactType
import com.garbeno.abssstations.utils.createFacebookIntent
import com.garbeno.abssstations.utils.createViewIntent

class InfoContactViewHolder(data: ComponentData) :
    BindingViewHolder<InfoContactBinding, InfoContactPresenter>(data) {

    /**
     * Opens the contact by its type: mail, dialer, browser or the Facebook app.
     */
    fun onClick(view: View) {
        // A holder with no bound presenter ignores the click.
        val contact = presenter?.contact ?: return
        val intent = when (contact.type) {
            ContactType.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.value))
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
            ContactType.PHONE -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.value))
            ContactType.WEB -> createViewIntent(contact.value)
            // Requires the view's context to be an Activity; any other context fails the cast.
            ContactType.FACEBOOK -> createFacebookIntent(view.context as Activity, contact.value)
        } ?: return
        view.context.startActivity(intent)
    }
}
