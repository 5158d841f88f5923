/*
 * Wraps a station contact for one list row. It chooses the row's icon from the contact type and
 * uses the contact id as the row's item id.
 */
package com.garbeno.abssstations.ui.component

import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.domain.ContactType
import com.garbeno.abssstations.domain.RadioContact
import com.garbeno.positivalux.R

/**
 * One contact of the station (item_info_contact), with an icon by its type.
 */
data class InfoContactPresenter(val contact: RadioContact) : Identifiable {

    /**
     * The when must cover every ContactType, so adding a constant stops this from compiling until
     * that constant has an icon.
     */
    val imageResource: Int
        get() = when (contact.type) {
            ContactType.EMAIL -> R.drawable.ic_contact_email
            ContactType.PHONE -> R.drawable.ic_contact_phone
            ContactType.WEB -> R.drawable.ic_contact_web
            ContactType.FACEBOOK -> R.drawable.ic_contact_facebook
        }

    val value: String
        get() = contact.value

    override fun itemId(): Long = contact.id
}
