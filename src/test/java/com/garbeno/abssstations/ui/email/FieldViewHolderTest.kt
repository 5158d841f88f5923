/*
 * Checks FieldViewHolder.validate against the binding for one message field per call. errorFor
 * inflates the field with a themed context and binds a FieldViewModel holding the text. It then
 * validates and returns the TextInputLayout's error text. It also asserts that validate's result
 * matches whether an error is shown.
 */
package com.garbeno.abssstations.ui.email

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.garbeno.abssstations.binding.EmailFieldBinding
import com.garbeno.abssstations.domain.EmailField
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.positivalux.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The field rules behind the message form. */
@RunWith(RobolectricTestRunner::class)
class FieldViewHolderTest {
    private val strings = LocaleStrings.getInstance("pt")

    /** The error the field shows for [text], or null when it is valid. */
    private fun errorFor(text: String, type: String = "text", mandatory: Boolean = false, minLength: Int = 0): String? {
        // TextInputLayout needs an AppCompat or Material theme, so the application context is
        // wrapped in the app's theme before inflating.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = EmailFieldBinding.inflate(LayoutInflater.from(context), null, false)
        val holder = FieldViewHolder(binding)
        // Only type, mandatory and minLength come from the parameters; the other field values stay
        // fixed for every case.
        holder.bind(FieldViewModel(EmailField(1, "Field", type, mandatory, minLength, true, 0, "field", 1)).apply { this.text = text })
        val valid = holder.validate()
        assertEquals(valid, binding.inputLayout.error == null)
        return binding.inputLayout.error?.toString()
    }

    @Test
    fun rules() {
        // An empty field that is not mandatory passes.
        assertEquals(null, errorFor(""))
        assertEquals(strings.requiredFieldMessage, errorFor("", mandatory = true))
        assertEquals(strings.invalidEmailMessage, errorFor("ana@radio", "email"))
        assertEquals(null, errorFor("ana@radio.example", "email"))
        // "too short" has 9 characters, below the minimum of 10, so the min-length message shows.
        // "long enough" has 11 characters and passes.
        assertEquals(strings.getMinValueLabel(10), errorFor("too short", minLength = 10))
        assertEquals(null, errorFor("long enough", minLength = 10))
    }

}
